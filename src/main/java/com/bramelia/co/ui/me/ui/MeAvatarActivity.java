/*
 * Lets the user pick a new avatar from a server-provided image list shown in a three-column grid,
 * then submit it. onCreate reads the stored avatar address, builds the grid with a footer submit
 * button, and calls getHeadPortrait. Its response wraps each URL in an AvatarListBean and
 * preselects the one matching the stored address. Tapping an item selects it alone and records its
 * index in pos. The footer button passes itemList.get(pos) to setHeadPortrait, which on code 200
 * stores the returned address and closes the screen. itemList and itemListimg are index-aligned,
 * so pos indexes both.
 */
package com.bramelia.co.ui.me.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.me.adapter.MainAvatarAdapter;
import com.bramelia.co.ui.me.bean.AvatarBean;
import com.bramelia.co.ui.me.bean.AvatarInfoBean;
import com.bramelia.co.ui.me.bean.AvatarListBean;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeAvatarActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MeAvatarActivity";

    /**
     * Submit button inside the inflated footer layout; its id routes clicks to the bt_summit case
     * in onClick.
     */
    private Button li_footer;
    /**
     * Raw image URLs from the server, in server order; null until the first code-200 response.
     */
    private List<String> itemList;
    /**
     * One wrapper per entry of itemList at the same index, carrying the selection flag the adapter
     * draws.
     */
    private List<AvatarListBean> itemListimg;
    /**
     * Stored avatar address, compared with each server URL by exact string equality to choose the
     * preselected item.
     */
    private String savatar;
    /**
     * Index of the chosen avatar; it stays 0 when nothing matches and nothing is tapped, so
     * submitting then sends the first image.
     */
    private int pos = 0;

    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MainAvatarAdapter mDataAdapter = null;

    private Toolbar toolbar;
    private TextView tv_home_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_avatar);

        // Read before getHeadPortrait runs, so the response callback can compare against it.
        savatar = SharepUtils.getString_info(MeAvatarActivity.this, "user_login_headAddress");

        initView();

        mRecyclerView = (LRecyclerView) findViewById(R.id.list);

        //1-创建原始的适配器
        mDataAdapter = new MainAvatarAdapter(this);
        //3-设置布局管理器（GridView:GridLayoutManager  ListView:LinearLayoutManager）
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //5-设置原始适配器
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        //6-创建适配器（包装了原始数据适配器、头尾部适配器、数据为空时的适配器）
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //7-增加ItemDeration（列表中每一项之间的分隔线）
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height_10)
                .setPadding(R.dimen.default_divider_padding_10)
                .setColorResource(R.color.white)
                .build();
        mRecyclerView.addItemDecoration(divider);
        //8-设置刷新控件的样式（下拉控件、加载更多控件、下拉刷新箭头）
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // Both paging and pull-to-refresh are off; the grid is filled once by getHeadPortrait.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
            }
        });

        // Puts the list into its loading state; refreshComplete in the request callbacks ends it.
        mRecyclerView.refresh();


        LinearLayout ad_head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_me_footer, null);
        li_footer = (Button) ad_head.findViewById(R.id.bt_summit);
        li_footer.setOnClickListener(this);
        // The footer is added to the wrapping adapter, so the button follows the last grid item.
        mLRecyclerViewAdapter.addFooterView(ad_head);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every other flag so exactly one item is marked; e.g. after tapping 0 and
                // then 2, item 2 is true and item 0 false.
                for (int i = 0; i < itemListimg.size(); i++) {
                    if (i == position) {
                        itemListimg.get(i).setIsselect(true);
                    } else {
                        itemListimg.get(i).setIsselect(false);
                    }
                }
                // Redraws through the wrapper so the highlight follows the new flags.
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pos = position;
            }
        });

        getHeadPortrait();
    }

    /**
     * LIGHT_STATUS_BAR needs API 23, hence the version check; older devices keep their default
     * status bar.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Must run after setContentView because it looks up views in that layout; the toolbar's
     * navigation icon closes the screen.
     */
    private void initView() {

        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_home_title.setText("个人头像");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng page timing is paired here and in onPause under the same page name.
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
                // the avatar list may not have loaded yet
                if (itemList != null && pos < itemList.size()) {
                    setHeadPortrait(itemList.get(pos));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET with an empty page parameter and the stored token as Authorization.
     */
    public void getHeadPortrait() {

        Map<String, String> params = new HashMap<>();
        params.put("page", "");

        Map<String, String> headers = new HashMap<>();
        headers.put("APP-Key", "APP-Secret");
        headers.put("Authorization", SharepUtils.getString_info(MeAvatarActivity.this, "user_login_Token"));

        String url = NetConfig.APPUSER_HEADPORTRAIT;
        OkHttpUtils.get().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // On failure it only ends the loading state; the grid stays empty and no message
                // is shown.
                mRecyclerView.refreshComplete(10);

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                AvatarBean packlist = gson.fromJson(response, AvatarBean.class);
                // Only code 200 fills the grid; other codes leave the list and the loading state
                // untouched.
                if (packlist.getCode() == 200) {

                    itemList = new ArrayList<>();
                    itemList = packlist.getDatas().getImgList();

                    itemListimg = new ArrayList<>();
                    for (int i = 0; i < itemList.size(); i++) {
                        AvatarListBean avatar = new AvatarListBean();
                        avatar.setAvatarimg(itemList.get(i));
                        // Example: with URLs [a, b, c] and b stored, item 1 is marked and pos
                        // becomes 1; if several match, pos ends on the last one.
                        if (itemList.get(i).equals(savatar)) {
                            avatar.setIsselect(true);
                            pos = i;
                        }
                        itemListimg.add(avatar);
                    }

                    int num = itemList.size();
                    // Appends the wrapped items to the inner adapter.
                    mDataAdapter.addAll(itemListimg);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Passes the item count to end the loading state.
                    mRecyclerView.refreshComplete(num);
                }
            }
        });
    }

    /**
     * Posts the user id and the chosen URL as request params, with the stored token as
     * Authorization.
     */
    public void setHeadPortrait(String data) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", SharepUtils.getString_info(MeAvatarActivity.this, "user_login_userId"));
        params.put("headPortraitUrl", data);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", SharepUtils.getString_info(MeAvatarActivity.this, "user_login_Token"));

        String url = NetConfig.APPUSER_MODIFYHEADPORTRAIT;
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // On failure the screen stays open, so the user can press submit again.
                mRecyclerView.refreshComplete(10);

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                AvatarInfoBean packlist = gson.fromJson(response, AvatarInfoBean.class);
                if (packlist.getCode() == 200) {
                    // Stores the address returned by the server under the key onCreate reads, so
                    // the next visit preselects it.
                    SharepUtils.setString_info(MeAvatarActivity.this, packlist.getDatas().getNewHeadPortrait(), "user_login_headAddress");
                    finish();
                }
            }
        });
    }
}
