package com.bramelia.co.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.bramelia.co.okhttp.builder.GetBuilder;
import com.bramelia.co.okhttp.builder.OtherRequestBuilder;
import com.bramelia.co.okhttp.builder.PostFormBuilder;
import com.bramelia.co.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry to the small HTTP helper: one OkHttpClient, a builder per request kind, and replies
 * handed to the callbacks on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * Runs the callback step on the main thread, where the screens touch their views.
     */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder();
    }
}
