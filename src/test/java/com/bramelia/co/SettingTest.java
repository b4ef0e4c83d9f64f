/*
 * Checks SettingActivity's version label, its cache size display and clearing, and logout. The
 * cache test writes a known file into the app's cache directory and reads the size label before
 * and after clearing. The logout test logs in, starts settings with islogin set and taps exit. It
 * then checks that the server received the token and that every user field in SharepUtils was
 * reset.
 */
package com.bramelia.co;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.ui.me.ui.SettingActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppCase {

    @Test
    public void versionAndCacheClearing() throws Exception {
        File cached = new File(app.getCacheDir(), "pic.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 3072 bytes, which is 3072 / 1024 = 3.00 KB, the value the size label must
            // show.
            out.write(new byte[3072]);
        }
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals("1.0.0", text(setting, R.id.tv_version));
        assertEquals("3.00K", text(setting, R.id.tv_huancun));
        // Without the islogin extra, the exit row is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.re_me_setting_exit).getVisibility());

        setting.findViewById(R.id.re_me_setting_huancun).performClick();
        // Clearing sets the label to 0M, hides the arrow and deletes the file written above.
        assertEquals("0M", text(setting, R.id.tv_huancun));
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.iv_me_huancun_go).getVisibility());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutTellsServerAndClearsUser() throws Exception {
        login();
        String token = SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_TOKEN);
        List<String> before = server.received("/auth/logout");
        // islogin true makes the exit row usable.
        SettingActivity setting = start(SettingActivity.class, new Intent().putExtra("islogin", true));
        setting.findViewById(R.id.re_me_setting_exit).performClick();
        waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> after = server.received("/auth/logout");
        assertEquals(before.size() + 1, after.size());
        // The new logout post's body is exactly the stored token.
        assertEquals(token, after.get(before.size()));
        assertTrue(setting.isFinishing());
        assertEquals("0", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
        // Logout sets USER_LOGIN_ONE to 1 while setting the login flag to 0.
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_ONE));
        for (String key : new String[]{SharepUtils.USER_LOGIN_TOKEN, SharepUtils.USER_LOGIN_USERID,
                SharepUtils.USER_LOGIN_HEADADDRESS, SharepUtils.USER_LOGIN_USERNAME}) {
            assertEquals("", SharepUtils.getString_info(app, key));
        }
        // A default of true means only a stored false in the travel_info preferences can pass.
        assertFalse(app.getSharedPreferences("travel_info", 0).getBoolean(SharepUtils.USER_LOGIN_BINDPHONE, true));
        assertFalse(app.getSharedPreferences("travel_info", 0).getBoolean(SharepUtils.USER_LOGIN_BINDWECHART, true));
    }

    private static String text(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }
}
