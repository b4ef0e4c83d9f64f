/*
 * Gson shape of a reply holding more articles of one section, reusing the article type of
 * CategoryListBean.
 */
package com.bramelia.co.ui.classification.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 分类更多: the next articles of a section.
 */
public class CategoryMoreBean extends GsonResultok {
    private List<CategoryListBean.DatasBean.ArticlesBean> datas;

    public List<CategoryListBean.DatasBean.ArticlesBean> getDatas() {
        return datas;
    }
}
