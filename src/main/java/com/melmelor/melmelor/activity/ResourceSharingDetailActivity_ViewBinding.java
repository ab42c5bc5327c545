/*
 * Wires ResourceSharingDetailActivity's annotated fields to views found by id under a root view.
 * It also attaches click listeners that pass taps on four of those views to the activity's
 * onClick. The two-argument constructor does every lookup; the one-argument constructor uses the
 * activity's window decor view as the root. unbind reverses the wiring: it clears every field,
 * removes the four listeners and can run only once.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.customui.CustomLinearLayout;

public class ResourceSharingDetailActivity_ViewBinding implements Unbinder {
  private ResourceSharingDetailActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View tvCollectView;
  private View tvLikeView;
  private View tvCommentView;
  private View btCommentSendView;

  public ResourceSharingDetailActivity_ViewBinding(ResourceSharingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourceSharingDetailActivity_ViewBinding(final ResourceSharingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // under source or the view has a different type.
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComments'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircularView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A clickable view is looked up once, cast into its field, remembered here, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another debounced click,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_contentImg, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", CustomLinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_comment_send, "field 'btCommentSend' and method 'onClick'");
    target.btCommentSend = Utils.castView(view, R.id.bt_comment_send, "field 'btCommentSend'", Button.class);
    btCommentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'mLayoutFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResourceSharingDetailActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any use of these fields after unbind sees null.
    target.rvComments = null;
    target.appbar = null;
    target.imageHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvCollect = null;
    target.tvLike = null;
    target.imageView = null;
    target.tvComment = null;
    target.layoutComment = null;
    target.etComment = null;
    target.btCommentSend = null;
    target.mLayoutFile = null;

    // Removing the listeners stops the views from calling back into the activity.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    btCommentSendView.setOnClickListener(null);
    btCommentSendView = null;
  }
}
