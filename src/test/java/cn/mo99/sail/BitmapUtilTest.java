/*
 * Checks BitmapUtil under Robolectric. A 7 by 5 bitmap that goes through saveBitmapString and back
 * through getImage must keep its size. An empty byte array must decode to null.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void bitmapToHexAndBackKeepsItsSize() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The string made by saveBitmapString is handed straight to getImage, so both must use the
        // same encoding.
        Bitmap back = BitmapUtil.getImage(BitmapUtil.saveBitmapString("test", bitmap));
        assertEquals(7, back.getWidth());
        assertEquals(5, back.getHeight());
    }

    @Test
    public void emptyBytesGiveNoBitmap() {
        assertNull(BitmapUtil.Bytes2Bimap(new byte[0]));
    }
}
