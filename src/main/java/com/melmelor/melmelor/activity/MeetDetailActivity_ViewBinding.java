/*
 * Connects a MeetDetailActivity to its views. The constructor assigns each view field of the
 * target and sends taps on btn and finish to the target's single onClick, which can tell the two
 * apart by the View it receives. unbind reverses this once: it clears the fields, then detaches
 * the two listeners kept here. Both entry points are marked for the main thread, where Android
 * views must be accessed.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.CircularView;

/**
 * Binds MeetDetailActivity's views and sends taps on btn and finish to target.onClick.
 */
public class MeetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as already cleared.
   */
  private MeetDetailActivity target;

  /**
   * The btn and finish views are kept so unbind can detach their listeners; finish has no field in
   * the activity.
   */
  private View btnView;

  private View finishView;

  @UiThread
  public MeetDetailActivity_ViewBinding(MeetDetailActivity target) {
    // The whole window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetDetailActivity_ViewBinding(final MeetDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing from the layout or the view is of another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvInviteDate = Utils.findRequiredViewAsType(source, R.id.tv_inviteDate, "field 'tvInviteDate'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    // btn is both a field and a click target, so it is found once, cast to Button and stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imagePopImg = Utils.findRequiredViewAsType(source, R.id.image_pop_img, "field 'imagePopImg'", CircularView.class);
    target.layoutBlock = Utils.findRequiredViewAsType(source, R.id.layout_block, "field 'layoutBlock'", LinearLayout.class);
    target.tvPopName = Utils.findRequiredViewAsType(source, R.id.tv_pop_name, "field 'tvPopName'", TextView.class);
    target.mLayouthead = Utils.findRequiredViewAsType(source, R.id.layout_headshow, "field 'mLayouthead'", LinearLayout.class);
    // finish is a click target only.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetDetailActivity target = this.target;
    // Nulling target before the work makes a second call throw instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.tvDate = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCompany = null;
    target.tvInviteDate = null;
    target.tvCount = null;
    target.imageIcon = null;
    target.btn = null;
    target.recyclerView = null;
    target.rootView = null;
    target.imagePopImg = null;
    target.layoutBlock = null;
    target.tvPopName = null;
    target.mLayouthead = null;

    // The listeners capture target, so they are detached before the kept views are dropped.
    btnView.setOnClickListener(null);
    btnView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
