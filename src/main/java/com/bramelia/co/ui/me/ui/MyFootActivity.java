/*
 * Shows the user's footprint list. onCreate sets up an LRecyclerView around MainFootAdapter with
 * pull-to-refresh and load-more turned off, then getFootActicles fetches the list once. That fetch
 * is a GET to the footprint URL for the stored user id, with the stored token sent as
 * Authorization. The reply either fills the adapter or shows the empty view with a message. A
 * swipe delete sends a DELETE for that item's id and removes the row at once, without waiting for
 * the reply. The field itemList is set by the fetch reply and read by the delete listener by
 * position.
 */
package com.bramelia.co.ui.me.ui;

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
import com.bramelia.co.ui.me.adapter.MainFootAdapter;
import com.bramelia.co.ui.me.bean.MyFootBean;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyFootActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyFootActivity";
    private Toolbar toolbar;
    private TextView tv_home_title, tv_no_data;
    private  Button li_footer;
    private int pos = 0;
    /**
     * Holds the items from the last successful fetch and is null until then. Swipe rows exist only
     * after addAll(itemList), so onDel can index it.
     */
    private List<MyFootBean.DatasBean.FootArticlesBean> itemList;
    private View mEmptyView;
    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MainFootAdapter mDataAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_foot);
        initView();
        mEmptyView = findViewById(R.id.empty_view);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // The list and the empty view swap visibility, and the empty view's text is set by the
        // fetch reply.
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        mDataAdapter = new MainFootAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list holds the wrapper, while data changes go through mDataAdapter and its own
        // notify calls.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);


        mRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新的样式
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置自定义下拉刷新图标
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // With load-more and pull-refresh both off, the only data load is the getFootActicles call
        // at the end of onCreate.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);//设置单独侧滑删除

        /*初始化侧滑菜单*/

        mDataAdapter.setOnDelListener(new CollectAdapter.onSwipeListener() {

            @Override
            public void onDel(int pos) {
                getDeleteFootActicles(itemList.get(pos).getId());
                mDataAdapter.getDataList().remove(pos);
                mDataAdapter.notifyItemRemoved(pos);
                itemList.remove(pos);
                // Rows after the removed one are rebound so their positions stay right. With 5
                // rows and pos 1 deleted, the size becomes 4 and rows 1 to 3 (3 items) are
                // refreshed. Deleting pos 4 also leaves size 4, which equals pos, so nothing is
                // rebound.
                if(pos != mDataAdapter.getDataList().size()){ // 如果移除的是最后一个，忽略
                    mDataAdapter.notifyItemRangeChanged(pos, mDataAdapter.getDataList().size()-pos);
                }

            }

        });
        //为LRecyclerView设置网络状态的监听
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
            }
        });

        mRecyclerView.refresh();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        getFootActicles();
    }

    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) | (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }

    }


    private void initView(){
        //设置状态栏
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        //设置好toolbar后需要使toolbar与activity关联起来才能够发挥作用
        setSupportActionBar(toolbar);
        //设置toolbar的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_home_title.setText("我的足迹");

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reports session analytics only; unlike the other screens, this one reports no page name.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * Called once from onCreate. Its reply either adds the returned items to the adapter or shows
     * the empty view; a network failure only ends the list's loading state.
     */
    public void getFootActicles() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.APPUSER_FOOTARTICLES+"/"+SharepUtils.getString_info(this,"user_login_userId");
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure no message or empty view is shown; the list just
                        // leaves its loading state.
                        mRecyclerView.refreshComplete(10);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        MyFootBean packlist = gson.fromJson(response, MyFootBean.class);
                        // Only code 200 changes the list; another shows its msg in the empty view.
                        if (packlist.getCode() == 200) {
                            // itemList is replaced by the server's list. When the list has no
                            // rows, the empty view shows the no-data text.
                            itemList = new ArrayList<>();
                            itemList = packlist.getDatas().getFootArticles();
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

                            // refreshComplete gets the number of rows loaded, which is 0 when
                            // there are none.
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
     * Deletes one footprint by id. The reply does not change the list, because the row is already
     * removed locally; a failure is told in a toast.
     */
    public void getDeleteFootActicles(String vid) {
        // The URL path is the delete base, then the user id, then delFootPrint, then the item id;
        // for user 42 and item 7 it is base/42/delFootPrint/7.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.APPUSER_DELETE_FOOTARTICLES+"/"+SharepUtils.getString_info(this,"user_login_userId")+"/delFootPrint/"+vid;

        OkHttpUtils
                .delete()
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The row is already gone locally, so on failure it stays gone and the
                        // user only sees this toast.
                        ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
                        if (packlist.getCode() != 200) {
                            ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                        }
                    }
                });

    }



}
