package com.bramelia.co.bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

/**
 * Reply of the version check: the newest version and the address of its APK.
 */
public class UpgradeBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int versionCode;
        private String apkUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getApkUrl() {
            return apkUrl;
        }
    }
}
