/*
 * Stand-in for Baidu's cloud media player (com.baidu.cloud.media.player.BDCloudMediaPlayer), which is not
 * served here. Only the members the app's BDCloudVideoView calls. It renders no frames: prepareAsync reads the
 * data source (an http(s) URL or a file path) on a thread, takes the picture size and the duration from the MP4
 * header when it finds one, and reports buffering and prepared on the main thread, or an error when the source
 * can't be read. start plays for the duration and then reports completion; a source without an MP4 header is
 * played as a stream of unknown length at 1280x720, which only pause or stop ends.
 */
package com.baidu.cloud.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BDCloudMediaPlayer implements IMediaPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private long durationMs = -1;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private final Runnable completion = () -> {
        playing = false;
        playedMs = durationMs;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

    public BDCloudMediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    /** No frames are drawn, so the surface and the scaling mode are not used. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void prepareAsync() {
        final String source = path;
        new Thread(() -> {
            try {
                byte[] media = read(source);
                readHeader(media);
                main.post(() -> {
                    if (released) {
                        return;
                    }
                    prepared = true;
                    if (onBufferingUpdateListener != null) {
                        onBufferingUpdateListener.onBufferingUpdate(this, 100);
                    }
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    if (!released && onErrorListener != null) {
                        onErrorListener.onError(this, MEDIA_ERROR_IO, 0);
                    }
                });
            }
        }, "BDCloudMediaPlayer-prepare").start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (durationMs >= 0 && playedMs >= durationMs) {
            playedMs = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        if (durationMs >= 0) {
            main.postDelayed(completion, durationMs - playedMs);
        }
    }

    public void pause() {
        if (playing) {
            main.removeCallbacks(completion);
            playedMs += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoWidth() {
        return prepared ? videoWidth : 0;
    }

    public int getVideoHeight() {
        return prepared ? videoHeight : 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    private static byte[] read(String source) throws IOException {
        InputStream in;
        // Only http and https are fetched over the network, and the whole body is read into memory
        // before prepared is reported. Any other scheme, such as rtmp, is opened as a file path
        // and ends in the MEDIA_ERROR_IO callback, unlike Baidu's player, which plays network and
        // live streams itself.
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + source);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /** Duration from the movie header (mvhd), picture size from the first track header (tkhd) that has one. */
    private void readHeader(byte[] b) {
        boolean sized = false;
        for (int i = 4; i + 8 <= b.length; i++) {
            if (type(b, i, "mvhd") && durationMs < 0) {
                boolean v1 = b[i + 4] == 1;
                int p = i + 8 + (v1 ? 16 : 8);
                if (p + (v1 ? 12 : 8) <= b.length) {
                    long timescale = int32(b, p);
                    long duration = v1 ? (int32(b, p + 4) << 32) | int32(b, p + 8) : int32(b, p + 4);
                    if (timescale > 0) {
                        durationMs = duration * 1000 / timescale;
                    }
                }
            } else if (type(b, i, "tkhd") && !sized) {
                int p = i + 8 + (b[i + 4] == 1 ? 32 : 20) + 52;
                if (p + 8 <= b.length && int32(b, p) >>> 16 > 0) {
                    videoWidth = (int) (int32(b, p) >>> 16);
                    videoHeight = (int) (int32(b, p + 4) >>> 16);
                    sized = true;
                }
            }
        }
    }

    private static boolean type(byte[] b, int i, String type) {
        for (int k = 0; k < 4; k++) {
            if (b[i + k] != type.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    private static long int32(byte[] b, int p) {
        return ((b[p] & 0xffL) << 24) | ((b[p + 1] & 0xffL) << 16) | ((b[p + 2] & 0xffL) << 8) | (b[p + 3] & 0xffL);
    }
}
