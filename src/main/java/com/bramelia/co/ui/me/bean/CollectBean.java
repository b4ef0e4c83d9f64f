package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 我的收藏: the user's collected articles.
 */
public class CollectBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<CollectedArticlesBean> collectedArticles;

        public List<CollectedArticlesBean> getCollectedArticles() {
            return collectedArticles;
        }

        public static class CollectedArticlesBean {
            private String id;
            private String title;
            private String seoQA;
            private String videoTime;
            private String videoImg;
            private int readCount;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSeoQA() {
                return seoQA;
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
        }
    }
}
