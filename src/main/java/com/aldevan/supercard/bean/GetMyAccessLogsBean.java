/*
 * Holds a list of access-log entries under the same status, message and data envelope, with every
 * entry field kept as a String. The outer class only stores and returns values, and its static
 * nested Data type carries one entry. Both classes are Serializable, so the list can be written
 * with Java serialization when the list implementation supports it.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class GetMyAccessLogsBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until setData runs. getData returns this same list, so edits to the result change the
     * bean.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Fields have no access modifier, so other classes in this package can read or write them
     * directly and bypass the accessors.
     */
    public static class Data implements Serializable{

        String ProfileID;
        String ProfileName;
        String AvatarUrl;
        String LogId;
        String CustomerName;
        String DetailDescribe;
        /**
         * IsConfirmed and IsPublished are Strings, not booleans, so testing them needs a String
         * comparison, and either may be null.
         */
        String IsConfirmed;
        String IsPublished;
        String Address;
        /**
         * Latitude and Longitude are Strings. Numeric use needs Double.parseDouble, which throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        String Latitude;
        String Longitude;
        /**
         * StartTime and EndTime are unparsed Strings; nothing here checks that one comes before
         * the other.
         */
        String StartTime;
        String EndTime;
        /**
         * A single String that this class does not split into separate URLs.
         */
        String PictureUrls;
        String CreateTime;

        public String getProfileID() {
            return ProfileID;
        }

        public void setProfileID(String profileID) {
            ProfileID = profileID;
        }

        public String getProfileName() {
            return ProfileName;
        }

        public void setProfileName(String profileName) {
            ProfileName = profileName;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getLogId() {
            return LogId;
        }

        public void setLogId(String logId) {
            LogId = logId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getDetailDescribe() {
            return DetailDescribe;
        }

        public void setDetailDescribe(String detailDescribe) {
            DetailDescribe = detailDescribe;
        }

        public String getIsConfirmed() {
            return IsConfirmed;
        }

        public void setIsConfirmed(String isConfirmed) {
            IsConfirmed = isConfirmed;
        }

        public String getIsPublished() {
            return IsPublished;
        }

        public void setIsPublished(String isPublished) {
            IsPublished = isPublished;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getPictureUrls() {
            return PictureUrls;
        }

        public void setPictureUrls(String pictureUrls) {
            PictureUrls = pictureUrls;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }
}
