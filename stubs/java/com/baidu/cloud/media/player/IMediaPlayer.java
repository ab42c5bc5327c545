/*
 * Stand-in for the player interface of Baidu's cloud media player SDK
 * (com.baidu.cloud.media.player.IMediaPlayer), which is not served here.
 * Only the listener interfaces and constants the app uses.
 */
package com.baidu.cloud.media.player;

public interface IMediaPlayer {

    int MEDIA_ERROR_IO = -1004;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
