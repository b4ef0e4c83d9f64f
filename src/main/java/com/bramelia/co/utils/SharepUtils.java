/*
 * Persists login data, tagged strings and object lists in app-private SharedPreferences. Single
 * values and the user record go to the travel_info file, while lists are stored as one Gson JSON
 * array per tag in travel_info_list, so one tag can name separate entries in the two files. Each
 * write calls commit, which saves synchronously before returning. Most methods return early, or
 * return null, on a null context; deleleShDataList has no such check and needs a non-null context.
 */
package com.bramelia.co.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bramelia.co.ui.login.Bean.AuthLoginBean;

import java.util.ArrayList;
import java.util.List;

public class SharepUtils {
    public static final String USER_LOGIN_ONE = "user_login_one";
    public static final String USER_FAV_TAGS_LIST = "user_fav_tags_list_1";
    public static final String USER_FAV_TAGS_lOCAL = "user_fav_tags_local";
    public static final String USER_IS_LOGIN = "user_is_login";
    /**
     * USER_LOGIN_TOKEN through USER_LOGIN_BINDWECHART are the six keys written by saveUserInfo and
     * reset by deleteUserInfo.
     */
    public static final String USER_LOGIN_TOKEN = "user_login_Token";
    public static final String USER_LOGIN_USERID = "user_login_userId";
    public static final String USER_LOGIN_HEADADDRESS = "user_login_headAddress";
    public static final String USER_LOGIN_USERNAME = "user_login_userName";
    public static final String USER_LOGIN_BINDPHONE = "user_login_bindPhone";
    public static final String USER_LOGIN_BINDWECHART = "user_login_bindWeChart";
    public static final String USER_ACCESSTOKEN = "user_accessToken";
    public static final String OUT_IP = "out_ip";//外网ip
    public static final String IS_SC = "is_sc";
    public static final String AD_ERROR = "ad_error";//广告日志
    public static final String AD_PLAY_ERROR = "ad_play_error";//广告播放日志

    public static final String SEARCH_HISTORY = "search_history";//搜索历史记录

    public static final String VIDEO_ONE = "video_one";


    public static final String USER_LOGIN_VALID = "is_scis_scis_scis_scGHFDD";


    /**
     * 登陆用户保存info信息到本地
     */
    public static void saveUserInfo(Context mContext, AuthLoginBean.DatasBean userInfo) {
        if (mContext == null) {
            return;
        }
        SharedPreferences spf = mContext.getSharedPreferences("travel_info", Context.MODE_PRIVATE);//实例化SharedPreferences类
        SharedPreferences.Editor editor = spf.edit();
        // userInfo and its getUserInfo() must be non-null; the two bind flags are stored as
        // booleans and the rest as strings.
        editor.putString(USER_LOGIN_TOKEN, userInfo.getToken());
        editor.putString(USER_LOGIN_USERID, userInfo.getUserInfo().getUserId());
        editor.putString(USER_LOGIN_HEADADDRESS, userInfo.getUserInfo().getHeadAddress());
        editor.putString(USER_LOGIN_USERNAME, userInfo.getUserInfo().getUserName());
        editor.putBoolean(USER_LOGIN_BINDPHONE, userInfo.getUserInfo().isBindPhone());
        editor.putBoolean(USER_LOGIN_BINDWECHART, userInfo.getUserInfo().isBindWeChart());
        editor.commit();//提交保存数据
    }

    /**
     * 退出登陆
     */
    public static void deleteUserInfo(Context mContext) {
        if (mContext == null) {
            return;
        }
        SharedPreferences spf = mContext.getSharedPreferences("travel_info", Context.MODE_PRIVATE);//实例化SharedPreferences类
        SharedPreferences.Editor editor = spf.edit();
        // Logout overwrites the entries with empty strings and false instead of removing them, so
        // getString_info reads "" for them just as for a never-set key.
        editor.putString(USER_LOGIN_TOKEN, "");
        editor.putString(USER_LOGIN_USERID, "");
        editor.putString(USER_LOGIN_HEADADDRESS, "");
        editor.putString(USER_LOGIN_USERNAME, "");
        editor.putBoolean(USER_LOGIN_BINDPHONE, false);
        editor.putBoolean(USER_LOGIN_BINDWECHART, false);
        editor.commit();//提交保存数据

    }

    /**
     * 按tag保存字符串信息
     */


    public static void setString_info(Context mContext, String value, String tag) {
        if (mContext == null) {
            return;
        }
        SharedPreferences spf = mContext.getSharedPreferences("travel_info", Context.MODE_PRIVATE);//实例化SharedPreferences类
        SharedPreferences.Editor meEditor;
        meEditor = spf.edit();
        meEditor.putString(tag, value);
        meEditor.commit();//提交改变结果
    }

    public static String getString_info(Context mContext, String tag) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences sharedPre = mContext.getSharedPreferences("travel_info", Context.MODE_PRIVATE);
        // A missing key yields "", so callers get null only for a null context.
        String data = sharedPre.getString(tag, "");
        return data;
    }

    public static <T> void setShDataList(Context mContext, String tag, List<T> datalist) {
        if (mContext == null) {
            return;
        }
        // A null or empty list returns without writing, so whatever list was stored under tag
        // stays; deleleShDataList is the way to clear it.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        SharedPreferences spf = mContext.getSharedPreferences("travel_info_list", Context.MODE_PRIVATE);//实例化SharedPreferences类
        SharedPreferences.Editor meEditor;
        meEditor = spf.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        meEditor.putString(tag, strJson);
        meEditor.commit();
    }

    public static void deleleShDataList(Context mContext, String tag) {

        SharedPreferences spf = mContext.getSharedPreferences("travel_info_list", Context.MODE_PRIVATE);//实例化SharedPreferences类
        SharedPreferences.Editor meEditor;
        meEditor = spf.edit();
        // Stores "" rather than removing the key; getShDataList treats that as empty and returns
        // an empty list.
        meEditor.putString(tag, "");
        meEditor.commit();
    }

    public static <T> List<T> getShDataList(Context mContext, String tag, Class<T> cls) {
        if (mContext == null) {
            return null;
        }
        List<T> datalist = new ArrayList<>();
        SharedPreferences sharedPre = mContext.getSharedPreferences("travel_info_list", Context.MODE_PRIVATE);
        String strJson = sharedPre.getString(tag, "");
        // An absent key, "" or the text null all give an empty, non-null list.
        if (!StringUtils.isNotEmptypro(strJson)) {

            return datalist;
        }

        // Each array element is decoded on its own with cls, because the element type of List<T>
        // is erased at run time; stored JSON that is not an array makes getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            datalist.add(new Gson().fromJson(elem, cls));
        }

        return datalist;
    }


}
