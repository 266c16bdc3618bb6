/*
 * Models the response to a profile update: a status, a message, and a DataBean whose only field is
 * the profile. The profile class gathers identity, contact, personal, company, map position, media
 * and counter fields with mixed types: ints, doubles, booleans, Strings and several Object fields.
 * Reaching a profile value takes the chain getData().getProfile() followed by the field's getter,
 * and each link may be null, so a caller must check data and Profile first. Every member is a
 * plain getter or setter, so nothing here validates or converts.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class UpdateProfileBean implements Serializable {

    /**
     * Null until set; getData then returns null, and calling getProfile on that result throws a
     * NullPointerException.
     */
    private DataBean data;
    private int status;
    private String message;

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

    /**
     * Adds one nesting level between the response and the profile, and its single Profile field
     * may be null.
     */
    public static class DataBean {

        private ProfileBean Profile;

        public ProfileBean getProfile() {
            return Profile;
        }

        public void setProfile(ProfileBean Profile) {
            this.Profile = Profile;
        }

        /**
         * Holds one full profile. Types differ from the other beans: SHID is an int here but a
         * String in MyFriendsBan and SearchMarketProfileBean, and IsOpen is a boolean here but an
         * int in MyFriendsBan. Copying values between these classes therefore needs explicit
         * conversion.
         */
        public static class ProfileBean {

            /**
             * ID and SHID are ints and read 0 when never set, so a stored 0 cannot be told apart
             * from an unset id.
             */
            private int ID;
            private String VisitKey;
            private int SHID;
            private String AvatarUrl;
            private String BannerImg;
            private String Name;
            private String StartPin;
            private String Position;
            private String Phone;
            private String Wechat;
            private String WechatImg;
            private String Email;
            private String PersonalAddress;
            private String PersonalIntroduction;
            private String CompanyAddress;
            private String CompanyIntroduction;
            private String CompanyName;
            private String CompanyPhone;
            /**
             * Primitive doubles default to 0.0, so a profile with no company position reads
             * latitude 0.0 and longitude 0.0. That is a real point on the map, and nothing here
             * marks it as unset.
             */
            private double CompanyLatitude;
            private double CompanyLongitude;
            /**
             * Typed as Object, like BankAccount, Birthdate, BusinessLicense and PraiseCount below.
             * These hold whatever value is supplied, null included, and need a type check before
             * casting.
             */
            private Object TaxTicketNo;
            private Object BankAccount;
            private String Website;
            private String AdvertisingVideo;
            private String AdvertisingAlbum;
            /**
             * Birthdate is an Object rather than a date type, so no date parsing or range check
             * happens here.
             */
            private Object Birthdate;
            /**
             * Primitive booleans read false until set, so an absent flag looks the same as an
             * explicit false.
             */
            private boolean IsOpen;
            private boolean IsShowStore;
            private Object BusinessLicense;
            /**
             * VisitCount is an int while PraiseCount is an Object, so code that works with both
             * counts has to read them differently.
             */
            private int VisitCount;
            private Object PraiseCount;
            private String CreateTime;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getVisitKey() {
                return VisitKey;
            }

            public void setVisitKey(String VisitKey) {
                this.VisitKey = VisitKey;
            }

            public int getSHID() {
                return SHID;
            }

            public void setSHID(int SHID) {
                this.SHID = SHID;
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

            public void setBannerImg(String BannerImg) {
                this.BannerImg = BannerImg;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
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

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getWechat() {
                return Wechat;
            }

            public void setWechat(String Wechat) {
                this.Wechat = Wechat;
            }

            public String getWechatImg() {
                return WechatImg;
            }

            public void setWechatImg(String WechatImg) {
                this.WechatImg = WechatImg;
            }

            public String getEmail() {
                return Email;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            public String getPersonalAddress() {
                return PersonalAddress;
            }

            public void setPersonalAddress(String PersonalAddress) {
                this.PersonalAddress = PersonalAddress;
            }

            public String getPersonalIntroduction() {
                return PersonalIntroduction;
            }

            public void setPersonalIntroduction(String PersonalIntroduction) {
                this.PersonalIntroduction = PersonalIntroduction;
            }

            public String getCompanyAddress() {
                return CompanyAddress;
            }

            public void setCompanyAddress(String CompanyAddress) {
                this.CompanyAddress = CompanyAddress;
            }

            public String getCompanyIntroduction() {
                return CompanyIntroduction;
            }

            public void setCompanyIntroduction(String CompanyIntroduction) {
                this.CompanyIntroduction = CompanyIntroduction;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public String getCompanyPhone() {
                return CompanyPhone;
            }

            public void setCompanyPhone(String CompanyPhone) {
                this.CompanyPhone = CompanyPhone;
            }

            public double getCompanyLatitude() {
                return CompanyLatitude;
            }

            public void setCompanyLatitude(double CompanyLatitude) {
                this.CompanyLatitude = CompanyLatitude;
            }

            public double getCompanyLongitude() {
                return CompanyLongitude;
            }

            public void setCompanyLongitude(double CompanyLongitude) {
                this.CompanyLongitude = CompanyLongitude;
            }

            public Object getTaxTicketNo() {
                return TaxTicketNo;
            }

            public void setTaxTicketNo(Object TaxTicketNo) {
                this.TaxTicketNo = TaxTicketNo;
            }

            public Object getBankAccount() {
                return BankAccount;
            }

            public void setBankAccount(Object BankAccount) {
                this.BankAccount = BankAccount;
            }

            public String getWebsite() {
                return Website;
            }

            public void setWebsite(String Website) {
                this.Website = Website;
            }

            public String getAdvertisingVideo() {
                return AdvertisingVideo;
            }

            public void setAdvertisingVideo(String AdvertisingVideo) {
                this.AdvertisingVideo = AdvertisingVideo;
            }

            public String getAdvertisingAlbum() {
                return AdvertisingAlbum;
            }

            public void setAdvertisingAlbum(String AdvertisingAlbum) {
                this.AdvertisingAlbum = AdvertisingAlbum;
            }

            public Object getBirthdate() {
                return Birthdate;
            }

            public void setBirthdate(Object Birthdate) {
                this.Birthdate = Birthdate;
            }

            /**
             * Follows the boolean-getter naming rule for a property called IsOpen, which yields
             * the doubled is prefix. Tools that find properties through getter names expect
             * exactly this name.
             */
            public boolean isIsOpen() {
                return IsOpen;
            }

            public void setIsOpen(boolean IsOpen) {
                this.IsOpen = IsOpen;
            }

            /**
             * Same doubled prefix, here for the IsShowStore property.
             */
            public boolean isIsShowStore() {
                return IsShowStore;
            }

            public void setIsShowStore(boolean IsShowStore) {
                this.IsShowStore = IsShowStore;
            }

            public Object getBusinessLicense() {
                return BusinessLicense;
            }

            public void setBusinessLicense(Object BusinessLicense) {
                this.BusinessLicense = BusinessLicense;
            }

            public int getVisitCount() {
                return VisitCount;
            }

            public void setVisitCount(int VisitCount) {
                this.VisitCount = VisitCount;
            }

            public Object getPraiseCount() {
                return PraiseCount;
            }

            public void setPraiseCount(Object PraiseCount) {
                this.PraiseCount = PraiseCount;
            }

            /**
             * CreateTime is stored as raw text, and no parsing or format check is done here.
             */
            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }
    }
}
