/*
 * Builds the outer list of category sections, each row holding its own inner LRecyclerView.
 * Section 0 is titled "人气视频" and shows a two-column grid of ArticlesAdapter with load-more off.
 * Every later section hides its title and shows a single-column ArticlesHotAdapter with
 * pull-refresh off and load-more on. Paging runs through the mDataAdapter and recyclerView fields:
 * a section's load-more listener first points them at itself, then getCategoryMore posts the
 * section name and the next page and appends the reply to that section's adapter. The payload
 * overload of onBindItemHolder also appends to mDataAdapter, so it depends on those fields naming
 * the intended section.
 */
package com.bramelia.co.ui.classification.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.classification.bean.CategoryListBean;
import com.bramelia.co.ui.classification.bean.CategoryMoreBean;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SuperViewHolder;
import com.bramelia.co.utils.ToastUtil;
import com.bramelia.co.view.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClassificationAdapter extends ListBaseAdapter<CategoryListBean.DatasBean> {
    /**
     * Holds the ArticlesHotAdapter from the latest non-zero-position bind, or of the section whose
     * load-more ran last. Payload updates and load-more results are appended here.
     */
    ArticlesHotAdapter mDataAdapter = null;
    /**
     * Reassigned on every bind and by a section's load-more, so it points at the inner list of
     * that section. getCategoryMore keeps both fields as they were when it asked.
     */
    LRecyclerView recyclerView = null;

    public ClassificationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fenlei_home_title_r;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CategoryListBean.DatasBean item = mDataList.get(position);

        TextView textView = holder.getView(R.id.info_text);
        // Overwrites the field on every bind, including position 0.
        recyclerView = holder.getView(R.id.recyclerview_inner);
        // A rebound or recycled section drops its old decoration before this bind adds one.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // Only the first section gets the grid layout and the title text; every other position
        // takes the paging branch.
        if (position == 0) {
            textView.setText("人气视频");
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

            GridItemDecoration divider = new GridItemDecoration.Builder(mContext)
                    .setVertical(R.dimen.common_20dp)
                    .setColorResource(R.color.white)
                    .build();
            recyclerView.addItemDecoration(divider);

            // This local shadows the field, so binding section 0 leaves mDataAdapter pointing at
            // the last hot-list section; payload appends never reach this grid.
            final ArticlesAdapter mDataAdapter = new ArticlesAdapter(mContext, item.getArticles()); // 数据适配器
            recyclerView.setAdapter(new LRecyclerViewAdapter(mDataAdapter));

            recyclerView.setLoadMoreEnabled(false);

        } else {

            // Stored in the field so that payload binds can append to it.
            mDataAdapter = new ArticlesHotAdapter(mContext, item.getArticles()); // 数据适配器

            DividerDecoration divider = new DividerDecoration.Builder(mContext)
                    .setHeight(R.dimen.common_30dp)
                    .setColorResource(R.color.white)
                    .build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            textView.setVisibility(View.GONE);
            recyclerView.setPullRefreshEnabled(false);

            recyclerView.setAdapter(new LRecyclerViewAdapter(mDataAdapter));

            // Load-more is enabled only here, so only these sections can reach getCategoryMore.
            recyclerView.setLoadMoreEnabled(true);

            // These captures keep this bind's adapter, list and name, because the fields are
            // overwritten by later binds.
            final ArticlesHotAdapter sectionAdapter = mDataAdapter;
            final LRecyclerView sectionList = recyclerView;
            final String name = item.getName();
            // Each bind installs a fresh listener, so a rebound section starts counting from page
            // 0 again. The first load-more asks for page 1, the next for page 2, and so on.
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                /** The section's last page asked for; the bound articles are page 0. */
                int page = 0;

                @Override
                public void onLoadMore() {
                    // The reply goes to this section, not to the one bound last.
                    mDataAdapter = sectionAdapter;
                    recyclerView = sectionList;
                    // Each section asks for its own name and its next page.
                    getCategoryMore(name, ++page);
                }
            });
        }
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // With an empty payload list this overload changes nothing. Otherwise only the first
        // payload is used, and it must be a List of ArticlesBean or the cast fails when it is
        // read.
        if (!payloads.isEmpty()) {
            List<CategoryListBean.DatasBean.ArticlesBean> listitem = (List<CategoryListBean.DatasBean.ArticlesBean>) payloads.get(0);
            mDataAdapter.addAll(listitem);
            LRecyclerView recyclerView = holder.getView(R.id.recyclerview_inner);
            // Ends the inner list's loading state on the row being bound, with the same 10 that
            // getCategoryMore passes.
            recyclerView.refreshComplete(10);
        }
    }

    /**
     * Fetches one more page for the section named by tags. For tags "A" and page 2, it posts the
     * JSON body {"pagecount":2} to NetConfig.CATEGORY_MORE + "?tags=A". The tags text is appended
     * to the URL as is.
     */
    public void getCategoryMore(String tags, int page) {

        Gson gson = new Gson();
        Map map = new HashMap();
        map.put("pagecount", page);
        String json = gson.toJson(map);
        String url = NetConfig.CATEGORY_MORE + "?tags=" + tags;
        // The reply goes to the section that asked, even if another is bound meanwhile.
        final ArticlesHotAdapter sectionAdapter = mDataAdapter;
        final LRecyclerView sectionList = recyclerView;
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        sectionList.refreshComplete(10);
                        ToastUtil.showShort(mContext, "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CategoryMoreBean packlist = gson.fromJson(response, CategoryMoreBean.class);

                        // For any code other than 200, nothing is appended and refreshComplete is
                        // not called, so the section stays in its loading state.
                        if (packlist.getCode() == 200) {
                            List<CategoryListBean.DatasBean.ArticlesBean> itemListharticle = packlist.getDatas();

                            sectionAdapter.addAll(itemListharticle);

                            sectionList.refreshComplete(10);
                        }
                    }
                });
    }
}
