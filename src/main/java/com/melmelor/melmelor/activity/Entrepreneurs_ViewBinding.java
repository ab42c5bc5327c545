/*
 * Connects an Entrepreneurs screen to its views. The constructor looks up each id under source,
 * stores the views in the target's fields, and sends clicks from six of them to the target's
 * single onClick, which tells them apart by the View it receives. unbind is the reverse: it clears
 * the target's fields, then detaches the listeners from the six views kept here. It can run only
 * once per instance.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.FolderTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the profile screen's fields and sends clicks on its six click targets to target.onClick.
 */
public class Entrepreneurs_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which also marks the binding as already cleared.
   */
  private Entrepreneurs target;

  /**
   * This and the next five fields keep each click target so unbind can remove its listener,
   * including targets that have no field in the activity.
   */
  private View tvHeresourceView;

  private View tvLikeView;

  private View btCommentSendView;

  private View tvAddWeChartView;

  private View tvWrittenView;

  private View layoutContactsView;

  public Entrepreneurs_ViewBinding(Entrepreneurs target) {
    // The decor view is the root used to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  public Entrepreneurs_ViewBinding(final Entrepreneurs target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // fails at bind time and not later on.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.rvCase = Utils.findRequiredViewAsType(source, R.id.rvCase, "field 'rvCase'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // This view is both a field and a click target, so it is found once with findRequiredView and
    // then cast to its field type.
    view = Utils.findRequiredView(source, R.id.tv_heresource, "field 'tvHeSource' and method 'onClick'");
    target.tvHeSource = Utils.castView(view, R.id.tv_heresource, "field 'tvHeSource'", TextView.class);
    tvHeresourceView = view;
    // Every click target passes the clicked View on to target.onClick, and onClick uses its id to
    // decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields: these views get no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mLayoutCommentTitle = Utils.findRequiredViewAsType(source, R.id.layout_comment_title, "field 'mLayoutCommentTitle'", LinearLayout.class);
    target.mSuccessCase = Utils.findRequiredViewAsType(source, R.id.layout_successcase, "field 'mSuccessCase'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The send button is bound the same way: as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.bt_comment_send, "field 'btCommentSend' and method 'onClick'");
    target.btCommentSend = Utils.castView(view, R.id.bt_comment_send, "field 'btCommentSend'", Button.class);
    btCommentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", FolderTextView.class);
    target.introduction1 = Utils.findRequiredViewAsType(source, R.id.introduction1, "field 'introduction1'", FolderTextView.class);
    // tv_addWeChart, tv_written and layout_contacts are click targets only; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.tv_addWeChart, "method 'onClick'");
    tvAddWeChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_written, "method 'onClick'");
    tvWrittenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contacts, "method 'onClick'");
    layoutContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Entrepreneurs target = this.target;
    // Reading target into a local and nulling the field first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were set, so the activity no longer holds its
    // views.
    target.scrollView = null;
    target.rvComments = null;
    target.rvCase = null;
    target.viewPager = null;
    target.tvHeSource = null;
    target.tvName = null;
    target.tvLike = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.etComment = null;
    target.appbar = null;
    target.mLayoutComment = null;
    target.mLayoutCommentTitle = null;
    target.mSuccessCase = null;
    target.refreshLayout = null;
    target.btCommentSend = null;
    target.brief = null;
    target.introduction1 = null;

    // The listeners capture target, so each is detached before the kept view is dropped.
    tvHeresourceView.setOnClickListener(null);
    tvHeresourceView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    btCommentSendView.setOnClickListener(null);
    btCommentSendView = null;
    tvAddWeChartView.setOnClickListener(null);
    tvAddWeChartView = null;
    tvWrittenView.setOnClickListener(null);
    tvWrittenView = null;
    layoutContactsView.setOnClickListener(null);
    layoutContactsView = null;
  }
}
