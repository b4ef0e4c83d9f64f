/*
 * Tracks the most recently resumed activity through lifecycle callbacks registered when the
 * application starts. Code without a Context of its own can then reach the screen in front through
 * getContext.
 */
package com.bramelia.co;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the activity in front, which getContext hands out.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity in front, or null before any has resumed.
     */
    public static Context getContext() {
        return topActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume order decides the value: each screen that comes forward replaces the one stored
        // here.
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only if the destroyed screen is still the stored one. Destroying a
        // screen that sits behind another therefore keeps the front screen.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
