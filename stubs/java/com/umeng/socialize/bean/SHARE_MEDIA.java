// Stand-in for the Umeng share SDK (com.umeng.socialize): the platforms the board can offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("朋友圈", "com.tencent.mm");

    /** The button text on the share board, and the platform app's package. */
    public final String label, packageName;

    SHARE_MEDIA(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }
}
