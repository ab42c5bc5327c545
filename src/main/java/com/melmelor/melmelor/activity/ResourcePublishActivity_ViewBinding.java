/*
 * Wires the publish screen's views to its fields and its two clickable views to onClick. The
 * constructor finds each view by id under the given root, failing if one is missing or has the
 * wrong type. It keeps the two clickable views so unbind can later clear their listeners along
 * with the fields. Both listeners go through DebouncingOnClickListener, which filters out repeated
 * clicks that arrive in quick succession before calling onClick.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class ResourcePublishActivity_ViewBinding implements Unbinder {
  private ResourcePublishActivity target;

  private View view7f08016f;

  private View view7f08007c;

  @UiThread
  public ResourcePublishActivity_ViewBinding(ResourcePublishActivity target) {
    // With no root given, the activity's decor view is searched, which covers its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcePublishActivity_ViewBinding(final ResourcePublishActivity target, View source) {
    this.target = target;

    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvPublishType = Utils.findRequiredViewAsType(source, R.id.tv_publishType, "field 'tvPublishType'", TextView.class);
    target.edPublishContent = Utils.findRequiredViewAsType(source, R.id.ed_publishContent, "field 'edPublishContent'", EditText.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewFile = Utils.findRequiredViewAsType(source, R.id.recyclerView_file, "field 'recyclerViewFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_publishType, "method 'onClick'");
    // Kept only so unbind can remove this view's listener.
    view7f08016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    view7f08007c = view;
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
    ResourcePublishActivity target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.tvPublishType = null;
    target.edPublishContent = null;
    target.recyclerViewImg = null;
    target.recyclerViewFile = null;

    view7f08016f.setOnClickListener(null);
    view7f08016f = null;
    view7f08007c.setOnClickListener(null);
    view7f08007c = null;
  }
}
