/*
 * Holds one user-profile response as a tree of plain value objects. At the top sit a status code,
 * a message and a DataBean. The DataBean carries a ProfileBean, a StoreBean and a UserBean, lists
 * of StoresBean and QRCodeImagesNewBean entries, a list of image strings, and several flags and
 * counters. No method computes or checks anything: each getter returns its field as stored and
 * each setter replaces it, so an object holds whatever was last written and starts with Java
 * defaults (0, false, null). Every class in the tree implements Serializable, so a whole response
 * can go through Java serialization, provided the values held in its Object-typed fields are
 * serializable too.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper: nothing in this class links status to data, so data can be null whatever
 * status holds, and a fresh instance has status 0 with message and data both null.
 */
public class GetUserProfileInfoBean implements Serializable {

    private int status;
    private String message;
    /**
     * The only route to the payload. Every read such as getData().getProfile() needs a null check
     * at each step, because neither level is created by this class.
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

    /**
     * Payload of the response. Its boolean accessors are named is plus the field name, giving
     * isIsOwner and similar, so renaming a field without its accessors breaks that pairing for any
     * code that finds properties by accessor name.
     */
    public static class DataBean implements Serializable {

        /**
         * Profile, Store and User stay null until their setters run. Reading a nested value such
         * as getProfile().getName() on an unfilled bean throws NullPointerException.
         */
        private ProfileBean Profile;
        private StoreBean Store;
        private UserBean User;
        /**
         * IsPraise, ExistsProfile, ExistsInAddressList and IsOwner are boolean and read false when
         * never set, so an unset flag looks the same as one set to false.
         */
        private boolean IsPraise;
        /**
         * IsFollow and IsAdd are int, not boolean like the other Is flags, so code that tests them
         * must compare numbers; an unset value reads 0.
         */
        private int IsFollow;
        private boolean ExistsProfile;
        /**
         * int, so an unset RedbagID reads 0 and cannot be told apart from a stored 0.
         */
        private int RedbagID;
        private boolean ExistsInAddressList;
        private int IsAdd;
        private boolean IsOwner;
        /**
         * Stores is a list of StoresBean held beside the single Store field. The two are separate
         * types and separate values, and nothing here keeps them in step.
         */
        private List<StoresBean> Stores;
        /**
         * QRCodeImages holds bare strings, while QRCodeImagesNew holds objects that pair an int ID
         * with an Img string. Both lists are null until set, and nothing here keeps them the same
         * length or order.
         */
        private List<String> QRCodeImages;
        private List<QRCodeImagesNewBean> QRCodeImagesNew;
        /**
         * Has no access modifier, so any class in com.aldevan.supercard.bean can read or write it
         * directly and bypass the accessors below.
         */
        String VisitLogID;//来访日志ID
        private String Accid;
        /**
         * int, like IsFollow and IsAdd. The field of the same name in
         * GetVisitLogsBean.VisitRecordInfo is a String, so moving the value between the two needs
         * a conversion.
         */
        private int IsProfileUpgrade;

        public int getIsProfileUpgrade(){
            return IsProfileUpgrade;
        }
        public void setIsProfileUpgrade(int IsProfileUpgrade){
            this.IsProfileUpgrade = IsProfileUpgrade;
        }

        public String getAccid() {
            return Accid;
        }

        /**
         * Java names are case-sensitive, so the parameter accid does not shadow the field Accid,
         * and the assignment needs no this prefix.
         */
        public void setAccid(String accid) {
            Accid = accid;
        }


        public String getVisitLogID() {
            return VisitLogID;
        }

        public void setVisitLogID(String visitLogID) {
            VisitLogID = visitLogID;
        }

        public boolean isIsOwner() {
            return IsOwner;
        }

        public void setIsOwner(boolean IsOwner) {
            this.IsOwner = IsOwner;
        }

        public boolean isExistsInAddressList() {
            return ExistsInAddressList;
        }

        public void setExistsInAddressList(boolean ExistsInAddressList) {
            this.ExistsInAddressList = ExistsInAddressList;
        }

