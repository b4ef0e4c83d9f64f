/*
 * Shows one video article. It reads an "id" extra and builds a list whose header holds the title,
 * description, favorite and share controls and a top ad banner, and whose footer holds a bottom ad
 * banner. One GET response fills all of it and hands the article's video URL to the Aliyun player.
 * Once the player reports prepared, a one-second Timer hops to the UI thread and compares the
 * playback second with each video ad's start and end, to show the left, center and right overlays
 * and log impressions. Favorite state lives in is_sc and is mirrored in the "is_sc" preference,
 * which onRestart reads back. onPause and onDestroy cancel the timer and stop the player, and
 * player events arrive through static listener classes that hold the activity only weakly.
 */
package com.bramelia.co.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.bramelia.co.GlideApp;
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
import com.stay4it.banner.Banner;
import com.stay4it.banner.Transformer;
import com.stay4it.banner.listener.OnBannerListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VideoDetailActivity";

    /**
     * Whole parsed detail response. It stays null until getVideoDetail's first response arrives,
     * so the share tap checks it before initPopupWindow reads its nested fields, and the
     * float-layer ad clicks read it again at tap time.
     */
    private VideoDetailBean packlist;
    private AliyunVodPlayerView mAliyunVodPlayerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private LRecyclerView mRecyclerView = null;
    private VideoDetailAdapter mDataAdapter = null;
    private TextView  tv_vedio_title;
    /**
     * These come from three places: the title, description, favorite label, view count and detail
     * link come from the inflated header layout; tv_video_header_2 comes from the footer layout;
     * and the tv_video_ad_1 to tv_video_ad_3 float-layer labels come from the activity layout
     * itself.
     */
    private TextView tv_video_dec,tv_video_header_1,tv_video_header_2,tv_video_ad_title,tv_video_ad_1,tv_video_ad_2,tv_video_ad_3,tv_look,tv_video_detail,tv_video_sc;
    private ImageView iv_video_sc;
    private LinearLayout adView;
    private LinearLayout footeradView;
    private String id;
    /**
     * Set when the favorite tap had to go to login first; the next onRestart, the return from the
     * login screen, clears it and calls getCollect if the user did log in.
     */
    private Boolean collectAfterLogin=false;
    /**
     * Current favorite state of this article; the favorite branch of onClick uses it to choose
     * between getDeleteCollectActicles and getCollect. getVideoDetail, getCollect and
     * getDeleteCollectActicles also write the "is_sc" preference ("1" or "0") to match, and
     * onRestart copies that preference back into this flag.
     */
    private Boolean is_sc=false;
    private ImageView iv_video_back;
    private LinearLayout li_video_ad_1, li_video_ad_2, li_video_ad_3,li_video_share,li_video_sc;
    private ImageView iv_video_ad_1, iv_video_ad_2, iv_video_ad_3;
    private Banner lunbo, footerlunbo;
    private LinearLayout li_ad;
    private RelativeLayout li_home_vier,li_home_vier2;/**轮播图整个**/
    private ImageView iv_video_header_ad_1, iv_video_header_ad_2, iv_video_header_ad_3; /**播放视频取得的广告图片**/
    private TextView tv_video_ad_title2;/**底部轮播广告文字**/

    /**
     * Timed overlay ads from the detail response, each with a slot name, a start and end second, a
     * size and images. It is null until the first successful response, and both updateUIText and
     * the three header ad clicks walk it in list order.
     */
    private List<VideoDetailBean.DatasBean.AdPositionBean.VideoAdBean> itemListad;
    /**
     * Screen density factor, read in onCreate. It turns the ad sizes from the response into pixel
     * sizes for Glide: an ad width of 100 on a density of 3.0 is loaded at 300 pixels.
     */
    private float density; /**手机屏幕的密度**/
    /**
     * Id of the last ad of each slot ("left", "center", "right") sent to RouteUtils.adPlaylog. It
     * keeps a visible ad from being logged on every one-second tick.
     */
    private Map<String, String> avid = new HashMap<String, String>();
    /**
     * At most one timer runs at a time: timeUtils cancels the previous one before creating a new
     * one, and onPause and onDestroy cancel it and set it to null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Playback position in whole seconds, written on each tick by updateUIText. The header ad
     * clicks read it to find which ad the tapped slot is showing; for example, 65,400 ms gives 65.
     */
    private int time;
    private RelativeLayout re_header_ad_1, re_header_ad_2, re_header_ad_3;

    /**
     * Gives toast feedback for each stage of a share. onStart asks the share SDK whether the
     * chosen platform's app is installed and otherwise shows a WeChat-not-installed toast, which
     * matches the only two platforms initPopupWindow offers.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(UMShareAPI.get(VideoDetailActivity.this).isInstall(VideoDetailActivity.this,share_media))
                Toast.makeText(VideoDetailActivity.this, "准备分享...", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(VideoDetailActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(VideoDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VideoDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Setup order matters. initView and the header and footer bindings run before getVideoDetail
     * because its response callback writes into those views, and the player listeners are
     * registered before the request so the prepared callback is already in place when the source
     * is set. The footer is attached here, but the header is attached only in the response, so the
     * header appears once data has loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without an "id" extra the field stays null, and the requests then send the text "null",
        // since both id + "" and "" + id turn null into that string.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
        }
        initView();
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        mDataAdapter = new VideoDetailAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // Puts a white 30dp divider between list rows, using the default 10dp padding.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.common_30dp)
                .setPadding(R.dimen.default_divider_padding_10)
                .setColorResource(R.color.white)
                .build();
        mRecyclerView.addItemDecoration(divider);

        //关闭下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //setRefreshProgressStyle设置Progress样式
        mRecyclerView.setRefreshProgressStyle(23);
        //修改pull to refresh时箭头的图片
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //加载更多时进度条的样式
        mRecyclerView.setLoadingMoreProgressStyle(22);

        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_detail_header, null);
        tv_vedio_title = (TextView) adView.findViewById(R.id.tv_vedio_title);
        tv_video_sc = (TextView) adView.findViewById(R.id.tv_video_sc);
        tv_video_dec = (TextView) adView.findViewById(R.id.tv_video_dec);
        tv_video_header_1 = (TextView) adView.findViewById(R.id.tv_video_header_1);
        li_video_sc=(LinearLayout) adView.findViewById(R.id.li_video_sc);
        li_video_share=(LinearLayout) adView.findViewById(R.id.li_video_share);
        iv_video_sc=(ImageView) adView.findViewById(R.id.iv_video_sc);
        tv_look = (TextView) adView.findViewById(R.id.tv_look);
        tv_video_detail = (TextView) adView.findViewById(R.id.tv_video_detail);
        tv_video_ad_title=(TextView) adView.findViewById(R.id.tv_video_ad_title);
        lunbo = (Banner) adView.findViewById(R.id.banner);
        li_home_vier=(RelativeLayout) adView.findViewById(R.id.li_home_vier);
        ViewGroup.LayoutParams vParams = li_home_vier.getLayoutParams();
        density = getResources().getDisplayMetrics().density;
        // Converts a 32 density-unit side margin to pixels, where adding 0.5 rounds to the nearest
        // pixel; at density 3.0 that is (int) 96.5 = 96.
        int biankaung=(int)(32 * density + 0.5);
        // The banner box takes the screen width less that margin, and 47% of that width as its
        // height. On a 1080-pixel-wide screen at density 3.0 this gives 984 by (int) 462.48 = 462,
        // and the footer box below gets the same size.
        vParams.height = (int) ((CommonUtils.getMobileWidth(this)-biankaung)* 0.47);
        vParams.width = CommonUtils.getMobileWidth(this)-biankaung;
        li_home_vier.setLayoutParams(vParams);
        li_video_sc.setOnClickListener(this);
        tv_video_detail.setOnClickListener(this);
        li_video_share.setOnClickListener(this);
        footeradView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_detail_footer, null);
        // The footer layout reuses the header's view ids, so its views are looked up on
        // footeradView; tv_video_header_2 is the footer's copy of R.id.tv_video_header_1.
        tv_video_header_2 = (TextView) footeradView.findViewById(R.id.tv_video_header_1);
        footerlunbo = (Banner) footeradView.findViewById(R.id.banner);
        tv_video_ad_title2=(TextView) footeradView.findViewById(R.id.tv_video_ad_title);
        li_home_vier2=(RelativeLayout) footeradView.findViewById(R.id.li_home_vier);
        vParams = li_home_vier2.getLayoutParams();
        vParams.height = (int) ((CommonUtils.getMobileWidth(this)-biankaung)* 0.47);
        vParams.width =  CommonUtils.getMobileWidth(this)-biankaung;
        li_home_vier2.setLayoutParams(vParams);
        // The footer is attached before any data arrives. Its banner stays empty until initBanner2
        // fills it, or until getVideoDetail hides it when the bottom ad list is empty.
        mLRecyclerViewAdapter.addFooterView(footeradView);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initAliyunPlayerView();
        // The request is asynchronous, so everything that depends on packlist waits for its
        // callback, while the setup below runs at once.
        getVideoDetail();

        mRecyclerView.setLoadMoreEnabled(true);
        // A row of type "0" is another video. Unless CommonUtils.isFastClick() returns false, it
        // opens a fresh VideoDetailActivity with that id and "is_again" set to "1", then finishes
        // this one, so the current screen is replaced rather than stacked. Any other row is an ad:
        // only its first entry in getAds() is routed, with ad position "4".
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoDetailBean.DatasBean.RecommendBean item = mDataAdapter.getDataList().get(position);
                if ("0".equals(item.getType())) {
                    if (!CommonUtils.isFastClick()) {
                        return;
                    }
                    Intent metags = new Intent(VideoDetailActivity.this, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("is_again", "1");
                    metags.putExtras(bundle);
                    startActivity(metags);
                    finish();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("title",  item.getAds().get(0).getTitle());
                    params.put("articleId", id);
                    params.put("url2", item.getAds().get(0).getUrl2());
                    params.put("advid", item.getAds().get(0).getId());
                    params.put("adPosition", "4");
                    params.put("pageName", "VideoDetailActivity");
                    RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailActivity.this, item.getAds().get(0).getUrl(), params);
                }
            }
        });
        mRecyclerView.setFooterViewHint("努力加载中", "已经加载全部", "网络不给力啊，点击再试一次吧");
        // The network-error reload handler is empty, so tapping the error footer starts no new
        // request from here.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
            }
        });
        mRecyclerView.refresh();
        // Posts the view record right away, before the detail has loaded; its reply changes
        // nothing on screen.
        getAddFoot();
    }

    /**
     * Runs when the user comes back from another screen. The favorite icon and label are rebuilt
     * from the "is_sc" preference. The timer is restarted because onPause cancelled it. A favorite
     * left pending by the login detour is sent only if the login flag is now "1".
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if("1".equals(SharepUtils.getString_info(this,"is_sc"))){
            iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
            tv_video_sc.setText("已收藏");
            is_sc=true;
        }else{
            iv_video_sc.setImageResource(R.drawable.iv_video_sc);
            tv_video_sc.setText("收藏");
            is_sc =false;
        }
        timeUtils(1);
        if(collectAfterLogin && "1".equals(SharepUtils.getString_info(this,"user_is_login"))){
            getCollect();
        }
        // The flag is cleared whether or not the favorite was sent, so a later restart without a
        // new tap never sends one.
        collectAfterLogin=false;
    }

    /**
     * The bar is black, so its icons stay light (no SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).
     * LAYOUT_FULLSCREEN lets the content draw under the status bar.
     */
    protected void setStatusBar() {
        //状态栏黑色背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Applied only on Android 6.0 (API 23) and later; older versions keep the theme's
            // status bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_text_000000));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * Binds the views that sit in the activity layout itself: the three float-layer ad rows, the
     * three timed overlay slots over the player, the back button and the player. They keep the
     * layout's visibility until floatLayerad and updateUIText change it.
     */
    private void initView() {
        li_video_ad_1 = (LinearLayout) findViewById(R.id.li_video_ad_1);
        li_video_ad_2 = (LinearLayout) findViewById(R.id.li_video_ad_2);
        li_video_ad_3 = (LinearLayout) findViewById(R.id.li_video_ad_3);
        tv_video_ad_1=(TextView) findViewById(R.id.tv_video_ad_1);
        tv_video_ad_2=(TextView) findViewById(R.id.tv_video_ad_2);
        tv_video_ad_3=(TextView) findViewById(R.id.tv_video_ad_3);

        iv_video_ad_1=(ImageView) findViewById(R.id.iv_video_ad_1);
        iv_video_ad_2=(ImageView) findViewById(R.id.iv_video_ad_2);
        iv_video_ad_3=(ImageView) findViewById(R.id.iv_video_ad_3);
        li_ad=(LinearLayout) findViewById(R.id.li_ad);
        iv_video_header_ad_1=(ImageView) findViewById(R.id.iv_video_header_ad_1);
        iv_video_header_ad_2=(ImageView) findViewById(R.id.iv_video_header_ad_2);
        iv_video_header_ad_3=(ImageView) findViewById(R.id.iv_video_header_ad_3);

        re_header_ad_1=(RelativeLayout) findViewById(R.id.re_header_ad_1);
        re_header_ad_2=(RelativeLayout) findViewById(R.id.re_header_ad_2);
        re_header_ad_3=(RelativeLayout) findViewById(R.id.re_header_ad_3);
        iv_video_back=(ImageView) findViewById(R.id.iv_video_back);
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        li_video_ad_1.setOnClickListener(this);
        li_video_ad_2.setOnClickListener(this);
        li_video_ad_3.setOnClickListener(this);
        iv_video_header_ad_1.setOnClickListener(this);
        iv_video_header_ad_2.setOnClickListener(this);
        iv_video_header_ad_3.setOnClickListener(this);
        iv_video_back.setOnClickListener(this);

    }

    /**
     * Each listener is a static nested class holding the activity in a WeakReference, so the
     * player keeps no strong reference to this activity. The listeners cover prepare, completion,
     * stop, play-button and seek start and end events.
     */
    private void initAliyunPlayerView() {

        mAliyunVodPlayerView.setKeepScreenOn(true);

        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * The player was already stopped in onPause, so this call repeats that stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * Called by MySeekCompleteListener. The body is empty, so a finished seek changes nothing
     * here, and the overlays catch up with the new position on the next tick.
     */
    private void onSeekComplete() {

    }

    /**
     * Called by MySeekStartListener; it has no effect.
     */
    private void onSeekStart() {

    }

    /**
     * Called when playback reaches the end; it hands the end state back to the player view through
     * setPlayState.
     */
    private void onCompletion() {
        mAliyunVodPlayerView.setPlayState();

    }

    /**
     * Starts playback as soon as the source is ready, and starts the one-second ad timer.
     */
    private void onPrepared() {
            if(mAliyunVodPlayerView !=null)
                mAliyunVodPlayerView.start();
            timeUtils(1);


    }

    /**
     * The player resumes here, and the analytics page "视频详情" starts here, paired with onPageEnd in
     * onPause. updatePlayerViewMode has an empty body.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        //统计开始
        MobclickAgent.onPageStart("视频详情"); //统计页面
        MobclickAgent.onResume(this);  //统计时长
     }

    /**
     * The timer is cancelled first, so no tick reads the player's position while the screen is
     * paused; the player is then stopped here as well as in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
        MobclickAgent.onPageEnd("视频详情"); //统计页面
        MobclickAgent.onPause(this);
    }


    /**
     * Cancels any remaining timer, destroys the player and calls release on the share SDK instance
     * obtained for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The result is forwarded to UMShareAPI so the share SDK can finish the flow started from
     * initPopupWindow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Needs packlist and its datas to be non-null, which the share tap checks first. It builds a
     * web-link share from the article's share block (URL, title, description, and image as
     * thumbnail) and opens the board with the two WeChat targets, reporting through
     * umShareListener.
     */
    private void initPopupWindow() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR,5);
        config.setCancelButtonVisibility(true);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);//分享面板内顶部的title左侧的返回三角
        config.setShareboardBackgroundColor(0xFFFFFFFF);
        config.setCancelButtonText("取消");
        UMImage image = new UMImage(this,packlist.getDatas().getArticle().getShare().getImg());
        UMWeb web = new UMWeb(packlist.getDatas().getArticle().getShare().getUrl());
        web.setTitle(packlist.getDatas().getArticle().getShare().getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(packlist.getDatas().getArticle().getShare().getDesc());//描述

        ShareAction mShareAction = new ShareAction(this)
                .withMedia(web)//分享内容
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)//显示在底部的平台
                .setCallback(umShareListener);//回调监听器

        mShareAction.open(config);
    }
    /**
     * A single handler for every view registered with this in onCreate and initView, chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_back:
                // In landscape, back returns the player to portrait through setPlayPortroit
                // instead of leaving the screen.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    mAliyunVodPlayerView.setPlayPortroit();
                }
                break;
            case R.id.tv_video_detail://视频详情
                // Opens the article's detail screen with the same id.
                Intent metags = new Intent(VideoDetailActivity.this, VideoDetailContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id + "");
                metags.putExtras(bundle);
                startActivity(metags);
                break;
            case R.id.li_video_sc://收藏
                // Favoriting needs a login flag of "1". Otherwise the tap opens RegisterActivity
                // and sets collectAfterLogin, so the favorite is sent when this screen restarts.
                if("1".equals(SharepUtils.getString_info(this,"user_is_login"))){
                    if(is_sc){
                        getDeleteCollectActicles(id);
                    }else{
                        getCollect();
                    }
                }else{
                    collectAfterLogin=true;
                    Intent intentlogin = new Intent(VideoDetailActivity.this, RegisterActivity.class);
                    Bundle bundlelogin = new Bundle();
                    bundlelogin.putString("isfinish","1");
                    intentlogin.putExtras(bundlelogin);
                    startActivity(intentlogin);
                    VideoDetailActivity.this.overridePendingTransition(
                            R.anim.slide_out_to_top, R.anim.slide_out_to_bottom);
                }
                break;
            case R.id.li_video_share://分享
                // Share does nothing until the detail response has set packlist with a non-null
                // datas.
                if(packlist == null || packlist.getDatas() == null)
                    return;
                initPopupWindow();
                break;
            // The float-layer rows map to list indexes 0, 1 and 2, and floatLayerad makes a row
            // visible only when that index exists. All three send ad position "5".
            case R.id.li_video_ad_1://浮层广告点击
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("title", packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getTitle());
                params1.put("articleId", id);
                params1.put("url2", packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getUrl2());
                params1.put("advid", packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getId());
                params1.put("adPosition", "5");
                params1.put("pageName", "VideoDetailActivity");
                RouteUtils.RoutebyAd(getApplicationContext(), this, packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getUrl(), params1);
                break;
            case R.id.li_video_ad_2://浮层广告点击
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("title", packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getTitle());
                params2.put("articleId", id);
                params2.put("url2", packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getUrl2());
                params2.put("advid", packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getId());
                params2.put("adPosition", "5");
                params2.put("pageName", "VideoDetailActivity");
                RouteUtils.RoutebyAd(getApplicationContext(), this, packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getUrl(), params2);
                break;
            case R.id.li_video_ad_3://浮层广告点击
                Map<String, String> params3 = new HashMap<String, String>();
                params3.put("title", packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getTitle());
                params3.put("articleId", id);
                params3.put("url2", packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getUrl2());
                params3.put("advid", packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getId());
                params3.put("adPosition", "5");
                params3.put("pageName", "VideoDetailActivity");
                RouteUtils.RoutebyAd(getApplicationContext(), this, packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getUrl(), params3);
                break;
            case R.id.iv_video_header_ad_1://广告点击
                // Routes every "left" ad whose window holds the current second, inclusive at both
                // ends, with ad position "3"; if two such ads overlap in time, one tap routes
                // both. The center and right cases below do the same for "center" and "right".
                for (int i=0;i<itemListad.size();i++){
                    if("left".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            Map<String, String> params4 = new HashMap<String, String>();
                            params4.put("title", itemListad.get(i).getTitle());
                            params4.put("articleId", id);
                            params4.put("url2", itemListad.get(i).getUrl2());
                            params4.put("advid", itemListad.get(i).getId());
                            params4.put("adPosition", "3");
                            params4.put("pageName", "VideoDetailActivity");
                            RouteUtils.RoutebyAd(getApplicationContext(), this,itemListad.get(i).getUrl(), params4);
                        }
                    }
                }
                break;
            case R.id.iv_video_header_ad_2://广告点击
                for (int i=0;i<itemListad.size();i++){
                    if("center".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            Map<String, String> params5 = new HashMap<String, String>();
                            params5.put("title", itemListad.get(i).getTitle());
                            params5.put("articleId", id);
                            params5.put("url2", itemListad.get(i).getUrl2());
                            params5.put("advid", itemListad.get(i).getId());
                            params5.put("adPosition", "3");
                            params5.put("pageName", "VideoDetailActivity");
                            RouteUtils.RoutebyAd(getApplicationContext(), this,itemListad.get(i).getUrl(), params5);
                        }
                    }
                }
                break;
           case R.id.iv_video_header_ad_3://广告点击
                for (int i=0;i<itemListad.size();i++){
                    if("right".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            Map<String, String> params6 = new HashMap<String, String>();
                            params6.put("title", itemListad.get(i).getTitle());
                            params6.put("articleId", id);
                            params6.put("url2", itemListad.get(i).getUrl2());
                            params6.put("advid", itemListad.get(i).getId());
                            params6.put("adPosition", "3");
                            params6.put("pageName", "VideoDetailActivity");
                            RouteUtils.RoutebyAd(getApplicationContext(), this,itemListad.get(i).getUrl(), params6);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取视频详情
     */
    public void getVideoDetail() {

        //创建一个Map
        Map<String, String> params = new HashMap<String, String>();
        // Loads article, ads and recommend list in one request. A failure is told in a toast, and
        // the screen keeps its initial layout.
        params.put("id", id + "");

        // The saved login token goes into the Authorization header as stored; the favorite
        // requests read it from the same preference.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", SharepUtils.getString_info(this,"user_login_Token"));
        String url= NetConfig.VIDEO_DETAIL;
        OkHttpUtils.get().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(VideoDetailActivity.this, "网络不给力啊", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // Each response replaces packlist. Only code 200 updates the screen; any other
                // code leaves it as it was.
                packlist = gson.fromJson(response, VideoDetailBean.class);
                if (packlist.getCode() == 200) {
                    // A 200 with no datas returns early, which leaves the header unattached and
                    // the player without a source.
                    if(packlist.getDatas() == null)
                        return;
                    tv_vedio_title.setText(packlist.getDatas().getArticle().getShowTitle());
                    tv_video_dec.setText( packlist.getDatas().getArticle().getDesc());

                    /**视频广告**/
                    itemListad=new ArrayList<VideoDetailBean.DatasBean.AdPositionBean.VideoAdBean>();
                    // The new empty list is replaced at once by the response's list, which
                    // updateUIText then walks on each tick.
                    itemListad =packlist.getDatas().getAdPosition().getVideoAd();
                    floatLayerad();
                    /**banner轮播图广告**/
                    if(packlist.getDatas().getAdPosition().getFirstAd().size()>0){
                        initBanner(packlist.getDatas().getAdPosition().getFirstAd());
                        tv_video_header_1.setVisibility(View.VISIBLE);
                    }else{
                        li_home_vier.setVisibility(View.GONE);
                        tv_video_ad_title.setVisibility(View.GONE);
                        tv_video_header_1.setVisibility(View.GONE);
                        lunbo.setVisibility(View.GONE);
                    }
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
                    // The server's favorite flag seeds is_sc, the icon, the label and the "is_sc"
                    // preference that onRestart later reads.
                    if(packlist.getDatas().getArticle().isIsFav()){
                        iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                        // setString_info takes the value first and the key second.
                        SharepUtils.setString_info(VideoDetailActivity.this,"1","is_sc");
                        tv_video_sc.setText("已收藏");
                        is_sc=true;
                    }else{
                        iv_video_sc.setImageResource(R.drawable.iv_video_sc);
                        tv_video_sc.setText("收藏");
                        SharepUtils.setString_info(VideoDetailActivity.this,"0","is_sc");
                        is_sc=false;
                    }
                    List<VideoDetailBean.DatasBean.RecommendBean> arrayList = new ArrayList<>();
                    List<VideoDetailBean.DatasBean.RecommendBean> itemList = packlist.getDatas().getRecommend();
                    // The row count is taken before the item types are set, and it is passed to
                    // refreshComplete below.
                    int num = itemList.size();
                    // The header is added only after data has arrived, so it never shows empty
                    // fields.
                    mLRecyclerViewAdapter.addHeaderView(adView);
                    // Sets each row's view type for the adapter. Type "0" gets 1. An ad row with
                    // one ad gets 2 if that ad has more than one image; otherwise it gets 4 when
                    // the width parses above 200 and 3 when it does not, so a width of "320" gives
                    // 4 and "200" gives 3. A row with several ads gets 5, and an ad row with no
                    // ads keeps its prior type. A width that isn't a decimal integer makes
                    // Integer.parseInt throw NumberFormatException.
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
                    mRecyclerView.refreshComplete(num);

                    /**
                     * 播放器
                     */
                    String url = packlist.getDatas().getArticle().getVideoUrl();
                    // The article's video URL is set as a local source. The second argument of
                    // setLocalSource is true only when the "video_one" preference is "1".
                    AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                    asb.setSource(url);
                    if("1".equals(SharepUtils.getString_info(VideoDetailActivity.this,"video_one")))
                        mAliyunVodPlayerView.setLocalSource(asb.build(),true);
                    else
                        mAliyunVodPlayerView.setLocalSource(asb.build(),false);
                }
            }
        });
    }


    /**
     * 收藏
     */
    public void getCollect() {
        //创建一个Map
        Map<String, String> params = new HashMap<String, String>();
        // Sends the stored user id and this article id as a POST; the "" + prefix turns a missing
        // value into the text "null".
        params.put("userId", "" + SharepUtils.getString_info(this, "user_login_userId"));
        params.put("articlesId", "" + id);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url =  NetConfig.APPUSER_COLLECT;
        // Network errors are silent and leave the favorite state unchanged.
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // The pending login flag is cleared on any parsed response, success or not.
                collectAfterLogin=false;
                GsonResultok result = gson.fromJson(response, GsonResultok.class);
                int code=result.getCode();
                // Codes 200 and 401 both end in the same favorited state; any other code leaves
                // is_sc, the preference and the icon as they were.
                if (code == 200) {///收藏成功
                    SharepUtils.setString_info(VideoDetailActivity.this,"1","is_sc");
                    is_sc=true;
                    tv_video_sc.setText("已收藏");
                    iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                }else if(code==401) {//已收藏过
                    is_sc=true;
                    SharepUtils.setString_info(VideoDetailActivity.this,"1","is_sc");
                    tv_video_sc.setText("已收藏");
                    iv_video_sc.setImageResource(R.drawable.iv_video_sc_ok);
                }
            }
        });
    }
    /**
     * Posts the same user id and article id as getCollect to NetConfig.APPUSER_ADD_FOOTARTICLES,
     * once per onCreate. Errors are silent, and the parsed reply does not change the screen.
     */
    public void getAddFoot() {
        //创建一个Map
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + SharepUtils.getString_info(this, "user_login_userId"));
        params.put("articlesId", "" + id);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url = NetConfig.APPUSER_ADD_FOOTARTICLES;
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
                packlist.getCode();
            }
        });
    }

    /**
     * 浮层广告
     */
    private void floatLayerad() {
        // Nothing is shown when the float-layer list is null or empty, and the rows keep their
        // layout visibility.
        if (packlist.getDatas().getAdPosition().getFloatLayerAd() != null) {
            if (packlist.getDatas().getAdPosition().getFloatLayerAd().size() == 0) {
                return;
            }
        }else {
            return;
        }
        // Any exception stops the rest silently. For example, an ad with an empty image list
        // throws after its row was made visible and given a title, so that row shows no image and
        // the later rows are skipped.
        try {
            // Runs only on the main thread and with a non-null mContext. Row 1 needs index 0 to be
            // non-null; rows 2 and 3 also need the list to be long enough, so a two-ad list fills
            // two rows. Each row uses its ad's first image.
            if (Util.isOnMainThread()&&mContext!=null) {
                if(packlist.getDatas().getAdPosition().getFloatLayerAd().get(0)!=null){
                    li_video_ad_1.setVisibility(View.VISIBLE);
                    tv_video_ad_1.setText(packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getTitle());
                    GlideApp.with(mContext).load(packlist.getDatas().getAdPosition().getFloatLayerAd().get(0).getImgs().get(0)).into(iv_video_ad_1);
                }
                if(packlist.getDatas().getAdPosition().getFloatLayerAd().size()>1&&packlist.getDatas().getAdPosition().getFloatLayerAd().get(1)!=null){
                    li_video_ad_2.setVisibility(View.VISIBLE);
                    tv_video_ad_2.setText(packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getTitle());
                    GlideApp.with(mContext).load(packlist.getDatas().getAdPosition().getFloatLayerAd().get(1).getImgs().get(0)).into(iv_video_ad_2);
                }
                if(packlist.getDatas().getAdPosition().getFloatLayerAd().size()>2&&packlist.getDatas().getAdPosition().getFloatLayerAd().get(2)!=null){
                    li_video_ad_3.setVisibility(View.VISIBLE);
                    tv_video_ad_3.setText(packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getTitle());
                    GlideApp.with(mContext).load(packlist.getDatas().getAdPosition().getFloatLayerAd().get(2).getImgs().get(0)).into(iv_video_ad_3);
                }
            }
        }catch (Exception e){

        }

    }
    /**
     * 顶部轮播图
     *
     * @param list
     */
    private void initBanner(final List<VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean> list) {
        // The caption is set once from the first ad and does not follow the slides; slides change
        // every 3,000 ms.
        tv_video_ad_title.setText(list.get(0).getTitle());
        lunbo.setDelayTime(3000);
        lunbo.setBannerAnimation(Transformer.DepthPage);
        lunbo.setImages(list)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {

                        // setImages received the ad beans themselves, so each path here is a
                        // FirstAdBean, and only its first image is loaded, with 5dp rounded
                        // corners and an error image. Loading is skipped off the main thread, and
                        // any exception is swallowed, which leaves that slide blank.
                        final VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean bannerInfo = (VideoDetailBean.DatasBean.AdPositionBean.FirstAdBean) path;
                        try {
                            if (Util.isOnMainThread()) {
                                RequestOptions  myOptions  = new RequestOptions ()
                                        .error(R.drawable.iv_bg_video_right)
                                        .fitCenter()
                                        .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(context, 5.0F), GlideRoundedCorners.CornerType.ALL));
                                Glide.with(context).load(bannerInfo.getImgs().get(0)).apply(myOptions).into(imageView);
                            }
                        }catch (Exception e){

                        }
                    }
                })
                .start();
        // position indexes the same list given to setImages; the click sends ad position "7" plus
        // the carrier name from CommonUtils.getOperator.
        lunbo.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, String> params = new HashMap<String, String>();


                params.put("title", list.get(position).getTitle());
                params.put("articleId", id);
                params.put("url2", list.get(position).getUrl2());
                params.put("advid", list.get(position).getId());
                params.put("adPosition", "7");
                params.put("pageName", "VideoDetailActivity");
                params.put("carrierName", CommonUtils.getOperator(VideoDetailActivity.this));
                RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailActivity.this, list.get(position).getUrl(), params);
            }
        });
    }
    /**
     * 底部轮播图
     *
     * @param list
     */
    private void initBanner2(final List<VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean> list) {
        // Works like initBanner but for the bottom ad list, with ad position "2" on click.
        tv_video_ad_title2.setText(list.get(0).getTitle());
        footerlunbo.setDelayTime(3000);
        footerlunbo.setBannerAnimation(Transformer.DepthPage);
        footerlunbo.setImages(list)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        final VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean bannerInfo = (VideoDetailBean.DatasBean.AdPositionBean.ArticleBottomBean) path;
                        try {
                            // Unlike the top banner, this also skips loading when the context is
                            // null.
                            if (Util.isOnMainThread()&&context!=null) {
                                RequestOptions  myOptions  = new RequestOptions ()
                                        .error(R.drawable.iv_bg_video_right)
                                        .fitCenter()
                                        .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(context, 5.0F), GlideRoundedCorners.CornerType.ALL));
                                Glide.with(context).load(bannerInfo.getImgs().get(0)).apply(myOptions).into(imageView);
                            }
                        }catch (Exception e){

                        }

                    }
                })
                .start();
        footerlunbo.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", list.get(position).getTitle());
                params.put("articleId", id);
                params.put("url2", list.get(position).getUrl2());
                params.put("advid", list.get(position).getId());
                params.put("adPosition", "2");
                params.put("pageName", "VideoDetailActivity");
                params.put("carrierName", CommonUtils.getOperator(VideoDetailActivity.this));
                RouteUtils.RoutebyAd(getApplicationContext(), VideoDetailActivity.this, list.get(position).getUrl(), params);
            }
        });
    }

    /**
     * 每秒执行一次
     *
     * @param type 1=更新视频广告
     */
    public void timeUtils(int type) {
        // Replaces any running timer, so repeated calls from onPrepared and onRestart never leave
        // two tickers running. The first tick runs at once and then every 1,000 ms.
        if (mTimer != null) {
            mTimer.cancel(); //退出计时器
            mTimer=null;
        }
        mTimer = new Timer();
        mTimerTask  = new TimerTask() {
            // The Timer runs its task on its own background thread, so each tick posts updateUI to
            // the UI thread with runOnUiThread before any view is touched; type is captured from
            // the call.
            Runnable updateUI = new Runnable() {
                @Override
                public void run() {
                    updateUIText(type);//更新UI
                }
            };

            public void run() {
                runOnUiThread(updateUI);//UI线程
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }
    //根据播放进度显示视频广告
    public void updateUIText(int type){
        // Only type 1 does anything; other values leave the overlays untouched.
        if(type==1){
            // The cast applies before the division, and integer division then drops the remainder,
            // so 9,999 ms gives second 9.
            time =(int) mAliyunVodPlayerView.getCurrentPosition()/1000;
            // A slot shows only while one of its ads is in its window, so each tick hides it first.
            re_header_ad_1.setVisibility(View.GONE);
            re_header_ad_2.setVisibility(View.GONE);
            re_header_ad_3.setVisibility(View.GONE);
            // A tick that runs before itemListad is set throws inside the try and is swallowed, so
            // all three slots stay hidden until data arrives.
            try {
                for (int i=0;i<itemListad.size();i++){
                    // Windows are inclusive, so an ad with start 10 and end 15 shows at seconds 10
                    // through 15. Ads are visited in list order, so a later ad of the same slot
                    // whose window has passed hides the slot again even if an earlier ad just
                    // showed it; a later ad whose window lies ahead leaves the slot as it is.
                    if("center".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            re_header_ad_2.setVisibility(View.VISIBLE);
                            // The image is requested again on every tick, sized at width and
                            // height times density; for example, 120 by 60 at density 2.0 loads at
                            // 240 by 120.
                            GlideApp.with(this).load(itemListad.get(i).getImgs().get(0)).override((int) (itemListad.get(i).getWidth() * density), (int) (itemListad.get(i).getHeight() * density)).into(iv_video_header_ad_2);
                            // Logs an impression only when the visible ad differs from the last
                            // one logged in its slot. An ad that stays visible for several seconds
                            // logs once, but alternating ads of a slot log again on each switch.
                            if(!itemListad.get(i).getId().equals(avid.get(itemListad.get(i).getPosition()))){
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("articleId", id);
                                params.put("advid", itemListad.get(i).getId());
                                params.put("pageName", "VideoDetailActivity");
                                params.put("carrierName", CommonUtils.getOperator(this));
                                avid.put(itemListad.get(i).getPosition(), itemListad.get(i).getId());
                                RouteUtils.adPlaylog(this, params);
                            }
                        }else if(time> itemListad.get(i).getEndTime()){
                            re_header_ad_2.setVisibility(View.GONE);
                        }
                    }else  if("left".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            re_header_ad_1.setVisibility(View.VISIBLE);
                            GlideApp.with(this).load(itemListad.get(i).getImgs().get(0)).override((int) (itemListad.get(i).getWidth() * density), (int) (itemListad.get(i).getHeight() * density)).into(iv_video_header_ad_1);
                            if(!itemListad.get(i).getId().equals(avid.get(itemListad.get(i).getPosition()))){
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("articleId", id);
                                params.put("advid", itemListad.get(i).getId());
                                params.put("pageName", "VideoDetailActivity");
                                params.put("carrierName", CommonUtils.getOperator(this));
                                avid.put(itemListad.get(i).getPosition(), itemListad.get(i).getId());
                                RouteUtils.adPlaylog(this, params);
                            }

                        }else if(time> itemListad.get(i).getEndTime()){
                            re_header_ad_1.setVisibility(View.GONE);
                        }
                    }else  if("right".equals(itemListad.get(i).getPosition())){
                        if(time>= itemListad.get(i).getStartTime() && time<= itemListad.get(i).getEndTime()){
                            re_header_ad_3.setVisibility(View.VISIBLE);
                            GlideApp.with(this).load(itemListad.get(i).getImgs().get(0)).override((int) (itemListad.get(i).getWidth() * density), (int) (itemListad.get(i).getHeight() * density)).into(iv_video_header_ad_3);
                            if(!itemListad.get(i).getId().equals(avid.get(itemListad.get(i).getPosition()))){
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("articleId", id);
                                params.put("advid", itemListad.get(i).getId());
                                params.put("pageName", "VideoDetailActivity");
                                params.put("carrierName", CommonUtils.getOperator(this));
                                avid.put(itemListad.get(i).getPosition(), itemListad.get(i).getId());
                                RouteUtils.adPlaylog(this, params);
                            }
                        }else if(time> itemListad.get(i).getEndTime()){
                            re_header_ad_3.setVisibility(View.GONE);
                        }
                    }
                }
            }catch (Exception e){}
        }
    }

    /**
     * 取消收藏
     */
    public void getDeleteCollectActicles(String vid) {
        // Builds the delete URL from the base path, the stored user id, "/collection/" and the
        // article id, giving base + "/42/collection/7" for user 42 and article 7. Only code 200
        // clears the favorite, and errors are silent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        String url =NetConfig.APPUSER__DELETE_COLLECTARTICLES + "/" + SharepUtils.getString_info(this, "user_login_userId") + "/collection/" + vid;
        OkHttpUtils.delete().url(url).headers(headers).build().execute(new StringCallback() {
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
                    SharepUtils.setString_info(VideoDetailActivity.this,"0","is_sc");
                    tv_video_sc.setText("收藏");
                }
            }
        });
    }

    /**
     * This and onWindowFocusChanged both call updatePlayerViewMode, whose body is empty, so they
     * add nothing beyond the superclass call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Called from onResume, onConfigurationChanged and onWindowFocusChanged, but has no body.
     */
    private void updatePlayerViewMode() {
    }




    /**
     * 播放准备完成监听
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        /**
         * Held weakly, so once the activity has been collected onPrepared is dropped and playback
         * is not started.
         */
        private WeakReference<VideoDetailActivity> activityWeakReference;

        public MyPrepareListener(VideoDetailActivity activity) {
            activityWeakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onPrepared() {
            VideoDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }
    /**
     * 播放完成监听
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        /**
         * Held weakly; a completion that arrives after the activity is collected is ignored.
         */
        private WeakReference<VideoDetailActivity> activityWeakReference;

        public MyCompletionListener(VideoDetailActivity activity) {
            activityWeakReference = new WeakReference<VideoDetailActivity>(activity);
        }
        @Override
        public void onCompletion() {
            VideoDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }
    /**
     * Looks up the activity but takes no action when playback stops.
     */
    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<VideoDetailActivity> activityWeakReference;
        public MyStoppedListener(VideoDetailActivity activity) {
            activityWeakReference = new WeakReference<VideoDetailActivity>(activity);
        }
        @Override
        public void onStopped() {
            VideoDetailActivity activity = activityWeakReference.get();
        }
    }

    /**
     * 播放按钮点击监听
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        /**
         * Reads the activity on each play-button tap, but does nothing with it or with the player
         * state.
         */
        WeakReference<VideoDetailActivity> weakReference;

        MyPlayStateBtnClickListener(VideoDetailActivity activity) {
            weakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState) {
            VideoDetailActivity activity = weakReference.get();
        }
    }
    /**
     * 开始拖拽
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {

        /**
         * Forwards the start of a seek to the activity's empty onSeekStart.
         */
        WeakReference<VideoDetailActivity> weakReference;

        MySeekStartListener(VideoDetailActivity activity) {
            weakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onSeekStart() {
            VideoDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart();
            }
        }
    }

    /**
     * 拖拽完成监听
     */
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        /**
         * Forwards the end of a seek to the activity's empty onSeekComplete.
         */
        WeakReference<VideoDetailActivity> weakReference;

        MySeekCompleteListener(VideoDetailActivity activity) {
            weakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            VideoDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }
}
