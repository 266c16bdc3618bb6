/*
 * Holds a status code, a message and a DataBean payload, which in turn nests a ProfileBean, all as
 * mutable fields with getters and setters and no behavior beyond storing values. DataBean mixes
 * types: int and double for ID, coordinates and Amount, booleans for IsFollow and IsReceive, and
 * an Object StoreID. Every class in the chain implements Serializable, so serializing the outer
 * object also writes DataBean and its ProfileBean.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class GetRedbagInfoBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until set, so reading nested values such as getData().getProfile().getName() needs a
     * null check at each step.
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

        private int ID;
        /**
         * Typed Object while ID is an int, so it may hold a value of any type or null; use
         * instanceof checks before any cast, and a non-serializable value would make writing the
         * bean fail.
         */
        private Object StoreID;
        private String Logo;
        private String StoreName;
        /**
         * Plain doubles with no range check; the default 0.0 is also a valid coordinate, so an
         * unset value cannot be told apart from a real 0.0.
         */
        private double Longitude;
        private double Latitude;
        private String Poster;
        private int PosterType;
        private String Token;
        private String Title;
        /**
         * Starts at -1 rather than the int default 0 for an instance made with the no-argument
         * constructor, so code reading getLinkType() can tell a value that was never set from an
         * explicit 0.
         */
        private int LinkType = -1;
        private String LinkUrl;
        /**
         * A double, so amounts carry binary rounding error (0.1 + 0.2 gives 0.30000000000000004);
         * format to fixed decimals before display.
         */
        private double Amount;
        private String Remark;
        private String Remark2;
        /**
         * Primitive booleans default to false, so an unset IsFollow or IsReceive reads the same as
         * an explicit false.
         */
        private boolean IsFollow;
        private boolean IsReceive;
        private ProfileBean profile;
        private String Address;

        public Object getStoreID() {
            return StoreID;
        }

        public void setStoreID(Object storeID) {
            StoreID = storeID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getLogo() {
            return Logo;
        }

        /**
         * The parameter name matches the field, so this. is required; dropping it would assign the
         * parameter to itself and leave Logo null.
         */
        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getStoreName() {
            return StoreName;
        }

        /**
         * The accessors for IsReceive are named isReceive and setReceive, while IsFollow uses
         * isIsFollow and setIsFollow; code that looks up accessors by name must use these exact
         * spellings.
         */
        public boolean isReceive() {
            return IsReceive;
        }

        public void setReceive(boolean receive) {
            IsReceive = receive;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getPoster() {
            return Poster;
        }

        public void setPoster(String Poster) {
            this.Poster = Poster;
        }

        public int getPosterType() {
            return PosterType;
        }

        public void setPosterType(int PosterType) {
            this.PosterType = PosterType;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int LinkType) {
            this.LinkType = LinkType;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getRemark2() {
            return Remark2;
        }

        public void setRemark2(String remark2) {
            Remark2 = remark2;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(boolean IsFollow) {
            this.IsFollow = IsFollow;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        /**
         * Static nested inside DataBean, so it can be created without a DataBean instance. It must
         * stay Serializable, because DataBean writes it as part of its own state.
         */
        public static class ProfileBean implements Serializable {

            private int SHID;
            private String VisitKey;
            private String WechatImg;
            private String Wechat;
            private String Name;
            private String AvatarUrl;
            private String Phone;

            public int getSHID() {
                return SHID;
            }

            public void setSHID(int SHID) {
                this.SHID = SHID;
            }

            public String getVisitKey() {
                return VisitKey;
            }

            public void setVisitKey(String VisitKey) {
                this.VisitKey = VisitKey;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getWechatImg() {
                return WechatImg;
            }

            public void setWechatImg(String WechatImg) {
                this.WechatImg = WechatImg;
            }

            public String getWechat() {
                return Wechat;
            }

            public void setWechat(String Wechat) {
                this.Wechat = Wechat;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getAvatarUrl() {
                return AvatarUrl;
            }

            public void setAvatarUrl(String AvatarUrl) {
                this.AvatarUrl = AvatarUrl;
            }
        }
    }
}
