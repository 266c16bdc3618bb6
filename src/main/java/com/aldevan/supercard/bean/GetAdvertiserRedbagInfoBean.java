package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * An advertiser's red bag as the red bag screen shows it. status 1 shows it, 2 shows message (for
 * example that it is used up). PosterType 1 means Poster is a video URL ("url?..."), otherwise an
 * image; Remark and Remark2 are HTML.
 */
public class GetAdvertiserRedbagInfoBean implements Serializable {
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
        private String Title;
        private String Remark;
        private String Remark2;
        private String Logo;
        private String StoreName;
        private int PosterType;
        private String Poster;
        private String Address;
        private boolean IsFollow;
        private double RedbagAmount;

        public String getTitle() {
            return Title;
        }

        public String getRemark() {
            return Remark;
        }

        public String getRemark2() {
            return Remark2;
        }

        public String getLogo() {
            return Logo;
        }

        public String getStoreName() {
            return StoreName;
        }

        public int getPosterType() {
            return PosterType;
        }

        public String getPoster() {
            return Poster;
        }

        public String getAddress() {
            return Address;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public double getRedbagAmount() {
            return RedbagAmount;
        }
    }
}
