/*
 * Gson shape of the search reply: the found items reuse the home feed item's fields through an
 * empty subclass.
 */
package com.bramelia.co.ui.home.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 搜索结果: the videos found.
 */
public class SearchBean extends GsonResultok {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean extends IndexListBean.DatasBean {
    }
}
