/*
 * Plays a video asset over the whole activity and reports its end to native code. The constructor
 * adds a black RelativeLayout holding a centred VideoSurfaceView to the window's decor view. It
 * then adds an inflated layout on top that carries a hidden skip button: tapping the background
 * toggles that button, and pressing it calls skipVideo. VideoSurfaceView reports back through
 * onVideoFinish and onVideoDestory. The shared isvideofinished flag lets only the first of those
 * to run call DeviceJniHelper.onMp4End with the listener value.
 */
package cn.mo99.sail.mp4;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.mo99.sail.AndroidPlatformUtils;
import cn.mo99.sail.DeviceJniHelper;

import java.io.IOException;

public class VideoView implements VideoSurfaceView.OnFinishListener {

    int listener = 0;
    VideoSurfaceView videoView;
    RelativeLayout bg;

    public VideoView(Activity activity, String name,
            String skipbtntitle, int listener) {
        // With a null activity the constructor returns at once and every view field stays null, so
        // skipVideo then does nothing.
        if (null == activity) {
            return;
        }
        this.listener = listener;
        this.videoView = new VideoSurfaceView(activity);
        this.videoView.setOnFinishListener(this);
        this.viewgroup = ((ViewGroup) activity.getWindow().getDecorView());

        bg = new RelativeLayout(activity);
        bg.setBackgroundColor(Color.BLACK);
        bg.setId(99);
        viewgroup.addView(bg);

        // If the asset cannot be opened, the error is only printed and the surface view is still
        // added, with no video set.
        try {
            AssetFileDescriptor afd = activity
                    .getAssets().openFd(name);
            this.videoView.setVideo(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bg.addView(this.videoView);
        // The cast holds because a child added to a RelativeLayout gets
        // RelativeLayout.LayoutParams by default.
        RelativeLayout.LayoutParams vvlp = (RelativeLayout.LayoutParams) this.videoView
                .getLayoutParams();
        vvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoView.setLayoutParams(vvlp);
        this.videoView.setZOrderMediaOverlay(true);

        // Tapping the video toggles the skip button
        bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (skipbtn.getVisibility() == View.VISIBLE) {
                    skipbtn.setVisibility(View.INVISIBLE);

                } else {
                    skipbtn.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, and the layout is not clickable, so
                // later events of the same gesture are not delivered here and each tap toggles the
                // button once.
                return false;
            }
        });

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        int id = AndroidPlatformUtils.getResId(activity, "layout",
                "video");
        layout = inflater.inflate(id, null);
        layout.setId(100);
        viewgroup.addView(layout);

        id = AndroidPlatformUtils.getResId(activity, "id", "skipbutton");
        skipbtn = layout.findViewById(id);
        skipbtn.setVisibility(View.INVISIBLE);
        skipbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                skipVideo();
            }
        });
    }

    ViewGroup viewgroup = null;
    boolean isvideofinished = false;
    private View layout = null;
    private Button skipbtn = null;

    @Override
    public void onVideoFinish() {
        viewgroup.removeView(layout);
        viewgroup.removeView(bg);
        videoView = null;
        bg = null;
        layout = null;
        if (!isvideofinished) {
            isvideofinished = true;
            DeviceJniHelper.onMp4End(listener);
        }
    }

    public void skipVideo() {
        if (null != videoView) {
            videoView.stop();
        }
    }

    @Override
    public void onVideoDestory() {
        if (!isvideofinished) {
            isvideofinished = true;
            // On destroy the background is only hidden, not removed, and this runs only if
            // onVideoFinish has not already sent the end notice.
            bg.setVisibility(View.INVISIBLE);
            DeviceJniHelper.onMp4End(listener);
        }
    }

}
