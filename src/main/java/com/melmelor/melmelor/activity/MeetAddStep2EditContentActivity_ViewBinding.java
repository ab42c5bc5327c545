/*
 * Binds the edit-content activity's views to its fields and sends taps on nine views to the
 * activity's single onClick, which dispatches on the view id. The constructor finds each required
 * view under a root view, casts it into the activity field where there is one, and keeps a
 * reference to every clickable view. unbind later uses those kept references to detach the
 * listeners and clear the activity fields. The binding is meant to be built once on the UI thread
 * and unbound at most once.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class MeetAddStep2EditContentActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the "still bound" flag: unbind sets it to null, so a second unbind call fails.
   */
  private MeetAddStep2EditContentActivity target;

  /**
   * Each of these view references is kept only so that unbind can remove its click listener. The
   * same view also reaches the activity through its field.
   */
  private View tvDateView;

  private View tvTitleView;

  private View tvNameView;

  private View tvContentView;

  private View tvCompanyView;

  private View tvInviteDateView;

  private View finishView;

  private View imageOkView;

  private View imageCommitView;

  @UiThread
  public MeetAddStep2EditContentActivity_ViewBinding(MeetAddStep2EditContentActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetAddStep2EditContentActivity_ViewBinding(final MeetAddStep2EditContentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names both the
    // field and the onClick method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inviteDate, "field 'tvInviteDate' and method 'onClick'");
    target.tvInviteDate = Utils.castView(view, R.id.tv_inviteDate, "field 'tvInviteDate'", TextView.class);
    tvInviteDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only assigned to fields and get no listener, so no separate reference is
    // kept for them.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    // finish, image_ok and image_commit have no activity field. Only their click routing is bound,
    // and the view is stored solely for unbind.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_ok, "method 'onClick'");
    imageOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_commit, "method 'onClick'");
    imageCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetAddStep2EditContentActivity target = this.target;
    // Guards against a repeated unbind. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, the binding
    // already counts as cleared.
    this.target = null;

    target.tvDate = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvCompany = null;
    target.tvInviteDate = null;
    target.editContent = null;
    target.layoutEdit = null;

    // Clearing the listeners drops each anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvInviteDateView.setOnClickListener(null);
    tvInviteDateView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    imageOkView.setOnClickListener(null);
    imageOkView = null;
    imageCommitView.setOnClickListener(null);
    imageCommitView = null;
  }
}
