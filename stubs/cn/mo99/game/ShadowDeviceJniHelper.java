/*
 * Stand-in for the native game library "game" (C++), which is not rebuilt here: a Robolectric
 * shadow of DeviceJniHelper's native methods. Each call is logged with its arguments and kept,
 * in order, in calls, where tests read what the native game received.
 */
package cn.mo99.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mo99.sail.DeviceJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeviceJniHelper.class)
public class ShadowDeviceJniHelper {
    /** Each call as its method name followed by its arguments. */
    public static final List<Object[]> calls = new ArrayList<Object[]>();

    private static void received(Object... call) {
        Log.d("game", Arrays.deepToString(call));
        calls.add(call);
    }

    @Implementation
    protected static void logout() {
        received("logout");
    }

    @Implementation
    protected static void onLoginEnd(int status, String msg) {
        received("onLoginEnd", status, msg);
    }

    @Implementation
    protected static void onPayResult(String msg) {
        received("onPayResult", msg);
    }

    @Implementation
    protected static void onLoadImageAsny(String errflag, int handler, byte[] pngData, int length) {
        // The game copies length bytes before the buffer goes back to the pool.
        received("onLoadImageAsny", errflag, handler,
                pngData == null ? null : Arrays.copyOf(pngData, length), length);
    }

    @Implementation
    protected static void onMp4End(int wParam) {
        received("onMp4End", wParam);
    }
}
