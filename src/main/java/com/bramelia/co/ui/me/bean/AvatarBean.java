/*
 * Wraps the reply listing avatar choices: datas.imgList holds their image addresses as strings and
 * stays null unless filled.
 */
package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 头像列表: the addresses of the avatars offered.
 */
public class AvatarBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<String> imgList;

        public List<String> getImgList() {
            return imgList;
        }
    }
}
