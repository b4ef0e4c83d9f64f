/*
 * Gson shape of the sections reply: a list of sections, each with a name and its articles.
 */
package com.bramelia.co.ui.classification.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.home.bean.IndexListBean;

import java.util.List;

/**
 * 分类列表: sections, each with its first articles.
 */
public class CategoryListBean extends GsonResultok {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One section. Gson leaves name or articles null when the reply omits them.
     */
    public static class DatasBean {
        private String name;
        private List<ArticlesBean> articles;

        public String getName() {
            return name;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        /**
         * A section's article: a feed video with its list image.
         */
        public static class ArticlesBean extends IndexListBean.DatasBean {
            /**
             * Because this class extends the home feed item, an article also carries that item's
             * id, title, ads and itemType alongside this image.
             */
            private String listImg;

            public String getListImg() {
                return listImg;
            }
        }
    }
}
