/*
 * Holds the server endpoint URLs as static strings, each made by appending a path to BASE_API_URL
 * and grouped by feature: home feed, login, user, video, favorites, browsing history, search,
 * upgrade and ad logs. The concatenation runs once, when the class is first initialized. The
 * bramelia.base.url property must therefore be set before any field is read, and a later
 * assignment to BASE_API_URL leaves the derived fields unchanged. APPUSER_COLLECTARTICLES and the
 * two delete URLs end in a slash, so any suffix a caller appends becomes another path segment;
 * both delete URLs hold the same string.
 */
package com.bramelia.co.utils;

/**
 * Description: 网络统一配置
 **/

public class NetConfig {

    /*服务器根地址; the system property bramelia.base.url points it at another server*/
    public static String BASE_API_URL = System.getProperty("bramelia.base.url", "https://www.app.example");


    /**
     * The only final field and the only one not built from BASE_API_URL; it is a key string, not
     * an endpoint.
     */
    public static final String KEY_SELECT_INDEX = "key_select_index";

    /**
     * 首页
     */
    /*获取广告列表*/
    public static String AD_FIRSTSCREEN = BASE_API_URL + "/ad/firstscreen";
    /*	获取文章详情*/
    public static String CATEGORY_ITEM = BASE_API_URL + "/category/item";
    /* 获取分类列表(首页展示1) */
    public static String CATEGORY_LIST = BASE_API_URL + "/category/list";
    /*获取分类更多文章（首页展示1）*/
    public static String CATEGORY_MORE = BASE_API_URL + "/category/more";
    /*获取文章详情*/
    public static String INDEX_ITEM = BASE_API_URL + "/index/item";
    /* 获取主页列表(首页展示2) */
    public static String INDEX_LIST = BASE_API_URL + "/index/list";
    /*获取主页更多文章（首页展示2）*/
    public static String INDEX_MORE = BASE_API_URL + "/index/more";


    /**
     * 登录
     */
    /*获取访问令牌*/
    public static String AUTH_ACCESS_TOKEN = BASE_API_URL + "/auth/access_token";
    /*手机短信发送验证码*/
    public static String SMS_SEND = BASE_API_URL + "/sms/send";
    /*手机登录(获取用户token)*/
    public static String AUTH_LOGIN = BASE_API_URL + "/auth/login";

    /*退出登录*/
    public static String AUTH_LOGOUT = BASE_API_URL + "/auth/logout";

    /*微信登录(获取用户token)*/
    public static String AUTH_WXLOGIN = BASE_API_URL + "/auth/wxlogin";

    /**
     * 用户
     */
    /* 获取用户信息 */
    public static String APPUSER_GETUSER = BASE_API_URL + "/appuser/getuser";
    /* 获取用户头像*/
    public static String APPUSER_HEADPORTRAIT = BASE_API_URL + "/appuser/headPortrait";
    /*修改头像*/
    public static String APPUSER_MODIFYHEADPORTRAIT = BASE_API_URL + "/appuser/modifyHeadPortrait";
    /* 设置喜好偏好标签id */
    public static String APPUSER_SETFAV = BASE_API_URL + "/appuser/setfav";
    /*喜好偏好标签设置数据请求*/
    public static String APPUSER_GETFAV = BASE_API_URL + "/appuser/getFav";


    /**
     * 视频
     */
    /* 视频详情 */
    public static String VIDEO_DETAIL = BASE_API_URL + "/video/detail";


    /**
     * 收藏
     */
    /* 点击收藏 */
    public static String APPUSER_COLLECT = BASE_API_URL + "/appuser/collect";
    /* 用户收藏夹list */
    public static String APPUSER_COLLECTARTICLES = BASE_API_URL + "/appuser/collectedArticles/";
    /* 批量删除收藏夹list */
    public static String APPUSER__DELETE_COLLECTARTICLES = BASE_API_URL + "/appuser/";


    /**
     * 浏览足迹
     */
    /* 用户足迹 */
    public static String APPUSER_FOOTARTICLES = BASE_API_URL + "/appuser/footArticles";
    /* 批量删除足迹 */
    public static String APPUSER_DELETE_FOOTARTICLES = BASE_API_URL + "/appuser/";
    /* 添加足迹(浏览的时候) */
    public static String APPUSER_ADD_FOOTARTICLES = BASE_API_URL + "/appuser/addFootPrint";


    /**
     * 搜索
     */
    /*搜索*/
    public static String SEARCH_LIST = BASE_API_URL + "/search/list";


    /**
     * 版本更新
     */
    /*版本更新*/
    public static String SYS_UPGRADE = BASE_API_URL + "/sys/upgrade";


    /**
     * 日志上传
     */
    /*播放日志上传*/
    public static String AD_PLAYLOG = BASE_API_URL + "/ad/playlog";
    /*点击日志*/
    public static String AD_PUTCLICKLOG = BASE_API_URL + "/ad/putclicklog";
}
