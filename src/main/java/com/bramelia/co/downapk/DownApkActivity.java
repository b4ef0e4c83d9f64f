/*
 * Shows the download layout and passes the launching intent's "url" extra to
 * InstallUtils.updateApk.
 */
package com.bramelia.co.downapk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bramelia.co.R;

public class DownApkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_apk);
        // Null when the intent has no "url" extra; it is passed on unchecked.
        String url = getIntent().getStringExtra("url");
        InstallUtils.updateApk(this, url);

    }
}
