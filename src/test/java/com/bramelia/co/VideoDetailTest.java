/*
 * Tests the video detail screen against the test server. A home feed row opens it with the video
 * id. The screen then loads the title, banner rows of ads, three floating ad slots and a footprint
 * request. Collect, share, article and back actions are checked, along with the ad windows over
 * the player as its position moves. Every screen opened through open() is recorded so that it is
 * torn down after the test.
 */
package com.bramelia.co;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.ui.video.VideoDetailContentActivity;
import com.bramelia.co.utils.SharepUtils;
import com.stay4it.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailTest extends AppCase {
    /**
     * Filled only by open(). The collect test relies on its first entry being the screen it
     * opened.
     */
    private final List<ActivityController<VideoDetailActivity>> opened = new ArrayList<>();

    @After
    public void closeDetails() {
        // stops the activities' one-second ad timers
        for (ActivityController<VideoDetailActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void homeFeedRowOpensVideo() throws Exception {
        firstRunDone();
        MainActivity main = start(MainActivity.class, new Intent());
        // Both the feed and a bound row at adapter position 1 must exist before the click.
        waitFor(() -> feed(main, "推荐") != null && feed(main, "推荐").findViewHolderForAdapterPosition(1) != null);
        View row = feed(main, "推荐").findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(findText(row, "老北京胡同里的炸酱面"));
        shadowOf(app).clearNextStartedActivities(); // e.g. an update page opened by the start
        row.performClick();
        Intent video = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("id"));
    }

    @Test
    public void detailShowsVideoAdsAndActions() throws Exception {
        login();
        // The baseline is taken before opening, so the check further down expects exactly one
        // footprint request from this opening.
        int foots = server.received("/appuser/addFootPrint").size();
        VideoDetailActivity d = open("101");
        assertEquals("老北京胡同里的炸酱面", text(d, R.id.tv_vedio_title));
        RecyclerView list = d.findViewById(R.id.list);
        // Banner rows are bound only when on screen, so the list is scrolled to the end and then
        // back to the top to reach each banner; each of these banners has two pages.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> findText(list, "旅行保险") != null);
        assertEquals(2, pages(findText(list, "旅行保险")));
        list.scrollToPosition(0);
        waitFor(() -> findText(list, "暑期亲子游") != null);
        assertEquals(2, pages(findText(list, "暑期亲子游")));
        assertTrue(list.getAdapter().getItemCount() > 4);
        int[] floats = {R.id.li_video_ad_1, R.id.li_video_ad_2, R.id.li_video_ad_3};
        String[] titles = {"领券", "抽奖", "特卖"};
        // The slots and titles pair by index: ad_1 "领券", ad_2 "抽奖", ad_3 "特卖".
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, d.findViewById(floats[i]).getVisibility());
            assertNotNull(findText(d.findViewById(floats[i]), titles[i]));
        }
        waitFor(() -> server.received("/appuser/addFootPrint").size() == foots + 1);

        // Collect toggles. The first click posts to /appuser/collect and the label becomes "已收藏".
        // The second sends to /appuser/<user id>/collection/101 and the label returns to "收藏".
        int collects = server.received("/appuser/collect").size();
        d.findViewById(R.id.li_video_sc).performClick();
        waitFor(() -> "已收藏".equals(text(d, R.id.tv_video_sc)));
        assertEquals(collects + 1, server.received("/appuser/collect").size());
        String delete = "/appuser/" + SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERID) + "/collection/101";
        d.findViewById(R.id.li_video_sc).performClick();
        waitFor(() -> "收藏".equals(text(d, R.id.tv_video_sc)));
        assertEquals(1, server.received(delete).size());

        d.findViewById(R.id.li_video_share).performClick();
        // The share board is the latest dialog; it is dismissed before the next click.
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertNotNull(findText(board.getWindow().getDecorView(), "微信"));
        assertNotNull(findText(board.getWindow().getDecorView(), "朋友圈"));
        board.dismiss();

        d.findViewById(R.id.tv_video_detail).performClick();
        Intent article = nextStarted();
        assertEquals(VideoDetailContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("id"));
        d.findViewById(R.id.iv_video_back).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void recommendedRowOfSeveralAdsShowsAndRoutesTheirBanner() throws Exception {
        RecyclerView list = open("112").findViewById(R.id.list); // header, 201 104 202 203 108 204
        list.scrollToPosition(6);
        waitFor(() -> findText(list, "京东出行装备") != null);
        assertEquals(2, pages(findText(list, "京东出行装备")));
        tapBannerPage(findText(list, "京东出行装备"), 1);
        // The tap opens a screen whose "URL" extra is ad 205's address, the same extra WebActivity
        // reads.
        assertEquals("https://www.app.example/ad/205", nextStarted().getStringExtra("URL"));
    }

    @Test
    public void collectWhenLoggedOutLogsInThenCollectsOnReturn() throws Exception {
        VideoDetailActivity d = open("102");
        d.findViewById(R.id.li_video_sc).performClick();
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("1", register.getStringExtra("isfinish"));
        login();
        // opened.get(0) is d. Cycling it through stop and restart brings the screen back after
        // login, and that return must finish the pending collect.
        opened.get(0).pause().stop().restart().start().resume();
        waitFor(() -> "已收藏".equals(text(d, R.id.tv_video_sc)));
    }

    @Test
    public void adsOverPlayerFollowThePosition() throws Exception {
        VideoDetailActivity d = open("101");
        // Queued main-looper work runs before the baseline, so logs it sends are not counted
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        int logs = server.received("/ad/playlog").size();
        View left = d.findViewById(R.id.re_header_ad_1), center = d.findViewById(R.id.re_header_ad_2);
        // For video 101: at 3 s the left ad shows and logs "v1"; at 6 s it still shows; at 9 s
        // both the left and the centre ad are gone; at 11 s the centre ad shows and logs "v2".
        playTo(d, 3);
        assertEquals(View.VISIBLE, left.getVisibility());
        waitFor(() -> server.received("/ad/playlog").size() == logs + 1);
        playTo(d, 6);
        assertEquals(View.VISIBLE, left.getVisibility());
        playTo(d, 9);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, center.getVisibility());
        playTo(d, 11);
        assertEquals(View.VISIBLE, center.getVisibility());
        waitFor(() -> server.received("/ad/playlog").size() == logs + 2);
        List<String> sent = server.received("/ad/playlog");
        assertTrue(sent.get(logs).contains("\"advid\":\"v1\""));
        assertTrue(sent.get(logs + 1).contains("\"advid\":\"v2\""));
    }

    @Test
    public void adsOfTwoSlotsShownTogetherAreLoggedOnceEach() throws Exception {
        VideoDetailActivity d = open("119");
        shadowOf(Looper.getMainLooper()).idle();
        int logs = server.received("/ad/playlog").size();
        // Ads in slots 1 and 3 overlap. Checking at every second from 3 to 6 must still send one
        // playlog per ad, which means two in all once OkHttp has no running calls.
        for (int second = 3; second <= 6; second++) {
            playTo(d, second);
        }
        assertEquals(View.VISIBLE, d.findViewById(R.id.re_header_ad_1).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.re_header_ad_3).getVisibility());
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(logs + 2, server.received("/ad/playlog").size());
    }

    @Test
    public void videoWithoutAdsHidesAdViews() throws Exception {
        VideoDetailActivity d = open("120");
        // Video 120 has no ads, so the header ad row and all three floating slots are GONE.
        assertEquals(View.GONE, d.findViewById(R.id.li_home_vier).getVisibility());
        for (int id : new int[]{R.id.li_video_ad_1, R.id.li_video_ad_2, R.id.li_video_ad_3}) {
            assertEquals(View.GONE, d.findViewById(id).getVisibility());
        }
    }

    private VideoDetailActivity open(String id) throws Exception {
        // setup() takes the screen to resumed. The title counts as loaded only once it is
        // non-empty.
        ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(app, VideoDetailActivity.class).putExtra("id", id)).setup();
        opened.add(c);
        waitFor(() -> c.get().findViewById(R.id.tv_vedio_title) != null
                && !text(c.get(), R.id.tv_vedio_title).isEmpty());
        return c.get();
    }

    /** Plays on until the given second and lets the screen check its ad windows. */
    private void playTo(VideoDetailActivity d, int second) {
        long played = ((AliyunVodPlayerView) d.findViewById(R.id.video_view)).getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second * 1000L - played));
        d.updateUIText(1);
    }

    private static String text(VideoDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The banner is found under the title's parent; its first child is the ViewPager, whose
     * adapter count is the number of pages.
     */
    private static int pages(TextView bannerTitle) {
        Banner banner = ((View) bannerTitle.getParent()).findViewById(R.id.banner);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }
}
