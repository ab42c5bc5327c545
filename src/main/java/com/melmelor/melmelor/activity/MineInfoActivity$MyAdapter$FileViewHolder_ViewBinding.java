/*
 * Connects the views of one video-file row to its holder. The constructor looks up each view by id
 * in the row and stores it in the matching holder field. ButterKnife's lookup fails if a view is
 * missing or has the wrong type. unbind clears those fields together with the stored target.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class MineInfoActivity$MyAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private MineInfoActivity.MyAdapter.FileViewHolder target;

  public MineInfoActivity$MyAdapter$FileViewHolder_ViewBinding(
      MineInfoActivity.MyAdapter.FileViewHolder target, View source) {
    this.target = target;

    target.fileimg = Utils.findRequiredViewAsType(source, R.id.fileimg, "field 'fileimg'", ImageView.class);
    target.filename = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filename'", TextView.class);
    target.filesize = Utils.findRequiredViewAsType(source, R.id.filesize, "field 'filesize'", TextView.class);
    target.fileshow = Utils.findRequiredViewAsType(source, R.id.fileshow, "field 'fileshow'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.image_del, "field 'del'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity.MyAdapter.FileViewHolder target = this.target;
    // The target is nulled on the first call, so unbind works once; a second call finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileimg = null;
    target.filename = null;
    target.filesize = null;
    target.fileshow = null;
    target.del = null;
  }
}
