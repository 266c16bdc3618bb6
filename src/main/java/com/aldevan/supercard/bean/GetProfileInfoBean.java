/*
 * Carries a status code, a message and one DataBean of profile values as mutable fields with
 * getter and setter pairs, with no logic beyond storing and returning references. Every DataBean
 * field is a String, including VisitCount, ExpireDate, MemberLevel and Verified, so any numeric,
 * date or flag meaning must be parsed by the caller. Both classes implement Serializable, so the
 * whole object graph can be written with Java serialization.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class GetProfileInfoBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until setData runs; getData() returns the stored reference itself, so changes made
     * through it show in this object.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Fields keep capitalized names, and some setters below take the same names as parameters,
         * which is why those setters need this. to reach the field.
         */
        private String ID;
        private String VisitKey;
        /**
         * Held as a String, so arithmetic needs Integer.parseInt first, which throws
         * NumberFormatException for null or non-numeric text.
         */
        private String VisitCount;
        private String Name;
        private String Position;
        private String CompanyName;
        private String ExpireDate;
        private String MemberLevel;
        private String AvatarUrl;
        /**
         * These six fields have no access modifier, so any class in the same package can read or
         * write them directly without going through the setters; the other fields are private.
         */
        String Wechat;
        String Email;
        String Phone;
        String CompanyAddress;
        String IsAuth;
        String CompanyID;

        private String BannerImg;
        /**
         * A String rather than a boolean, so a test such as "1".equals(getVerified()) is
         * null-safe, while getVerified().equals(...) throws NullPointerException on an unset
         * value.
         */
        private String Verified;
        private String WorkingProve;
        private String BusinessCardBack;
        private String BusinessCardPos;
        private String RejectReason;

        public String getCompanyID() {
            return CompanyID;
        }

        /**
         * The parameter is lowercase and the field capitalized, so the bare assignment targets the
         * field; renaming the parameter to CompanyID without adding this. would turn it into a
         * self-assignment that leaves the field unchanged.
         */
        public void setCompanyID(String companyID) {
            CompanyID = companyID;
        }

        public String getIsAuth() {
            return IsAuth;
        }

        public void setIsAuth(String isAuth) {
            IsAuth = isAuth;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getWechat() {
            return Wechat;
        }

        public void setWechat(String wechat) {
            Wechat = wechat;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getCompanyAddress() {
            return CompanyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            CompanyAddress = companyAddress;
        }

        public String getID() {
            return ID;
        }

        /**
         * The parameter shadows the field of the same name, so this. is required; without it the
         * assignment would change only the parameter.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getVisitKey() {
            return VisitKey;
        }

        public void setVisitKey(String VisitKey) {
            this.VisitKey = VisitKey;
        }

        public String getVisitCount() {
            return VisitCount;
        }

        public void setVisitCount(String VisitCount) {
            this.VisitCount = VisitCount;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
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

        public String getExpireDate() {
            return ExpireDate;
        }

        public void setExpireDate(String ExpireDate) {
            this.ExpireDate = ExpireDate;
        }

        public String getMemberLevel() {
            return MemberLevel;
        }

        public void setMemberLevel(String MemberLevel) {
            this.MemberLevel = MemberLevel;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getBannerImg() {
            return BannerImg;
        }

        public void setBannerImg(String bannerImg) {
            BannerImg = bannerImg;
        }

        public String getVerified() {
            return Verified;
        }

        public void setVerified(String verified) {
            Verified = verified;
        }

        public String getWorkingProve() {
            return WorkingProve;
        }

        public void setWorkingProve(String workingProve) {
            WorkingProve = workingProve;
        }

        public String getBusinessCardBack() {
            return BusinessCardBack;
        }

        public void setBusinessCardBack(String businessCardBack) {
            BusinessCardBack = businessCardBack;
        }

        public String getBusinessCardPos() {
            return BusinessCardPos;
        }

        public void setBusinessCardPos(String businessCardPos) {
            BusinessCardPos = businessCardPos;
        }

        public String getRejectReason() {
            return RejectReason;
        }

        public void setRejectReason(String rejectReason) {
            RejectReason = rejectReason;
        }
    }
}
