// Stand-in for the Umeng share SDK (com.umeng.socialize): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    final String mUrl;
    String mTitle, mDescription;
    UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
