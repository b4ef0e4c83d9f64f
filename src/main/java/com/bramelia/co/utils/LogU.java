/*
 * Thin wrappers over android.util.Log that write only while enableLog is true; with it false, as
 * here, every call returns without output.
 */
package com.bramelia.co.utils;

import android.util.Log;

public class LogU {
    // 设为false关闭日志。
    private static boolean enableLog = false;

    public static final String ONSUCCESS = "onSuccess";

    public static void Le(String tag, String msg) { // 错误
        if (enableLog) {
            Log.e(tag, msg);
        }
    }

    public static void Ld(String tag, String msg) { // debug
        if (enableLog) {
            Log.d(tag, msg);
        }
    }

    public static void Li(String tag, String msg) { // info
        if (enableLog) {
            Log.i(tag, msg);
        }
    }

    public static void Lv(String tag, String msg) { // 输出所有信息
        if (enableLog) {
            Log.v(tag, msg);
        }
    }

    public static void Lw(String tag, String msg) { // warn
        if (enableLog) {
            Log.w(tag, msg);
        }
    }

    /**
     * Logs at error level under the fixed tag onSuccess, joining tag and msg with ——, e.g.
     * ("Home", "ok") gives Home——ok.
     */
    public static void onSuccess(String tag, String msg) {
        if (enableLog) {
            Log.e("onSuccess", tag+"——"+msg);
        }
    }
}
