/*
 * Wraps the collection reply: datas holds a list of collected articles. Each article is the home
 * feed item type from IndexListBean.DatasBean plus one seoQA string, so it can be passed wherever
 * a feed item is expected.
 */
package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.home.bean.IndexListBean;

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
        /**
         * Returned as the held list, with no copy; stays null unless filled.
         */
        private List<CollectedArticlesBean> collectedArticles;

        public List<CollectedArticlesBean> getCollectedArticles() {
            return collectedArticles;
        }

        /**
         * A collected article: a feed video with its SEO summary.
         */
        public static class CollectedArticlesBean extends IndexListBean.DatasBean {
            private String seoQA;

            public String getSeoQA() {
                return seoQA;
            }
        }
    }
}
