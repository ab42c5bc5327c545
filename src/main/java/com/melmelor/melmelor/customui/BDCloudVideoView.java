/*
 * Wraps a cloud media player around a SurfaceView that fills the frame. setVideoPath builds a
 * fresh player, registers this view for all five player callbacks, points the player at the
 * surface and starts asynchronous preparation. The view keeps its own PlayerState, reports each
 * change to the state listener, and passes each callback on to the listener the screen set. A
 * start() made before preparation ends is remembered and carried out in onPrepared, while pause()
 * and releasePlayer() clear it. Methods such as setVideoScalingMode and getVideoWidth call the
 * player directly, so they need setVideoPath first.
 */
package com.melmelor.melmelor.customui;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * 视频播放控件: a surface and the cloud media player behind it. The player's callbacks go on to the
 * listeners the screen sets, and every change of the player state to the OnPlayerStateListener.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState playerState);
    }

    /**
     * Created once in the constructor; every player built by setVideoPath draws on this same
     * surface holder.
     */
    private final SurfaceView mSurfaceView;
    /**
     * Null before the first setVideoPath and after releasePlayer. Methods that use it without a
     * check may only be called while a player exists.
     */
    private BDCloudMediaPlayer mMediaPlayer;
    /**
     * Changed only through setState, so the state listener hears every change.
     */
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    // start() before the player is prepared plays as soon as it is
    private boolean mStartWhenPrepared;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    /**
     * This is the only constructor, and inflating a view from a layout file needs a (Context,
     * AttributeSet) constructor, so the view is built in code.
     */
    public BDCloudVideoView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        // MATCH_PARENT in both directions with CENTER gravity makes the surface fill the frame.
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Plays the given url from now on: a player already there is released and a new one prepares it.
     */
    public void setVideoPath(String path) {
        // Releasing first stops any old stream and also clears a pending start request, so start()
        // has to be called after setVideoPath, not before.
        releasePlayer();
        mMediaPlayer = new BDCloudMediaPlayer(getContext());
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        mMediaPlayer.setDataSource(path);
        // The state becomes PREPARING before prepareAsync, so a start() made during preparation is
        // queued instead of being sent to the player.
        setState(PlayerState.STATE_PREPARING);
        mMediaPlayer.prepareAsync();
    }

    public void setVideoScalingMode(int mode) {
        // No null check here, so a player from setVideoPath is required.
        mMediaPlayer.setVideoScalingMode(mode);
    }

    public void start() {
        // PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED play at once; in IDLE, PREPARING or
        // ERROR the call is only remembered.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        } else {
            // A start() with no player at all sets this flag, but the next setVideoPath clears it
            // through releasePlayer, so that request is dropped.
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        // Pauses only while actually playing, which moves the state to PAUSED; otherwise the state
        // is left as it is.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
        // Cleared in every case, so a pause during preparation cancels a queued start.
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        // The state check comes first, so isPlaying is never asked of a missing player.
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    /**
     * 切换到前台: the surface is handed back to the player.
     */
    public void enterForeground() {
        // Reattaches the same holder the constructor created; a player is required.
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
    }

    /**
     * 切换到后台: the player keeps its place but no longer draws on the surface.
     */
    public void enterBackground() {
        // The player and its position are kept; only the drawing target is removed.
        mMediaPlayer.setDisplay(null);
    }

    /**
     * Stops and releases the player.
     */
    public void stopPlayback() {
        // After release, IDLE is reported to the listener unless the state already was IDLE.
        releasePlayer();
        setState(PlayerState.STATE_IDLE);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // The player is stopped before it is released, then dropped so later null checks see
            // that no player exists.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mStartWhenPrepared = false;
    }

    private boolean isInPlaybackState() {
        // A player must exist and the state must be PREPARED, PLAYING, PAUSED or
        // PLAYBACK_COMPLETED.
        return mMediaPlayer != null && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE && mCurrentState != PlayerState.STATE_PREPARING;
    }

    private void setState(PlayerState state) {
        // Setting the state it already has does nothing, so a repeated start() while PLAYING
        // reports no second change.
        if (mCurrentState != state) {
            mCurrentState = state;
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The state is set before the screen's listener runs, so that listener already sees
        // PREPARED, and a start() made from it plays at once.
        setState(PlayerState.STATE_PREPARED);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // Because the state is now PREPARED, this start() passes the playback check, plays and
        // reports PLAYING.
        if (mStartWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setState(PlayerState.STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returns the screen listener's answer, or false when no listener is set.
        setState(PlayerState.STATE_ERROR);
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Leaves the state unchanged and only forwards the event.
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // percent is passed on unchanged.
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * The field is read each time an event arrives, so a listener may be set before or after
     * setVideoPath.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        // One listener only; setting another replaces the first.
        mOnPlayerStateListener = listener;
    }
}
