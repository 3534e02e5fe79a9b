/*
 * Gives each test a freshly started Sail and helpers to read the native game's calls, run the main
 * looper and press dialog buttons. The call list is cleared before the activity starts, so calls
 * made during launch belong to the test. Posted and delayed work runs when a test calls idle or
 * idleFor, which lets tests check state before and after a delay.
 */
package cn.mo99.sail;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.mo99.game.ShadowDeviceJniHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts Sail as Android does before each test and closes it after. Tests read what the native
 * game received from ShadowDeviceJniHelper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SailTestBase {
    protected ActivityController<Sail> controller;
    protected Sail sail;

    @Before
    public void startSail() {
        ShadowDeviceJniHelper.calls.clear();
        // setup carries the activity through create, start and resume, as Android does at launch.
        controller = Robolectric.buildActivity(Sail.class).setup();
        sail = controller.get();
    }

    @After
    public void closeSail() {
        // The static call list is not cleared here; the next test's start clears it.
        controller.pause().stop().destroy();
    }

    /** The arguments of each call the native game received under that method name, in order. */
    protected static List<Object[]> received(String method) {
        List<Object[]> found = new ArrayList<Object[]>();
        for (Object[] call : ShadowDeviceJniHelper.calls) {
            // Element 0 is the method name, so a call's arguments start at index 1.
            if (call[0].equals(method)) {
                found.add(call);
            }
        }
        return found;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward by that amount and runs what falls due; successive calls
        // add up, as in 1900 then 7000 - 1900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static AlertDialog latestPage() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(AlertDialog page, int button) {
        // Idles after the click so work the button posts runs before the test checks.
        page.getButton(button).performClick();
        idle();
    }
}
