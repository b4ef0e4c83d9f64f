/*
 * Downloads an update APK through the HTTP helper into the app's private files directory, then
 * opens the system installer on it through a FileProvider URI. The calling activity is finished
 * after a null URL, after a failed download, or after the file is handed to the installer, so it
 * only hosts the wait.
 */
package com.bramelia.co.downapk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.FileCallBack;
import com.bramelia.co.utils.ToastUtil;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads an update APK into the app's files and hands it to the system installer.
 */
public class InstallUtils {
    /**
     * A null url or a failed download tells the user and closes the screen.
     */
    public static void updateApk(final Activity activity, String url) {
        if (url == null) {
            ToastUtil.showShort(activity.getApplicationContext(), "下载地址无效");
            activity.finish();
            return;
        }
        // The file name is fixed, so each download writes over the previous update.apk.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(activity.getFilesDir().getPath(), "update.apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(activity.getApplicationContext(), "下载失败");
                activity.finish();
            }

            @Override
            public void onResponse(File response, int id) {
                installApk(activity, response);
                // finish comes after startActivity, so the installer opens over a closing screen.
                activity.finish();
            }
        });
    }

    private static void installApk(Activity activity, File apk) {
        // The authority is the package name plus ".fileprovider" and has to match the provider the
        // app declares. The read grant added below lets the installer open the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
