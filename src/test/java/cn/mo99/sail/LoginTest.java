/*
 * Drives login and logout from DeviceJniHelper through the SDK's dialog pages and checks what
 * reaches the native game. After the login page is confirmed, a progress dialog shows. The success
 * answer with the session id arrives within 1900 ms, and the float button appears after that but
 * within 7000 ms. Logout from the account page reaches the game and clears the session. A logout
 * during the login delay turns that pending login into a cancel.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import cn.mo99.game.ShadowDeviceJniHelper;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class LoginTest extends SailTestBase {

    /**
     * The SDK adds its button to the content view, so it is found by its "UC" label among the
     * content's direct children. null means it is not there yet or was removed.
     */
    private Button floatButton() {
        ViewGroup content = sail.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && "UC".contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        return null;
    }

    private static JSONObject loginEnd(int handler) throws Exception {
        List<Object[]> ends = received("onLoginEnd");
        assertEquals(1, ends.size());
        // The native onLoginEnd's first argument, named status, carries the handler the game
        // passed to login.
        assertEquals(handler, ends.get(0)[1]);
        return new JSONObject((String) ends.get(0)[2]);
    }

    /** Logs in on the SDK's login page that the game's last login call opened. */
    private static void logInOnPage() {
        idle();
        // The positive button makes a new session id and answers the SDK's login as success.
        click(latestPage(), AlertDialog.BUTTON_POSITIVE);
    }

    private static void assertLoggedIn(int handler) throws Exception {
        JSONObject answer = loginEnd(handler);
        assertTrue(answer.getBoolean("isSuccess"));
        assertEquals(UCGameSDK.defaultSDK().getSid(), answer.getString("info"));
    }

    @Test
    public void loginCM() throws Exception {
        DeviceJniHelper.loginCM(7);
        logInOnPage();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog covers the delay; no answer has reached the game yet.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(received("onLoginEnd").isEmpty());
        idleFor(1900);
        assertLoggedIn(7);
        assertFalse(progress.isShowing());
        // At 1900 ms the float button is still absent; by 7000 ms in total it shows.
        assertNull(floatButton());
        idleFor(7000 - 1900);
        assertTrue(floatButton().isShown());
    }

    @Test
    public void loginYYB() throws Exception {
        // The YYB entry must end the same way as loginCM, answering under handler 8.
        DeviceJniHelper.loginYYB(1, 8);
        logInOnPage();
        idleFor(1900);
        assertLoggedIn(8);
    }

    @Test
    public void cancelledLogin() throws Exception {
        DeviceJniHelper.loginCM(9);
        idle();
        // The negative button cancels in the SDK, and the game must get isCancel.
        click(latestPage(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(loginEnd(9).getBoolean("isCancel"));
    }

    /** Logs in under handler 1 and opens the account page from the float button. */
    private AlertDialog logInAndOpenAccountPage() {
        DeviceJniHelper.loginCM(1);
        logInOnPage();
        // Waits the full 7000 ms so the float button exists to click.
        idleFor(7000);
        floatButton().performClick();
        idle();
        return latestPage();
    }

    @Test
    public void logoutThenLoginAgain() throws Exception {
        AlertDialog accountPage = logInAndOpenAccountPage();
        click(accountPage, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, received("logout").size());
        assertNull(floatButton());
        assertNull(UCGameSDK.defaultSDK().getSid());

        // Cleared so the second login's answer is the only onLoginEnd that loginEnd counts.
        ShadowDeviceJniHelper.calls.clear();
        DeviceJniHelper.loginCM(2);
        logInOnPage();
        idleFor(1900);
        assertLoggedIn(2);
    }

    @Test
    public void sdkLogoutBeforeAnyLoginStillReachesTheGame() {
        // Reads the SDK's private logout listener from sail.thirdpartySdk and fires code -11,
        // which the account page sends when no session exists. The game must still get logout.
        UCCallbackListener<String> logout =
                ReflectionHelpers.getField(sail.thirdpartySdk, "logoutListener");
        logout.callback(-11, "not logged in");
        idle();
        assertEquals(1, received("logout").size());
    }

    @Test
    public void logoutWithinLoginDelayCancelsThatLogin() throws Exception {
        AlertDialog firstPage = logInAndOpenAccountPage();
        // A second account page is opened before the first logs out. It stays open to log out the
        // next session later.
        floatButton().performClick();
        idle();
        AlertDialog secondPage = latestPage();
        click(firstPage, AlertDialog.BUTTON_POSITIVE);
        ShadowDeviceJniHelper.calls.clear();

        DeviceJniHelper.loginCM(3);
        logInOnPage();
        Dialog progress = ShadowDialog.getLatestDialog();
        // At 1000 ms the login answer is still pending; logging out now must cancel it.
        idleFor(1000);
        click(secondPage, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, received("logout").size());
        // Reaches 1900 ms, when a success would have arrived, and finds one cancel answer only,
        // with the progress dialog closed.
        idleFor(900);
        JSONObject answer = loginEnd(3);
        assertTrue(answer.getBoolean("isCancel"));
        assertFalse(answer.has("isSuccess"));
        assertFalse(progress.isShowing());
    }
}
