/*
 * Models a profile search response: a status, a message, and a list of Data entries, one per
 * profile found. Each entry holds identity, contact, company, distance, membership and
 * relationship fields. Every field in Data is a String, including member level, distance and the
 * add and follow flags, so this class neither parses nor checks them and callers convert as
 * needed. All members are plain accessors.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class SearchMarketProfileBean implements Serializable {

    private List<Data> data;
    private int status;
    private String message;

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
     * Shares many field names with MyFriendsBan, but MemberLevel here is a String where
     * MyFriendsBan holds an int, so copying between them needs a conversion that fails on null or
     * non-numeric text.
     */
    public static class Data {

        private String ID;
        private String AvatarUrl;
        private String Name;
        private String Phone;
        private String StartPin;
        private String Position;
        private String CompanyName;
        private String Business;
        private String MemberLevel;
        private String Verified;
        /**
         * Kept as text, so ordering by distance means parsing first; plain string order puts "10"
         * before "9".
         */
        private String Distance;
        /**
         * IsAdd and IsFollow are Strings rather than booleans, so a check must compare text, and
         * an unset flag is null, which matches no expected value.
         */
        private String IsAdd;
        private String IsFollow;
        private String VisitKey;
        private String IsProfileUpgrade;
        /**
         * SHID is a String here, while UpdateProfileBean's profile stores it as an int.
         */
        private String SHID;

        public String getSHID() {
            return SHID;
        }

        public void setSHID(String SHID) {
            this.SHID = SHID;
        }

        public String getIsProfileUpgrade() {
            return IsProfileUpgrade;
        }

        public void setIsProfileUpgrade(String isProfileUpgrade) {
            IsProfileUpgrade = isProfileUpgrade;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(String IsFollow) {
            this.IsFollow = IsFollow;
        }

        public String getVisitKey() {
            return VisitKey;
        }

        public void setVisitKey(String VisitKey) {
            this.VisitKey = VisitKey;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getStartPin() {
            return StartPin;
        }

        public void setStartPin(String StartPin) {
            this.StartPin = StartPin;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getBusiness() {
            return Business;
        }

        public void setBusiness(String Business) {
            this.Business = Business;
        }

        public String getMemberLevel() {
            return MemberLevel;
        }

        public void setMemberLevel(String MemberLevel) {
            this.MemberLevel = MemberLevel;
        }

        public String getVerified() {
            return Verified;
        }

        public void setVerified(String Verified) {
            this.Verified = Verified;
        }

        public String getIsAdd() {
            return IsAdd;
        }

        public void setIsAdd(String IsAdd) {
            this.IsAdd = IsAdd;
        }
    }
}
