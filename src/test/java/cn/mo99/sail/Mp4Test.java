/*
 * Checks playMp4. It covers the screen with a black overlay that holds a video surface and a
 * hidden skip button. A tap toggles the button. Skipping or reaching the video's end reports
 * onMp4End exactly once under the listener id and removes the overlay. Playback and surface events
 * come from Robolectric's MediaPlayer and SurfaceView shadows.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.mo99.sail.uc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

public class Mp4Test extends SailTestBase {
    /** The id VideoView gives its black overlay. */
    private static final int OVERLAY = 99;

    private ViewGroup play(int listener) {
        DeviceJniHelper.playMp4("video", "test.mp4", "跳过", listener);
        return (ViewGroup) sail.findViewById(OVERLAY);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the overlay must toggle on the down event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private static void assertEndedOnce(int listener) {
        List<Object[]> ends = received("onMp4End");
        assertEquals(1, ends.size());
        assertEquals(listener, ends.get(0)[1]);
    }

    @Test
    public void tapShowsSkipAndSkipEndsTheVideoOnce() {
        ViewGroup overlay = play(11);
        assertEquals(Color.BLACK, ((ColorDrawable) overlay.getBackground()).getColor());
        View skip = sail.findViewById(R.id.skipbutton);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        tap(overlay);
        assertEquals(View.VISIBLE, skip.getVisibility());
        tap(overlay);
        assertEquals(View.INVISIBLE, skip.getVisibility());

        tap(overlay);
        // The second click must not report a second end.
        skip.performClick();
        skip.performClick();
        assertEndedOnce(11);
        assertNull(sail.findViewById(OVERLAY));
        assertNull(sail.findViewById(R.id.skipbutton));
    }

    @Test
    public void videoPlayedToItsEndEndsOnce() {
        // Every source reports a 500 ms duration with no preparation delay, so playback completes
        // within the 600 ms idled below.
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SurfaceView surface = (SurfaceView) play(12).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface, so the test runs each registered callback itself,
        // which starts the player.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(received("onMp4End").isEmpty());
        idleFor(600);
        assertEndedOnce(12);
        assertNull(sail.findViewById(OVERLAY));
        // Destroying the surface after the end must not report again.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertEndedOnce(12);
    }
}
