// Stand-in for the banner carousel library (com.stay4it.banner): a tap on a page.
package com.stay4it.banner.listener;

public interface OnBannerListener {
    /** position indexes the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
