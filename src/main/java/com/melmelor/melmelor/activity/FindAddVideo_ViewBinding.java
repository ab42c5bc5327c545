/*
 * Binds FindAddVideo's views and clicks by id. The constructor looks up each required view in the
 * source tree, stores nine of them into the activity's fields, and routes clicks from seven views
 * to FindAddVideo.onClick through debouncing listeners. unbind reverses this once by clearing
 * those fields and detaching every listener, and a second call throws.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class FindAddVideo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null marks the binding as already released.
   */
  private FindAddVideo target;

  /**
   * Clicked views are kept only so unbind can remove their listeners, including views that have no
   * field in the activity.
   */
  private View btUploadView;
  private View tvSelectListView;
  private View layoutPublishTypeView;
  private View finishView;
  private View publishView;
  private View tvFileDelView;
  private View addListView;

  public FindAddVideo_ViewBinding(FindAddVideo target) {
    // Uses the window's decor view as the search root for an activity.
    this(target, target.getWindow().getDecorView());
  }

  public FindAddVideo_ViewBinding(final FindAddVideo target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and it appears in the error raised when a required
    // view is missing.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvPublishType = Utils.findRequiredViewAsType(source, R.id.tv_publishType, "field 'tvPublishType'", TextView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onClick'");
    target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
    btUploadView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // previous one, so quick repeat taps don't start two gallery picks or two publishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectList, "field 'tvSelectList' and method 'onClick'");
    target.tvSelectList = Utils.castView(view, R.id.tv_selectList, "field 'tvSelectList'", TextView.class);
    tvSelectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFilename'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_fileSize, "field 'tvFileSize'", TextView.class);
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'layoutFile'", RelativeLayout.class);
    // layout_publishType has no field, so only the listener is attached, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_publishType, "method 'onClick'");
    layoutPublishTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fileDel, "method 'onClick'");
    tvFileDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addList, "method 'onClick'");
    addListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindAddVideo target = this.target;
    // Guards against a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity while the fields below are
    // reset.
    this.target = null;

    target.appbar = null;
    target.tvPublishType = null;
    target.edTitle = null;
    target.btUpload = null;
    target.tvSelectList = null;
    target.progressBar = null;
    target.tvFilename = null;
    target.tvFileSize = null;
    target.layoutFile = null;

    // Removing each listener drops the anonymous class's reference to target.
    btUploadView.setOnClickListener(null);
    btUploadView = null;
    tvSelectListView.setOnClickListener(null);
    tvSelectListView = null;
    layoutPublishTypeView.setOnClickListener(null);
    layoutPublishTypeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    tvFileDelView.setOnClickListener(null);
    tvFileDelView = null;
    addListView.setOnClickListener(null);
    addListView = null;
  }
}
