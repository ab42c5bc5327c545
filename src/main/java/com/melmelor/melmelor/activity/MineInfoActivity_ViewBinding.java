/*
 * Connects a MineInfoActivity to its views. The constructor searches source for each id, assigns
 * eleven view fields of the target and attaches listeners to seven click targets. Only image_head
 * is both a field and a click target. Every listener passes the clicked View to the same onClick,
 * which must tell them apart by the view itself. unbind reverses all of this, and a second call
 * throws.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.CircularView;

/**
 * Binds MineInfoActivity's fields and sends clicks on the seven ids its @OnClick names (by number,
 * pinned in res/values/public.xml) to onClick.
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and checked there to reject repeated calls.
   */
  private MineInfoActivity target;
  /**
   * These seven fields hold the click targets in the order the constructor finds them (image_head,
   * layout_name, layout_phone, layout_wechat, layout_sex, save, layout_entJob), so unbind can
   * detach each listener.
   */
  private View view2131231015;
  private View view2131231085;
  private View view2131231086;
  private View view2131231103;
  private View view2131231095;
  private View view2131231315;
  private View view2131231074;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // The decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then cast to CircularView for the imageHead field and used as a click target.
    view = Utils.findRequiredView(source, R.id.image_head, "field 'imageHead' and method 'onClick'");
    target.imageHead = Utils.castView(view, R.id.image_head, "field 'imageHead'", CircularView.class);
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The shared onClick receives the view, so its id tells which row was tapped.
        target.onClick(p0);
      }
    });
    // Display-only fields, each looked up and type-checked; a missing id or a wrong type throws at
    // bind time.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'mPhoneNumber'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechat'", TextView.class);
    target.mEntName = Utils.findRequiredViewAsType(source, R.id.entName, "field 'mEntName'", TextView.class);
    target.mEntJob = Utils.findRequiredViewAsType(source, R.id.entJob, "field 'mEntJob'", TextView.class);
    target.mAssocJobName = Utils.findRequiredViewAsType(source, R.id.assocJobName, "field 'mAssocJobName'", TextView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewFile = Utils.findRequiredViewAsType(source, R.id.recyclerView_file, "field 'recyclerViewFile'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The remaining six ids are click targets only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'onClick'");
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save goes to the same onClick as the rows above it.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_entJob, "method 'onClick'");
    view2131231074 = view;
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
    MineInfoActivity target = this.target;
    // The local copy and the immediate nulling make a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity holds no views after unbind.
    target.imageHead = null;
    target.mName = null;
    target.mPhoneNumber = null;
    target.mSex = null;
    target.mWechat = null;
    target.mEntName = null;
    target.mEntJob = null;
    target.mAssocJobName = null;
    target.recyclerViewImg = null;
    target.recyclerViewFile = null;
    target.appbar = null;

    // Each listener captures target, so it is removed before the kept view reference is dropped.
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
