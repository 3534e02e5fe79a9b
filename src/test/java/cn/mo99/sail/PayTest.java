/*
 * Checks pay. The order fields in extendData must reach the SDK, with the price turned from cents
 * into an amount. extendData lacking the role fields must fail before the SDK is called and show a
 * toast. The SDK's lines are read back from its log tag.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SailTestBase {

    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void orderReachesSdkAndIsAnsweredUnpaid() {
        // Traced: 650 becomes amount=6.5; orderId fills both orderId and customInfo; nickname
        // becomes roleName, roleLevel becomes grade and roleId stays roleId.
        DeviceJniHelper.pay("gold", 1,
                "{\"orderId\":\"A100\",\"nickname\":\"Tom\",\"roleLevel\":3,\"roleId\":42}", 650,
                "金币", "60 gold");
        idle();
        List<String> log = sdkLog();
        assertTrue(log.contains(
                "pay amount=6.5 orderId=A100 customInfo=A100 roleId=42 roleName=Tom grade=3"));
        assertTrue(log.contains("pay answered unpaid -500"));
        // The unpaid answer, -500, must not raise a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void extendDataThatIsNotTheOrderJsonShowsFailureToast() {
        DeviceJniHelper.pay("gold", 1, "{\"orderId\":\"A100\"}", 650, "金币", "60 gold");
        idle();
        // The toast names the item and the amount, 6.5.
        assertEquals("金币支付失败 支付金额:6.5", ShadowToast.getTextOfLatestToast());
        // No log line starting "pay " means the SDK's pay was never called.
        assertTrue(sdkLog().stream().noneMatch(line -> line.startsWith("pay ")));
    }
}
