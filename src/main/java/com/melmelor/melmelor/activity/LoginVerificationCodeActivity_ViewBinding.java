/*
 * Connects LoginVerificationCodeActivity's annotated fields to views looked up by id in a source
 * view, which is the window's decor view when only the activity is given. It also attaches click
 * listeners to four ids, all forwarding to the activity's single onClick, which switches on the
 * view id. The view2131… fields keep those clicked views so unbind can detach their listeners and
 * drop the references. unbind may run only once, because the cleared target is what marks a
 * finished unbind.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class LoginVerificationCodeActivity_ViewBinding implements Unbinder {
  private LoginVerificationCodeActivity target;

  private View view2131230984;

  private View view2131230964;

  private View view2131231118;

  private View view2131231236;

  public LoginVerificationCodeActivity_ViewBinding(LoginVerificationCodeActivity target) {
    // Delegates with the activity's decor view, so this is usable only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginVerificationCodeActivity_ViewBinding(final LoginVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here, with the quoted text naming the field in the
    // error.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    // getverificationcode is both a bound field and a click target, so it is looked up once and
    // then cast, and its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onClick'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view2131230984 = view;
    // A debouncing listener drops rapid repeat clicks before they reach onClick, so one tap cannot
    // fire the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // finish, loding and pswlogin are click targets only; no field receives them.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loding, "method 'onClick'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pswlogin, "method 'onClick'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginVerificationCodeActivity target = this.target;
    // A second call throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.verificationcode = null;
    target.checkbox = null;
    target.userAgreement = null;
    target.getverificationcode = null;

    // Detaching each listener removes its hold on the target activity through the forwarding
    // closure.
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
  }
}
