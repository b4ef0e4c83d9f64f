package com.bramelia.co;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.ui.video.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClassificationTest extends AppCase {

    @Test
    public void sectionsShowAsGridThenListsWithLoadMore() throws Exception {
        firstRunDone();
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        RecyclerView sections = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitFor(() -> sections.getAdapter().getItemCount() >= 5);

        View first = row(sections, 0);
        assertEquals("人气视频", ((TextView) first.findViewById(R.id.info_text)).getText());
        RecyclerView grid = first.findViewById(R.id.recyclerview_inner);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        View second = row(sections, 1);
        assertEquals(View.GONE, second.findViewById(R.id.info_text).getVisibility());
        RecyclerView list = second.findViewById(R.id.recyclerview_inner);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        int rows = list.getAdapter().getItemCount();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> list.getAdapter().getItemCount() == rows + 2);
        String more = server.received("/category/more").get(server.received("/category/more").size() - 1);
        assertTrue(more, more.contains("\"pagecount\":1"));

        clickRow(grid, 0);
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("id").matches("1\\d\\d"));
    }
}
