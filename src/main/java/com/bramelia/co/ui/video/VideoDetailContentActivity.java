/*
 * Shows one article's detail screen: a list whose header holds the title, read count, a WebView
 * rendering the article HTML, a collect button and a top ad banner, whose rows are recommended
 * items, and whose footer holds a bottom ad banner. onCreate builds the list and the header and
 * footer, then getVideoDetail fetches the article once and fills every part from the same
 * response. The collect button toggles between getCollect and getDeleteCollectActicles according
 * to is_sc, which the detail and collect responses keep up to date. A logged-out tap opens the
 * login screen and sets collectAfterLogin, which onStart checks to send the collect on return. The
 * page calls resize through a JavaScript bridge so its container matches the rendered content
 * height.
 */
package com.bramelia.co.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.MyApplication;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.common.utils.RouteUtils;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.video.adapter.VideoDetailAdapter;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.GlideImageLoader;
import com.bramelia.co.utils.GlideRoundedCorners;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.stay4it.banner.Banner;
import com.stay4it.banner.Transformer;
import com.stay4it.banner.listener.OnBannerListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Only the collect button is registered with this listener, so onClick sees just that view.
 */
public class VideoDetailContentActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tv_home_title;
    /**
     * footeradView is inflated in onCreate and added as the list footer; li_video_sc is the
     * collect button in the header.
     */
    private LinearLayout li_video_sc,footeradView;
    private ImageView iv_video_sc;
    /**
     * Resolves to the same header view as web_home_video_1; the WebView is added into it and
     * removed from it.
     */
    private ViewGroup mViewParent;

    private FrameLayout web_home_video_1;
    /**
     * Two separate sets of widgets: the first ones (without 2) come from the header layout, those
     * ending in 2 from the footer layout, even where the two layouts share view ids.
     */
    private TextView tv_video_sc,tv_video_num,tv_vedio_title,tv_video_ad_title,tv_video_header_1,tv_video_header_2,tv_video_ad_title2,tv_look;
    /**
     * lunbo is the header banner filled by initBanner; footerlunbo is the footer banner filled by
     * initBanner2.
     */
    private Banner lunbo,footerlunbo;
    private RelativeLayout li_home_vier2,li_home_vier;

    /**
     * mDataAdapter holds the recommended rows; mLRecyclerViewAdapter wraps it so the list can also
     * carry the header and footer views.
     */
    private VideoDetailAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private static final String TAG = "VideoDetailContentActivity";
    private LRecyclerView mRecyclerView = null;

    /**
     * Created in code rather than from the layout, so onDestroy both detaches and destroys it.
     */
    private WebView mWebView;
    /**
     * Left null when the launching intent has no "id" extra; string concatenation then sends the
     * text "null" in requests.
     */
    private String id;//视频id


    private Boolean collectAfterLogin=false;
    /**
     * True while the current article is collected. The detail response, a 200 or 401 collect reply
     * and a 200 delete reply set it, and onClick reads it to pick collect or delete.
     */
    private Boolean is_sc=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_content);
        // The article id must be read before getVideoDetail runs, since that request and the click
        // handlers use it.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
        }
        // initView runs first so the toolbar and status bar are set before the list is built.
        initView();
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);


        mDataAdapter = new VideoDetailAdapter(this);
        // Header and footer are attached to this wrapper, not to mDataAdapter, so mDataAdapter's
        // list holds only recommended items.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.common_30dp)
                .setPadding(R.dimen.default_divider_padding_10)
                .setColorResource(R.color.white)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // Pull to refresh is off, so rows come only from the single detail request.
        mRecyclerView.setPullRefreshEnabled(false);
        // Inflated with no parent, so its root layout params are not applied; the sizes below are
        // set by hand on its children.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_detail_content_header, null);
        tv_vedio_title=adView.findViewById(R.id.tv_vedio_title);
        web_home_video_1=adView.findViewById(R.id.web_home_video_1);
        tv_video_sc=adView.findViewById(R.id.tv_video_sc);
        tv_video_num=adView.findViewById(R.id.tv_video_num);
        tv_look=adView.findViewById(R.id.tv_look);

        li_video_sc=adView.findViewById(R.id.li_video_sc);
        iv_video_sc=adView.findViewById(R.id.iv_video_sc);
        tv_video_ad_title=adView.findViewById(R.id.tv_video_ad_title);
        lunbo= (Banner) adView.findViewById(R.id.banner);

        tv_video_header_1= (TextView) adView.findViewById(R.id.tv_video_header_1);
        li_home_vier=adView.findViewById(R.id.li_home_vier);

        // Sizes the header ad area to the width from CommonUtils.getMobileWidth minus a 32dp
        // border, with height 0.47 of that width.
        ViewGroup.LayoutParams vParams = li_home_vier.getLayoutParams();

        final float scale = this.getResources().getDisplayMetrics().density;
        // The usual dp-to-pixel conversion with rounding; at density 3.0 it gives 32 * 3.0 + 0.5 =
        // 96.5, truncated to 96 px.
        int biankaung = (int) (32 * scale + 0.5);
        // With a 1080 px width and a 96 px border, the width becomes 984 and the height (int)(984
        // * 0.47) = 462.
        vParams.height=(int) ((CommonUtils.getMobileWidth(this)-biankaung)*0.47);
        vParams.width=CommonUtils.getMobileWidth(this)-biankaung;
        li_home_vier.setLayoutParams(vParams);

        footeradView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_detail_footer, null);


        // The footer layout reuses the header's view ids, so these lookups are made on
        // footeradView to reach the footer's own copies.
        tv_video_header_2=footeradView.findViewById(R.id.tv_video_header_1);
        footerlunbo= (Banner) footeradView.findViewById(R.id.banner);
        tv_video_ad_title2=footeradView.findViewById(R.id.tv_video_ad_title);
        li_home_vier2=footeradView.findViewById(R.id.li_home_vier);

        ViewGroup.LayoutParams vParams2 = li_home_vier2.getLayoutParams();
        // Same sizing rule as the header ad area, reusing biankaung.
        vParams2.height=(int) ((CommonUtils.getMobileWidth(this)-biankaung)*0.47);
        vParams2.width=CommonUtils.getMobileWidth(this)-biankaung;
        li_home_vier2.setLayoutParams(vParams2);

        mLRecyclerViewAdapter.addFooterView(footeradView);

        // Same id as web_home_video_1, so the WebView's parent is the container that resize later
        // sizes.
        mViewParent = (ViewGroup) adView.findViewById(R.id.web_home_video_1);
        li_video_sc.setOnClickListener(this);

        mLRecyclerViewAdapter.addHeaderView(adView);
        // Built with the activity as context and kept unfocusable; it is only attached to the
        // header once the detail response arrives.
        mWebView = new WebView(this);
        mWebView.setFocusable(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page reports its content height to resize through this bridge.
        mWebView.addJavascriptInterface(this, "App");

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The request is sent before the list's listeners and refresh are set; its reply comes
        // back later on the callback, and refreshComplete ends the loading state started by
        // refresh().
        getVideoDetail();

        mRecyclerView.setLoadMoreEnabled(true);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Picks the tapped row from the adapter's list; type "0" rows open another detail
                // screen, and all other rows are treated as ads and routed through their first ad
                // only.
                VideoDetailBean.DatasBean.RecommendBean item = mDataAdapter.getDataList().get(position);
                if ("0".equals(item.getType())) {
                    // When CommonUtils.isFastClick() returns false the tap is dropped.
                    if (!CommonUtils.isFastClick()) {
                        return;
                    }
                    Intent metags = new Intent(VideoDetailContentActivity.this, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + item.getId());
                    // VideoDetailActivity receives the id plus is_again "1".
                    bundle.putString("is_again","1");
                    metags.putExtras(bundle);
                    startActivity(metags);
                } else {
                    // The ad click carries this article's id, the ad's fields and adPosition "4"
                    // to RouteUtils.RoutebyAd, which opens the ad's url.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("title", item.getAds().get(0).getTitle());
                    params.put("articleId", id);
                    params.put("url2", item.getAds().get(0).getUrl2());
                    params.put("advid", item.getAds().get(0).getId());
                    params.put("adPosition", "4");
                    params.put("pageName", "VideoDetailContentActivity");
                    RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailContentActivity.this, item.getAds().get(0).getUrl(), params);

                }
            }
        });


