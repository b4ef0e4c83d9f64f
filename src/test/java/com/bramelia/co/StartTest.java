/*
 * Walks a first launch through three screens in turn. On this run MainActivity finishes at once
 * and opens MeFavActivity with "isfinish" set to "1". Picking rows 0 and 2 and submitting saves
 * those tags, sets USER_LOGIN_ONE to "1" and reopens MainActivity, which then shows its three
 * tabs.
 */
package com.bramelia.co;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramelia.co.ui.me.ui.MeFavActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppCase {

    @Test
    public void firstRunPicksTagsThenShowsThreeTabs() throws Exception {
        MainActivity first = start(MainActivity.class, new Intent());
        // This start builds no tabs; it only finishes and hands over to the tag picker.
        assertTrue(first.isFinishing());
        Intent favIntent = nextStarted();
        assertEquals(MeFavActivity.class.getName(), favIntent.getComponent().getClassName());
        assertEquals("1", favIntent.getStringExtra("isfinish"));

        MeFavActivity fav = start(MeFavActivity.class, favIntent);
        // When started from this flow, the picker hides its top bar.
        assertEquals(View.GONE, fav.findViewById(R.id.top).getVisibility());
        RecyclerView list = fav.findViewById(R.id.list);
        // More than eight rows must be laid out before rows 0 and 2 can be clicked.
        waitFor(() -> list.getChildCount() > 8);
        clickRow(list, 0);
        clickRow(list, 2);
        fav.findViewById(R.id.bt_summit).performClick();

        // The saved list keeps the clicked rows in click order: row 0 is "北京" and row 2 is "新疆".
        assertEquals(Arrays.asList("北京", "新疆"), SharepUtils.getShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, String.class));
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_ONE));
        Intent mainIntent = nextStarted();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(fav.isFinishing());

        MainActivity main = start(MainActivity.class, mainIntent);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("分类", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());
        // Fragment 0 starts visible; choosing tab 2 shows fragment 2 and only hides fragment 0,
        // which stays in the manager's list.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        tabs.getTabAt(2).select();
        waitFor(() -> main.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}
