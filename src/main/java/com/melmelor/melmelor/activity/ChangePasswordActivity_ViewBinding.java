/*
 * Connects ChangePasswordActivity's annotated fields and its onClick method to the inflated
 * layout. The constructor finds each view by ID, casts it to the field type and stores it on the
 * activity. It also wraps clicks on the code button and the OK button in a
 * DebouncingOnClickListener that forwards to onClick. unbind reverses all of this once, nulling
 * the fields and removing both listeners.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View getverificationcodeView;

  private View okView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    target.psw1 = Utils.findRequiredViewAsType(source, R.id.psw1, "field 'psw1'", EditText.class);
    View view;
    // The code button is both a field and a click target, so it is found once and then cast. The
    // description string names both uses for the error raised when the ID is missing.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onClick'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    getverificationcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    // The OK button has no field, only a click binding. It is kept in okView so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.psw = null;
    target.psw1 = null;
    target.getverificationcode = null;
    target.verificationcode = null;
    target.phoneNumber = null;

    getverificationcodeView.setOnClickListener(null);
    getverificationcodeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
