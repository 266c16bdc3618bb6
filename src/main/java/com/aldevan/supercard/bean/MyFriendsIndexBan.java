/*
 * Carries the same contact fields as MyFriendsBan plus a pull time, but extends the IndexBar
 * library's BaseIndexPinyinBean instead of LitePalSupport, so it serves an alphabetical index list
 * rather than database storage. The library asks each item for its target string through
 * getTarget, converts that string to pinyin, and uses the result to sort items and group them
 * under index letters. Here the target is the Name field, so a contact's place in the indexed list
 * follows its name. Every other member is a plain getter or setter that stores or returns the
 * value unchanged.
 */
package com.aldevan.supercard.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class MyFriendsIndexBan extends BaseIndexPinyinBean {

    /**
     * 自定义
     */
    private boolean isSelect = false;
    private boolean isJoined = false;
    private String accid;
    /**
     * A plain String with no parsing here, so its time format is whatever the caller stores.
     */
    private String PullTime;//拉取时间

    private String AvatarUrl;
    private String CompanyAddress;
    private String CompanyName;
    private String CreateTime;
    private String Email;
    private int IsOpen;
    private int MemberLevel;
    private String Name;
    private String Phone;
    private String Position;
    private String SHID;
    private String UserAccount;
    private String Verified;
    private String VisitKey;
    private String Wechat;
    private String IsProfileUpgrade;
    /**
     * Package visibility, as in MyFriendsBan, lets classes in the same package bypass the
     * accessors for these fields.
     */
    String fileString;
    int size;
    String tid;
    String VisitID;
    /**
     * setIconList keeps the caller's list reference, so later edits to that list are visible
     * through getIconList.
     */
    List<String> iconList;
    String chatType;


    public String getPullTime() {
        return PullTime;
    }

    public void setPullTime(String pullTime) {
        PullTime = pullTime;
    }


    public String getIsProfileUpgrade() {
        return IsProfileUpgrade;
    }

    public void setIsProfileUpgrade(String isProfileUpgrade) {
        IsProfileUpgrade = isProfileUpgrade;
    }

    public String getFileString() {
        return fileString;
    }

    public void setFileString(String fileString) {
        this.fileString = fileString;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        VisitID = visitID;
    }

    public String getSHID() {
        return SHID;
    }

    public void setSHID(String SHID) {
        this.SHID = SHID;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public String getVisitKey() {
        return VisitKey;
    }

    public void setVisitKey(String VisitKey) {
        this.VisitKey = VisitKey;
    }

    public int getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(int MemberLevel) {
        this.MemberLevel = MemberLevel;
    }

    public String getVerified() {
        return Verified;
    }

    public void setVerified(String Verified) {
        this.Verified = Verified;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Supplies the string that the index library turns into pinyin, so pointing it at another
     * field changes how the whole list is sorted and grouped. When Name is null, null is what the
     * library receives as the target.
     */
    @Override
    public String getTarget() {
        return this.Name;
    }
}
