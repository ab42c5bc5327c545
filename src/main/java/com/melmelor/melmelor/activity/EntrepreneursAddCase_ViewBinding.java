/*
 * Connects an EntrepreneursAddCase screen to its views. The constructor fills the target's field
 * and attaches click listeners, and unbind undoes both, once only.
 */
package com.melmelor.melmelor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

/**
 * Binds the case list and sends clicks on the app bar's back and submit icons to target.onClick.
 */
public class EntrepreneursAddCase_ViewBinding implements Unbinder {
  private EntrepreneursAddCase target;

  private View appbarLeftView;

  private View appbarRightView;

  public EntrepreneursAddCase_ViewBinding(EntrepreneursAddCase target) {
    // The whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public EntrepreneursAddCase_ViewBinding(final EntrepreneursAddCase target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different type.
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.appbar_left, "method 'onClick'");
    appbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appbar_right, "method 'onClick'");
    appbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EntrepreneursAddCase target = this.target;
    // A second unbind call fails here instead of trying to clear listeners on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewImg = null;

    // The listeners hold the target, so they are detached to drop that reference.
    appbarLeftView.setOnClickListener(null);
    appbarLeftView = null;
    appbarRightView.setOnClickListener(null);
    appbarRightView = null;
  }
}
