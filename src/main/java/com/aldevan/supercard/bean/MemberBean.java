/*
 * Holds twelve member values that are set together through the constructor and can be changed
 * later through setters; nothing is computed or validated. memberlevel and islock are int and the
 * other ten are String, so values such as commission and expiredate stay as text. Unlike the other
 * beans in this package, it does not implement Serializable.
 */
package com.aldevan.supercard.bean;

//会员专业信息
public class MemberBean {
    private String expiredate;
    private String phone;
    private String upgrade;
    private String recommendcode;
    /**
     * A String, so any arithmetic on it needs parsing first, which fails with an exception if the
     * text is not numeric.
     */
    private String commission;
    private int memberlevel;
    private String nickname;
    private String fullname;
    private int islock;
    private String recommendedupgrade;
    private String avatarurl;
    private String recommender;


    /**
     * The only constructor, so every instance must supply all twelve values in this order. Ten
     * parameters are String, so swapping two neighbours still compiles and silently stores values
     * in the wrong fields.
     */
    public MemberBean(String expiredate, String phone, String upgrade, String recommendcode, String commission, int memberlevel, String nickname, String fullname, int islock, String recommendedupgrade, String avatarurl, String recommender) {
        this.expiredate = expiredate;
        this.phone = phone;
        this.upgrade = upgrade;
        this.recommendcode = recommendcode;
        this.commission = commission;
        this.memberlevel = memberlevel;
        this.nickname = nickname;
        this.fullname = fullname;
        this.islock = islock;
        this.recommendedupgrade = recommendedupgrade;
        this.avatarurl = avatarurl;
        this.recommender = recommender;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getRecommendcode() {
        return recommendcode;
    }

    public void setRecommendcode(String recommendcode) {
        this.recommendcode = recommendcode;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getMemberlevel() {
        return memberlevel;
    }

    public void setMemberlevel(int memberlevel) {
        this.memberlevel = memberlevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public String getRecommendedupgrade() {
        return recommendedupgrade;
    }

    public void setRecommendedupgrade(String recommendedupgrade) {
        this.recommendedupgrade = recommendedupgrade;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }
}
