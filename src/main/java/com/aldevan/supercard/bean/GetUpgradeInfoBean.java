/*
 * Holds the reply for a VIP upgrade: status, message and one DataBean with the price as text, the
 * recommender's name, id and avatar, and the member level and expiry date. All fields are
 * read-only and keep Java defaults until reflection fills them.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * VIP upgrade: the price (Upgrade, as text), who recommended the user, and after paying the new
 * level and expiry date (an ISO-style time).
 */
public class GetUpgradeInfoBean implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Upgrade is text, so parse it before any price arithmetic; a missing value is null, not
         * 0.
         */
        private String Upgrade;
        private String Recommender;
        private String RecommenderID;
        private String RecommenderAvatarUrl;
        private int memberlevel;
        private String expiredate;

        public String getUpgrade() {
            return Upgrade;
        }

        public String getRecommender() {
            return Recommender;
        }

        public String getRecommenderID() {
            return RecommenderID;
        }

        public String getRecommenderAvatarUrl() {
            return RecommenderAvatarUrl;
        }

        public int getMemberlevel() {
            return memberlevel;
        }

        public String getExpiredate() {
            return expiredate;
        }
    }
}
