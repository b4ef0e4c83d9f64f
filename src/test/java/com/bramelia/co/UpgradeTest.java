/*
 * Tests the update check that runs when MainActivity starts. A newer version from the server opens
 * DownApkActivity with the apk address. That activity downloads update.apk into the files folder,
 * hands it to the installer through the app's file provider and finishes. The same version opens
 * nothing, and DownApkActivity without an address closes with a toast.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Looper;

import com.bramelia.co.downapk.DownApkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppCase {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        firstRunDone();
        // The finally block restores 110000/"1.0.0" even when the wait fails, so later tests see
        // the same version.
        server.setVersion(110001, "1.0.1");
        Intent down;
        try {
            start(MainActivity.class, new Intent());
            // The update page opens only after the reply arrives, so the test polls for it instead
            // of reading it at once.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            down = nextStarted();
        } finally {
            server.setVersion(110000, "1.0.0");
        }
        assertEquals(DownApkActivity.class.getName(), down.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/apk/app.apk", down.getStringExtra("url"));

        DownApkActivity activity = start(DownApkActivity.class, down);
        waitFor(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.bramelia.co.fileprovider/apk/update.apk", install.getDataString());
        assertTrue(new File(app.getFilesDir(), "update.apk").length() > 0);
    }

    @Test
    public void sameVersionOpensNothingAndAMissingAddressCloses() throws Exception {
        firstRunDone();
        // Counting from the earlier total ignores upgrade requests made before this start, for
        // example by firstRunDone.
        int asked = server.received("/sys/upgrade").size();
        start(MainActivity.class, new Intent());
        waitFor(() -> server.received("/sys/upgrade").size() > asked);
        // After the request is seen, the sleep and the looper idle let the reply be handled, so
        // the null check below is meaningful.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        // With no "url" extra the activity finishes during start and shows "下载地址无效".
        DownApkActivity activity = start(DownApkActivity.class, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals("下载地址无效", ShadowToast.getTextOfLatestToast());
    }
}
