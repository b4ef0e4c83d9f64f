/*
 * Sends an ad click to a destination chosen by substring matching on the ad's link, and uploads
 * click and play records to the ad log endpoints. RoutebyAd first records the click through
 * adClicklog. It then opens an in-app web page, the dialer or an installed app, and falls back to
 * the web page with the caller's "url2" when checkAppInstalled finds the app missing. Both log
 * methods put the new record first in a list, followed by records cached after earlier failed
 * uploads. The list is posted as JSON, and the cache is cleared on a code 200 reply or overwritten
 * with the whole list otherwise.
 */
package com.bramelia.co.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.bramelia.co.common.ui.WebActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.me.bean.UserFavBean;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RouteUtils {


    /**
     * Nothing happens, not even logging, unless CommonUtils.isFastClick() returns true. The click
     * is logged before any navigation, so it is posted even when no branch matches. Branches are
     * tested in order with contains, so the first matching substring wins. A link with "http"
     * anywhere opens the web page. A non-http link with "tel" anywhere, such as one whose path
     * holds "hotel", goes to the dialer before any app check.
     */
    public static void RoutebyAd(Context TContext, Context mContext, String uri, Map<String, String> params) {

        if (CommonUtils.isFastClick()) {

            // The same params map feeds the log record (articleId, advid, adPosition, pageName)
            // and the web fallback (url2) used below.
            adClicklog(mContext,params);
            if (uri.contains("http")) {
                System.out.println("包含");
                // The address travels in the "URL" extra, the same key every web branch uses.
                Intent intentgo1 = new Intent(mContext, WebActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("URL", uri);
                intentgo1.putExtras(bundle1);
                mContext.startActivity(intentgo1);
            } else if (uri.contains("tel")) {
                // ACTION_DIAL opens the dialer prefilled with the number from the link rather than
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(uri);
                intent.setData(data);
                mContext.startActivity(intent);
            } else if (uri.contains("mqq")) {
                String newuri = uri.replace("mqq", "mqqwpa");
                if (checkAppInstalled(mContext, "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newuri));
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when mContext is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    //跳转到web
                    Intent intentgo1 = new Intent(mContext, WebActivity.class);
                    Bundle bundle1 = new Bundle();
                    // When the app is absent the page address comes from the "url2" entry of
                    // params, not from uri, so callers pass it for app links.
                    bundle1.putString("URL", params.get("url2"));
                    intentgo1.putExtras(bundle1);
                    mContext.startActivity(intentgo1);
                }
            } else if (uri.contains("taobao")) {
                if (checkAppInstalled(mContext, "com.taobao.taobao")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    //跳转到web
                    Intent intentgo1 = new Intent(mContext, WebActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", params.get("url2"));
                    intentgo1.putExtras(bundle1);
                    mContext.startActivity(intentgo1);
                }
            } else if (uri.contains("jdmobile") || uri.contains("jdMobile")) {
                if (checkAppInstalled(mContext, "com.jingdong.app.mall")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    //跳转到web
                    Intent intentgo1 = new Intent(mContext, WebActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", params.get("url2"));
                    intentgo1.putExtras(bundle1);
                    mContext.startActivity(intentgo1);
                }
            } else if (uri.contains("tmall")) {
                if (checkAppInstalled(mContext, "com.tmall.wireless")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    //跳转到web
                    Intent intentgo1 = new Intent(mContext, WebActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", params.get("url2"));
                    intentgo1.putExtras(bundle1);
                    mContext.startActivity(intentgo1);
                }

            }
        }

    }

    /**
     * 判断某个包名的app是否在手机里面
     *
     * @param pkgName
     * @return
     */
    private static boolean checkAppInstalled(Context context, String pkgName) {
        // 如果包名为空，直接结束方法
        if (pkgName == null || pkgName.isEmpty()) {
            // Returns true exactly when the package manager knows the package. A
            // NameNotFoundException is printed and mapped to false, and a null or empty name is
            // rejected before any lookup.
            return false;
        }
        // 定义该变量用于存放应用信息
        PackageInfo info = null;
        try {
            // 通过包名获取该应用的信息
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();
        }
        // 判断获取到的应用信息
        if (info == null) {
            // 表示该包名的应用没有安装
            return false;
        } else {
            // 表示该包名的应用已经安装
            return true;
        }
    }

    // 上报广告点击日志，连同之前上报失败缓存的记录一起提交
    public static void adClicklog(final Context context, Map<String, String> info) {
        // Every value is a string: times, sizes and other numbers are appended to "" before being
        // stored. clickTime is the current epoch time in milliseconds. Keys missing from info are
        // stored as null.
        final Map<String, String> params = new HashMap<>();
        params.put("userId", SharepUtils.getString_info(context, "user_login_userId"));
        params.put("deviceId", CommonUtils.getDeviceId(context));
        params.put("articleId", info.get("articleId"));
        params.put("advid", info.get("advid"));
        params.put("clickTime", System.currentTimeMillis() + "");
        params.put("adPosition", info.get("adPosition"));
        params.put("pageName", info.get("pageName"));
        params.put("appVersion", CommonUtils.getAppVersion(context));
        params.put("model", CommonUtils.getSystemModel());
        params.put("os", "Android");
        params.put("osVersion", CommonUtils.getSystemVersion());
        params.put("network", CommonUtils.getNetWorkType(context));
        params.put("screenWidth", CommonUtils.getScreenWidth(context) + "");
        params.put("screenHeight", CommonUtils.getScreenHeight(context) + "");
        params.put("brand", CommonUtils.getDeviceBrand());
        params.put("ip", SharepUtils.getString_info(context, "out_ip"));//out_ip
        params.put("carrierName", CommonUtils.getOperator(context));
        Map<String, List<Map>> body = new HashMap<>();

        /**
         * 获取缓存对象
         */
        final List<Map> dataList = new ArrayList<>();
        // The new record goes first, then each cached record in stored order. Any failure reading
        // the cache is swallowed, so the upload still goes out with just the new record.
        dataList.add(params);
        try {
            List<Map> oldData = SharepUtils.getShDataList(context, "ad_error", Map.class);
            if (oldData != null && oldData.size() > 0) {
                for (int i = 0; i < oldData.size(); i++) {
                    dataList.add(oldData.get(i));
                }
            }
        } catch (Exception e) {
        }

        // The body has the form {"data":[...]}, e.g. two cached records plus this one post a
        // three-element array.
        body.put("data", dataList);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = NetConfig.AD_PUTCLICKLOG;
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Kept for the next upload, as on a refused one.
                        SharepUtils.setShDataList(context, "ad_error", dataList);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            // Only the code field of the reply is used; it is parsed as
                            // UserFavBean into a GsonResultok variable.
                            GsonResultok packlist = gson.fromJson(response, UserFavBean.class);
                            // Code 200 means the whole backlog was accepted, so the cache key is
                            // deleted. A reply that fails to parse throws inside this try and
                            // leaves the stored list as it was.
                            if (packlist.getCode() == 200) {
                                // ad_error
                                SharepUtils.deleleShDataList(context,
                                        "ad_error");
                            } else {
                                // Any other code stores the full list that was sent, new record
                                // included, so it is resent next time. With 2 cached and 1 new, 3
                                // are sent and 3 stored on refusal, and the next click sends 4.
                                SharepUtils.setShDataList(context, "ad_error", dataList);

                            }


                        } catch (Exception e) {

                        }


                    }


                });
    }


    // 上报广告播放日志，连同之前上报失败缓存的记录一起提交
    public static void adPlaylog(final Context context, Map<String, String> info) {
        // Same flow as adClicklog, but with "playTime" and the separate cache key "ad_play_error",
        // so click and play backlogs never mix.
        final Map<String, String> params = new HashMap<>();
        params.put("userId", SharepUtils.getString_info(context, "user_login_userId"));
        params.put("deviceId", CommonUtils.getDeviceId(context));
        params.put("articleId", info.get("articleId"));
        params.put("advid", info.get("advid"));
        // playTime takes the place of clickTime; otherwise the record has the same fields as a
        // click record.
        params.put("playTime", System.currentTimeMillis() + "");
        params.put("adPosition", info.get("adPosition"));
        params.put("pageName", info.get("pageName"));
        params.put("appVersion", CommonUtils.getAppVersion(context));
        params.put("model", CommonUtils.getSystemModel());
        params.put("os", "Android");
        params.put("osVersion", CommonUtils.getSystemVersion());
        params.put("network", CommonUtils.getNetWorkType(context));
        params.put("screenWidth", CommonUtils.getScreenWidth(context) + "");
        params.put("screenHeight", CommonUtils.getScreenHeight(context) + "");
        params.put("brand", CommonUtils.getDeviceBrand());
        params.put("ip", SharepUtils.getString_info(context, "out_ip"));
        params.put("carrierName", CommonUtils.getOperator(context));
        Map<String, List<Map>> body = new HashMap<>();

        /**
         * 获取缓存对象
         */
        final List<Map> dataList = new ArrayList<>();
        dataList.add(params);
        try {
            // Only the play backlog is read here; a missing or unreadable list leaves just the new
            // record.
            List<Map> oldData = SharepUtils.getShDataList(context, "ad_play_error", Map.class);
            if (oldData != null && oldData.size() > 0) {
                for (int i = 0; i < oldData.size(); i++) {
                    dataList.add(oldData.get(i));
                }
            }
        } catch (Exception e) {
        }

        body.put("data", dataList);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = NetConfig.AD_PLAYLOG;
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure stores the full list sent, which already holds the
                        // earlier play backlog after the new record.
                        SharepUtils.setShDataList(context, "ad_play_error", dataList);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            GsonResultok packlist = gson.fromJson(response, UserFavBean.class);
                            // Same rule as for clicks: code 200 clears "ad_play_error", any other
                            // code stores the sent list, and an unparseable reply changes nothing.
                            if (packlist.getCode() == 200) {
                                // ad_play_error
                                SharepUtils.deleleShDataList(context,
                                        "ad_play_error");
                            } else {
                                SharepUtils.setShDataList(context, "ad_play_error", dataList);

                            }


                        } catch (Exception e) {

                        }


                    }


                });
    }

}
