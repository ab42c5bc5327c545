/*
 * One page of a video pager. initView reads the video item and its pager position from the
 * arguments and wires the controls, and initData fills the text, like and favourite icons and
 * builds the player, so it must run after initView. String EventBus events carrying a page number,
 * together with onPrepared, drive setVideoPlaying so that only the selected page plays. Like and
 * favourite taps change the UI at once, call NetClient, and on success post a RefreshInfo so list
 * screens can update the same video. The related-videos sheet swaps this page's video in place,
 * reusing the player view.
 */
package com.melmelor.melmelor.frigment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.VideoListAdapter;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.bean.RefreshInfo;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.dialog.VideoListSheetDialog;
import com.melmelor.melmelor.dialog.VideoMsgSheetDialog;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FindVideoDetailFragment extends NomalBaseFragment implements
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener, View.OnClickListener {


    /**
     * The item shown by this page. The like, favourite and video-list handlers change it in place,
     * so its id follows the video now loaded.
     */
    private FindVideoListInfo.Data data;
    /**
     * This page's index in the pager. selectPos compares it with the posted String, and every
     * RefreshInfo carries it.
     */
    private int pos;
    private ImageView mBannerImg, mImgPlay;
    private TextView mTitle, mIsLike, mCollect, mMessage;
    private RelativeLayout mViewHolder;
    /**
     * Created in initVideo, which initData calls. It is null until then, which is why the
     * lifecycle methods check it.
     */
    private BDCloudVideoView mVV; // 视频
    /**
     * Replaced with a new instance, bound to the new id, when another video is picked from the
     * list sheet.
     */
    private VideoMsgSheetDialog videoMsgSheetDialog;
    /**
     * Related videos of the item. Null or empty hides the list entry, so the list sheet can only
     * be opened with items in it.
     */
    private ArrayList<FindVideoListInfo.Data.ContentList> contentList;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here for selectPos and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // An absent argument bundle fails here with a NullPointerException instead of later.
        data = Objects.requireNonNull(getArguments()).getParcelable("data");

        Log.e("长度", (data.getContentList() == null ? 0 : data.getContentList().size()) + "s");
        pos = getArguments().getInt("pos");
        // This same list object is later passed to VideoListSheetDialog.newInstance.
        contentList = (ArrayList<FindVideoListInfo.Data.ContentList>) data.getContentList();

        mViewHolder = view.findViewById(R.id.view_holder);
        mImgPlay = view.findViewById(R.id.play);
        mBannerImg = view.findViewById(R.id.banner_img);
        mTitle = view.findViewById(R.id.title);
        mIsLike = view.findViewById(R.id.tv_isLike);
        mIsLike.setOnClickListener(this);
        mCollect = view.findViewById(R.id.tv_collect);
        mCollect.setOnClickListener(this);
        mMessage = view.findViewById(R.id.tv_message);
        LinearLayout layout_videoList = view.findViewById(R.id.layout_videoList);
        layout_videoList.setOnClickListener(this);
        TextView mVideoListName = view.findViewById(R.id.videoListName);
        // The dialog is created before it is ever shown, so that initListener can attach the
        // comment-count callback to it.
        videoMsgSheetDialog = VideoMsgSheetDialog.newInstance(data.getId());
        // With related videos, the entry is labelled with the first one's title. For example, a
        // list of three shows item 0's title.
        if (contentList == null || contentList.size() == 0) {
            layout_videoList.setVisibility(View.GONE);
        } else {
            layout_videoList.setVisibility(View.VISIBLE);
            mVideoListName.setText(contentList.get(0).getVideoTitle());
        }
        initListener();
    }

    /**
     * Called again after a video swap, because the comment dialog is then a new object and needs
     * its own count callback.
     */
    private void initListener() {
        mMessage.setOnClickListener(this);
        // Whatever count the dialog reports replaces the comment number under the icon.
        videoMsgSheetDialog.setI_msgCount(count -> mMessage.setText(String.valueOf(count)));
    }

    @Override
    protected void initData() {
        mTitle.setText(data.getVideoTitle());
        mIsLike.setText(String.valueOf(data.getThumbsUpCount()));
        // Each flag picks one of two icons through setUI, and the numbers are written as plain
        // text.
        setUI(data.isIsThumbsUp(), mIsLike, R.mipmap.icon_like_c, R.mipmap.icon_dislike_c);
        mCollect.setText(String.valueOf(data.getCollectionCount()));
        Log.e("视频地址的播放", "视频是否收藏" + data.isIsCollection());
        setUI(data.isIsCollection(), mCollect, R.mipmap.icon_favorite_sel_a, R.mipmap.icon_favorite_nor_a);
        mMessage.setText(String.valueOf(data.getReplyCount()));
        // The player is built last. Its preparation later calls onPrepared, which sizes the cover
        // and decides playback.
        initVideo(ResourceURLUtils.getVideoUrl(data.getVideoUrl()));
    }

    /**
     * Page positions posted as Strings by FindVideoDetailActivity arrive here; other String events
     * ("login") are skipped. The page whose pos matches starts playing, and every other page
     * pauses, so only one video plays at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPos(String s) {
        // The pattern needs one or more digits, so "", "-1" and "login" all return before
        // parseInt.
        if (!s.matches("\\d+")) return;
        if (pos == Integer.parseInt(s)) {
            Log.e("视频", "播放");
            setVideoPlaying(true);
        } else {
            Log.e("视频", "不播放");
            setVideoPlaying(false);
        }
    }

    /**
     * Builds the player view in code, fills the holder with it, and registers this fragment for
     * all player callbacks. Nothing starts playback here.
     */
    private void initVideo(String videoPath) {
        mVV = new BDCloudVideoView(getContext());
        mVV.setBackgroundColor(Color.BLACK);
        mVV.setVideoPath(videoPath);
        mVV.setVideoScalingMode(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mViewHolder.addView(mVV, layoutParams);
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        // The play button starts the player and hides both itself and the cover image. A tap on
        // the holder pauses and shows the button again, but it does not bring the cover back.
        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("开始", "开始");
                mVV.start();
                mImgPlay.setVisibility(View.INVISIBLE);
                mBannerImg.setVisibility(View.GONE);
            }
        });
        mViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVV.pause();
                mImgPlay.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onPrepared(@NonNull IMediaPlayer iMediaPlayer) {
        // The cover height follows the video's aspect ratio at the cover's current width. For
        // example, a 720×1280 video on a 1080-wide cover gives 1080*1280/720 = 1920. Multiplying
        // before dividing keeps integer precision.
        int videoH = mVV.getVideoHeight();
        int videoW = mVV.getVideoWidth();
        int relativeW = mBannerImg.getWidth();
        Log.e("视频", "高=" + videoH);
        Log.e("视频", "宽=" + videoW);
        Log.e("视频", "布局的宽=" + relativeW);
        ViewGroup.LayoutParams layoutParams = mBannerImg.getLayoutParams();
        layoutParams.height = relativeW * videoH / videoW;
        mBannerImg.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head);
        // The cover picture URL is derived from the video URL, with the head icon as both
        // placeholder and error image.
        Glide.with(Objects.requireNonNull(getContext())).load(ResourceURLUtils.getVideoImgUrl(data.getVideoUrl())).apply(options).into(mBannerImg);
        Log.e("视频", "准备完成" + this);
        // Only the selected page is resumed by the pager (a neighbour it lays out stops at STARTED),
        // so only that page starts playing once prepared.
        setVideoPlaying(isResumed());
    }

    /**
     * The buffering, state and completion callbacks do nothing. onError and onInfo only return
     * false.
     */
    @Override
    public void onBufferingUpdate(@NonNull IMediaPlayer iMediaPlayer, int percent) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }

    @Override
    public void onCompletion(@NonNull IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(@NonNull IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(@NonNull IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initData has created the player.
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVV != null) {
            // Pausing and showing the play button means the page comes back paused. Playback then
            // restarts only through selectPos, onPrepared or the button.
            mVV.pause();
            mImgPlay.setVisibility(View.VISIBLE);
            mVV.enterBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVV != null) {
            // The player is stopped first, and the subscriber is removed last.
            mVV.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checking isPlaying makes repeated calls harmless. Playing hides the cover for good, and
     * pausing only brings back the play button.
     */
    private void setVideoPlaying(boolean isPlaying) {
        if (isPlaying) {
            if (!mVV.isPlaying()) {
                mVV.start();
            }
            mImgPlay.setVisibility(View.INVISIBLE);
            mBannerImg.setVisibility(View.GONE);
        } else {
            if (mVV.isPlaying()) {
                mVV.pause();
            }
            mImgPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the selected or normal icon from the flag and places it at the start of the text.
     * setCompoundDrawables draws by the drawable's bounds, so they are set to its intrinsic size
     * first. A null drawable leaves the current icon.
     */
    private void setUI(boolean isSel, TextView textView, @DrawableRes int t_sel, @DrawableRes int t_nor) {
        Drawable drawable;
        if (isSel) drawable = ContextCompat.getDrawable(textView.getContext(), t_sel);
        else drawable = ContextCompat.getDrawable(textView.getContext(), t_nor);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_isLike:
                // The view stays disabled until either callback runs, so taps during a request are
                // ignored.
                v.setEnabled(false);
                // The old value is captured here. Failure restores it, and success reports its
                // inverse.
                boolean like = data.isIsThumbsUp();
                // The icon and the local flag flip before the request is sent, and flip back if it
                // fails. The count text changes only when the server returns the new count.
                setUI(!like, mIsLike, R.mipmap.icon_like_c, R.mipmap.icon_dislike_c);
                data.setIsThumbsUp(!like);
                NetClient.getNetInstance().videoIsLike(data.getId(), !like).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        v.setEnabled(true);
                        setUI(like, mIsLike, R.mipmap.icon_like_c, R.mipmap.icon_dislike_c);
                        data.setIsThumbsUp(like);
                        Toast.makeText(v.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void UIonResponse(Call call, String s) throws JSONException {
                        v.setEnabled(true);
                        // The response's "data" field holds the new like count.
                        Integer likeCount = JSON.parseObject(s).getInteger("data");
                        mIsLike.setText(String.valueOf(likeCount));
                        // 发送更新通知
                        RefreshInfo info = new RefreshInfo();
                        // The id lets each list screen find the matching row in its adapter.
                        info.setPos(pos);
                        info.setId(data.getId());
                        info.setThumbsUp(!like);
                        info.setThumbsUpCount(likeCount);
                        // Only the like fields are filled in. FindVpSubFragment.listDataRefresh
                        // finds the row by id and updates its like pair.
                        EventBus.getDefault().post(info);
                    }
                });
                break;
            case R.id.tv_collect:
                v.setEnabled(false);
                boolean collect = data.isIsCollection();
                // Here only the icon flips at once, and back if the request fails. data's
                // collection flag is set in the success callback.
                setUI(!collect, mCollect, R.mipmap.icon_favorite_sel_a, R.mipmap.icon_favorite_nor_a);
                Log.e("收藏", "id:" + data.getId() + " 是否：" + !collect);
                NetClient.getNetInstance().videoCollect(data.getId(), !collect).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Log.e("收藏", String.valueOf(e.getMessage()));
                        v.setEnabled(true);
                        setUI(collect, mCollect, R.mipmap.icon_favorite_sel_a, R.mipmap.icon_favorite_nor_a);
                        Toast.makeText(v.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void UIonResponse(Call call, String s) throws JSONException {
                        v.setEnabled(true);
                        // The flag changes only after success, so a failed request needs to
                        // restore just the icon.
                        data.setIsCollection(!collect);
                        Integer collectCount = JSON.parseObject(s).getInteger("data");
                        Log.e("收藏", s);
                        mCollect.setText(String.valueOf(collectCount));
                        // 发送更新通知
                        RefreshInfo info = new RefreshInfo();
                        info.setPos(pos);
                        info.setId(data.getId());
                        info.setCollection(!collect);
                        info.setCollectionCount(collectCount);
                        EventBus.getDefault().post(info);
                    }
                });
                break;
            case R.id.tv_message:
                // Shown through the child fragment manager under the tag "comment", with the
                // dialog bound to the current id.
                videoMsgSheetDialog.show(getChildFragmentManager(), "comment");
                break;
            case R.id.layout_videoList:
                // A new sheet is made on each tap from the original related list, which a swap
                // does not change.
                VideoListSheetDialog videoListSheetDialog = VideoListSheetDialog.newInstance(contentList);
                videoListSheetDialog.setItemClick(new VideoListAdapter.ItemClick() {
                    @Override
                    public void onItemClick(FindVideoListInfo.Data.ContentList contentList) {
                        // The chosen item becomes this page's video: the player view is reused, and
                        // like, favourite and comments act on its id from now on.
                        data.setId(contentList.getId());
                        data.setIsThumbsUp(contentList.isIsThumbsUp());
                        data.setIsCollection(contentList.isIsCollection());
                        setUI(data.isIsThumbsUp(), mIsLike, R.mipmap.icon_like_c, R.mipmap.icon_dislike_c);
                        setUI(data.isIsCollection(), mCollect, R.mipmap.icon_favorite_sel_a, R.mipmap.icon_favorite_nor_a);
                        // The old dialog is dropped, and initListener hooks the comment count to
                        // the new one.
                        videoMsgSheetDialog = VideoMsgSheetDialog.newInstance(data.getId());
                        initListener();
                        String videoUrl = ResourceURLUtils.getVideoUrl(contentList.getVideoUrl());
                        mVV.setVideoPath(videoUrl);
                        videoListSheetDialog.dismiss();
                        // All three counts come from the chosen item, so they match the new video.
                        mIsLike.setText(String.valueOf(contentList.getThumbsUpCount()));
                        mCollect.setText(String.valueOf(contentList.getCollectionCount()));
                        mMessage.setText(String.valueOf(contentList.getReplyCount()));
                    }
                });
                videoListSheetDialog.show(getChildFragmentManager(),"videolist");
                break;
        }

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_findvideodetail;
    }

}
