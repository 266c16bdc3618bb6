/*
 * Holds a status code, a message and one nested DataBean of account figures as plain mutable
 * fields with getters and setters, with no validation, parsing or computation. Callers fill it
 * through the setters and read it back through the getters in any order. Both the outer class and
 * DataBean implement Serializable, so the whole object can be written with Java object
 * serialization. Until set, numeric fields read 0 or 0.0, booleans read false and object
 * references read null.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class GetPersonalAssetBean implements Serializable {

    /**
     * Plain int with no range checked here; an instance never given a status reads 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called, so getData().getBalance() on a fresh instance throws
     * NullPointerException; callers must check for null first.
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
     * Static nested class, so it holds no reference to an outer instance and can be created and
     * serialized on its own. It must stay Serializable: writing the outer object also writes this
     * field, and a non-serializable payload would make that fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String phone;
        private boolean verified;
        private String fullname;
        private String nickname;
        private int cardcount;
        private int couponcount;
        private int withdrawalcount;
        /**
         * estimate, balance, redbagbalance and the other double fields are binary floating point,
         * so sums pick up rounding error (0.1 + 0.2 gives 0.30000000000000004); round or format
         * before display or equality checks.
         */
        private double estimate;
        private double balance;
        private double redbagbalance;
        private int memberLevel;
        /**
         * Declared as Object, so it accepts a value of any type and callers must check with
         * instanceof before casting; whatever is stored must itself be Serializable, or
         * serializing the bean fails.
         */
        private Object upgradeAmount;
        private double ableShares;
        private double sellingAsset;
        private int personalShares;
        private double personalAsset;
        /**
         * Unlike the asset fields this is an int, so assigning a fractional value needs an
         * explicit cast that drops the fraction (2.9 becomes 2).
         */
        private int sharePrice;
        private double ableAsset;
        /**
         * Same Object typing as upgradeAmount: null until set and of no fixed type.
         */
        private Object percent;
        private boolean enableRecommend;
        private double yesprofit;

        public double getYesprofit() {
            return yesprofit;
        }

        public void setYesprofit(double yesprofit) {
            this.yesprofit = yesprofit;
        }

        public boolean isEnableRecommend() {
            return enableRecommend;
        }

        public void setEnableRecommend(boolean enableRecommend) {
            this.enableRecommend = enableRecommend;
        }

        public Object getPercent() {
            return percent;
        }

        public void setPercent(Object percent) {
            this.percent = percent;
        }

        public int getPersonalShares() {
            return personalShares;
        }

        public void setPersonalShares(int personalShares) {
            this.personalShares = personalShares;
        }

        public double getAbleShares() {
            return ableShares;
        }

        public void setAbleShares(double ableShares) {
            this.ableShares = ableShares;
        }

        public Object getUpgradeAmount() {
            return upgradeAmount;
        }

        public void setUpgradeAmount(Object upgradeAmount) {
            this.upgradeAmount = upgradeAmount;
        }

        public double getAbleAsset() {
            return ableAsset;
        }

        public void setAbleAsset(double ableAsset) {
            this.ableAsset = ableAsset;
        }

        public int getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(int sharePrice) {
            this.sharePrice = sharePrice;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public double getRedbagbalance() {
            return redbagbalance;
        }

        public void setRedbagbalance(double redbagbalance) {
            this.redbagbalance = redbagbalance;
        }

        public double getPersonalAsset() {
            return personalAsset;
        }

        public void setPersonalAsset(double personalAsset) {
            this.personalAsset = personalAsset;
        }

        public int getCardcount() {
            return cardcount;
        }

        public void setCardcount(int cardcount) {
            this.cardcount = cardcount;
        }

        public double getEstimate() {
            return estimate;
        }

        public void setEstimate(double estimate) {
            this.estimate = estimate;
        }

        public int getWithdrawalcount() {
            return withdrawalcount;
        }

        public void setWithdrawalcount(int withdrawalcount) {
            this.withdrawalcount = withdrawalcount;
        }

        public double getSellingAsset() {
            return sellingAsset;
        }

        public void setSellingAsset(double sellingAsset) {
            this.sellingAsset = sellingAsset;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public int getCouponcount() {
            return couponcount;
        }

        public void setCouponcount(int couponcount) {
            this.couponcount = couponcount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
