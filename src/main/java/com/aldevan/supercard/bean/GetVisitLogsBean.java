/*
 * Holds a visit-log response: a status and message beside a DataBean with four lists of Info
 * groups named AfterDay, AfterWeek, AfterMonth and Taday. Each Info pairs a Day string with a list
 * of VisitRecordInfo rows, and every row field is a String. Accessors only read or replace fields,
 * so a reader walks data, then a bucket list, then each Info list, and any of these may be null.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 来访记录实体
 */
public class GetVisitLogsBean implements Serializable {

    private DataBean data;
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * Each of the four buckets is its own list and may be null or empty independently; nothing
     * here merges, sorts or dedupes entries across them.
     */
    public static class DataBean {
        private List<Info> AfterDay;
        private List<Info> AfterWeek;
        private List<Info> AfterMonth;
        private List<Info> Taday;

        public List<Info> getAfterDay() {
            return AfterDay;
        }

        public void setAfterDay(List<Info> afterDay) {
            AfterDay = afterDay;
        }

        public List<Info> getAfterWeek() {
            return AfterWeek;
        }

        public void setAfterWeek(List<Info> afterWeek) {
            AfterWeek = afterWeek;
        }

        public List<Info> getAfterMonth() {
            return AfterMonth;
        }

        public void setAfterMonth(List<Info> afterMonth) {
            AfterMonth = afterMonth;
        }

        public List<Info> getTaday() {
            return Taday;
        }

        public void setTaday(List<Info> taday) {
            Taday = taday;
        }
    }

    public static class Info {

        private String Day;

        /**
         * The field shares the name of its type. Java keeps type names and variable names apart,
         * so List<VisitRecordInfo> still means java.util.List while List = list assigns the field.
         */
        private List<VisitRecordInfo> List;

        public List<VisitRecordInfo> getList() {
            return List;
        }

        public void setList(List<VisitRecordInfo> list) {
            List = list;
        }

        public String getDay() {
            return Day;
        }

        public void setDay(String day) {
            Day = day;
        }
    }

    /**
     * Every field is a String, including MemberLevel, Verified and Added. Callers compare text
     * values rather than numbers or booleans; MemberLevel is an int in
     * GetUserProfileInfoBean.UserBean and in MemberBean.
     */
    public static class VisitRecordInfo {
        private String Added;
        private String AvatarUrl;
        private String CreateTime;
        private String MemberLevel;
        private String Name;
        private String Position;
        private String ProfileID;
        private String StartPin;
        private String Time;
        private String VisitKey;
        private String Verified;

        /**
         * IsProfileUpgrade and CompanyName have no access modifier, so code in the same package
         * can set them directly. IsProfileUpgrade is a String here but an int in
         * GetUserProfileInfoBean.DataBean.
         */
        String IsProfileUpgrade;
        String CompanyName;//公司名称

        public String getIsProfileUpgrade() {
            return IsProfileUpgrade;
        }

        public void setIsProfileUpgrade(String IsProfileUpgrade) {
            this.IsProfileUpgrade = IsProfileUpgrade;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getProfileID() {
            return ProfileID;
        }

        public void setProfileID(String profileID) {
            ProfileID = profileID;
        }

        public String getVisitKey() {
            return VisitKey;
        }

        public void setVisitKey(String visitKey) {
            VisitKey = visitKey;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getStartPin() {
            return StartPin;
        }

        public void setStartPin(String startPin) {
            StartPin = startPin;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getAdded() {
            return Added;
        }

        public void setAdded(String added) {
            Added = added;
        }

        public String getVerified() {
            return Verified;
        }

        public void setVerified(String verified) {
            Verified = verified;
        }

        public String getMemberLevel() {
            return MemberLevel;
        }

        public void setMemberLevel(String memberLevel) {
            MemberLevel = memberLevel;
        }
    }
}
