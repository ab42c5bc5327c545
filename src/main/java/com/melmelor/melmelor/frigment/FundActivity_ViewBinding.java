/*
 * Binds FundActivity's appbar field by looking up its view id in the window's decor view. unbind
 * clears the field and the stored target, so a second unbind throws.
 */
package com.melmelor.melmelor.frigment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class FundActivity_ViewBinding implements Unbinder {
  private FundActivity target;

  @UiThread
  public FundActivity_ViewBinding(FundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundActivity_ViewBinding(FundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an AppBarLayout.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
  }
}
