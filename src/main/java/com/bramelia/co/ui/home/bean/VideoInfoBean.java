package com.bramelia.co.ui.home.bean;

import java.util.List;

/**
 * Holds the ad shape that list items carry.
 */
public class VideoInfoBean {

    /**
     * 广告: title, images and where a tap leads (url, url2 when the app for url is absent).
     */
    public static class AdsBean {
        private String id;
        private String title;
        private String url;
        private String url2;
        /*图片宽度, a number in a string*/
        private String width;
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl2() {
            return url2;
        }

        public String getWidth() {
            return width;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
