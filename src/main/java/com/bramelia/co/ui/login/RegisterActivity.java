/*
 * Drives a phone-number and SMS-code login screen, with WeChat authorization as an alternative.
 * Once the phone-state permission is granted, it reads the device id and requests an access token,
 * which is stored in shared preferences and later sent as the Authorization header of the SMS
 * request. Tapping the get-code text sends that request and starts a once-per-second countdown
 * that blocks repeat taps until it runs out. Tapping login posts the phone, device id and code; a
 * code-200 reply is persisted through saveLogin and the screen closes. The click handler, the
 * timer callbacks and onDestroy all share the countdown fields.
 */
package com.bramelia.co.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bramelia.co.R;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.common.ui.WebActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.login.Bean.AuthLoginBean;
import com.bramelia.co.ui.login.Bean.TokenBean;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tv_home_title;
    private TextView tv_login_getcode;
    private Button bt_login;
    private EditText et_login_code;
    private EditText et_login_phone;
    private ImageView iv_login_wx;

    /**
     * Created and registered anew on every WeChat tap, not in onCreate.
     */
    private IWXAPI api;//微信登录

    /**
     * At most one timer ticks at a time, because timeUtils cancels any earlier one before
     * scheduling.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int timetype = 0;
    /**
     * True while a new code may be requested: cleared on a get-code tap and set again only when
     * the countdown drops below zero.
     */
    private Boolean is_getcode = true;
    /**
     * Seconds left in the countdown, reset to 60 before each one starts.
     */
    private int timecode = 60;
    /**
     * Stays empty if the permission is refused or not yet granted; it is sent with the token, SMS
     * and login requests alike.
     */
    private String deviceId = "";

    String TAG = "RegisterActivity";

    /**
     * Keeps "0" unless the launching intent carries an "isfinish" string extra.
     */
    private String isfinish = "0";

    private String loginData="{\"code\":200,\"msg\":\"登录成功\",\"datas\":{\"token\":\"YOUR_ACCESS_TOKEN\",\"userInfo\":{\"userId\":\"demo_user_id\",\"headAddress\":\"https://img.app.example/images/vendor/default.png\",\"userName\":\"DEMOUSER\",\"bindPhone\":true,\"bindWeChart\":false,\"likeTags\":[\"北京\",\"上海\",\"新疆\"],\"role\":\"staff\"}}}\n";
    /**
     * Static so the static saveLogin can store it; it is written verbatim into preferences on
     * every successful login.
     */
    private static String loginValidData="{\"code\":200,\"msg\":\"登录有效\",\"datas\":{\"userId\":\"demo_user_id\",\"headAddress\":\"https://img.app.example/images/vendor/default.png\",\"userName\":\"DEMOUSER\",\"bindPhone\":true,\"bindWeChart\":false,\"likeTags\":[\"北京\",\"上海\",\"新疆\"],\"role\":\"staff\"}}\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        // Extras are optional; with no bundle or no "isfinish" key the default stays.
        Intent inte = this.getIntent();
        Bundle bun = inte.getExtras();
        if (bun != null) {
            if (bun.containsKey("isfinish")) {
                isfinish = bun.getString("isfinish");
            }
        }

        // Views are bound before the permission request, so its callbacks find the screen ready.
        initView();


        // getToken runs only in the granted branch; on denial no access token is requested, so the
        // SMS request later reads whatever the preference holds.
        AndPermission.with(this)
                .runtime().permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        getToken();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                Toast.makeText(RegisterActivity.this, "存储权限申请失败！", Toast.LENGTH_SHORT).show();
                AndPermission.hasAlwaysDeniedPermission(RegisterActivity.this, permissions);
            }
        }).start();

    }

    /*****
     * 状态栏颜色设置
     */
    protected void setStatusBar() {
        // The light-status-bar flag needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));//设置通知栏背景颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体颜色为深色。
        }
    }

    private void initView() {
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_login_getcode = (TextView) findViewById(R.id.tv_login_getcode);
        bt_login = (Button) findViewById(R.id.bt_login);
        et_login_code = (EditText) findViewById(R.id.et_login_code);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        iv_login_wx = (ImageView) findViewById(R.id.iv_login_wx);

        tv_home_title.setText("");

        tv_login_getcode.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_login_wx.setOnClickListener(this);

        agreementListener();
        privacyListener();
    }

    /*****
     * 用户协议
     */
    private void  agreementListener(){
        // WebActivity receives the page address and the title through the "URL" and "title"
        // extras.
        findViewById(R.id.agreement_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(RegisterActivity.this, WebActivity.class);
                it.putExtra("URL", "https://www.app.example/userAgreement.html");
                it.putExtra("title", "用户协议");
                startActivity(it);
            }
        });
    }

    /*****
     * 隐私政策
     */
    private void  privacyListener(){
        findViewById(R.id.privacy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(RegisterActivity.this, WebActivity.class);
                it.putExtra("URL", "https://www.app.example/conceal.html");
                it.putExtra("title", "隐私政策");
                startActivity(it);
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Umeng needs each onResume paired with an onPause to measure session time.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not tick on after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_getcode:
                // Only the trimmed length is checked: inner spaces count, so "138 0013 800" (12
                // chars) passes while a 10-digit number fails.
                if (et_login_phone.getText().toString().trim().length() >= 11) {
                    // Taps during a running countdown do nothing, which prevents duplicate SMS
                    // requests.
                    if (is_getcode) {
                        is_getcode = false;
                        getSmsSend();
                        // The first tick fires at once and makes this 59, so the label reads
                        // "59S后重新获取" right away; the 61st tick, about 60 s later, takes it to -1
                        // and re-enables the button. The countdown runs whatever the SMS reply is.
                        timecode = 60;
                        timeUtils(1);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_login:
                if (et_login_phone.getText().toString().trim().length() >= 11) {
                    // Login needs the same phone rule plus a non-empty code; the server does all
                    // checking.
                    if (et_login_code.getText().toString().trim().length() > 0) {
                        // 提交服务端校验
                        getAuthLogin();
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_login_wx:
                // The request asks for user-info scope; this screen closes as soon as it is sent,
                // so it never waits for the WeChat result itself.
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                api.sendReq(req);
                finish();
                break;
            default:
                break;
        }
    }

    public void getToken() {
        // From Android M on, the permission is checked again at runtime; earlier versions grant it
        // at install, so the id is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
        }else {
            TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        // The token request carries the fixed key and the device id, possibly empty.
        Map<String, String> params = new HashMap<>();//上送参数
        params.put("key", "YOUR_AUTH_KEY");
        params.put("deviceId", deviceId);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = NetConfig.AUTH_ACCESS_TOKEN;
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TokenBean packlist = gson.fromJson(response, TokenBean.class);
                // setString_info takes the value before the key: the token is stored under
                // "user_accessToken". Any other code shows the server's message.
                if (packlist.getCode() == 200) {
                    SharepUtils.setString_info(RegisterActivity.this, packlist.getDatas().getAccessToken(), "user_accessToken");
                } else {
                    ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                }
            }
        });
    }

    public void getSmsSend() {
        //上送参数
        Map<String, String> params = new HashMap<>();
        params.put("phone", et_login_phone.getText().toString().trim());
        params.put("deviceId", deviceId);
        Map<String, String> headers = new HashMap<>();
        // Uses the token saved by getToken, so the SMS request only authenticates once that
        // earlier reply has arrived.
        headers.put("Authorization", SharepUtils.getString_info(this, "user_accessToken"));
        String url = NetConfig.SMS_SEND;
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // The reply is parsed and its code read, but the screen does not change either
                // way.
                GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
                packlist.getCode();
            }
        });
    }

    public void getAuthLogin() {
        //上送参数
        Map<String, String> params = new HashMap<>();
        params.put("phone", et_login_phone.getText().toString().trim());
        params.put("deviceId", deviceId);
        params.put("verifyCode", et_login_code.getText().toString().trim());
        Map<String, String> headers = new HashMap<>();
        // The login request sends the same parameter set as the SMS request plus the typed code.
        headers.put("Content-Type", "application/json");
        String url = NetConfig.AUTH_LOGIN;
        OkHttpUtils.post().url(url).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getApplicationContext(), "网络不给力啊");
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing lives in onLoginResponse so the reply handling is kept apart from the
                // request setup.
                onLoginResponse(response);
            }
        });
    }

    private void  onLoginResponse(String  response){
        Gson gson = new Gson();
        Log.i("TAG","xxxxxxxxxx登录返回的数据");
        AuthLoginBean packlist = gson.fromJson(response, AuthLoginBean.class);
        // On code 200 the login is saved before the toast and finish(); on any other code the
        // screen stays open with the server's message so the user can retry.
        if (packlist.getCode() == 200) {
            saveLogin(this, packlist);
            ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
            finish();
        } else {
            ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
        }
    }

    /**
     * Saves a code-200 login reply: the user, the tags and the login flags. The WeChat reply
     * (wxapi.WXEntryActivity) logs in through it too.
     */
    public static void saveLogin(Context context, AuthLoginBean packlist) {
        // The whole data block is saved as user info before the tag lists are touched.
        AuthLoginBean.DatasBean mUserInfo = packlist.getDatas();
        SharepUtils.saveUserInfo(context, mUserInfo);
        try {
            // Copies the tags saved by the previous login into "user_fav_tags_local" before list_1
            // is overwritten, so the local copy holds the earlier set.
            List<String> LikeTags1 = SharepUtils.getShDataList(context,
                    "user_fav_tags_list_1", String.class);
            SharepUtils.setShDataList(context, "user_fav_tags_local", LikeTags1);
            // Written inside the try. If reading or saving the old tag list throws, this flag
            // is not set, yet the caller still closes its screen.
            SharepUtils.setString_info(context, "1", "user_is_login");

            List<String> tags = new ArrayList<>();
            tags = packlist.getDatas().getUserInfo().getLikeTags();
            // Only a non-empty tag list replaces list_1; a reply with null or empty tags keeps the
            // tags from the previous login.
            if (tags != null && tags.size() > 0) {
                SharepUtils.setShDataList(context, "user_fav_tags_list_1", tags);
            }
        } catch (Exception e) {
        }
        //写入用户登陆有效信息
        SharepUtils.setString_info(context,loginValidData, "is_scis_scis_scis_scGHFDD");
    }

    public void timeUtils(int type) {
        // Cancelling first stops two timers from both decrementing timecode, which would make the
        // countdown run at double speed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new java.util.Timer();
        // TimerTask runs on the Timer's background thread; runOnUiThread moves the label change to
        // the main thread, where views must be touched.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(updateUI);
            }

            Runnable updateUI = new Runnable() {
                @Override
                public void run() {
                    updateUIText(type);
                }
            };
        };
        // No initial delay, then one tick every 1000 ms until updateUIText cancels it or the
        // screen is destroyed.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public void updateUIText(int type) {
        timetype = type;
        // Only type 1 counts down; any other type just records timetype and changes nothing.
        if (type == 1) {
            timecode--;
            // Once the count passes zero the timer stops for good and the label returns to its
            // request text; a later tap starts a fresh timer.
            if (timecode < 0) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                is_getcode = true;
                tv_login_getcode.setText("发送验证码");
            } else {
                tv_login_getcode.setText(timecode + "S后重新获取");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen closes only when a child returns RESULT_CANCELED with data whose "is_ok"
        // extra is "1"; other results pass straight to the superclass.
        if (resultCode == RESULT_CANCELED && data != null) {
            String is_ok = data.getStringExtra("is_ok");
            if ("1".equals(is_ok)) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
