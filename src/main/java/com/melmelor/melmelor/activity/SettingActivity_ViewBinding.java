/*
 * Holds SettingActivity's view wiring. The constructor looks up the app bar into target.appbar and
 * puts a debounced listener on layout_safe and on outloding. Both listeners forward the clicked
 * view to target.onClick. The two views are kept so that unbind can detach their listeners later.
 * unbind is meant to run once after construction: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.melmelor.melmelor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

/**
 * Binds SettingActivity's app bar and sends clicks on layout_safe and outloding to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View layoutSafeView;

  private View outlodingView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view becomes the root for the lookups, so the activity's layout must
    // already be set, or findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_safe, "method 'onClick'");
    layoutSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outloding, "method 'onClick'");
    outlodingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from reaching the
    // view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;

    layoutSafeView.setOnClickListener(null);
    layoutSafeView = null;
    outlodingView.setOnClickListener(null);
    outlodingView = null;
  }
}
