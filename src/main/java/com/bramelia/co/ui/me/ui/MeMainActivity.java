/*
 * Shows the logged-in user's profile screen: the stored user name, the avatar loaded through Glide
 * from a stored address with a circle transform and a placeholder, and up to three favorite tags
 * read from shared preferences. initView fills all of this once in onCreate. onRestart reloads the
 * avatar and tags, so changes made in the avatar and tag screens appear when the user comes back.
 * Taps on the avatar and tag rows open MeAvatarActivity and MeFavActivity, and the toolbar's back
 * arrow finishes the screen.
 */
package com.bramelia.co.ui.me.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.GlideCircleBorderTransform;
import com.bramelia.co.utils.SharepUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MeMainActivity extends BaseActivity implements View.OnClickListener  {
    private static final String TAG = "MeMainActivity";
    private Toolbar toolbar;
    private TextView tv_home_title, tv_user_fav_1, tv_user_name;
    private RelativeLayout re_me_setting_huancun, re_me_setting_tags,
            re_me_setting_avatar;
    private ImageView iv_me_avatar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_main);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.iv_me_avatar)
                .optionalTransform(new GlideCircleBorderTransform(CommonUtils.dip2px(this, 0),
                        getResources().getColor(R.color.white)));   //设置边框和颜色

        // Loads the stored avatar address into the circular image view; the placeholder is shown
        // while it loads.
        GlideApp.with(this).load(SharepUtils.getString_info(this,"user_login_headAddress")).apply(myOptions).into(iv_me_avatar);
        try {
            List<String> LikeTags = SharepUtils.getShDataList(this, "user_fav_tags_list_1", String.class);
            String tags = "";
            // Only the first three tags are joined, separated by spaces: for [a, b, c, d] the text
            // is "a b c" and d is skipped. An empty or missing list hides the view with INVISIBLE,
            // which keeps its layout space.
            if (LikeTags != null && LikeTags.size()>0){
                for (int i = 0; i < LikeTags.size(); i++) {
                    if (i==0){
                        tags = LikeTags.get(i);
                    }
                    if (i==1){
                        tags = tags+" "+ LikeTags.get(i);
                    }
                    if (i==2){
                        tags = tags+" "+ LikeTags.get(i);
                    }
                }
                tv_user_fav_1.setText(tags);
                tv_user_fav_1.setVisibility(View.VISIBLE);

            }else {
                tv_user_fav_1.setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            tv_user_fav_1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * From API 23 (M) up, this gives a white status bar with dark icons, as LIGHT_STATUS_BAR
     * requires; older versions keep the default bar.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) | (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }

    }


    /**
     * Binds views and listeners, then fills the name, avatar and tags. It must run after
     * setContentView, or the findViewById calls find no views.
     */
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
        tv_user_fav_1 = (TextView) findViewById(R.id.tv_tags);
        tv_home_title.setText("个人信息");
        re_me_setting_avatar = (RelativeLayout) findViewById(R.id.re_me_setting_avatar);
        re_me_setting_huancun = (RelativeLayout) findViewById(R.id.re_me_setting_huancun);
        re_me_setting_tags = (RelativeLayout) findViewById(R.id.re_me_setting_tags);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        iv_me_avatar = (ImageView) findViewById(R.id.iv_me_avatar);


        re_me_setting_avatar.setOnClickListener(this);
        re_me_setting_huancun.setOnClickListener(this);
        re_me_setting_tags.setOnClickListener(this);

        tv_user_name.setText(SharepUtils.getString_info(this,"user_login_userName"));
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.iv_me_avatar)
                .optionalTransform(new GlideCircleBorderTransform(CommonUtils.dip2px(this, 0),
                        getResources().getColor(R.color.white)));   //设置边框和颜色
        GlideApp.with(this).load(SharepUtils.getString_info(this,"user_login_headAddress")).apply(myOptions).into(iv_me_avatar);
        // Same tag joining as in onRestart: the first three tags, separated by spaces, and the
        // view is hidden when there are none.
        try {
            List<String> LikeTags = SharepUtils.getShDataList(this, "user_fav_tags_list_1", String.class);
            String tags = "";
            if (LikeTags != null && LikeTags.size()>0){
                for (int i = 0; i < LikeTags.size(); i++) {
                    if (i==0){
                        tags = LikeTags.get(i);
                    }
                    if (i==1){
                        tags = tags+" "+ LikeTags.get(i);
                    }
                    if (i==2){
                        tags = tags+" "+ LikeTags.get(i);
                    }
                }
                tv_user_fav_1.setText(tags);
                tv_user_fav_1.setVisibility(View.VISIBLE);

            }else {
                tv_user_fav_1.setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            tv_user_fav_1.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and the session resume to the Umeng analytics agent; onPause
        // sends the matching page end and pause.
        MobclickAgent.onPageStart("设置页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");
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
        switch (view.getId()) {
            case R.id.re_me_setting_avatar:
                Intent melogin = new Intent(this, MeAvatarActivity.class);
                startActivity(melogin);
                break;
            case R.id.re_me_setting_tags:
                Intent metags = new Intent(this, MeFavActivity.class);
                startActivity(metags);
                break;

        }
    }

}
