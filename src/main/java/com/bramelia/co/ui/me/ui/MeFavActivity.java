/*
 * Lets the user pick up to three preference tags from a server-provided list shown in a
 * three-column grid. The optional "isfinish" extra chooses the mode. With "1", the top layout is
 * hidden, and submitting saves the tags locally, sets "user_login_one" and opens MainActivity. Any
 * other value posts the tags through setFav and closes on success. getFav fills itemList and hands
 * the same list to the adapter. The item click listener sets flags on adapter entries, and the
 * count and onClick read them back from itemList. The submit footer stays hidden until getFav
 * succeeds.
 */
package com.bramelia.co.ui.me.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.MainActivity;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.me.adapter.MainFavAdapter;
import com.bramelia.co.ui.me.bean.UserFavBean;
import com.bramelia.co.ui.me.bean.UserFavSettingBean;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeFavActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MeFavActivity";

    private Button li_footer;
    /**
     * Tags returned by getFav; null until a code-200 response arrives.
     */
    private List<UserFavBean.DatasBean> itemList;
    /**
     * Last parsed getFav response.
     */
    private UserFavBean packlist;
    private int pos = 0;
    /**
     * Number of selected tags, recounted from itemList each time a tap tries to select.
     */
    private int selectnum = 0;

    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MainFavAdapter mDataAdapter = null;

    private Toolbar toolbar;
    private RelativeLayout top;
    private TextView tv_home_title;


    /**
     * Defaults to "0"; only the exact string "1" switches to the first-login flow in initView and
     * onClick.
     */
    private String isfinish = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_me);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras or no "isfinish" key, the default "0" remains.
        if (bundle != null) {
            if (bundle.containsKey("isfinish")) {
                isfinish = bundle.getString("isfinish");
            }
        }
        initView();

        mRecyclerView = (LRecyclerView) findViewById(R.id.list);

        //1-创建原始的适配器
        mDataAdapter = new MainFavAdapter(this);
        //3-设置布局管理器（GridView:GridLayoutManager  ListView:LinearLayoutManager）
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //5-设置原始适配器
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        //6-创建适配器（包装了原始数据适配器、头尾部适配器、数据为空时的适配器）
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //8-设置刷新控件的样式（下拉控件、加载更多控件、下拉刷新箭头）
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
            }
        });

        mRecyclerView.refresh();


        LinearLayout ad_head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_me_footer, null);
        li_footer = (Button) ad_head.findViewById(R.id.bt_summit);
        li_footer.setText("选好了");
        li_footer.setOnClickListener(this);
        // Hidden so submit cannot run before itemList exists; getFav shows it on success.
        li_footer.setVisibility(View.GONE);
        mLRecyclerViewAdapter.addFooterView(ad_head);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the adapter's data list.
                UserFavBean.DatasBean UserFavui = mDataAdapter.getDataList().get(position);

                // Reset before counting; deselecting skips the count, so a selected tag can always
                // be cleared.
                selectnum = 0;
                if (UserFavui.isSelected()) {
                    UserFavui.setSelected(false);
                } else {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).isSelected()) {
                            selectnum = selectnum + 1;
                        }
                    }
                    // Example: with two selected the count is 2, so the tap selects a third; with
                    // three the count is 3 and a toast refuses.
                    if (selectnum < 3) {
                        UserFavui.setSelected(true);
                    } else {
                        ToastUtil.showShort(getApplicationContext(), "最多选择3个！");
                    }
                }
                // Redraws so the grid reflects the changed flag.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        getFav();
    }

    protected void setStatusBar() {
        // LIGHT_STATUS_BAR needs API 23; below that the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initView() {

        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        top = (RelativeLayout) findViewById(R.id.top);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_home_title.setText("偏好设置");

        // Must run after isfinish is read from the extras, which onCreate does before calling
        // initView.
        if ("1".equals(isfinish)) {
            top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("个人头像");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("个人头像");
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
    public void onClick(View v) {
        //点击控件
        switch (v.getId()) {
            case R.id.bt_summit:

                // Collects the names of selected tags in list order, e.g. items 0 and 4 selected
                // give [name0, name4].
                List<String> Taglist = new ArrayList<String>();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).isSelected()) {
                        Taglist.add(itemList.get(i).getName());
                    }
                }

                // An empty selection shows a toast and sends nothing.
                if (Taglist.size() != 0) {
                    if ("1".equals(isfinish)) {
                        // The first-login path saves the selection locally and never calls the
                        // server.
                        SharepUtils.setShDataList(this, "user_fav_tags_list_1", Taglist);
                        // Stores "1" under "user_login_one", then replaces this screen with
                        // MainActivity.
                        SharepUtils.setString_info(this, "1", "user_login_one");
                        Intent intent2 = new Intent();
                        intent2.setClass(MeFavActivity.this, MainActivity.class);
                        startActivity(intent2);
                        finish();
                    } else {
                        // The settings path sends the tags; the screen closes in setFav's
                        // callback.
                        setFav(Taglist);
                    }

                } else {
                    ToastUtil.showShort(getApplicationContext(), "请选择偏好！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads all tags with the user's token. On code 200 it fills the grid and only then shows the
     * submit button; a failure ends the loading and is told in a toast.
     */
    public void getFav() {

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharepUtils.getString_info(MeFavActivity.this, "user_login_Token"));

        String url = NetConfig.APPUSER_GETFAV;
        OkHttpUtils.get().url(url).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // On failure it ends the loading state and shows a network toast; the submit
                // footer stays hidden.
                mRecyclerView.refreshComplete(10);
                ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                packlist = gson.fromJson(response, UserFavBean.class);
                if (packlist.getCode() == 200) {
                    itemList = new ArrayList<>();
                    // The list from the response replaces the empty one and is the same list
                    // passed to addAll below.
                    itemList = packlist.getDatas();

                    int num = itemList.size();
                    mDataAdapter.addAll(itemList);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.refreshComplete(num);
                    li_footer.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.refreshComplete(0);
                    ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                }
            }
        });
    }

    /**
     * Serializes a map with userId and likeTags to JSON, e.g. tags [a, b] become a likeTags array
     * of two strings, and posts it as the raw body.
     */
    public void setFav(List<String> TagList) {

        Gson gson = new Gson();
        Map<Object, Object> map = new HashMap<>();
        map.put("userId", SharepUtils.getString_info(MeFavActivity.this, "user_login_userId"));
        map.put("likeTags", TagList);
        String mapjson = gson.toJson(map);

        Map<String, String> headers = new HashMap<>();
        // Marks the raw string body as JSON.
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", SharepUtils.getString_info(MeFavActivity.this, "user_login_Token"));

        String url = NetConfig.APPUSER_SETFAV;
        OkHttpUtils.postString().url(url).content(mapjson).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown; the screen stays open for another try.
                ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                UserFavSettingBean packlist = gson.fromJson(response, UserFavSettingBean.class);
                if (packlist.getCode() == 200) {
                    // Saves the tags returned by the server, not the local selection.
                    List<String> LikeTags = packlist.getDatas();
                    // A null or empty server list leaves the previously stored tags in place.
                    if (LikeTags != null && LikeTags.size() > 0) {
                        SharepUtils.setShDataList(MeFavActivity.this, "user_fav_tags_list_1", LikeTags);
                    }
                    // On code 200 the screen closes even when no tags were saved.
                    finish();
                }
            }
        });
    }
}
