/*
 * Tests RouteUtils.RoutebyAd, which picks how to open an ad link by its scheme and logs each
 * routed tap to the server. Web links open WebActivity. A tel link opens the dialer. App schemes
 * open the app when its package is installed, and otherwise fall back to the url2 page in params.
 * tap advances the main looper two seconds before routing, which keeps routed taps apart. retried
 * checks that click logs and play logs that fail are cached in SharepUtils and sent with the next
 * post. screen is a bare Activity used only as the routing host.
 */
package com.bramelia.co;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bramelia.co.common.ui.WebActivity;
import com.bramelia.co.common.utils.RouteUtils;
import com.bramelia.co.utils.SharepUtils;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteUtilsTest extends AppCase {
    /**
     * The fallback page put under url2 in params.
     */
    private static final String URL2 = "https://www.app.example/ad/x";
    private Activity screen;

    @Test
    public void adTapsRouteBySchemeAndAreLogged() throws Exception {
        screen = start(Activity.class, new Intent());
        int logs = server.received("/ad/putclicklog").size();
        assertWeb("https://www.app.example/ad/b1", tap("https://www.app.example/ad/b1"));
        RouteUtils.RoutebyAd(app, screen, "https://www.app.example/ad/b1", params());
        assertNull(nextStarted());
        Intent dial = tap("tel:4008005678");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005678", dial.getDataString());
        // With no QQ package installed, the mqq link falls back to URL2 in WebActivity; the shop
        // schemes on the next line do the same.
        assertWeb(URL2, tap("mqq://im/chat?chat_type=wpa&uin=10002"));
        for (String uri : new String[]{"taobao://item.taobao.com/item.htm?id=c2", "jdmobile://virtual?params=f2", "tmall://page.tm/f3"}) {
            assertWeb(URL2, tap(uri));
        }
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the QQ package makes the same mqq link open the app instead of the fallback.
        shadowOf(app.getPackageManager()).installPackage(qq);
        Intent chat = tap("mqq://im/chat?chat_type=wpa&uin=10002");
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The mqq link is sent on rewritten to the mqqwpa scheme, with the rest of the URI
        // unchanged.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10002", chat.getDataString());
        // Seven routed taps were logged: the web link, tel, mqq, the three shop links and mqq
        // again. The ignored repeat adds nothing.
        waitFor(() -> server.received("/ad/putclicklog").size() == logs + 7);
        assertTrue(server.received("/ad/putclicklog").get(logs).contains("\"advid\":\"a1\""));
    }

    @Test
    public void failedLogsAreCachedAndSentWithTheNext() throws Exception {
        screen = start(Activity.class, new Intent());
        retried("/ad/putclicklog", SharepUtils.AD_ERROR, () -> tap("https://www.app.example/ad/b1"));
        // Play logs follow the same retry rules as click logs but use their own cache key.
        retried("/ad/playlog", SharepUtils.AD_PLAY_ERROR, () -> RouteUtils.adPlaylog(screen, params()));
    }

    /**
     * A refused post and one that doesn't get through keep their records; the next post carries
     * all three and, answered 200, clears the cache.
     */
    private void retried(String path, String cache, Runnable send) throws Exception {
        int logs = server.received(path).size();
        server.failNext(path, 500);
        send.run();
        // The 500 answer leaves one record in the cache.
        waitFor(() -> SharepUtils.getShDataList(app, cache, Map.class).size() == 1);
        server.downNext(path);
        send.run();
        waitFor(() -> SharepUtils.getShDataList(app, cache, Map.class).size() == 2);
        send.run();
        // Waits until three more posts have been recorded on this path.
        waitFor(() -> server.received(path).size() == logs + 3);
        waitFor(() -> SharepUtils.getShDataList(app, cache, Map.class).isEmpty());
        List<String> sent = server.received(path);
        // The third post's data array holds 3 records: the 2 cached ones plus its own.
        assertEquals(3, JsonParser.parseString(sent.get(logs + 2)).getAsJsonObject().getAsJsonArray("data").size());
    }

    private Intent tap(String uri) {
        // The two-second idle keeps each routed tap far enough from the last that it isn't dropped
        // as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RouteUtils.RoutebyAd(app, screen, uri, params());
        return nextStarted();
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("title", "广告");
        params.put("articleId", "101");
        params.put("url2", URL2);
        params.put("advid", "a1");
        params.put("adPosition", "7");
        params.put("pageName", "VideoDetailActivity");
        return params;
    }

    private static void assertWeb(String url, Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
    }
}
