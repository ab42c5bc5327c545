/*
 * Connects an image cell's picture and its delete icon to the IMGViewHolder fields by id, failing
 * if either view is missing or has another type. unbind nulls both fields and drops its target, so
 * a second call throws instead of clearing twice.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class ResourcePublishActivity$MyAdapter$IMGViewHolder_ViewBinding implements Unbinder {
  private ResourcePublishActivity.MyAdapter.IMGViewHolder target;

  @UiThread
  public ResourcePublishActivity$MyAdapter$IMGViewHolder_ViewBinding(
      ResourcePublishActivity.MyAdapter.IMGViewHolder target, View source) {
    this.target = target;

    // Both ids are looked up under the cell's own root view, not the whole screen.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.icon_xcc = Utils.findRequiredViewAsType(source, R.id.icon_xcc, "field 'icon_xcc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcePublishActivity.MyAdapter.IMGViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.icon_xcc = null;
  }
}
