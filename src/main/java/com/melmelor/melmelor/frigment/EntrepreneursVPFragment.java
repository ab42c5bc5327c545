/*
 * Shows one page of a pager as either a single image or a video with a cover image, chosen by the
 * "type" argument (1 image, 2 video). For video pages it builds a BDCloudVideoView in code and
 * adds it to the view_holder container. Tapping the play icon hides the cover, and tapping the
 * video pauses it. The host calls onCheckedPos on page changes so that a page that is no longer
 * selected pauses. Lifecycle overrides pause the player on stop, return it to the foreground on
 * resume and stop playback on destroy.
 */
package com.melmelor.melmelor.frigment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.util.Objects;

public class EntrepreneursVPFragment extends NomalBaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener {
    private ImageView mImg;
    private ImageView mImgPlay;
    private RelativeLayout mViewHolder;
    /**
     * Stays null unless the page is a video page; the null checks in onCheckedPos and the
     * lifecycle methods rely on that.
     */
    private BDCloudVideoView mVV;
    /**
     * Stays 0 when no arguments are given, so neither branch in initView runs and the layout keeps
     * its default visibility.
     */
    private int type;
    private static final int TYPE_IMG = 1;
    private static final int TYPE_VIDEO = 2;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_entrepreneursvp;
    }

    /**
     * Index of this page in the host pager, compared in onCheckedPos with the page that was just
     * selected.
     */
    private int fragmentPos;
    /**
     * Key handed to ResourceURLUtils to build the image, cover and video URLs.
     */
    private String urlMark;

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        Log.e("创建了fragment", "视频id" + this);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            fragmentPos = getArguments().getInt("pos");
            urlMark = getArguments().getString("urlMark");
        }
        mViewHolder = layout.findViewById(R.id.view_holder);
        mImg = layout.findViewById(R.id.banner_img);
        mImgPlay = layout.findViewById(R.id.play);
        // Image page: the video container and play icon are hidden, so only the image is visible.
        if (type == TYPE_IMG) {
            mViewHolder.setVisibility(View.INVISIBLE);
            mImgPlay.setVisibility(View.INVISIBLE);
            mImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            String imgUrl = ResourceURLUtils.getImgUrl(urlMark);
            Log.e("图片地址", imgUrl);
            Glide.with(Objects.requireNonNull(getContext())).load(imgUrl).apply(options).into(mImg);
        }
        if (type == TYPE_VIDEO) {
            mViewHolder.setVisibility(View.VISIBLE);
            mImgPlay.setVisibility(View.VISIBLE);
            // The cover image stays visible above the video until the play icon is tapped.
            mImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            // Show the video cover image until playback starts
            Glide.with(Objects.requireNonNull(getContext())).load(ResourceURLUtils.getVideoImgUrl(urlMark)).apply(options).into(mImg);
            initVideo(ResourceURLUtils.getVideoUrl(urlMark));
        }

    }

    /**
     * With fragmentPos 0 and pos 2, a playing video pauses and the play icon returns so the user
     * can resume it. When pos equals fragmentPos nothing happens, so selecting a page never starts
     * playback by itself.
     */
    public void onCheckedPos(int pos) {
        Log.e("选中", "选中" + pos);
        // Pause playback when another page becomes selected
        if (fragmentPos != pos) {
            if (mVV != null && mVV.isPlaying()) {
                mVV.pause();
                mImgPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {

    }


    private void initVideo(String url) {
        // Created with getContext(), so this runs only while the fragment is attached, as initView
        // already requires.
        mVV = new BDCloudVideoView(getContext());
        mVV.setBackgroundColor(Color.BLACK);
        mVV.setVideoPath(url);
        mVV.setVideoScalingMode(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Log.e("加入布局", "加入布局");
        // MATCH_PARENT on both axes makes the player fill the holder.
        mViewHolder.addView(mVV, params);
        // This fragment receives every player callback, but the handlers below do no work.
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("开始", "开始");
                // Play starts, and both the icon and the cover hide so the video surface is
                // visible.
                mVV.start();
                mImgPlay.setVisibility(View.INVISIBLE);
                mImg.setVisibility(View.INVISIBLE);
            }
        });
        mViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the play icon comes back; the cover stays hidden, so the paused frame
                // remains visible.
                mVV.pause();
                mImgPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with enterBackground in onStop.
        if (mVV != null)
            mVV.enterForeground();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        // Pauses before enterBackground and shows the play icon, so returning to the page needs a
        // tap to resume.
        if (mVV != null) {
            mVV.pause();
            mImgPlay.setVisibility(View.VISIBLE);
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVV != null)
            mVV.stopPlayback();
        Log.v(TAG, "onDestroy");
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }
}
