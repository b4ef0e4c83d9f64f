/*
 * Runs the collection and footprint list screens end to end against the base case's recording
 * server. Each test logs in first, then collects or views videos through the detail screen, starts
 * a list screen, and reads, opens, swipes and deletes its rows. deleteRow waits until the server
 * has received the delete under the logged-in user's id before the list is checked again. As a
 * result, what the screen shows and what the server holds are asserted in step. The helpers share
 * only the base case's app, server and main looper.
 */
package com.bramelia.co;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.ui.me.ui.CollectActivity;
import com.bramelia.co.ui.me.ui.MyFootActivity;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppCase {

    @Test
    public void collectionsOpenAndSwipeDeleteInStepWithServer() throws Exception {
        login();
        collect("101");
        collect("102");
        CollectActivity collect = start(CollectActivity.class, new Intent());
        // Waiting for row 1 rather than row 0 makes sure both collected videos have loaded before
        // any title is read.
        waitFor(() -> row(collect, 1) != null);
        // Video 101 was collected before 102, yet 102 sits in row 0, so the list puts the latest
        // collection first.
        assertEquals("自驾京郊古北水镇", title(collect, 0));
        assertEquals("老北京胡同里的炸酱面", title(collect, 1));

        // Lets delayed work pending on the main looper run for two simulated seconds before the
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Empties the started-activity queue, so nextStarted returns the Intent fired by this
        // click and not one left from earlier screens.
        shadowOf(app).clearNextStartedActivities();
        row(collect, 1).findViewById(R.id.swipe_content).performClick();
        Intent open = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("id"));

        swipeLeft(row(collect, 0));
        // A positive horizontal scroll after the drag means the row slid open to reveal its menu.
        assertTrue(row(collect, 0).getScrollX() > 0);
        // Row 0 is video 102. Once it is deleted, the former row 1 (video 101) moves up to index
        // 0, which the next line checks.
        deleteRow(collect, 0, "/collection/102");
        assertEquals("老北京胡同里的炸酱面", title(collect, 0));
        deleteRow(collect, 0, "/collection/101");
        assertNull(row(collect, 0));

        // A fresh screen loads from the server again, so its empty message shows the two deletes
        // reached the server's state and not just the adapter.
        CollectActivity empty = start(CollectActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.tv_no_data).isShown());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void viewedVideoIsFootprintAndDeletes() throws Exception {
        login();
        // Counting earlier addFootPrint posts first lets the wait detect the one made by opening
        // video 103, even if the same path was hit before.
        int before = server.received("/appuser/addFootPrint").size();
        start(VideoDetailActivity.class, new Intent().putExtra("id", "103"));
        waitFor(() -> server.received("/appuser/addFootPrint").size() > before);
        MyFootActivity foot = start(MyFootActivity.class, new Intent());
        waitFor(() -> row(foot, 0) != null);
        assertEquals("上海弄堂里的生煎包", title(foot, 0));
        // Through deleteRow this expects a post to /appuser/<user id>/delFootPrint/103.
        deleteRow(foot, 0, "/delFootPrint/103");
        assertNull(row(foot, 0));

        MyFootActivity empty = start(MyFootActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.tv_no_data).isShown());
        // The next footprint list request for this user gets a 401. The screen then shows the
        // server-busy message in its no-data view instead of the empty text.
        server.failNext("/appuser/footArticles/" + SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERID), 401);
        MyFootActivity refused = start(MyFootActivity.class, new Intent());
        waitFor(() -> refused.findViewById(R.id.tv_no_data).isShown());
        assertEquals("服务器繁忙，请稍后再试", ((TextView) refused.findViewById(R.id.tv_no_data)).getText().toString());
    }

    /** Collects a video from its detail screen, as a user taps 收藏. */
    private void collect(String id) throws Exception {
        VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> detail.findViewById(R.id.li_video_sc) != null);
        detail.findViewById(R.id.li_video_sc).performClick();
        // Waiting for the label to change means the collect request was answered before the next
        // video is opened.
        waitFor(() -> "已收藏".equals(((TextView) detail.findViewById(R.id.tv_video_sc)).getText().toString()));
    }

    /**
     * Fails with a NullPointerException if row returns null, so callers wait for the row to exist
     * first.
     */
    private static String title(Activity list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_video_right_title)).getText().toString();
    }

    /** Taps the row's delete button; the server must get the delete of that article. */
    private void deleteRow(Activity list, int i, String path) throws Exception {
        // Prefixes the path with /appuser/ and the stored user id. For example, user id 7 with
        // /collection/102 expects /appuser/7/collection/102.
        String url = "/appuser/" + SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERID) + path;
        row(list, i).findViewById(R.id.btnDelete).performClick();
        // Exactly one matching post is required, so deleting the same article twice in one test
        // would never satisfy this wait.
        waitFor(() -> server.received(url).size() == 1);
        // Runs the list update posted after the response, so the caller reads rows as they stand
        // after the delete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row to the left past its menu width. */
    private static void swipeLeft(View row) {
        // All events share the same down time t. The moves are stamped 10 ms apart and the UP
        // event at t+120.
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge, at half the row's height.
        float x = row.getWidth() - 10, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px carry the pointer 400 px left, and the UP event lands at the same
        // x-400. For example, on a 1080 px row the pointer goes from 1070 to 670.
        for (int step = 1; step <= 10; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }
}
