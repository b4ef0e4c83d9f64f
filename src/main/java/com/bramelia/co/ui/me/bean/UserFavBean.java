/*
 * Wraps the tag reply: datas is a list of tags, each a name with a selected flag.
 */
package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 偏好标签: every tag, with the user's own tags selected.
 */
public class UserFavBean extends GsonResultok {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter among these fields, so the selected flag can be changed in place on the
         * parsed items.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
