/*
 * Checks SearchActivity's search flow. An empty query shows a toast and sends no request to
 * /search/list. A query fills the list with the server's two matches, and clicking the first opens
 * VideoDetailActivity with that video's id.
 */
package com.bramelia.co;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bramelia.co.ui.home.ui.SearchActivity;
import com.bramelia.co.ui.video.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchTest extends AppCase {

    @Test
    public void searchShowsMatchesAndOpensOne() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.list);
        int asked = server.received("/search/list").size();
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An unchanged request count proves the empty search never reached the server.
        assertEquals(asked, server.received("/search/list").size());

        ((EditText) search.findViewById(R.id.et_search)).setText("雪山");
        search.findViewById(R.id.tv_search).performClick();
        // Results arrive asynchronously, so this waits on the adapter's count and not the click.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("梅里雪山日照金山", ((TextView) row(list, 0).findViewById(R.id.tv_video_right_title)).getText());
        clickRow(list, 0);
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking row 0 passes its video id, 117, as the id extra.
        assertEquals("117", detail.getStringExtra("id"));
    }
}
