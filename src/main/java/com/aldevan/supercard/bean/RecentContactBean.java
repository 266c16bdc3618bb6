/*
 * Holds one row for a list of conversations or search results, with a mutable field for each thing
 * the row shows: ids, sender, chat type, last content, times, unread count, IM notification
 * attachment, name and icons, mute flag, message uuid, hit counts and invitation data. Every field
 * has a setter, but tag, unreadCount, notificationAttachment, iconList, mute, owner, inviter and
 * invitemsg have no getter, so once set they cannot be read back through this class.
 */
package com.aldevan.supercard.bean;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import java.util.List;

/**
 * One row of the chat list or of a chat search, built from an IM recent contact or search hit.
 * chatType is "单聊" or "群聊"; contactId the other account or the group id; counts, inviter,
 * inviternick, invitemsg and owner describe a group invitation message; count the number of hits of
 * a search.
 */
public class RecentContactBean {
    private String contactId;
    private String fromAccount;
    /**
     * Compared as text with "单聊" or "群聊"; any other value, including null, matches neither.
     */
    private String chatType;
    private String content;
    private long time;
    private long tag;
    private int unreadCount;
    /**
     * The setter stores the SDK attachment object by reference, and the field stays null unless
     * set.
     */
    private NotificationAttachment notificationAttachment;
    private String name;
    private String icon;
    /**
     * Sits beside the single icon; setIconList keeps the caller's list object itself, so later
     * changes to that list show through.
     */
    private List<String> iconList;
    private int mute;
    private String uuid;
    /**
     * count is an int and counts is a String; the class comment ties count to search hits and
     * counts to invitations, so they are not interchangeable.
     */
    private int count;
    private String counts;
    private String owner;
    private String inviter;
    private String inviternick;
    private String invitemsg;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setNotificationAttachment(NotificationAttachment notificationAttachment) {
        this.notificationAttachment = notificationAttachment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviternick() {
        return inviternick;
    }

    public void setInviternick(String inviternick) {
        this.inviternick = inviternick;
    }

    public void setInvitemsg(String invitemsg) {
        this.invitemsg = invitemsg;
    }
}
