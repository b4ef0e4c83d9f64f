/*
 * Checks that WebActivity shows the "title" extra and loads the "URL" extra, loads nothing without
 * one, and finishes when its toolbar button is clicked.
 */
package com.bramelia.co;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bramelia.co.common.ui.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppCase {

    @Test
    public void showsTheUrlUnderItsTitle() {
        WebActivity web = start(WebActivity.class, new Intent()
                .putExtra("URL", "https://www.app.example/userAgreement.html").putExtra("title", "用户协议"));
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_home_title)).getText());
        assertEquals("https://www.app.example/userAgreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        WebActivity empty = start(WebActivity.class, new Intent());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadedUrl());

        Toolbar toolbar = web.findViewById(R.id.toolbar);
        // The support Toolbar's navigation icon is an ImageButton child, so clicking each such
        // child must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(web.isFinishing());
    }
}
