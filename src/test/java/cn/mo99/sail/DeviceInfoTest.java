/*
 * Checks that DeviceJniHelper's static queries read from the running Sail. IAP type, brand, model
 * and IMEI come from shadowed Build and TelephonyManager. The network code comes from the shadowed
 * ConnectivityManager. openUrl and getResId are checked against the intent they start and the
 * app's resources.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.mo99.sail.uc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceInfoTest extends SailTestBase {

    /**
     * Replaces the shadow's entry for one connection type: the detailed and the simple state both
     * follow connected so they agree, subtype is 0, and the entry is marked available.
     */
    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) sail
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED
                : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
    }

    @Test
    public void deviceInfo() {
        assertEquals("UC_ANDROID", DeviceJniHelper.getIAPType());

        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        // Granted before the IMEI is read, since Android requires READ_PHONE_STATE to read a
        // device id.
        shadowOf(sail.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) sail.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        assertEquals("Acme", DeviceJniHelper.getPhoneBrand());
        assertEquals("A1", DeviceJniHelper.getPhoneModel());
        assertEquals("860000000000001", DeviceJniHelper.getImei());
    }

    @Test
    public void netStateIsWifiThenMobileThenNone() {
        network(ConnectivityManager.TYPE_WIFI, true);
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Codes traced: both connected gives 2, so Wi-Fi wins over mobile; mobile alone gives 1;
        // neither gives 0.
        assertEquals(2, DeviceJniHelper.getNetState());
        network(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(1, DeviceJniHelper.getNetState());
        network(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals(0, DeviceJniHelper.getNetState());

        // A Wi-Fi-only device has no NetworkInfo for the mobile radio.
        shadowOf((ConnectivityManager) sail.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Wi-Fi is still disconnected here, so a null mobile entry must also read as 0 instead of
        // failing.
        assertEquals(0, DeviceJniHelper.getNetState());
    }

    @Test
    public void platformUtilities() {
        AndroidPlatformUtils.openUrl(sail, "http://localhost/news.html");
        // Robolectric records started activities rather than launching them, so the intent can be
        // checked: ACTION_VIEW with the URL as its data.
        Intent started = shadowOf(sail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/news.html", started.getDataString());

        assertEquals(R.layout.video, AndroidPlatformUtils.getResId(sail, "layout", "video"));
        // A name the app does not define gives -1.
        assertEquals(-1, AndroidPlatformUtils.getResId(sail, "layout", "nothing"));
    }
}
