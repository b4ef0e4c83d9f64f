/*
 * Shows the signed-in user's collected videos and lets each be deleted by swiping. onCreate builds
 * an LRecyclerView around CollectAdapter, then getCollectActicles fetches the list once with the
 * stored token and user id, filling the adapter or showing the empty view. A delete sends the
 * DELETE request and removes the row at once, re-binding the rows after it so their stored
 * positions stay correct. Tapping a row opens VideoDetailActivity with the item's id.
 */
package com.bramelia.co.ui.me.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.me.adapter.CollectAdapter;
import com.bramelia.co.ui.me.bean.CollectBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectActivity extends BaseActivity {
    private static final String TAG = "CollectActivity";
    private Toolbar toolbar;
    private TextView tv_home_title;
    /**
     * Null until the first successful fetch replaces it with the server's list; the delete
     * callback reads ids from it by row position.
     */
    private List<CollectBean.DatasBean.CollectedArticlesBean> itemList;
    private int pos = 0;
    private View mEmptyView;
    private TextView tv_no_data;
    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CollectAdapter mDataAdapter = null;
    private Button li_footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_collect);
        setStatusBar();
        initView();
        mEmptyView = findViewById(R.id.empty_view);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        mDataAdapter = new CollectAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Wraps CollectAdapter so the library can add its refresh header and item-click support
        // around the rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // With both load-more and pull-to-refresh off, the list is filled only by the single
        // getCollectActicles call below.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mDataAdapter.setOnDelListener(new CollectAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The id is read before any removal, because the removals below shift every later
                // index down by one.
                getDeleteCollectActicles(itemList.get(pos).getId());

                // Removes the row from the adapter's list first, so the size used below is already
                // the new one.
                mDataAdapter.getDataList().remove(pos);
                mDataAdapter.notifyItemRemoved(pos);//推荐用这个
                itemList.remove(pos);
                // Example: with 5 rows, deleting pos 2 leaves 4, so rows 2–3 are re-bound and
                // their delete buttons capture their new positions; deleting pos 4 leaves size 4
                // == pos, so nothing follows it.
                if (pos != mDataAdapter.getDataList().size()) { // 如果移除的是最后一个，忽略
                    mDataAdapter.notifyItemRangeChanged(pos, mDataAdapter.getDataList().size() - pos);
                }
            }
        });
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {

            }
        });

        mRecyclerView.refresh();

        // Opens the same detail screen as the row's own content click in CollectAdapter, passing
        // the id as a string extra under "id".
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final CollectBean.DatasBean.CollectedArticlesBean item = mDataAdapter.getDataList().get(position);
                if (!CommonUtils.isFastClick()) {
                    return;
                }
                Intent metags = new Intent(CollectActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                startActivity(metags);
            }
        });
        // The only call that loads data; the network-error reload callback above is empty.
        getCollectActicles();

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        tv_home_title = findViewById(R.id.tv_home_title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //设置返回键
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_home_title.setText("我的收藏");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the analytics session start here with the matching call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Below API 23 nothing is changed, since the light status bar flag exists only from Android M
     * on.
     */
    protected void setStatusBar() {
        // 当FitsSystemWindows设置 true 时，面布局会被内容覆盖，即activity活动界面侧充满全屏，
        // 顶部有状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            // 设置状态栏底色白色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏字体黑色
        }
    }

    public void getCollectActicles() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty page value, so the request asks for no particular page.
        params.put("page", "");
        Map<String, String> headers = new HashMap<>();
        // The login token and user id are read from SharepUtils; if either is missing, the request
        // still goes out with whatever value comes back.
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.APPUSER_COLLECTARTICLES + "/" + SharepUtils.getString_info(this, "user_login_userId");

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the refresh indicator only; the list and empty view are left as
                        // they were.
                        mRecyclerView.refreshComplete(10);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CollectBean packlist = gson.fromJson(response, CollectBean.class);
                        // Only code 200 counts as success; any other code shows the server's
                        // message in the empty view.
                        if (packlist.getCode() == 200) {
                            itemList = new ArrayList<>();
                            itemList = packlist.getDatas().getCollectedArticles();
                            // A count of 0 shows "暂无数据" in the empty view and hides the list
                            // instead of adding rows.
                            int num = itemList.size();
                            if (num > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                mDataAdapter.addAll(itemList);
                            } else {
                                tv_no_data.setText("暂无数据");
                                mRecyclerView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            // Passes the number of items added, telling the list how many rows
                            // this load produced.
                            mRecyclerView.refreshComplete(num);
                        } else {
                            tv_no_data.setText(packlist.getMsg());
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.refreshComplete(0);
                        }
                    }
                });
    }

    /**
     * Sends a DELETE for one collected article. The row is removed locally whatever the server
     * replies; a failure is told in a toast.
     */
    public void getDeleteCollectActicles(String vid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        // Builds the path from the stored user id and the article id, for example
        // base/7/collection/42 for user 7 and article 42.
        String url = NetConfig.APPUSER__DELETE_COLLECTARTICLES + "/" + SharepUtils.getString_info(this, "user_login_userId") + "/collection/" + vid;

        OkHttpUtils.delete()
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
                        // Any code other than 200 is only toasted; the row was already removed
                        // locally and is not put back.
                        if (packlist.getCode() != 200) {
                            ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                        }

                    }
                });
    }
}
