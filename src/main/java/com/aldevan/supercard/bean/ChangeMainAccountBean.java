/*
 * Carries the session of the account switched to. Because there are no setters, its values come
 * only from the JSON, through keys such as userid, token and useraccount.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * Answer of switching the main (official) account: data is the session of the account switched to,
 * in the login answer's lowercase keys.
 */
public class ChangeMainAccountBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There is no tenant-secret field here. A session built from this answer therefore has none,
     * and HeaderInterceptor then sends no TenantSecret header.
     */
    public static class DataBean {
        private String appname;
        private String avatarUrl;
        private String website;
        /**
         * An int, which becomes the middle part of "androidcard_<userid>_<token>" when
         * HeaderInterceptor builds the Authorization value.
         */
        private int userid;
        private String nickname;
        /**
         * Once it is stored in the cached session, this becomes the last part of that
         * Authorization string.
         */
        private String token;
        private String poster;
        private String useraccount;

        public String getAppname() {
            return appname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getWebsite() {
            return website;
        }

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getPoster() {
            return poster;
        }

        public String getUseraccount() {
            return useraccount;
        }
    }
}
