/*
 * Binds the cover-editing activity's views: the app bar, three text views, the input field and its
 * container. Taps on five of them are routed to the activity's onClick. The constructor searches a
 * root view, writes the activity fields, and keeps each clickable view so that unbind can detach
 * its listener. unbind clears the fields and listeners and may be called only once.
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
import com.melmelor.melmelor.customui.AppBarLayout;

public class MeetAddStep2EditHeadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private MeetAddStep2EditHeadActivity target;

  /**
   * These view references exist only for unbind. The activity reaches the same views through its
   * own fields.
   */
  private View tvDateView;

  private View tvTitleView;

  private View tvTitle1View;

  private View imageOkView;

  private View imageCommitView;

  @UiThread
  public MeetAddStep2EditHeadActivity_ViewBinding(MeetAddStep2EditHeadActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetAddStep2EditHeadActivity_ViewBinding(final MeetAddStep2EditHeadActivity target,
      View source) {
    this.target = target;

    View view;
    // The app bar is a required view: a layout without it throws here before anything else is
    // bound.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Each clickable view is looked up once and then used for two purposes: cast into its field,
    // and given the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener lets only one of several rapid taps through to onClick.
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
    view = Utils.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClick'");
    target.tvTitle1 = Utils.castView(view, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    tvTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input field and its container get fields but no listener.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    // image_ok and image_commit are bound only for clicks. The activity has no field for them.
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
    MeetAddStep2EditHeadActivity target = this.target;
    // Throws on a second unbind instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.editContent = null;
    target.layoutEdit = null;

    // Removing the listeners releases their captured reference to the activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvTitle1View.setOnClickListener(null);
    tvTitle1View = null;
    imageOkView.setOnClickListener(null);
    imageOkView = null;
    imageCommitView.setOnClickListener(null);
    imageCommitView = null;
  }
}
