/*
 * Checks Sail's launch and its back key. Launch must show the splash, report version name and
 * code, hold a wake lock, register itself as the global context and initialise the SDK. Back must
 * open the SDK's exit page, except while another SDK page is showing.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import cn.mo99.sail.uc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class SailTest extends SailTestBase {

    @Test
    public void startsWithSplashVersionWakeLockAndSdk() {
        assertNotNull(sail.findViewById(R.id.imageView1));
        assertEquals("1.0", DeviceJniHelper.getApkVersionName());
        assertEquals("1", DeviceJniHelper.getApkVersionCode());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertSame(sail, Sail.getContext());

        // The SDK is initialised: login opens its page.
        DeviceJniHelper.loginCM(1);
        idle();
        // The SDK shows its login page only once initSDK has run; before that it answers -10 with
        // no page.
        assertTrue(latestPage().isShowing());
    }

    @Test
    public void removeSplashView() {
        DeviceJniHelper.removeSplashView();
        idle();
        assertNull(sail.findViewById(R.id.imageView1));
    }

    private void pressBack() {
        sail.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs what the key handler posted, so any exit page is showing before the checks.
        idle();
    }

    @Test
    public void backKeyOpensExitPageAndContinueKeepsRunning() {
        pressBack();
        AlertDialog exitPage = latestPage();
        assertTrue(exitPage.isShowing());
        // The negative button answers continue, so the activity must keep running.
        click(exitPage, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exitPage.isShowing());
        assertFalse(sail.isFinishing());
    }

    @Test
    public void backKeyOpensNothingWhileSdkPageIsOpen() {
        DeviceJniHelper.loginCM(1);
        idle();
        AlertDialog loginPage = latestPage();
        pressBack();
        // The login page is still the latest dialog, so back opened no exit page.
        assertSame(loginPage, latestPage());
    }

    @Test
    public void backKeyAfterCancelledLoginOpensExitPage() {
        DeviceJniHelper.loginCM(1);
        idle();
        AlertDialog loginPage = latestPage();
        click(loginPage, AlertDialog.BUTTON_NEGATIVE);
        pressBack();
        // Once the login page is cancelled, back must open a new page again.
        assertTrue(latestPage() != loginPage && latestPage().isShowing());
    }
}
