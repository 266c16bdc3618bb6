/*
 * Has no setters, so its fields are filled only when the answer is deserialized, matching the JSON
 * keys by field name.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * The OSS upload credentials that Home/GetAccessToken answers with.
 */
public class AliOssTokenBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Temporary OSS credentials. The key pair works only together with securityToken, and
     * expiration says when all three stop being accepted.
     */
    public static class DataBean implements Serializable {
        private String bucketName;
        private String imgDomain;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the raw string. It is not parsed here.
         */
        private String expiration;

        public String getBucketName() {
            return bucketName;
        }

        public String getImgDomain() {
            return imgDomain;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
