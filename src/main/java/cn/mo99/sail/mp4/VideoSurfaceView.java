/*
 * Shows one asset video full-size on this view's own surface. The constructor registers the view
 * for its holder's surface callbacks. The player exists only between surfaceCreated and the first
 * release, and every other method works through that one field. setVideo must come before the
 * surface is created, since the video is read only then. Both endings, completion and stop(), pass
 * through release and then onVideoFinish. A destroyed surface releases too but reports
 * onVideoDestory.
 */
package cn.mo99.sail.mp4;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays the video given to setVideo with MediaPlayer on this view's surface, from the moment the
 * surface is created. onVideoFinish is called when playback completes or stop() is called,
 * onVideoDestory when the surface is destroyed.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener {

    public interface OnFinishListener {
        void onVideoFinish();

        void onVideoDestory();
    }

    /**
     * Read only in surfaceCreated, so a video set after the surface exists plays only once the
     * surface is created again.
     */
    private AssetFileDescriptor video = null;
    private MediaPlayer player = null;
    private OnFinishListener listener = null;

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setVideo(AssetFileDescriptor video) {
        this.video = video;
    }

    /**
     * release is a no-op when no player is held, but the listener is told on every call, so
     * calling stop twice reports onVideoFinish twice.
     */
    public void stop() {
        release();
        if (listener != null) {
            listener.onVideoFinish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no video, no player is made, yet surfaceDestroyed still reports onVideoDestory
        // later.
        if (video == null) {
            return;
        }
        player = new MediaPlayer();
        player.setDisplay(holder);
        // Routes the natural end through stop, so it reports the same way as a manual stop.
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(video.getFileDescriptor(), video.getStartOffset(),
                    video.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
        if (listener != null) {
            listener.onVideoDestory();
        }
    }

    /**
     * Nulling the field makes later calls from stop and surfaceDestroyed harmless.
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
