// Stand-in for the Umeng share SDK (com.umeng.socialize): an image to share, by address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
