/*
 * Binds a MyNoticeActivity to its views: the swipe-menu list and the refresh layout are looked up
 * by id and stored in the activity's fields, and clicks on the finish view go to the activity's
 * onClick with the clicked view. unbind reverses each step and may run only once.
 */
package com.melmelor.melmelor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyNoticeActivity_ViewBinding implements Unbinder {
  private MyNoticeActivity target;

  private View view7f0800f4;

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoticeActivity_ViewBinding(final MyNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mSwiperecy = Utils.findRequiredViewAsType(source, R.id.swiperecy, "field 'mSwiperecy'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description string is used only in the error raised when the view is missing. The view
    // is kept in view7f0800f4 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    view7f0800f4 = view;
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
    MyNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwiperecy = null;
    target.refreshLayout = null;

    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
  }
}
