/*
 * Search screen: tapping the search button sends the trimmed text of the field as the keyword
 * query parameter of a GET, and the parsed results go to SearchAdapter. The list has pull-refresh
 * and load-more disabled, so each search is a single request with no paging. Tapping a row opens
 * VideoDetailActivity with that row's id, and CommonUtils.isFastClick gates those taps. Replies
 * are parsed with Gson on the main thread.
 */
package com.bramelia.co.ui.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.home.adapter.SearchAdapter;
import com.bramelia.co.ui.home.bean.SearchBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索: the text of the search field goes to the server, and the results open the video page.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private LRecyclerView mRecyclerView = null;
    private SearchAdapter mDataAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_home_title)).setText("搜索");
        et_search = (EditText) findViewById(R.id.et_search);
        // The activity itself handles the button, and onClick routes the tap by view id.
        findViewById(R.id.tv_search).setOnClickListener(this);

        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        mDataAdapter = new SearchAdapter(this);
        // Kept final because the item listener below is set on this wrapper, which reports the
        // tapped position.
        final LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap opens the detail page only when isFastClick returns true; otherwise it
                // is dropped.
                if (!CommonUtils.isFastClick()) {
                    return;
                }
                Intent metags = new Intent(SearchActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the adapter's current list. Adding "" turns the id into text,
                // so a null id becomes the string "null".
                bundle.putString("id", mDataAdapter.getDataList().get(position).getId() + "");
                metags.putExtras(bundle);
                startActivity(metags);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        }
    }

    /**
     * An empty field asks for text instead of searching.
     */
    private void search() {
        String keyword = et_search.getText().toString().trim();
        // The text is trimmed first, so a field holding only spaces counts as empty and sends no
        // request.
        if (keyword.length() == 0) {
            ToastUtil.showShort(getApplicationContext(), "请输入搜索内容");
            return;
        }
        // The keyword travels in the query string, where GetBuilder's HttpUrl percent-encodes it,
        // so spaces and Chinese text are sent encoded.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Errors are ignored, so a failed search leaves the previous results on screen.
        OkHttpUtils.get().url(NetConfig.SEARCH_LIST).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                SearchBean packlist = new Gson().fromJson(response, SearchBean.class);
                if (packlist.getCode() == 200) {
                    // The results go to setDataList, and refreshComplete is given their count. For
                    // example, 5 hits give 5.
                    mDataAdapter.setDataList(packlist.getDatas());
                    mRecyclerView.refreshComplete(packlist.getDatas().size());
                } else {
                    // Any other code shows the server's msg as a toast and leaves the list
                    // untouched.
                    ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                }
            }
        });
    }
}
