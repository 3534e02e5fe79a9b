/*
 * Checks showWebview. It must add a WebView at the given position and size to the content view,
 * plus a close button at the page's top right. Clicking that button removes both.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;

public class WebViewTest extends SailTestBase {

    @Test
    public void showWebviewAddsPageAndCloseButtonThatRemovesBoth() {
        ViewGroup content = sail.findViewById(android.R.id.content);
        int before = content.getChildCount();
        DeviceJniHelper.showWebview("http://localhost/notice.html", 10, 20, 300, 200);
        // Exactly two children are added after the existing ones, page first, then button.
        assertEquals(before + 2, content.getChildCount());

        WebView page = (WebView) content.getChildAt(before);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) page.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(300, lp.width);
        assertEquals(200, lp.height);
        assertEquals("http://localhost/notice.html", shadowOf(page).getLastLoadedUrl());

        Button close = (Button) content.getChildAt(before + 1);
        FrameLayout.LayoutParams blp = (FrameLayout.LayoutParams) close.getLayoutParams();
        assertEquals(72, blp.width);
        assertEquals(32, blp.height);
        // The button is 72 by 32 at the page's top right: left margin 10 + 300 - 72 = 238, top 20.
        assertEquals(10 + 300 - 72, blp.leftMargin);
        assertEquals(20, blp.topMargin);

        close.performClick();
        assertEquals(before, content.getChildCount());
        // A removed view has no parent.
        assertNull(page.getParent());
    }
}
