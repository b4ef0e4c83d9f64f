// Stand-in for the banner carousel library (com.stay4it.banner): fills a page's image view.
package com.stay4it.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** path is one item of the list given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
