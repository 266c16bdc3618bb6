/*
 * Carries one event as a set of optional fields. The sender sets ttype and whichever fields that
 * event uses, and receivers check ttype before reading the rest. Fields the sender did not set
 * stay null, 0 or 0L.
 */
package com.aldevan.supercard.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * An EventBus message between screens: ttype names what happened (for example "刷新",
 * "修改群名称", "选择联系人关闭页面"), the other fields carry what that event needs.
 */
public class EventBusInfo {
    private String ttype;
    private int type;
    private String groupName;
    private String quit_accid;
    private String recommendCode;
    private long time;
    /**
     * imMessage has a getter and no setter, so code outside this class can only read it.
     */
    private IMMessage imMessage;
    /**
     * A plain int, so 0 stands both for no unread messages and for a value that was never set.
     */
    private int unreadNum;

    public String getTtype() {
        return ttype;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getQuit_accid() {
        return quit_accid;
    }

    public void setQuit_accid(String quit_accid) {
        this.quit_accid = quit_accid;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
