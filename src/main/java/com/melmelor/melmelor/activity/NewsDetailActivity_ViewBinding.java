/*
 * Binds NewsDetailActivity's eight view fields by id: the app bar, HTML text view, scroll view,
 * video holder, video layout, cover image, close image and play button. No click handlers are
 * bound here, because the activity sets its own. The one-argument constructor searches the
 * window's decor view, and each lookup throws an error naming its field if the id is missing or
 * the view has a different type.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewHolder'", RelativeLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    target.mVideoFinish = Utils.findRequiredViewAsType(source, R.id.video_finish, "field 'mVideoFinish'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException before touching any
   * field. Each view field is then set back to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.tvContent = null;
    target.scrollview = null;
    target.viewHolder = null;
    target.layoutVideo = null;
    target.bannerImg = null;
    target.mVideoFinish = null;
    target.play = null;
  }
}
