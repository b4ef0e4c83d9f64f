/*
 * Gson shape of the home labels reply: a list of entries whose only field is a label, which the
 * pager adapter uses as its tab titles.
 */
package com.bramelia.co.ui.home.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 首页标签栏: one label per home tab.
 */
public class IndexItemBean extends GsonResultok {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
