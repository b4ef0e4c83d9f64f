/*
 * Shows the home screen as a TabLayout over a ViewPager whose pages and tab labels come from a
 * list fetched from the server. onCreateView inflates the layout, binds the views, attaches an
 * empty MsgContentFragmentAdapter and starts the request in getIndexItem. When a reply with code
 * 200 arrives, the list goes to the adapter first, then initEvent builds one custom tab view per
 * page, and then initClick attaches the listener that restyles tabs as the selection moves.
 * Tapping the search area opens SearchActivity.
 */
package com.bramelia.co.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.home.adapter.MsgContentFragmentAdapter;
import com.bramelia.co.ui.home.bean.IndexItemBean;
import com.bramelia.co.ui.home.ui.SearchActivity;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment implements View.OnClickListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    private TextView tv_tab;
    private ImageView iv_home_tab;
    private View view;
    //搜索
    private RelativeLayout re_fenlei_search;
    /**
     * Holds the same list that was passed to the adapter; initEvent reads label i from it for each
     * tab index the adapter reports.
     */
    private List<IndexItemBean.DatasBean> names;
    private MsgContentFragmentAdapter adapter;
    /**
     * Builds a fragment with no arguments, so no state is passed in from the caller.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter starts with no pages; the list arrives later in the getIndexItem callback,
        // asked for by each new view, since a view made again gets a new, empty adapter.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_one, container, false);
        initview();
        // Uses the child fragment manager because the pages are fragments nested in this one,
        // which ties them to this fragment's lifecycle.
        adapter = new MsgContentFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        getIndexItem();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after the layout is inflated, because every lookup goes through the view field set
     * just before it in onCreateView.
     */
    private void initview() {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        //搜索
        re_fenlei_search = (RelativeLayout) view.findViewById(R.id.re_fenlei_search);
        re_fenlei_search.setOnClickListener(this);
    }

    /**
     * 获取首页展示条数据*/
    public void getIndexItem() {
        String url = NetConfig.INDEX_ITEM;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(view.getContext(), "网络不给力啊");
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                IndexItemBean packlist = gson.fromJson(response, IndexItemBean.class);
                // Anything but code 200 leaves the pager and tabs empty, with no retry. A reply that
                // comes after the fragment has left its activity is dropped.
                if (packlist.getCode() == 200 && isAdded()) {
                    names = new ArrayList<IndexItemBean.DatasBean>();
                    names = packlist.getDatas();
                    // The adapter gets the list before initEvent runs, so the tab count that
                    // initEvent loops over already matches the new list.
                    adapter.setList(names);
                    // initClick runs after initEvent, so the first tab's selected look is set by
                    // hand there and does not come from the listener.
                    initEvent();
                    initClick();
                }
            }
        });
    }

    /**
     * 各tab图标变化点击事件
     */
    private void initClick() {
        // Each newly selected tab gets the large style and the tab being left gets the small one;
        // reselecting a tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 切换tab的图标
     *
     * @param tab
     * @param isSelect true 选中 ,false 取消
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        // Looks up views inside the tablayout_item custom view that initEvent set on every tab.
        tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        iv_home_tab = (ImageView) tab.getCustomView().findViewById(R.id.iv_home_tab);
        // Selected tab: 24sp text in the main_text_FF000000 color with the indicator image shown.
        // Unselected tab: 16sp in main_text_333333 with the image INVISIBLE, which keeps its
        // layout space so the tab does not change width.
        if (isSelect) {
            tv_tab.setSelected(true);
            tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv_tab.setTextColor(getResources().getColor(R.color.main_text_FF000000));
            iv_home_tab.setVisibility(View.VISIBLE);
        } else {
            tv_tab.setSelected(false);
            tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_tab.setTextColor(getResources().getColor(R.color.main_text_333333));
            iv_home_tab.setVisibility(View.INVISIBLE);
        }
    }

    private void initEvent() {
        // Both calls fill the tab list from the adapter, so tabs exist for indexes 0 to
        // getCount()-1 before the loop asks for them with getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            //初始化tab item
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tablayout_item);
            // Tab 0 is selected during setup, before initClick adds its listener, so no
            // onTabSelected call styles it; the same values as updateTabView are applied here
            // instead.
            if (i == 0) {
                //设置第一个item图标高亮
                tabAt.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                ((TextView) tabAt.getCustomView().findViewById(R.id.tv_tab)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                ((TextView) tabAt.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.main_text_FF000000));
                tabAt.getCustomView().findViewById(R.id.iv_home_tab).setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab);
            // The label comes from names at the same index; with three entries, tab 2 shows
            // names.get(2).getLabel().
            textView.setText(names.get(i).getLabel());
        }
    }


    @Override
    public void onClick(View v) {
        // Only the search container is registered with this listener, in initview.
        if (v.getId() == R.id.re_fenlei_search) {
            Intent mecontact=new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(mecontact);
        }
    }
}