//      设置加载更多时的提示文字
        mRecyclerView.setFooterViewHint("努力加载中", "已经加载全部", "网络不给力啊，点击再试一次吧");

        // Reload does nothing, so tapping the network-error footer sends no new request.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {

            @Override
            public void reload() {
            }
        });
        // Starts the list's refresh indicator; it ends when getVideoDetail calls refreshComplete.
        mRecyclerView.refresh();
    }

    /**
     * Only Android M and later get the white bar with dark icons; earlier versions keep the
     * theme's status bar.
     */
    protected void setStatusBar() {
        // 修改状态栏颜色，并使用深色状态栏文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

        /**
         * Looks up views in the activity layout, not in the header, so it can run before the
         * header is inflated.
         */
        private void initView() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        //将Toolbar显示到界面
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_home_title.setText("旅游帮");
    }

    /**
     * The page's onload script calls this over the "App" bridge. Bridge calls arrive on a WebView
     * thread, so the layout change is posted to the UI thread through the Activity that
     * MyApplication.getContext() returns. The height from the page is in CSS pixels and is scaled
     * by screen density; a body height of 800 at density 2.75 gives a container 2200 px tall and
     * as wide as the screen.
     */
    @JavascriptInterface
    public void resize(final float height) {//WebView自适应大小
        ( (Activity) MyApplication.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                //根据屏幕密度算出容器的像素高度
                web_home_video_1.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Page start here and page end in onPause use the same page name so the analytics pair
     * matches.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("设置页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Detaches the WebView from its header container before destroying it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page's WebView, made in code, goes with the screen.
        mViewParent.removeView(mWebView);
        mWebView.destroy();
    }

    /**
     * collectAfterLogin is true only after the collect button was tapped while logged out. The
     * collect is sent when the activity comes back from the login screen, if the user did log in;
     * that return clears the flag.
     */
    @Override
    protected void onStart() {
        // The flag is cleared on every start, whether or not a collect was sent, so a later return
        // from another screen cannot send it again.
        super.onStart();

        if(collectAfterLogin && "1".equals(SharepUtils.getString_info(this, "user_is_login"))){
            getCollect();
        }
        collectAfterLogin=false;
    }



    /**
     * Posts the user id from preferences and the article id to the collect endpoint with the
     * stored token. String concatenation turns a missing value into the text "null". Only 200 and
     * 401 replies change the screen; other replies and network errors leave the button unchanged.
     */
    public void getCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("userId",  "" + SharepUtils.getString_info(this, "user_login_userId"));
        params.put("articlesId",  "" + id);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.APPUSER_COLLECT;
        OkHttpUtils.post().url(url)
                .params(params).headers(headers).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // A reply that Gson cannot map to GsonResultok throws here, inside the
                        // callback.
                        Gson gson = new Gson();
                        GsonResultok packlist1 = gson.fromJson(response, GsonResultok.class);
                        int code = packlist1.getCode();
                        // A 401 reply is also treated as already collected. The local flag and the
                        // button are updated the same way as for 200.
                        if (code == 200) {
                            // Only the 200 branch also clears collectAfterLogin; the 401 branch
                            // leaves it as it is.
                            collectAfterLogin=false;
                            is_sc=true;
                            SharepUtils.setString_info(VideoDetailContentActivity.this, "1", "is_sc");
                            tv_video_sc.setText("已收藏");
                            iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                        } else if(code == 401) {
                            is_sc=true;

                            SharepUtils.setString_info(VideoDetailContentActivity.this, "1", "is_sc");
                            tv_video_sc.setText("已收藏");
                            iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                        }

                    }
                });
    }

    /**
     * Logged in means the stored "user_is_login" value is "1"; any other value, including none,
     * counts as logged out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_video_sc://收藏文章

                if("1".equals(SharepUtils.getString_info(VideoDetailContentActivity.this, "user_is_login"))) {
                    // is_sc picks the direction: collected articles are removed, others are
                    // collected.
                    if(is_sc){
                        getDeleteCollectActicles(id);
                    }else{
                        getCollect();
                    }

                }else{
                    // Set before leaving so onStart can send the collect once the login screen
                    // returns.
                    collectAfterLogin=true;
                    Intent intentlogin = new Intent(VideoDetailContentActivity.this, RegisterActivity.class);
                    Bundle bundlelogin = new Bundle();
                    // The login screen receives isfinish "1".
                    bundlelogin.putString("isfinish","1");
                    intentlogin.putExtras(bundlelogin);

                    startActivity(intentlogin);
                    overridePendingTransition(
                            R.anim.slide_out_to_top,
                            R.anim.slide_out_to_bottom);
                }


                break;



        }
    }

    /**
     * Sends a GET with the article id and stored token, and on a 200 reply with data fills the
     * title, read count, WebView content, collect state, both banners and the recommended rows.
     * Network errors only show a toast; a non-200 reply or missing data leaves the collect button
     * hidden and the list in its loading state.
     */
    public void getVideoDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id",  "" + id);


        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.VIDEO_DETAIL;
        OkHttpUtils.get().url(url)
                .params(params).headers(headers).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        VideoDetailBean packlist = gson.fromJson(response, VideoDetailBean.class);
                        if (packlist.getCode() == 200) {
                            if (packlist.getDatas() == null) {
                                return;
                            }
                            // The collect button is shown only once the article has loaded, so it
                            // cannot be tapped without a known collect state.
                            li_video_sc.setVisibility(View.VISIBLE);

                            tv_vedio_title.setText(packlist.getDatas().getArticle().getShowTitle());
                            tv_video_num.setText(packlist.getDatas().getArticle().getReadCount()+"阅读");
                            String content=packlist.getDatas().getArticle().getContent();
                            // Wraps the article body so that images are scaled to the full view
                            // width and the page has no margin. Once loaded, the page reports its
                            // height to resize.
                            content = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>"
                                    + content + "<script>window.onload=function(){App.resize(document.body.scrollHeight);}</script></body></html>";
                            // A null base URL loads the HTML as a standalone page, with the script
                            // able to reach the "App" bridge set up in onCreate.
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            // Added once per reply; getVideoDetail is only called from onCreate,
                            // so the WebView gets one parent.
                            mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));


                            // The empty list is replaced at once by the response's recommended
                            // list, which the loop below changes in place.
                            List<VideoDetailBean.DatasBean.RecommendBean> itemList =new ArrayList<>();
                            itemList=packlist.getDatas().getRecommend();



                            // The server's favourite flag sets the initial collect state, the
                            // button and the stored "is_sc" value together.
                            if(packlist.getDatas().getArticle().isIsFav()){
                                iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                                is_sc=true;

                                SharepUtils.setString_info(VideoDetailContentActivity.this,"1","is_sc");
                                tv_video_sc.setText("已收藏");
                            }else{
                                SharepUtils.setString_info(VideoDetailContentActivity.this,"0","is_sc");
                                iv_video_sc.setImageResource(R.drawable.iv_video_sc);
                                is_sc=false;
                                tv_video_sc.setText("收藏");
                            }


                            // With no top ads the whole header ad block is hidden; otherwise
                            // initBanner fills it and the section heading is shown.
                            if(packlist.getDatas().getAdPosition().getFirstAd().size()>0){
                                initBanner(packlist.getDatas().getAdPosition().getFirstAd());
                                tv_video_header_1.setVisibility(View.VISIBLE);
                            }else{
                                li_home_vier.setVisibility(View.GONE);
                                tv_video_ad_title.setVisibility(View.GONE);
                                tv_video_header_1.setVisibility(View.GONE);
                                lunbo.setVisibility(View.GONE);
                            }

                            // Same rule for the footer ad block, using the article-bottom ads and
                            // initBanner2.
                            if(packlist.getDatas().getAdPosition().getArticleBottom().size()>0){
                                initBanner2(packlist.getDatas().getAdPosition().getArticleBottom());
                                tv_video_header_2.setVisibility(View.VISIBLE);

                            }else{
                                li_home_vier2.setVisibility(View.GONE);
                                tv_video_ad_title2.setVisibility(View.GONE);
                                footerlunbo.setVisibility(View.GONE);
                                tv_video_header_2.setVisibility(View.GONE);
                            }

                            tv_look.setVisibility(View.VISIBLE);

                            // Sets each row's view type for the adapter. Type "0" rows become 1.
                            // Rows with exactly one ad become 2 if it has more than one image,
                            // otherwise 4 when its width exceeds 200 and 3 when not; e.g. width
                            // "320" gives 4 and "200" gives 3. Rows with several ads become 5. A
                            // non-"0" row with no ads keeps its item type unchanged.
                            for(int i=0;i<itemList.size();i++){



                                if ("0".equals(itemList.get(i).getType())) {
                                    itemList.get(i).setItemType(1);
                                } else if(itemList.get(i).getAds().size()==1){
                                    if(itemList.get(i).getAds().get(0).getImgs().size()>1) {
                                        itemList.get(i).setItemType(2);

                                    }else{
                                        // The width arrives as a string; a value that is not an
                                        // integer makes parseInt throw NumberFormatException out
                                        // of the callback.
                                        int width=Integer.parseInt(itemList.get(i).getAds().get(0).getWidth());
                                        if (width > 200) {
                                            itemList.get(i).setItemType(4);
                                        } else {
                                            itemList.get(i).setItemType(3);
                                        }

                                    }

                                }else if(itemList.get(i).getAds().size()>1){
                                    itemList.get(i).setItemType(5);
                                }
                            }

                            // The count is taken before adding so refreshComplete is told how many
                            // rows this load delivered.
                            int num = itemList.size();
                            mDataAdapter.addAll(itemList);

                            mRecyclerView.setVisibility(View.VISIBLE);

                            mRecyclerView.refreshComplete(num);

                        }
                    }
                });
    }


    /**
     * Fills the header banner with the top ads, cycling every 3000 ms with a depth-page
     * transition, and shows the first ad's title above it. The list must be non-empty;
     * getVideoDetail only calls this when it is.
     */
    private void initBanner(final List<VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean>  list) {
        tv_video_ad_title.setText(list.get(0).getTitle());
        lunbo.setDelayTime(3000).setBannerAnimation(Transformer.DepthPage).setImages(list).setBannerStyle(1).
                setIndicatorGravity(6).setImageLoader(new GlideImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean bannerInfo = (VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean) path;
                try {
                    if (Util.isOnMainThread()) {
                        if (context != null) {
                            RequestOptions myOptions = new RequestOptions()
                                    .error(R.drawable.iv_bg_video_right)
                                    .fitCenter()
                                    .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(context, 5), GlideRoundedCorners.CornerType.ALL));

                            Glide.with(context).load(bannerInfo.getImgs().get(0)).apply(myOptions).into(imageView);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();

        lunbo.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Map<String, String> params = new HashMap<>();
                params.put("title", list.get(position).getTitle());
                params.put("articleId", id);
                params.put("url2", list.get(position).getUrl2());
                params.put("advid", list.get(position).getId());
                params.put("adPosition", "7");
                params.put("pageName", "VideoDetailContentActivity");
                params.put("carrierName", CommonUtils.getOperator(VideoDetailContentActivity.this));
                RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailContentActivity.this, list.get(position).getUrl(), params);
            }
        });
    }

    /**
     * Same setup as initBanner for the footer banner, using the article-bottom ads; its clicks are
     * sent with adPosition "2".
     */
    private void initBanner2(final List<VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean>  list) {
        tv_video_ad_title2.setText(list.get(0).getTitle());
        footerlunbo.setDelayTime(3000).setBannerAnimation(Transformer.DepthPage).setImages(list).setBannerStyle(1).
                setIndicatorGravity(6).setImageLoader(new GlideImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean bannerInfo = (VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean) path;
                if (Util.isOnMainThread()) {
                    RequestOptions myOptions = new RequestOptions()
                            .error(R.drawable.iv_bg_video_right)
                            .fitCenter()
                            .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(context, 5), GlideRoundedCorners.CornerType.ALL));

                    try {
                        Glide.with(VideoDetailContentActivity.this).load(bannerInfo.getImgs().get(0)).apply(myOptions).into(imageView);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        footerlunbo.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Map<String, String> params = new HashMap<>();
                params.put("title", list.get(position).getTitle());
                params.put("articleId", id);
                params.put("advid", list.get(position).getId());
                params.put("adPosition", "2");
                params.put("pageName", "VideoDetailContentActivity");
                params.put("url2", list.get(position).getUrl2());
                params.put("carrierName", CommonUtils.getOperator(VideoDetailContentActivity.this));
                RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailContentActivity.this, list.get(position).getUrl(), params);
            }
        });
    }
    /**
     * Sends a DELETE to a path built from the base URL, the stored user id and the article id;
     * user "12" and article "345" give base/12/collection/345. Only a 200 reply resets the button,
     * is_sc and the stored "is_sc" value; any other reply or a network error leaves the article
     * shown as collected.
     */
    public void getDeleteCollectActicles(String vid) {

        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization",SharepUtils.getString_info(this,"user_login_Token"));
        String url = NetConfig.APPUSER__DELETE_COLLECTARTICLES+"/"+SharepUtils.getString_info(this,"user_login_userId")+"/collection/"+vid ;
        OkHttpUtils.delete().url(url)
                .headers(headers).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
                        if (packlist.getCode() == 200) {
                            iv_video_sc.setImageResource(R.drawable.iv_video_sc);
                            is_sc=false;
                            SharepUtils.setString_info(VideoDetailContentActivity.this,"0","is_sc");
                            tv_video_sc.setText("收藏");
                        }
                    }
                });
    }

}
