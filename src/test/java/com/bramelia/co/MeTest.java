/*
 * Checks the me tab of MainActivity before and after login. While logged out, the collection,
 * footprint and profile rows all route to RegisterActivity, and after login each opens its own
 * screen. Settings opens in both states, with an islogin extra matching the state. meTab starts a
 * fresh MainActivity, selects tab index 2 and waits until the settings row shows. tap clears
 * started activities and returns the Intent the click fires.
 */
package com.bramelia.co;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.me.ui.CollectActivity;
import com.bramelia.co.ui.me.ui.MeMainActivity;
import com.bramelia.co.ui.me.ui.MyFootActivity;
import com.bramelia.co.ui.me.ui.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppCase {

    @Test
    public void myPageRowsNeedLoginThenOpenUserPages() throws Exception {
        MainActivity main = meTab();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        for (int row : new int[]{R.id.re_me_collect, R.id.re_me_foot, R.id.re_me_info}) {
            assertEquals(RegisterActivity.class.getName(), tap(main, row).getComponent().getClassName());
        }
        Intent setting = tap(main, R.id.re_me_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Passing true as the default means the false value must come from an extra the row
        // actually set.
        assertFalse(setting.getBooleanExtra("islogin", true));

        String phone = login();
        // A new MainActivity is needed because the earlier one still shows the logged-out name.
        main = meTab();
        assertEquals("用户" + phone.substring(7), ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(CollectActivity.class.getName(), tap(main, R.id.re_me_collect).getComponent().getClassName());
        assertEquals(MyFootActivity.class.getName(), tap(main, R.id.re_me_foot).getComponent().getClassName());
        assertEquals(MeMainActivity.class.getName(), tap(main, R.id.re_me_info).getComponent().getClassName());
        setting = tap(main, R.id.re_me_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Here the default is false, so true proves the extra was set for a logged-in user.
        assertTrue(setting.getBooleanExtra("islogin", false));
    }

    private MainActivity meTab() throws Exception {
        firstRunDone();
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.re_me_setting).isShown());
        return main;
    }

    private Intent tap(MainActivity main, int row) {
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(row).performClick();
        return nextStarted();
    }
}
