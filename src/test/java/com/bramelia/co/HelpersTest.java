/*
 * Checks the utility classes directly: the empty and length rules of StringUtils, the saved lists
 * and logout of SharepUtils, and the tap guard against the looper clock. It also checks
 * ConnectNet's probe of the address set in system properties and of the active network, and that
 * LogU writes nothing.
 */
package com.bramelia.co;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.ConnectNet;
import com.bramelia.co.utils.LogU;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppCase {

    @Test
    public void stringRules() {
        // null, "" and the text "null" are empty for both checks; a lone space is not.
        for (String empty : new String[]{null, "", "null"}) {
            assertFalse(StringUtils.isNotEmpty(empty));
            assertFalse(StringUtils.isNotEmptypro(empty));
        }
        assertTrue(StringUtils.isNotEmpty(" "));
        // A cut to 3 gives "ab" for "ab cd", leaves a shorter string as it is and passes null
        // through.
        assertEquals("ab", StringUtils.publicStringSubstring("ab cd", 3));
        assertEquals("ab", StringUtils.publicStringSubstring("ab", 3));
        assertNull(StringUtils.publicStringSubstring(null, 3));
        // True from five characters up.
        assertFalse(StringUtils.replayStringLength("abcd"));
        assertTrue(StringUtils.replayStringLength("abcde"));
        // "ab中" counts 4 places and "ĀŁ" counts none.
        assertEquals(4, StringUtils.calculatePlaces("ab中"));
        assertEquals(0, StringUtils.calculatePlaces("ĀŁ"));
        // Eleven digits from a leading 1 are accepted; a leading 2 or ten digits fail.
        assertTrue(StringUtils.isMobileNum("13812345678"));
        assertFalse(StringUtils.isMobileNum("23812345678"));
        assertFalse(StringUtils.isMobileNum("1381234567"));
    }

    @Test
    public void savedListsAndLogout() {
        // Nothing stored gives an empty list, not null.
        assertTrue(SharepUtils.getShDataList(app, "tags", String.class).isEmpty());
        SharepUtils.setShDataList(app, "tags", Arrays.asList("北京", "上海"));
        // Saving an empty list keeps the list saved before.
        SharepUtils.setShDataList(app, "tags", Collections.<String>emptyList());
        assertEquals(Arrays.asList("北京", "上海"), SharepUtils.getShDataList(app, "tags", String.class));
        SharepUtils.deleleShDataList(app, "tags");
        assertTrue(SharepUtils.getShDataList(app, "tags", String.class).isEmpty());
        // The lists live in the travel_info_list file, and a raw "null" there reads as empty.
        app.getSharedPreferences("travel_info_list", Context.MODE_PRIVATE).edit().putString("tags", "null").commit();
        assertTrue(SharepUtils.getShDataList(app, "tags", String.class).isEmpty());

        String[] keys = {SharepUtils.USER_LOGIN_TOKEN, SharepUtils.USER_LOGIN_USERID, SharepUtils.USER_LOGIN_HEADADDRESS,
                SharepUtils.USER_LOGIN_USERNAME};
        for (String key : keys) {
            SharepUtils.setString_info(app, "x", key);
        }
        SharepUtils.setString_info(app, "1", SharepUtils.USER_IS_LOGIN);
        // The bind flags are read back with default true, so false proves deleteUserInfo wrote
        // them false rather than removing them.
        app.getSharedPreferences("travel_info", Context.MODE_PRIVATE).edit()
                .putBoolean(SharepUtils.USER_LOGIN_BINDPHONE, true).putBoolean(SharepUtils.USER_LOGIN_BINDWECHART, true).commit();
        SharepUtils.deleteUserInfo(app);
        for (String key : keys) {
            assertEquals("", SharepUtils.getString_info(app, key));
        }
        assertFalse(app.getSharedPreferences("travel_info", Context.MODE_PRIVATE).getBoolean(SharepUtils.USER_LOGIN_BINDPHONE, true));
        assertFalse(app.getSharedPreferences("travel_info", Context.MODE_PRIVATE).getBoolean(SharepUtils.USER_LOGIN_BINDWECHART, true));
        // Logout keeps USER_IS_LOGIN.
        assertEquals("1", SharepUtils.getString_info(app, SharepUtils.USER_IS_LOGIN));
    }

    @Test
    public void tapGuardLetsTheFirstTapAndThenOneASecond() {
        // AppCase sets lastClickTime far back, so the first tap passes. The tap rejected at 999 ms
        // does not restart the window, since the one at 1000 ms passes.
        assertTrue(CommonUtils.isFastClick());
        assertFalse(CommonUtils.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(CommonUtils.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(CommonUtils.isFastClick());
    }

    @Test
    public void networkChecksProbeTheSetAddress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Port 0 gets a free local port with a listener, so both checks pass. Pointed at port 1
        // with the host kept, hasNetworkConnectect fails.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("bramelia.probe.host", "127.0.0.1");
            System.setProperty("bramelia.probe.port", String.valueOf(probe.getLocalPort()));
            assertTrue(ConnectNet.isNetworkReachable(app));
            assertTrue(ConnectNet.hasNetworkConnectect(app));
        } finally {
            System.clearProperty("bramelia.probe.port");
        }
        System.setProperty("bramelia.probe.port", "1");
        try {
            assertFalse(ConnectNet.hasNetworkConnectect(app));
        } finally {
            System.clearProperty("bramelia.probe.host");
            System.clearProperty("bramelia.probe.port");
        }
        // A Wi-Fi network that is still connecting is not reachable yet counts for
        // isWifiReachable; with no active network, both checks called fail.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(ConnectNet.isNetworkReachable(app));
        assertTrue(ConnectNet.isWifiReachable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ConnectNet.hasNetworkConnectect(app));
        assertFalse(ConnectNet.isWifiReachable(app));
    }

    @Test
    public void logWritesNothing() {
        // Neither call logs under its tag.
        LogU.Le("t", "m");
        LogU.onSuccess("t", "m");
        assertTrue(ShadowLog.getLogsForTag("t").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("onSuccess").isEmpty());
    }
}
