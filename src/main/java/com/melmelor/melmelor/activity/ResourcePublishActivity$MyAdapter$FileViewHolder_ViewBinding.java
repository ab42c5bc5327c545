/*
 * Connects a file row's five views to the FileViewHolder fields by id and later clears them. The
 * constructor looks up each id under the row's root view and casts it, failing if a view is
 * missing or has another type. unbind then nulls the same fields and drops its target.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class ResourcePublishActivity$MyAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private ResourcePublishActivity.MyAdapter.FileViewHolder target;

  @UiThread
  public ResourcePublishActivity$MyAdapter$FileViewHolder_ViewBinding(ResourcePublishActivity.MyAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.fileimg = Utils.findRequiredViewAsType(source, R.id.fileimg, "field 'fileimg'", ImageView.class);
    target.filename = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filename'", TextView.class);
    target.filesize = Utils.findRequiredViewAsType(source, R.id.filesize, "field 'filesize'", TextView.class);
    target.fileshow = Utils.findRequiredViewAsType(source, R.id.fileshow, "field 'fileshow'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.image_del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcePublishActivity.MyAdapter.FileViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so the holder's fields are
    // cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileimg = null;
    target.filename = null;
    target.filesize = null;
    target.fileshow = null;
    target.del = null;
  }
}
