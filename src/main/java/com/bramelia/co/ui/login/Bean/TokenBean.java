/*
 * Wraps a reply that carries an access token: datas holds one accessToken string, read through
 * getDatas().getAccessToken().
 */
package com.bramelia.co.ui.login.Bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

/**
 * 访问令牌: the access token the SMS request needs.
 */
public class TokenBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
