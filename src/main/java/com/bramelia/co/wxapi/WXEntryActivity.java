/*
 * Receives the WeChat SDK's result: onCreate hands the launching intent to the SDK, which calls
 * back onReq or onResp on this activity. The code of a successful auth response is posted to
 * AUTH_WXLOGIN, and the JSON reply is parsed into AuthLoginBean. A 200 code saves the login
 * through RegisterActivity.saveLogin, and the server's message is toasted either way; every path
 * ends in finish().
 */
package com.bramelia.co.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.login.Bean.AuthLoginBean;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * WeChat's reply to the login request of RegisterActivity. An accepted auth logs in through
 * AUTH_WXLOGIN; a refused or cancelled one just closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries no SDK message, and then no callback
        // would ever close this screen.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a code worth sending.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getWxLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    public void getWxLogin(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        OkHttpUtils.post().url(NetConfig.AUTH_WXLOGIN).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes without a toast.
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                AuthLoginBean packlist = new Gson().fromJson(response, AuthLoginBean.class);
                if (packlist.getCode() == 200) {
                    RegisterActivity.saveLogin(WXEntryActivity.this, packlist);
                }
                // The toast uses the application context, which outlives this finishing activity.
                ToastUtil.showShort(getApplicationContext(), packlist.getMsg());
                finish();
            }
        });
    }
}
