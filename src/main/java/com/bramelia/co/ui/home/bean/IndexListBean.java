/*
 * Gson shape of the home feed: a list of items that are either videos or ad entries, told apart by
 * the type string. Each item implements MultiItemEntity, and its itemType is not read from the
 * reply but set on the client to pick a list layout.
 */
package com.bramelia.co.ui.home.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.utils.MultiItemEntity;

import java.util.List;

/**
 * 首页列表: videos (type "0") and ad items (any other type, with their ads).
 */
public class IndexListBean extends GsonResultok {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Also the base of the search results and section articles, so those lists share these fields.
     */
    public static class DatasBean implements MultiItemEntity {
        private String id;
        private String type;
        private String title;
        private String desc;
        private String videoTime;
        private String videoImg;
        /**
         * readCount is an int, so a value missing from the reply reads as 0.
         */
        private int readCount;
        /**
         * ads is null when the reply omits it.
         */
        private List<VideoInfoBean.AdsBean> ads;
        /*列表布局类型, set by the client*/
        private int itemType;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public int getReadCount() {
            return readCount;
        }

        public List<VideoInfoBean.AdsBean> getAds() {
            return ads;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
