/*
 * Holds a parsed login reply: besides what GsonResultok supplies, datas carries the session token
 * and a nested user record with id, avatar address, name, phone and WeChat binding flags and liked
 * tags. Nothing here sets the fields; the class only reads them back.
 */
package com.bramelia.co.ui.login.Bean;

import com.bramelia.co.okhttp.utils.GsonResultok;

import java.util.List;

/**
 * 登录结果: the user token and the user.
 */
public class AuthLoginBean extends GsonResultok {
    /**
     * Stays null unless something fills it, so getDatas() can return null.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String userId;
            private String headAddress;
            private String userName;
            private boolean bindPhone;
            private boolean bindWeChart;
            /**
             * Returned as the held list itself, with no copy, and may be null.
             */
            private List<String> likeTags;

            public String getUserId() {
                return userId;
            }

            public String getHeadAddress() {
                return headAddress;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isBindPhone() {
                return bindPhone;
            }

            public boolean isBindWeChart() {
                return bindWeChart;
            }

            public List<String> getLikeTags() {
                return likeTags;
            }
        }
    }
}
