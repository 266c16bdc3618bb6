/*
 * Holds the reply for one store page: status, message and one DataBean that groups the store
 * itself, its owner's ProfileInfo, a coupon list and a goods list. Every nested class is read-only
 * and filled only by reflection, so missing keys leave numbers at 0, flags false, and strings,
 * objects and lists null. HasCoupon is a separate value from CouponList, and nothing here keeps
 * the two consistent.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's home page: the store (name, sign, pictures, distance Rang in km, whether the user
 * follows it, has a red bag or coupons), its owner's card (ProfileInfo), coupons and recommended
 * goods.
 */
public class GetStoreInfoBean implements Serializable {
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
        private String Storename;
        private String Storesign;
        private String Phone;
        private String Address;
        /**
         * A double; a missing value reads as 0.0, the same as a store at zero distance.
         */
        private double Rang;
        private boolean Storefollow;
        /**
         * Picture strings; the list may be null or empty.
         */
        private List<String> Storeimg;
        private boolean HasBag;
        private boolean HasCoupon;
        /**
         * Null when the reply omits it, so read its key or contact fields only after a null check.
         */
        private ProfileInfoBean ProfileInfo;
        private List<CouponListBean> CouponList;
        private List<GoodsListBean> GoodsList;

        public String getStorename() {
            return Storename;
        }

        public String getStoresign() {
            return Storesign;
        }

        public String getPhone() {
            return Phone;
        }

        public String getAddress() {
            return Address;
        }

        public double getRang() {
            return Rang;
        }

        public boolean isStorefollow() {
            return Storefollow;
        }

        public List<String> getStoreimg() {
            return Storeimg;
        }

        public boolean isHasBag() {
            return HasBag;
        }

        public boolean isHasCoupon() {
            return HasCoupon;
        }

        public ProfileInfoBean getProfileInfo() {
            return ProfileInfo;
        }

        public List<CouponListBean> getCouponList() {
            return CouponList;
        }

        public List<GoodsListBean> getGoodsList() {
            return GoodsList;
        }

        public static class ProfileInfoBean {
            private int SHID;
            private String VisitKey;
            private String Name;
            private String Phone;
            private String Wechat;
            private String WechatImg;
            private String AvatarUrl;

            public int getSHID() {
                return SHID;
            }

            public String getVisitKey() {
                return VisitKey;
            }

            public String getName() {
                return Name;
            }

            public String getPhone() {
                return Phone;
            }

            public String getWechat() {
                return Wechat;
            }

            public String getWechatImg() {
                return WechatImg;
            }

            public String getAvatarUrl() {
                return AvatarUrl;
            }
        }

        /** A coupon: spend Satisfy, get Decrease off, valid from ExpiryStart to ExpiryEnd (ISO-style). */
        public static class CouponListBean {
            private int ID;
            private int StoreID;
            private int Type;
            /**
             * Example: Satisfy 100.0 with Decrease 10.0 takes 10.0 off an order that reaches
             * 100.0; the caller does that arithmetic, not this class.
             */
            private double Satisfy;
            private double Decrease;
            /**
             * Expiry times are strings, so parse them before comparing them with the clock; plain
             * string comparison orders them correctly only while all share one exact format.
             */
            private String ExpiryStart;
            private String ExpiryEnd;

            public int getID() {
                return ID;
            }

            public int getStoreID() {
                return StoreID;
            }

            public int getType() {
                return Type;
            }

            public double getSatisfy() {
                return Satisfy;
            }

            public double getDecrease() {
                return Decrease;
            }

            public String getExpiryStart() {
                return ExpiryStart;
            }

            public String getExpiryEnd() {
                return ExpiryEnd;
            }
        }

        /**
         * A shorter goods row than GetStoreGoodsBean's, with no description, sales count or flags,
         * so the two types are not interchangeable.
         */
        public static class GoodsListBean {
            private int ID;
            private String Goodsname;
            private String Mainimg;
            private double Price;
            private double OgPrice;
            private String RangArea;

            public int getID() {
                return ID;
            }

            public String getGoodsname() {
                return Goodsname;
            }

            public String getMainimg() {
                return Mainimg;
            }

            public double getPrice() {
                return Price;
            }

            public double getOgPrice() {
                return OgPrice;
            }

            public String getRangArea() {
                return RangArea;
            }
        }
    }
}
