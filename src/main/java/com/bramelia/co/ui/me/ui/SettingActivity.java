/*
 * Shows the settings screen with the app version, the current cache size and, for a logged-in
 * user, a logout row. onCreate reads the islogin extra before calling initView, which hides the
 * logout row unless the extra is true. It then shows the cache size from DataCleanManager. Tapping
 * the cache row clears all cache and shows the new size. Tapping logout runs Logout, whose server
 * reply is handled by LogoutCallback.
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

import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.DataCleanManager;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";
    private Toolbar toolbar;
    private TextView tv_home_title, tv_version ,tv_huancun;
    private RelativeLayout re_me_setting_exit, re_me_setting_version,re_me_setting_huancun;
    private ImageView iv_me_huancun_go;
    /**
     * Boxed, so a missing extra stays null, which initView treats as not logged in.
     */
    private Boolean islogin ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Read before initView, because initView uses islogin to show or hide the logout row.
        if (bundle != null) {
            if (bundle.containsKey("islogin")) {
                islogin = bundle.getBoolean("islogin");
            }
        }
        initView();
        // If the size cannot be computed, the stack trace is printed and the size text keeps its
        // layout value.
        try {
            String ss = DataCleanManager.getTotalCacheSize(this);
            tv_huancun.setText(ss);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * From API 23 up, this gives a white status bar with dark icons; older versions keep the
     * default bar.
     */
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
        toolbar = findViewById(R.id.toolbar);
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
        tv_home_title = findViewById(R.id.tv_home_title);
        tv_home_title.setText("系统设置");
        re_me_setting_exit = findViewById(R.id.re_me_setting_exit);
        re_me_setting_version = findViewById(R.id.re_me_setting_version);
        re_me_setting_huancun = findViewById(R.id.re_me_setting_huancun);
        iv_me_huancun_go = findViewById(R.id.iv_me_huancun_go);
        tv_version =  findViewById(R.id.tv_version);
        tv_huancun =  findViewById(R.id.tv_huancun);

        // The three rows share this activity's onClick, which picks the action by view id.
        re_me_setting_version.setOnClickListener(this);
        re_me_setting_huancun.setOnClickListener(this);
        re_me_setting_exit.setOnClickListener(this);
        tv_version.setText(CommonUtils.getAppVersion(this));
        // no "islogin" extra means not logged in
        if (islogin == null || !islogin){
            re_me_setting_exit.setVisibility(View.GONE);
        }

    }



    @Override
    public void onResume() {
        super.onResume();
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
            case R.id.re_me_setting_exit:
                Logout();
                break;
            case R.id.re_me_setting_huancun:
                // Clears the cache first, then measures again, so the text shows what is left. The
                // arrow is hidden only when the size string is exactly "0M"; any other text leaves
                // it visible.
                DataCleanManager.clearAllCache(this);
                try {
                    String ss = DataCleanManager.getTotalCacheSize(this);
                    tv_huancun.setText(ss);
                    if (ss.equals("0M")){
                        iv_me_huancun_go.setVisibility(View.INVISIBLE);
                    }else {
                        iv_me_huancun_go.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.re_me_setting_version:
                // Only shows a fixed toast; the version itself is already shown in tv_version.
                ToastUtil.showShort(getApplicationContext(),"当前版本");
                break;
            default:break;
        }
    }

    /**
     * Tells the server with the stored token (its reply goes to LogoutCallback), then logs out
     * locally, so logout also works when the server can't be reached: it clears stored user info,
     * sets user_is_login to "0" and user_login_one to "1", then closes the screen.
     */
    public void Logout() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharepUtils.getString_info(this, "user_login_Token"));
        // The request runs asynchronously and the local steps below do not wait for it; on code
        // 200 LogoutCallback repeats them.
        OkHttpUtils.post().url(NetConfig.AUTH_LOGOUT).headers(headers).build().execute(new LogoutCallback(this));
        SharepUtils.setString_info(this, "", "is_scis_scis_scis_scGHFDD");
        SharepUtils.deleteUserInfo(this);
        SharepUtils.setString_info(this, "0", "user_is_login");

        SharepUtils.deleteUserInfo(this);
        SharepUtils.setString_info(this, "1", "user_login_one");
        finish();
    }
}
