/*
 * Shows one news record passed in the starting intent, either as HTML text or as a video,
 * depending on the record's cover type. initView reads the record and sets up the app bar.
 * initData then picks the mode, and in video mode it builds a BDCloudVideoView inside viewHolder
 * with this activity as its listener. Playback starts once the player reports it is prepared, taps
 * start and pause it, and the lifecycle methods move the player between background, foreground and
 * stop.
 */
package com.melmelor.melmelor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.NewsListInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.widget.URLImageParser;

public class NewsDetailActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener {

  @BindView(R.id.appbar)
  AppBarLayout appbar;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.scrollview)
  ScrollView scrollview;
  private NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean data;
  private int coverType;
  private Drawable drawable;
  @BindView(R.id.view_holder)
  RelativeLayout viewHolder;
  @BindView(R.id.layout_video)
  RelativeLayout layoutVideo;
  @BindView(R.id.banner_img)
  ImageView bannerImg;
  private BDCloudVideoView mVV;
  @BindView(R.id.video_finish)
  ImageView mVideoFinish;
  @BindView(R.id.play)
  ImageView play;

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    // The extra must be present, because getCoverType is called on it right away and initData
    // later reads its content or video URL.
    data = (NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean) getIntent().getSerializableExtra("data");
    coverType = data.getCoverType();
    appbar.setmTitle("新闻详情");
    appbar.setmLeft(() -> finish());
  }

  @Override
  protected void initData() {
    // Cover type 1 renders text and type 2 plays video. Any other value leaves the views as laid
    // out and loads nothing.
    if (coverType == 1) {
      appbar.setVisibility(View.VISIBLE);
      layoutVideo.setVisibility(View.GONE);
      scrollview.setVisibility(View.VISIBLE);
      URLImageParser imageGetter = new URLImageParser(this, tvContent);
      // Compact mode separates block-level elements with a single line break.
      Spanned htmlSpan = HtmlCompat.fromHtml(data.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT, imageGetter, null);
      tvContent.setText(htmlSpan);
    } else if (coverType == 2) {
      appbar.setVisibility(View.GONE);
      layoutVideo.setVisibility(View.VISIBLE);
      scrollview.setVisibility(View.GONE);
      // The app bar is hidden in video mode, so this image is the only way back.
      mVideoFinish.setOnClickListener((v -> finish()));

      initVideo(ResourceURLUtils.getVideoUrl(data.getCoverVideoUrl()));
    }

  }

  /**
   * Runs only for cover type 2, so mVV stays null in text mode, and the lifecycle methods check
   * for that.
   */
  private void initVideo(String videoUrl) {
    //1、生成BDCloudVideoView实例
    mVV = new BDCloudVideoView(this);
    //设置BDCloudMediaPlayer的背景颜色
    mVV.setBackgroundColor(0xff000000);

    //4、设置显示对应的url
    mVV.setVideoPath(videoUrl);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置居中属性
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    //这段代码是把mVV添加到上下文中
    viewHolder.addView(mVV, lp);

    //5、设置监听器
    mVV.setOnPreparedListener(this);
    mVV.setOnCompletionListener(this);
    mVV.setOnErrorListener(this);
    mVV.setOnInfoListener(this);
    mVV.setOnBufferingUpdateListener(this);
    //设置播放状态监听
    mVV.setOnPlayerStateListener(this);

    play.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("开始", "开始");
        mVV.start();
        play.setVisibility(View.INVISIBLE);
        bannerImg.setVisibility(View.GONE);
      }
    });

    // Tapping the video area pauses playback and brings back the play button, which starts it
    // again.
    viewHolder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mVV.pause();
        play.setVisibility(View.VISIBLE);
      }
    });
  }


  @Override
  protected int getLayoutResID() {
    return R.layout.activity_news;
  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {
    // These sizes are read only for the log lines below.
    int mVideoHeight = mVV.getVideoHeight();
    int mVideoWidth = mVV.getVideoWidth();
    int containerWidth = bannerImg.getWidth();
    Log.e("视频", "高=" + mVideoHeight);
    Log.e("视频", "宽=" + mVideoWidth);
    Log.e("视频", "布局的宽=" + containerWidth);
    mVV.setVideoScalingMode(1);

    RequestOptions myOptions = new RequestOptions()
        .placeholder(R.mipmap.icon_head)
        .error(R.mipmap.icon_head);
    // The cover image is loaded into bannerImg, but the lines below hide bannerImg at once because
    // playback starts automatically.
    Glide.with(this).load(ResourceURLUtils.getVideoImgUrl(data.getCoverVideoUrl())).apply(myOptions).into(bannerImg);

    mVV.start();
    play.setVisibility(View.INVISIBLE);
    bannerImg.setVisibility(View.GONE);
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
    return false;
  }

  @Override
  public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
    return false;
  }

  @Override
  public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

  }

  @Override
  public void onResume() {
    super.onResume();
    //将音视频播放从后台切换到前台
    if (mVV != null) {
      mVV.enterForeground();
    }
  }

  /**
   * Stopping pauses the player and shows the play button. onResume only returns the player to the
   * foreground, so playback continues only when the user taps play.
   */
  @Override
  public void onStop() {
    super.onStop();
    //将音视频播放切换到后台
    if (mVV != null) {
      mVV.pause();
      play.setVisibility(View.VISIBLE);
      mVV.enterBackground();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers text mode, where no player was created.
    if (mVV != null) {
      mVV.stopPlayback();
    }
  }

  @Override
  public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

  }
}
