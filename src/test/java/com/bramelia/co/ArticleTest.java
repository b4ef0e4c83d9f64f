/*
 * Logs in and opens the article screen for id 101 against the stub server. It checks the bound
 * title, read count, generated HTML and related list, then drives the "App" JavaScript bridge and
 * the collect toggle. Request counts are read before each action because the stub server keeps
 * requests from earlier tests.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bramelia.co.ui.video.VideoDetailContentActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppCase {

    @Test
    public void articleShowsContentSizedByBridgeAndTogglesCollect() throws Exception {
        // The login stores the user id that the uncollect path is built from.
        login();
        VideoDetailContentActivity a = start(VideoDetailContentActivity.class,
                new Intent(app, VideoDetailContentActivity.class).putExtra("id", "101"));
        // The collect button turning visible marks the article reply as bound.
        waitFor(() -> a.findViewById(R.id.li_video_sc) != null
                && a.findViewById(R.id.li_video_sc).getVisibility() == View.VISIBLE);
        assertEquals("老北京胡同里的炸酱面", text(a, R.id.tv_vedio_title));
        assertTrue(text(a, R.id.tv_video_num).matches("\\d+阅读"));
        ViewGroup box = a.findViewById(R.id.web_home_video_1);
        WebView web = (WebView) box.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>老北京胡同里的炸酱面</h3>"));
        assertNotNull(findText(a.findViewById(R.id.list), "暑期亲子游"));

        ((VideoDetailContentActivity) shadowOf(web).getJavascriptInterface("App")).resize(300f);
        shadowOf(Looper.getMainLooper()).idle();
        // The height is the bridge's 300 scaled by density, e.g. 600 px at density 2.
        assertEquals((int) (300 * a.getResources().getDisplayMetrics().density), box.getLayoutParams().height);

        View collect = a.findViewById(R.id.li_video_sc);
        TextView collected = a.findViewById(R.id.tv_video_sc);
        int collects = server.received("/appuser/collect").size();
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collected.getText()));
        assertEquals(collects + 1, server.received("/appuser/collect").size());
        collect.performClick();
        waitFor(() -> "收藏".contentEquals(collected.getText()));
        // The second click removes the article through a path holding this test's new user id and
        // article 101, so exactly one such request exists.
        assertEquals(1, server.received("/appuser/" + SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERID)
                + "/collection/101").size());

        RecyclerView list = a.findViewById(R.id.list);
        assertTrue(list.getAdapter().getItemCount() > 4);
        // Scrolling to the end binds the last rows, so their text can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> findText(list, "旅行保险") != null);
    }

    private static String text(VideoDetailContentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
