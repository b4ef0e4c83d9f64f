/*
 * Drives sign-in through the register screen. Phone login stores the user in SharepUtils, and the
 * SMS button checks phone format and runs a countdown. The agreement and privacy links open
 * WebActivity, and WeChat login goes through WXEntryActivity. wxReply builds the reply Intent with
 * the WeChat SDK's own MMessageActV2 sender, and wxLogin starts the entry screen with an OK reply
 * and waits for it to finish. Server assertions compare each path's recorded bodies against counts
 * taken before the action, so requests from earlier tests don't interfere.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bramelia.co.common.ui.WebActivity;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.me.ui.MeFavActivity;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppCase {

    @Test
    public void phoneLoginSavesUser() throws Exception {
        String phone = login();
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
        // The default name is the prefix plus the phone from index 7 on. For an 11-digit number
        // such as 13800138000, that is the last four digits, "8000".
        assertEquals("用户" + phone.substring(7), SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERNAME));
        assertTrue(SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_TOKEN).length() > 0);
        assertTrue(SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERID).length() > 0);
    }

    @Test
    public void smsCountdownAndWrongInput() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Waits until the register screen has stored its access token, so the SMS requests below
        // don't race its startup.
        waitFor(() -> !SharepUtils.getString_info(app, SharepUtils.USER_ACCESSTOKEN).isEmpty());
        EditText phone = (EditText) register.findViewById(R.id.et_login_phone);
        TextView send = (TextView) register.findViewById(R.id.tv_login_getcode);
        // Seven digits are rejected: a toast appears, and the button keeps its original label,
        // with no countdown started.
        phone.setText("1380013");
        send.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", send.getText().toString());

        // Three fresh numbers keep the server's per-phone code records apart from other tests and
        // from each other.
        String first = newPhone(), during = newPhone(), again = newPhone();
        phone.setText(first);
        send.performClick();
        // A 59S label shows the countdown started after a real send.
        waitFor(() -> "59S后重新获取".equals(send.getText().toString()));
        phone.setText(during);
        send.performClick();
        // the timer's ticks wait on the looper; these calls run in between
        for (int i = 0; i < 59; i++) {
            // Each call moves the label down one second. Fifty-nine calls take it from 59S to 0S,
            // and the next call restores the send label and re-enables sending.
            register.updateUIText(1);
        }
        assertEquals("0S后重新获取", send.getText().toString());
        register.updateUIText(1);
        assertEquals("发送验证码", send.getText().toString());
        phone.setText(again);
        send.performClick();
        waitFor(() -> server.smsCode(again) != null);
        // The third number was sent, and the countdown is running again.
        assertTrue(send.getText().toString().endsWith("S后重新获取"));
        assertTrue(server.smsCode(first) != null);
        assertNull(server.smsCode(during));

        ((EditText) register.findViewById(R.id.et_login_code)).setText(server.smsCode(again) + "1");
        register.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals("", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
    }

    @Test
    public void agreementAndPrivacyPages() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        register.findViewById(R.id.agreement_btn).performClick();
        // Each click starts WebActivity, and the URL and title extras tell the two pages apart.
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/userAgreement.html", web.getStringExtra("URL"));
        assertEquals("用户协议", web.getStringExtra("title"));
        register.findViewById(R.id.privacy_btn).performClick();
        web = nextStarted();
        assertEquals("https://www.app.example/conceal.html", web.getStringExtra("URL"));
        assertEquals("隐私政策", web.getStringExtra("title"));
    }

    @Test
    public void weChatLoginThroughReply() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        register.findViewById(R.id.iv_login_wx).performClick();
        // Tapping the WeChat icon hands off and finishes the register screen at once.
        assertTrue(register.isFinishing());

        // A user-cancel reply closes the entry screen without storing a login.
        WXEntryActivity cancelled = start(WXEntryActivity.class, wxReply(BaseResp.ErrCode.ERR_USER_CANCEL, "wx-c"));
        assertTrue(cancelled.isFinishing());
        assertEquals("", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));

        int before = server.received("/auth/wxlogin").size();
        String code = "wx-" + System.nanoTime();
        wxLogin(code);
        // The new wxlogin post, at index before, carries the code as a form field, such as
        // code=wx-123.
        assertEquals("code=" + code, server.received("/auth/wxlogin").get(before));
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
        assertTrue(SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_USERNAME).startsWith("微信用户"));
    }

    @Test
    public void loginKeepsOldTagsAndSavesServerTags() throws Exception {
        // nanoTime keeps the code unique, so the server treats each run as a new WeChat code.
        String code = "wx-" + System.nanoTime();
        wxLogin(code);
        MeFavActivity fav = start(MeFavActivity.class, new Intent());
        fav.setFav(Arrays.asList("北京", "上海"));
        waitFor(fav::isFinishing);
        // Overwrites the stored tag list locally after the server already holds the tags chosen on
        // the fav screen.
        SharepUtils.setShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, Arrays.asList("新疆"));
        wxLogin(code);
        // On the second login, the previously stored local list moves to USER_FAV_TAGS_lOCAL, and
        // the server's tags replace USER_FAV_TAGS_LIST.
        assertEquals(Arrays.asList("新疆"), SharepUtils.getShDataList(app, SharepUtils.USER_FAV_TAGS_lOCAL, String.class));
        assertEquals(Arrays.asList("北京", "上海"), SharepUtils.getShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, String.class));
    }

    private void wxLogin(String code) throws Exception {
        WXEntryActivity reply = start(WXEntryActivity.class, wxReply(BaseResp.ErrCode.ERR_OK, code));
        // The screen finishes only after the login reply has been handled, so callers can read
        // stored values right away.
        waitFor(reply::isFinishing);
    }

    /** WeChat's reply Intent, built by the SDK's own sender as WeChat builds it. */
    private Intent wxReply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // Writes the response's errCode and code into the bundle that the entry screen reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // Clears the queue so nextStarted returns the Intent that send starts.
        shadowOf(app).clearNextStartedActivities();
        // Requires send to report success; otherwise there is no reply Intent to return.
        assertTrue(MMessageActV2.send(app, args));
        return nextStarted();
    }
}
