/*
 * Connects one image tile's picture view and its delete icon to the holder fields, looked up by id
 * in the tile's view when the holder is built. unbind nulls both fields and the stored target, so
 * a second call throws.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class MineInfoActivity$MyAdapter$IMGViewHolder_ViewBinding implements Unbinder {
  private MineInfoActivity.MyAdapter.IMGViewHolder target;

  public MineInfoActivity$MyAdapter$IMGViewHolder_ViewBinding(
      MineInfoActivity.MyAdapter.IMGViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.icon_xcc = Utils.findRequiredViewAsType(source, R.id.icon_xcc, "field 'icon_xcc'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity.MyAdapter.IMGViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.icon_xcc = null;
  }
}
