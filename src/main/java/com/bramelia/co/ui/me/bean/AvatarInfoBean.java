/*
 * Wraps the reply to an avatar change: the stored address is read through
 * getDatas().getNewHeadPortrait().
 */
package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

/**
 * 修改头像结果: the avatar address the server stored.
 */
public class AvatarInfoBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String newHeadPortrait;

        public String getNewHeadPortrait() {
            return newHeadPortrait;
        }
    }
}
