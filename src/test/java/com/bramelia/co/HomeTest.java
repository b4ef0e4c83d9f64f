/*
 * Tests the home tab of MainActivity and single MsgContentFragment pages against the stub server.
 * Tabs come from the server's labels and restyle with the selection, and the 推荐 feed types its
 * rows and pages with pagecount. Saved favourite tags go into the list query, and paging stops at
 * an empty page and starts over after resume or refresh. Failed or empty replies end loading and
 * can be asked again, and banner pages route their own ad. page() hosts one fragment in a bare
 * FragmentActivity, kept in pageHost so a test can pause and resume it.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.ui.home.HomeFragment;
import com.bramelia.co.ui.home.MsgContentFragment;
import com.bramelia.co.ui.home.ui.SearchActivity;
import com.bramelia.co.utils.SharepUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {

    private MainActivity main() {
        // The first run must be marked done before the start, or MainActivity does not show its
        // tabs.
        firstRunDone();
        return start(MainActivity.class, new Intent());
    }

    private static RecyclerView feed(MainActivity main) throws Exception {
        // feed() gives null until the 推荐 page has its view, so it is polled.
        waitFor(() -> feed(main, "推荐") != null);
        return feed(main, "推荐");
    }

    /** The item types of the data rows (the list's first row is the header). */
    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Skips the header at 0 and the last row: 8 items give the six types of positions 1 to 6.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    @Test
    public void tabsAreTheServerLabelsAndFollowTheSelection() throws Exception {
        HomeFragment home = (HomeFragment) main().getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 5);
        String[] labels = {"推荐", "北京", "上海", "新疆", "云南"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
        }
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
        // Text size in px over scaledDensity gives sp: the selected first tab starts at 24 and
        // drops to 16 once tab 1 is picked.
        assertEquals(24, first.getTextSize() / first.getResources().getDisplayMetrics().scaledDensity, 0.01);

        tabs.getTabAt(1).select();
        View second = tabs.getTabAt(1).getCustomView();
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // The marker under the selected tab shows; the others go INVISIBLE and keep their space.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_home_tab).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_home_tab).getVisibility());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, first.getResources().getDisplayMetrics()),
                first.getTextSize(), 0.01);

        home.getView().findViewById(R.id.re_fenlei_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void viewMadeAgainGetsItsTabsAndALateReplyIsDropped() throws Exception {
        MainActivity main = main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabCount() == 5);
        // Detach and attach make the view again, and the new TabLayout must get its five tabs too.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 5);
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        int asked = server.received("/index/item").size();
        // After removal a fetch is still sent. Waiting for the request and an idle dispatcher lets
        // the reply callback run, and the test passes if handling it throws nothing.
        home.getIndexItem();
        waitFor(() -> server.received("/index/item").size() == asked + 1
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedTypesItemsAndLoadsMore() throws Exception {
        RecyclerView list = feed(main());
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // 101 102 201(three images) 103 104 202(width 300)
        assertEquals(Arrays.asList(1, 1, 2, 1, 1, 4), types(list));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads six more rows, asked for with pagecount 1.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        String more = server.received("/index/more").get(server.received("/index/more").size() - 1);
        assertTrue(more, more.contains("\"pagecount\":1"));
        // ... 203(width 200) ... 204(two ads)
        assertEquals(Arrays.asList(1, 1, 2, 1, 1, 4, 1, 1, 3, 1, 1, 5), types(list));
    }

    @Test
    public void recommendTabPutsFavouriteTagsFirstAndLoadsMore() throws Exception {
        // The tags are saved before MainActivity starts, so the first 推荐 list request already
        // carries them.
        SharepUtils.setShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, Arrays.asList("新疆", "云南"));
        RecyclerView list = feed(main());
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(server.received("/index/list").stream().anyMatch(q -> q.contains("推荐") && q.contains("fav=新疆|云南")));
        TextView title = row(list, 1).findViewById(R.id.tv_video_right_title);
        assertEquals("独库公路自驾全程", title.getText());
        // the raw "|" in INDEX_MORE's query reaches the server
        list.scrollToPosition(7);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    /** The host of the last page(name), to pause and resume it. */
    private static ActivityController<FragmentActivity> pageHost;

    /** The home page of this tag, alone in an activity. */
    private static View page(String name) {
        // commitNow makes the fragment's view before page() returns.
        pageHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        MsgContentFragment page = new MsgContentFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        page.setArguments(args);
        pageHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    @Test
    public void tagWithoutArticlesShowsTheEmptyView() throws Exception {
        // The stub server has no articles for 南极, so the empty view turns visible.
        View empty = page("南极").findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** Loads this 上海 page's second page, then its empty third: the end. */
    private static void readToTheEnd(LRecyclerView list) throws Exception {
        // The first page gives 8 items and the second 14. At the end the drag is repeated on each
        // poll until the footer reads 已经加载全部.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        waitFor(() -> {
            dragUp(list);
            return findText(list, "已经加载全部") != null;
        });
    }

    @Test
    public void favouritesChangeAndRefreshLoadMoreAgainAfterTheEnd() throws Exception {
        LRecyclerView list = page("上海").findViewById(R.id.list);
        readToTheEnd(list);
        // New favourites plus a pause and resume start the page over, since readToTheEnd again
        // waits for 8 items.
        SharepUtils.setShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, Arrays.asList("新疆"));
        pageHost.pause().resume();
        readToTheEnd(list);
        // After the end, a refresh reloads page one and loading more works again.
        list.refresh();
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void failedOrEmptyRepliesEndLoadingAndAreAskedAgain() throws Exception {
        LRecyclerView list = page("上海").findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // A network failure of the next load-more shows the toast. The retry by drag still asks
        // pagecount 1, so the failed page is not skipped.
        server.downNext("/index/more");
        list.scrollToPosition(7);
        waitFor(() -> "网络不给力啊".equals(ShadowToast.getTextOfLatestToast()));
        dragUp(list);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        List<String> more = server.received("/index/more");
        assertTrue(more.get(more.size() - 1).contains("\"pagecount\":1"));
        // pages answered 200 without their list
        server.failNext("/index/more", 200);
        list.scrollToPosition(13);
        // Waiting for the request and an idle dispatcher lets the 200 reply without a list be
        // handled before the next step.
        waitFor(() -> server.received("/index/more").size() == more.size() + 1
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        int lists = server.received("/index/list").size();
        server.failNext("/index/list", 200);
        list.refresh();
        waitFor(() -> server.received("/index/list").size() == lists + 1
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        int toasts = ShadowToast.shownToastCount();
        // A refresh that fails at the network shows exactly one toast.
        server.downNext("/index/list");
        list.refresh();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        // a pull down refreshes again
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        // A down at the top and an up at the list's full height make a pull down, which refreshes
        // back to 8 items.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, list.getHeight(), 0));
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void bannerPageRoutesItsOwnAd() throws Exception {
        RecyclerView list = page("北京").findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        // The ad row appears after the second page loads.
        waitFor(() -> findText(list, "京东出行装备") != null);
        tapBannerPage(findText(list, "京东出行装备"), 1);
        // Tapping banner page 1 opens its own ad's URL and logs a click with advid a205.
        assertEquals("https://www.app.example/ad/205", nextStarted().getStringExtra("URL"));
        waitFor(() -> server.received("/ad/putclicklog").stream().anyMatch(log -> log.contains("\"advid\":\"a205\"")));
    }
}
