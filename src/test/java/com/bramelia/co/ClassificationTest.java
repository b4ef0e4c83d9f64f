/*
 * Opens MainActivity's second tab and tests its section list, where each row holds an inner
 * RecyclerView. The first section is a titled two-column grid and later ones are untitled lists.
 * Dragging up in a section asks /category/more for its next page. The reply reaches the section
 * that asked, even when other sections are bound while it is pending.
 */
package com.bramelia.co;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.ui.video.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClassificationTest extends AppCase {

    private RecyclerView sections() throws Exception {
        // Marks the first run done so MainActivity shows its tabs, selects tab 1 and waits for at
        // least five sections.
        firstRunDone();
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        RecyclerView sections = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitFor(() -> sections.getAdapter().getItemCount() >= 5);
        return sections;
    }

    @Test
    public void sectionsShowAsGridThenListsAndOpenVideos() throws Exception {
        RecyclerView sections = sections();

        View first = row(sections, 0);
        assertEquals("人气视频", ((TextView) first.findViewById(R.id.info_text)).getText());
        RecyclerView grid = first.findViewById(R.id.recyclerview_inner);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        View second = row(sections, 1);
        assertEquals(View.GONE, second.findViewById(R.id.info_text).getVisibility());
        RecyclerView list = second.findViewById(R.id.recyclerview_inner);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);

        // Robolectric records the started intent without showing the screen; the id is 1 followed
        // by two digits.
        row(grid, 0).findViewById(R.id.li_home_content).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("id").matches("1\\d\\d"));
    }

    @Test
    public void sectionLoadsMoreOfItsOwnNameAndNextPage() throws Exception {
        RecyclerView sections = sections();
        sections.scrollToPosition(2);
        RecyclerView shanghai = row(sections, 2).findViewById(R.id.recyclerview_inner);
        // These are baselines, since the server keeps requests from earlier tests.
        int rows = shanghai.getAdapter().getItemCount();
        int asked = server.received("/category/more").size();
        dragUp(shanghai);
        waitFor(() -> findText(shanghai, "城隍庙小吃一条街") != null); // 上海's page 1
        dragUp(shanghai);
        waitFor(() -> server.received("/category/more").size() == asked + 2);
        // The second drag's request, at index asked + 1, asks for page 2; the two loads together
        // add two rows.
        assertTrue(server.received("/category/more").get(asked + 1).contains("\"pagecount\":2"));
        assertEquals(rows + 2, shanghai.getAdapter().getItemCount());
    }

    @Test
    public void scrolledSectionsKeepOneDecorationAndTheirOwnReplies() throws Exception {
        RecyclerView sections = sections();
        sections.scrollToPosition(2);
        // The adapter objects are kept, so counts are read from them and not from row views that
        // scrolling may rebind.
        RecyclerView.Adapter shanghai = ((RecyclerView) row(sections, 2).findViewById(R.id.recyclerview_inner)).getAdapter();
        int rows = shanghai.getItemCount();
        dragUp(row(sections, 2).findViewById(R.id.recyclerview_inner));
        // another section is bound before the reply comes
        sections.scrollToPosition(4);
        RecyclerView.Adapter yunnan = ((RecyclerView) row(sections, 4).findViewById(R.id.recyclerview_inner)).getAdapter();
        int others = yunnan.getItemCount();
        waitFor(() -> shanghai.getItemCount() == rows + 2);
        // The late reply to the other section left this one's rows alone.
        assertEquals(others, yunnan.getItemCount());
        sections.scrollToPosition(0);
        // Rows 0 and 1 are bound again on the way back, and each inner list must still have
        // exactly one decoration.
        for (int i = 0; i < 2; i++) {
            assertEquals(1, ((RecyclerView) row(sections, i).findViewById(R.id.recyclerview_inner)).getItemDecorationCount());
        }
    }
}
