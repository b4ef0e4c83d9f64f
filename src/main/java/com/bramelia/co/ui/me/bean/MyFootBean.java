/*
 * Wraps the viewing-history reply: datas holds footArticles, whose item type adds nothing to
 * CollectBean's collected article, so it has the same fields and can be passed wherever a
 * collected article or a feed item is expected.
 */
package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 我的足迹: the articles the user viewed.
 */
public class MyFootBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<FootArticlesBean> footArticles;

        public List<FootArticlesBean> getFootArticles() {
            return footArticles;
        }

        public static class FootArticlesBean extends CollectBean.DatasBean.CollectedArticlesBean {
        }
    }
}
