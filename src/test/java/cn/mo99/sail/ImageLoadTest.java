/*
 * Checks addImageAsync. Each requested path must be answered once through onLoadImageAsny under
 * its own handler, carrying the file's bytes and length, or null for a file that is missing or not
 * an image. Loading runs off the main thread, so the test polls and reads the answers in arrival
 * order from ShadowDeviceJniHelper.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;

public class ImageLoadTest extends SailTestBase {

    /** Lets the loader thread and the main looper run until the game has that many answers. */
    private static List<Object[]> awaitImages(int count) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. It then returns what arrived, so a
        // shortfall fails the size check instead of hanging.
        for (int i = 0; i < 500 && received("onLoadImageAsny").size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        return received("onLoadImageAsny");
    }

    private byte[] asset(String path) throws Exception {
        InputStream in = sail.getAssets().open(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read gives -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void eachRequestIsAnsweredUnderItsOwnHandler() throws Exception {
        byte[] png = asset("res/newImage/webViewClose.png");
        // Handlers 4 to 7 tell the four answers apart: a missing file, a PNG, the same PNG named
        // with an assets/ prefix, and a text file.
        DeviceJniHelper.addImageAsync("res/newImage/missing.png", 4);
        DeviceJniHelper.addImageAsync("res/newImage/webViewClose.png", 5);
        DeviceJniHelper.addImageAsync("assets/res/newImage/webViewClose.png", 6);
        DeviceJniHelper.addImageAsync("res/newImage/notes.txt", 7);

        List<Object[]> answers = awaitImages(4);
        assertEquals(4, answers.size());
        // In each answer, index 0 is the method name, then errflag, handler, the copied bytes and
        // the length. The missing file must be answered first, with null bytes.
        assertEquals(4, answers.get(0)[2]);
        assertNull(answers.get(0)[3]);
        answers = answers.subList(1, 4);
        // The PNG named with or without the assets/ prefix must yield the same bytes, with length
        // equal to their count.
        for (int i = 0; i < 2; i++) {
            Object[] answer = answers.get(i);
            assertEquals(5 + i, answer[2]);
            assertArrayEquals(png, (byte[]) answer[3]);
            assertEquals(png.length, answer[4]);
        }
        assertEquals(7, answers.get(2)[2]);
        assertNull(answers.get(2)[3]);
        // A non-image file answers with null bytes and length 0.
        assertEquals(0, answers.get(2)[4]);
    }
}
