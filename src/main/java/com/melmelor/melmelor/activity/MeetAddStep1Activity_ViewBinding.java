/*
 * Connects MeetAddStep1Activity's app bar and list fields to the views with ids appbar and
 * recyclerView in a source view, which is the window's decor view when only the activity is given.
 * unbind nulls both fields and can run only once.
 */
package com.melmelor.melmelor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class MeetAddStep1Activity_ViewBinding implements Unbinder {
  private MeetAddStep1Activity target;

  public MeetAddStep1Activity_ViewBinding(MeetAddStep1Activity target) {
    // Uses the decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MeetAddStep1Activity_ViewBinding(MeetAddStep1Activity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the quoted text names the field in
    // the error.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeetAddStep1Activity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.recyclerView = null;
  }
}