        public int getIsAdd() {
            return IsAdd;
        }

        public void setIsAdd(int IsAdd) {
            this.IsAdd = IsAdd;
        }

        /**
         * Returns the raw int. A caller wanting a yes or no must pick which numbers count as true,
         * because this class defines none.
         */
        public int getIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(int IsFollow) {
            this.IsFollow = IsFollow;
        }

        public ProfileBean getProfile() {
            return Profile;
        }

        public void setProfile(ProfileBean Profile) {
            this.Profile = Profile;
        }

        public StoreBean getStore() {
            return Store;
        }

        public void setStore(StoreBean Store) {
            this.Store = Store;
        }

        public boolean isExistsProfile() {
            return ExistsProfile;
        }

        public void setExistsProfile(boolean ExistsProfile) {
            this.ExistsProfile = ExistsProfile;
        }

        public int getRedbagID() {
            return RedbagID;
        }

        public void setRedbagID(int RedbagID) {
            this.RedbagID = RedbagID;
        }

        public boolean isIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(boolean IsPraise) {
            this.IsPraise = IsPraise;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<StoresBean> getStores() {
            return Stores;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here; passing null clears the field.
         */
        public void setStores(List<StoresBean> Stores) {
            this.Stores = Stores;
        }

        public List<String> getQRCodeImages() {
            return QRCodeImages;
        }

        public void setQRCodeImages(List<String> QRCodeImages) {
            this.QRCodeImages = QRCodeImages;
        }

        /**
         * Same sharing as getStores: the caller works on the bean's own list.
         */
        public List<QRCodeImagesNewBean> getQRCodeImagesNew() {
            return QRCodeImagesNew;
        }

        public void setQRCodeImagesNew(List<QRCodeImagesNewBean> QRCodeImagesNew) {
            this.QRCodeImagesNew = QRCodeImagesNew;
        }

        /**
         * Holds the profile details: text as String, coordinates as double, counters as int, flags
         * as boolean, and a group of values typed Object whose runtime type this class does not
         * fix.
         */
        public static class ProfileBean implements Serializable {

            /**
             * VisitKey is also a String field on GetVisitLogsBean.VisitRecordInfo; nothing here
             * relates the two values.
             */
            private String VisitKey;
            private int SHID;
            /**
             * StoreID is typed Object, while StoreBean and StoresBean keep their ID as int, so
             * comparing them needs a cast or conversion first. Java serialization of this bean
             * also needs the stored value to be Serializable.
             */
            private Object StoreID;
            private String UserCode;
            private String AvatarUrl;
            private String BannerImg;
            private String Name;
            private String StartPin;
            private String Position;
            private String Phone;
            private String Wechat;
            private String WechatImg;
            private String Email;
            /**
             * RejectReason and the other Object-typed fields accept any value. A reader must check
             * the runtime type before casting, or the cast throws ClassCastException.
             */
            private Object RejectReason;
            private String PersonalAddress;
            private String PersonalIntroduction;
            private String CompanyAddress;
            private String CompanyIntroduction;
            private String CompanyName;
            private String CompanyPhone;
            /**
             * Latitude and longitude are doubles that read 0.0 when never set, so a pair of 0.0,
             * 0.0 cannot be told apart from missing coordinates.
             */
            private double CompanyLatitude;
            private double CompanyLongitude;
            private Object TaxTicketNo;
            private Object BankAccount;
            private String Website;
            private String AdvertisingVideo;
            private String AdvertisingAlbum;
            /**
             * Birthdate, ApplyVerifyTime and VerifiedTime are Object while CreateTime is a String,
             * so time values in this bean do not share one type. Each needs its own handling
             * before any date arithmetic.
             */
            private Object Birthdate;
            private boolean IsOpen;
            private boolean IsShowStore;
            private Object BusinessLicense;
            /**
             * VisitCount and PraiseCount are plain ints: nothing here increments them, and an
             * unset count reads 0.
             */
            private int VisitCount;
            private int PraiseCount;
            /**
             * Kept as text with no parsing. Any format rule belongs to whoever writes the value,
             * and comparing two CreateTime values as strings orders them by characters, not by
             * time.
             */
            private String CreateTime;
            private Object ApplyVerifyTime;
            private Object VerifiedTime;
            private Object Amount;
            private Object Ubest;
            /**
             * Holds a primitive boolean, while ApplyVerifyTime and VerifiedTime beside it are
             * Object, so the flag and those times can disagree without any check here.
             */
            private boolean Verified;
            private Object WorkingProve;
            private Object BusinessCardPos;
            private Object BusinessCardBack;
            private boolean IsOpenMarket;
            private String Business;
            private boolean IsMain;
            private int QrcodeImgId;
            private String CompanyFullName;
            private int ID;

            /**
             * ID is declared last among the fields but its accessors come first; order has no
             * effect on behaviour.
             */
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

            public Object getStoreID() {
                return StoreID;
            }

            public void setStoreID(Object StoreID) {
                this.StoreID = StoreID;
            }

            public String getUserCode() {
                return UserCode;
            }

            public void setUserCode(String UserCode) {
                this.UserCode = UserCode;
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

            public Object getRejectReason() {
                return RejectReason;
            }

            public void setRejectReason(Object RejectReason) {
                this.RejectReason = RejectReason;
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

            public boolean isIsOpen() {
                return IsOpen;
            }

            public void setIsOpen(boolean IsOpen) {
                this.IsOpen = IsOpen;
            }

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

            public int getPraiseCount() {
                return PraiseCount;
            }

            public void setPraiseCount(int PraiseCount) {
                this.PraiseCount = PraiseCount;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Object getApplyVerifyTime() {
                return ApplyVerifyTime;
            }

            public void setApplyVerifyTime(Object ApplyVerifyTime) {
                this.ApplyVerifyTime = ApplyVerifyTime;
            }

            public Object getVerifiedTime() {
                return VerifiedTime;
            }

            public void setVerifiedTime(Object VerifiedTime) {
                this.VerifiedTime = VerifiedTime;
            }

            public Object getAmount() {
                return Amount;
            }

            public void setAmount(Object Amount) {
                this.Amount = Amount;
            }

            public Object getUbest() {
                return Ubest;
            }

            public void setUbest(Object Ubest) {
                this.Ubest = Ubest;
            }

            /**
             * Unlike the other boolean accessors in this file, this one uses the get prefix, so
             * code that looks for isVerified by name will not find it.
             */
            public boolean getVerified() {
                return Verified;
            }

            public void setVerified(boolean Verified) {
                this.Verified = Verified;
            }

            public Object getWorkingProve() {
                return WorkingProve;
            }

            public void setWorkingProve(Object WorkingProve) {
                this.WorkingProve = WorkingProve;
            }

            public Object getBusinessCardPos() {
                return BusinessCardPos;
            }

            public void setBusinessCardPos(Object BusinessCardPos) {
                this.BusinessCardPos = BusinessCardPos;
            }

            public Object getBusinessCardBack() {
                return BusinessCardBack;
            }

            public void setBusinessCardBack(Object BusinessCardBack) {
                this.BusinessCardBack = BusinessCardBack;
            }

            public boolean isIsOpenMarket() {
                return IsOpenMarket;
            }

            public void setIsOpenMarket(boolean IsOpenMarket) {
                this.IsOpenMarket = IsOpenMarket;
            }

            public String getBusiness() {
                return Business;
            }

            public void setBusiness(String Business) {
                this.Business = Business;
            }

            public boolean isIsMain() {
                return IsMain;
            }

            public void setIsMain(boolean IsMain) {
                this.IsMain = IsMain;
            }

            /**
             * An int, the same type as QRCodeImagesNewBean.ID, but nothing in this file links the
             * two values.
             */
            public int getQrcodeImgId() {
                return QrcodeImgId;
            }

            public void setQrcodeImgId(int QrcodeImgId) {
                this.QrcodeImgId = QrcodeImgId;
            }

            public String getCompanyFullName() {
                return CompanyFullName;
            }

            public void setCompanyFullName(String CompanyFullName) {
                this.CompanyFullName = CompanyFullName;
            }
        }

        /**
         * Has exactly the fields and accessors of StoresBean but is a distinct type. A StoreBean
         * cannot be added to the Stores list, and moving data between them means copying each
         * field.
         */
        public static class StoreBean implements Serializable {

            private int ID;
            private String StoreName;
            private String Logo;
            private String Address;
            private double Latitude;
            private double Longitude;
            /**
             * The four Exist flags are independent booleans that read false until set.
             */
            private boolean ExistRedbag;
            private boolean ExistCoupon;
            private boolean ExistBargain;
            private boolean ExistFightGroup;

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public boolean isExistRedbag() {
                return ExistRedbag;
            }

            public void setExistRedbag(boolean ExistRedbag) {
                this.ExistRedbag = ExistRedbag;
            }

            public boolean isExistCoupon() {
                return ExistCoupon;
            }

            public void setExistCoupon(boolean ExistCoupon) {
                this.ExistCoupon = ExistCoupon;
            }

            public boolean isExistBargain() {
                return ExistBargain;
            }

            public void setExistBargain(boolean ExistBargain) {
                this.ExistBargain = ExistBargain;
            }

            public boolean isExistFightGroup() {
                return ExistFightGroup;
            }

            public void setExistFightGroup(boolean ExistFightGroup) {
                this.ExistFightGroup = ExistFightGroup;
            }
        }

        /**
         * Carries three values: EnableStore, an int MemberLevel and a String ExpireDate. An unset
         * MemberLevel reads 0.
         */
        public static class UserBean implements Serializable {

            private boolean EnableStore;
            private int MemberLevel;
            /**
             * Kept as a String, so checking whether it has passed requires parsing it elsewhere;
             * MemberBean also keeps its expiredate as a String.
             */
            private String ExpireDate;

            public boolean isEnableStore() {
                return EnableStore;
            }

            public void setEnableStore(boolean EnableStore) {
                this.EnableStore = EnableStore;
            }

            public int getMemberLevel() {
                return MemberLevel;
            }

            public void setMemberLevel(int MemberLevel) {
                this.MemberLevel = MemberLevel;
            }

            public String getExpireDate() {
                return ExpireDate;
            }

            public void setExpireDate(String ExpireDate) {
                this.ExpireDate = ExpireDate;
            }
        }

        /**
         * Element type of DataBean.Stores. Each entry starts with ID 0, null text fields, 0.0
         * coordinates and false flags until filled.
         */
        public static class StoresBean implements Serializable {

            private int ID;
            private String StoreName;
            private String Logo;
            private String Address;
            private double Latitude;
            private double Longitude;
            private boolean ExistRedbag;
            private boolean ExistCoupon;
            private boolean ExistBargain;
            private boolean ExistFightGroup;

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public boolean isExistRedbag() {
                return ExistRedbag;
            }

            public void setExistRedbag(boolean ExistRedbag) {
                this.ExistRedbag = ExistRedbag;
            }

            public boolean isExistCoupon() {
                return ExistCoupon;
            }

            public void setExistCoupon(boolean ExistCoupon) {
                this.ExistCoupon = ExistCoupon;
            }

            public boolean isExistBargain() {
                return ExistBargain;
            }

            public void setExistBargain(boolean ExistBargain) {
                this.ExistBargain = ExistBargain;
            }

            public boolean isExistFightGroup() {
                return ExistFightGroup;
            }

            public void setExistFightGroup(boolean ExistFightGroup) {
                this.ExistFightGroup = ExistFightGroup;
            }
        }

        /**
         * Element type of QRCodeImagesNew, pairing an int ID (0 when unset) with an Img string.
         */
        public static class QRCodeImagesNewBean implements Serializable {

            private int ID;
            private String Img;

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }
        }
    }
}
