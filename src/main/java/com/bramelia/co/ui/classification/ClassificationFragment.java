/*
 * Shows the sections from the server in an LRecyclerView with pull-refresh and load-more turned
 * off, so the request made when the view is created is its only load. The reply is parsed with
 * Gson on the main thread and passed to ClassificationAdapter, after which refreshComplete is told
 * how many rows arrived. A failed request leaves the list empty.
 */
package com.bramelia.co.ui.classification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.classification.adapter.ClassificationAdapter;
import com.bramelia.co.ui.classification.bean.CategoryListBean;
import com.bramelia.co.utils.NetConfig;

import okhttp3.Call;

/**
 * 分类: the sections from the server, one row of ClassificationAdapter each.
 */
public class ClassificationFragment extends Fragment {
    private LRecyclerView mRecyclerView = null;
    private ClassificationAdapter mDataAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classification, container, false);
        mRecyclerView = (LRecyclerView) rootView.findViewById(R.id.list);
        mDataAdapter = new ClassificationAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The section adapter is wrapped in an LRecyclerViewAdapter before it is set on the
        // LRecyclerView.
        mRecyclerView.setAdapter(new LRecyclerViewAdapter(mDataAdapter));
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        // This runs on each onCreateView, so the list is fetched again whenever the view is
        // recreated.
        getCategoryList();
        return rootView;
    }

    public void getCategoryList() {
        OkHttpUtils.get().url(NetConfig.CATEGORY_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                CategoryListBean packlist = new Gson().fromJson(response, CategoryListBean.class);
                // Any code other than 200 is ignored silently, so the rows already shown stay.
                if (packlist.getCode() == 200) {
                    mDataAdapter.setDataList(packlist.getDatas());
                    // refreshComplete receives the number of rows in this load. For example, 4
                    // sections give 4.
                    mRecyclerView.refreshComplete(packlist.getDatas().size());
                }
            }
        });
    }
}
