package com.bramelia.co.ui.me.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 设置偏好结果: the tags the server stored.
 */
public class UserFavSettingBean extends GsonResultok {
    private List<String> datas;

    public List<String> getDatas() {
        return datas;
    }
}
