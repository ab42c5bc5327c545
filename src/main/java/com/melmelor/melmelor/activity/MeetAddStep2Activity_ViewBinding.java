/*
 * Connects `MeetAddStep2Activity`'s annotated fields to views found by ID under a root view. Seven
 * of those views get click listeners that all forward to the activity's single `onClick`. The
 * constructor does all the lookups and wiring, and `unbind` undoes them once: it clears the
 * fields, detaches the listeners and forbids a second call.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class MeetAddStep2Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, and that null is how a repeated `unbind` is detected.
   */
  private MeetAddStep2Activity target;

  /**
   * Each clickable view is kept here only so that `unbind` can remove its listener later.
   */
  private View tvDateView;

  private View layoutBlock1View;

  private View layoutBlock2View;

  private View tvInviteDateView;

  private View tvSpecialPeopleView;

  private View tvCountSettingView;

  private View layoutSendView;

  /**
   * Uses the window's decor view as the root, so IDs are searched across the whole activity
   * window.
   */
  public MeetAddStep2Activity_ViewBinding(MeetAddStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetAddStep2Activity_ViewBinding(final MeetAddStep2Activity target, View source) {
    this.target = target;

    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // A view that is both a field and a click source is found once, cast into the field,
    // remembered for unbinding, and given a listener. A missing required ID makes ButterKnife
    // throw here, naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // `DebouncingOnClickListener` drops rapid repeat clicks before they reach `onClick`, which
    // limits double sends and double editor launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.tvCoverSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_coverSubtitle, "field 'tvCoverSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_block1, "field 'layoutBlock1' and method 'onClick'");
    target.layoutBlock1 = Utils.castView(view, R.id.layout_block1, "field 'layoutBlock1'", LinearLayout.class);
    layoutBlock1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBlock2Date = Utils.findRequiredViewAsType(source, R.id.tv_block2_date, "field 'tvBlock2Date'", TextView.class);
    target.tvBlock2Title = Utils.findRequiredViewAsType(source, R.id.tv_block2_title, "field 'tvBlock2Title'", TextView.class);
    target.tvBlick2Content = Utils.findRequiredViewAsType(source, R.id.tv_blick2_content, "field 'tvBlick2Content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_block2, "field 'layoutBlock2' and method 'onClick'");
    target.layoutBlock2 = Utils.castView(view, R.id.layout_block2, "field 'layoutBlock2'", LinearLayout.class);
    layoutBlock2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_inviteDate, "field 'tvInviteDate' and method 'onClick'");
    target.tvInviteDate = Utils.castView(view, R.id.tv_inviteDate, "field 'tvInviteDate'", TextView.class);
    tvInviteDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.titleImg, "field 'titleImg'", ImageView.class);
    // These three views have no field in the activity; they are looked up only to attach the click
    // handler and are kept only for `unbind`.
    view = Utils.findRequiredView(source, R.id.tv_specialPeople, "method 'onClick'");
    tvSpecialPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_countSetting, "method 'onClick'");
    tvCountSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send, "method 'onClick'");
    layoutSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetAddStep2Activity target = this.target;
    // A second `unbind` fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields gets null, so it must not run
    // after unbinding.
    target.appbar = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvCoverSubtitle = null;
    target.layoutBlock1 = null;
    target.tvBlock2Date = null;
    target.tvBlock2Title = null;
    target.tvBlick2Content = null;
    target.layoutBlock2 = null;
    target.layoutBottom = null;
    target.tvCompany = null;
    target.tvInviteDate = null;
    target.titleImg = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // forwarding closures.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    layoutBlock1View.setOnClickListener(null);
    layoutBlock1View = null;
    layoutBlock2View.setOnClickListener(null);
    layoutBlock2View = null;
    tvInviteDateView.setOnClickListener(null);
    tvInviteDateView = null;
    tvSpecialPeopleView.setOnClickListener(null);
    tvSpecialPeopleView = null;
    tvCountSettingView.setOnClickListener(null);
    tvCountSettingView = null;
    layoutSendView.setOnClickListener(null);
    layoutSendView = null;
  }
}
