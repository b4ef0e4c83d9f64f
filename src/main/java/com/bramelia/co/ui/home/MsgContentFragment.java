/*
 * Shows one page of the home pager: a pull-to-refresh list for the tab label passed in the "name"
 * argument, which loads further pages as the user scrolls. A refresh clears the rows and fetches
 * the first page with a GET in getIndexList; reaching the end posts a page number to
 * getIndexListMore. Each reply is parsed with Gson, every item gets an item type from its content
 * type and ads, and the items are appended to HomeMainAdapter. The fields page, is_end and userFav
 * are shared between the listeners, the callbacks and onResume. userFav records the favourite tags
 * used for the last first-page request, so onResume can reload when the stored tags have changed.
 */
package com.bramelia.co.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.common.utils.RouteUtils;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.home.adapter.HomeMainAdapter;
import com.bramelia.co.ui.home.bean.IndexListBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.StringUtils;
import com.bramelia.co.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgContentFragment extends Fragment {
    /**
     * Sent as the tags parameter by both requests; when it equals 推荐, the stored favourite tags
     * are sent as well.
     */
    private String name;
    private View mEmptyView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private LRecyclerView mRecyclerView = null;
    private HomeMainAdapter mDataAdapter = null;
    //用户兴趣
    private String userFav = "0";
    /**
     * Set to true when a load-more reply with code 200 has no items; refresh and the onResume
     * reload set it back to false.
     */
    private Boolean is_end = false;
    /**
     * Index of the last page requested: getIndexList loads page 0 and each load-more sends 1, 2
     * and so on.
     */
    private int page = 0;
    /**
     * Code of the latest reply; both callbacks write it and read it only within the same callback.
     */
    private int code = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; a missing "name" key falls back
        // to a placeholder label.
        name = getArguments().getString("name");
        if (name == null) {
            name = "参数非法";
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //目的是：当用户喜好是0时不去刷新
        //当用户喜好不为0，且userFav与缓存有差别时刷新
        if (!TextUtils.equals(userFav, getFav())) {
            if (!"0".equals(userFav)) {
                page = 0;
                is_end = false;
                // Reopens the load-more footer in case an earlier page marked the list as ended.
                mRecyclerView.setNoMore(false);
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                getIndexList(name);
            }
        }
    }

    /**
     * 加载数据*/
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_content, container, false);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mRecyclerView = (LRecyclerView) rootView.findViewById(R.id.list);
        mDataAdapter = new HomeMainAdapter(getActivity());
        // The LRecyclerViewAdapter wraps the data adapter so that the header and the footer can be
        // added around its rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.common_30dp)
                .setPadding(R.dimen.default_divider_padding_10)
                .setColorResource(R.color.white)
                .build();

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 0, with paging allowed again after an earlier end, and
                // clears the list so first-page results are not appended after the old rows.
                page = 0;
                is_end = false;
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                getIndexList(name);
            }


        });

        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once is_end is set, reaching the end switches the footer to its no-more state
                // instead of sending a request.
                if (!is_end) {
                    // The counter is advanced before the request; a failed request takes it
                    // back.
                    page++;
                    getIndexListMore(name,page);
                } else {
                    mRecyclerView.setNoMore(true);
                }

            }
        });
        // The header is inflated without a parent and added once for each view this fragment
        // creates.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_main_header, null);
        mLRecyclerViewAdapter.addHeaderView(adView);
        // The three texts are shown while loading, when everything is loaded, and when a load
        // fails.
        mRecyclerView.setFooterViewHint("努力加载中", "已经加载全部", "网络不给力啊，点击再试一次吧");
        // Starts a refresh right away, so the first page is loaded through the OnRefreshListener
        // above.
        mRecyclerView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the data list.
                IndexListBean.DatasBean item = mDataAdapter.getDataList().get(position);
                if ("0".equals(item.getType())) {
                    // The video screen opens only when isFastClick returns true; otherwise the tap
                    // is ignored.
                    if (!CommonUtils.isFastClick()) {
                        return;
                    }
                    Intent metags=new Intent(getActivity(), VideoDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",item.getId()+"");
                    metags.putExtras(bundle);
                    startActivity(metags);
                } else {
                    //多条广告（类型5）的条目不跳转
                    if (5 != item.getItemType()) {
                        // Routing uses only the first ad of the item, with an empty title and
                        // articleId and adPosition "0".
                        Map<String, String> params = new HashMap<>();
                        params.put("title", "");
                        params.put("articleId", "");
                        params.put("url2", item.getAds().get(0).getUrl2());
                        params.put("advid", item.getAds().get(0).getId());
                        params.put("adPosition", 0 + "");
                        params.put("pageName", CommonUtils.getTopActivity(getActivity()));
                        params.put("carrierName", CommonUtils.getOperator(getActivity()));
                        RouteUtils.RoutebyAd(getActivity().getApplicationContext(), getActivity(), item.getAds().get(0).getUrl(), params);

                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Sends a GET for the first page. userFav is updated here before the request goes out, so
     * onResume compares the stored tags against the ones this request used.
     */
    public void getIndexList(String tags) {
        Map<String, String> params = new HashMap<>();
        String myFav = getFav();
        userFav = getFav();

        params.put("tags", tags);
        // The fav parameter is added only for the 推荐 tab and only when StringUtils.isNotEmptypro
        // accepts the tag string.
        if (StringUtils.isNotEmptypro(myFav)) {
            if ("推荐".equals(tags)) {
                params.put("fav", myFav);
            }

        }
        String url = NetConfig.INDEX_LIST;
        OkHttpUtils.get().url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the refresh indicator with no rows added; the caller has already
                        // cleared the list.
                        mRecyclerView.refreshComplete(0);
                        ToastUtil.showShort(mRecyclerView.getContext(), "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        IndexListBean packlist = gson.fromJson(response, IndexListBean.class);
                        code = packlist.getCode();
                        int num = 0;
                        // Any other code adds nothing and leaves num at 0.
                        if (code == 200) {
                            List<IndexListBean.DatasBean> itemList = new ArrayList<IndexListBean.DatasBean>();
                            itemList = packlist.getDatas();
                            if (itemList == null) {
                                itemList = new ArrayList<IndexListBean.DatasBean>();
                            }
                            // With zero items the list is hidden and the empty view is shown; with
                            // one or more, the reverse.
                            num = itemList.size();
                            if (num > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }

                            // Item types: type "0" gets 1. Otherwise, with one ad, more than one
                            // image gets 2, and else the parsed width decides: above 200 gets 4,
                            // otherwise 3. More than one ad gets 5, and an item with no ads keeps
                            // the type it already had. Example: one ad, one image, width "320"
                            // gives 4; width "200" gives 3.
                            for (int i = 0; i < itemList.size(); i++) {
                                if ("0".equals(itemList.get(i).getType())) {
                                    itemList.get(i).setItemType(1);
                                } else {
                                    if (itemList.get(i).getAds().size() == 1) {
                                        if (itemList.get(i).getAds().get(0).getImgs().size() > 1) {
                                            itemList.get(i).setItemType(2);
                                        } else {
                                            int width = Integer.parseInt(itemList.get(i).getAds().get(0).getWidth());
                                            if (width > 200) {
                                                itemList.get(i).setItemType(4);
                                            } else {
                                                itemList.get(i).setItemType(3);
                                            }
                                        }
                                    } else if (itemList.get(i).getAds().size() > 1) {
                                        itemList.get(i).setItemType(5);
                                    }
                                }
                            }
                            mDataAdapter.addAll(itemList);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // Passes the number of items added to end the refresh state.
                        mRecyclerView.refreshComplete(num);
                    }
                });
    }



    /**
     * Joins up to the first three stored tags with "|". Example: ["a","b","c","d"] gives "a|b|c".
     * An empty stored list gives null, and a missing list or any exception also gives null.
     */
    public String getFav() {
        try {
            String listAsString = null;
            List<String> LikeTags = new ArrayList<String>();
            LikeTags = SharepUtils.getShDataList(getActivity(), "user_fav_tags_list_1", String.class);
            String tags = "";
            if (LikeTags != null) {
                if (LikeTags.size() > 0) {
                    for (int i = 0; i < LikeTags.size(); i++) {
                        if (i == 0) {
                            tags = LikeTags.get(i);
                        }
                        if (i == 1) {
                            tags = tags + "|" + LikeTags.get(i);
                        }
                        if (i == 2) {
                            tags = tags + "|" + LikeTags.get(i);
                        }
                    }
                    listAsString = tags;
                }
                return listAsString;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    //loading更多
    public void getIndexListMore(String tags, int page) {
        Gson gson = new Gson();
        String myFav = getFav();
        Map<Object, Object> map = new HashMap<>();
        map.put("tags", tags);
        map.put("pagecount", page);
        String str = gson.toJson(map);
        String url = null;
        if (StringUtils.isNotEmptypro(myFav)) {
            if ("推荐".equals(tags)) {
                url = NetConfig.INDEX_MORE + "?tags=" + tags + "&fav=" + myFav;
            } else {
                url = NetConfig.INDEX_MORE + "?tags=" + tags;
            }

        } else {
            url = NetConfig.INDEX_MORE + "?tags=" + tags;
        }
        OkHttpUtils.postString().url(url)
                .content(str).addHeader("Content-Type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Refers to the field explicitly because the page parameter of this method
                        // hides it; the next load-more then asks for the same page again.
                        MsgContentFragment.this.page--;
                        mRecyclerView.refreshComplete(0);
                        ToastUtil.showShort(mRecyclerView.getContext(), "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        IndexListBean packlist = gson.fromJson(response, IndexListBean.class);
                        code = packlist.getCode();
                        int num = 0;

                        if (code == 200) {
                            List<IndexListBean.DatasBean> itemList = new ArrayList<IndexListBean.DatasBean>();
                            itemList = packlist.getDatas();
                            // A non-empty page keeps paging open; a null or empty page marks the
                            // end, so the next load-more only sets the footer to no-more.
                            if (itemList != null && itemList.size() > 0) {
                                is_end = false;
                            } else {
                                is_end = true;
                                itemList = new ArrayList<IndexListBean.DatasBean>();
                            }
                            num = itemList.size();
                            // Uses the same item-type mapping as getIndexList.
                            for (int i = 0; i < itemList.size(); i++) {
                                if ("0".equals(itemList.get(i).getType())) {
                                    itemList.get(i).setItemType(1);
                                } else {
                                    if (itemList.get(i).getAds().size() == 1) {
                                        if (itemList.get(i).getAds().get(0).getImgs().size() > 1) {
                                            itemList.get(i).setItemType(2);
                                        } else {
                                            int width = Integer.parseInt(itemList.get(i).getAds().get(0).getWidth());
                                            if (width > 200) {
                                                itemList.get(i).setItemType(4);
                                            } else {
                                                itemList.get(i).setItemType(3);
                                            }
                                        }
                                    } else if (itemList.get(i).getAds().size() > 1) {
                                        itemList.get(i).setItemType(5);
                                    }
                                }
                            }

                            // New items are appended after the rows already shown.
                            mDataAdapter.addAll(itemList);

                        }
                        // num stays 0 when the code is not 200 or the page is empty.
                        mRecyclerView.refreshComplete(num);
                    }
                });
    }


}
