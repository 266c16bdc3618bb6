/*
 * Holds everything one chat row can display, flattened into a single mutable object: the source IM
 * message, sender data, timing, playback and read state, file and image data, and card, red bag,
 * location and group invitation fields. Each field has a plain setter, and fields that are never
 * set stay null, 0 or false. Readers should therefore pick fields by msgType rather than by which
 * ones are non-null. chatType, read, visityKey and invitemsg can be set but have no getter, so
 * their values cannot be read back through this class.
 */
package com.aldevan.supercard.bean;

import android.graphics.Bitmap;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of a chat, built from an IM message (imMessage). msgType picks the kind of row, for
 * example 1 text, 3 voice (time in seconds), 8 red bag opened, 10 business card, 11 red bag
 * (status "0".."4"), 12 location, 14 shared location; the other fields carry what that row shows.
 */
public class MessageEntity {
    private int msgType;
    /**
     * The setter stores a reference to the SDK message, not a copy, so changes made to that object
     * elsewhere are seen here too.
     */
    private IMMessage imMessage;
    private boolean mine;
    private String chatType;
    private String uuid;
    private String tid;
    private String fromAccount;
    private String nick;
    private String headUrl;
    /**
     * msgTime and time are separate longs; going by the class comment, time holds a voice length
     * in seconds, so it must not be used as the message timestamp.
     */
    private long msgTime;
    private String message;
    private String tip;
    private long time;
    /**
     * playing, read and unRead are independent booleans; nothing here keeps read and unRead
     * opposite, so changing one does not update the other.
     */
    private boolean playing;
    private boolean read;
    private boolean unRead;
    private String filePath;
    private String imagePath;
    /**
     * Holds a decoded image in memory on the row itself, so its pixels stay alive for as long as
     * the row is referenced.
     */
    private Bitmap bitmap;
    private String catalog;
    private String chartlet;
    private String name;
    private String position;
    private String company;
    private String phone;
    private String wechat;
    private String email;
    /**
     * Part of the business card fields, separate from address, which goes with the location fields
     * latitude, longitude, title and map_url.
     */
    private String address_my_card;
    /**
     * Spelled the same way in its setter, and it has no getter.
     */
    private String visityKey;
    /**
     * A String here, unlike the int memberLevel of GetUserInfosBean, so convert it when copying
     * between the two.
     */
    private String memberLevel;
    private String greeting;
    /**
     * redbagID, sendAccid, openRedBagAccid, amount and status describe a red bag row; status and
     * amount are text, so compare status with equals against "0" to "4".
     */
    private String redbagID;
    private String sendAccid;
    private String openRedBagAccid;
    private String amount;
    private String status;
    /**
     * Both coordinates default to 0.0, which is a real point on the map, so a row with unset
     * coordinates cannot be told by value alone from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String title;
    private String map_url;
    /**
     * owner, inviter, inviternick and invitemsg carry group invitation data, like the same-named
     * fields of RecentContactBean; count is text, not a number.
     */
    private String owner;
    private String inviter;
    private String inviternick;
    private String invitemsg;
    private String count;
    /**
     * An int rather than a boolean, so it can hold more than two states; it stays 0 until set.
     */
    private int isSure;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    public void setChartlet(String chartlet) {
        this.chartlet = chartlet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress_my_card() {
        return address_my_card;
    }

    public void setAddress_my_card(String address_my_card) {
        this.address_my_card = address_my_card;
    }

    public void setVisityKey(String visityKey) {
        this.visityKey = visityKey;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getRedbagID() {
        return redbagID;
    }

    public void setRedbagID(String redbagID) {
        this.redbagID = redbagID;
    }

    public String getSendAccid() {
        return sendAccid;
    }

    public void setSendAccid(String sendAccid) {
        this.sendAccid = sendAccid;
    }

    public String getOpenRedBagAccid() {
        return openRedBagAccid;
    }

    public void setOpenRedBagAccid(String openRedBagAccid) {
        this.openRedBagAccid = openRedBagAccid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMap_url() {
        return map_url;
    }

    public void setMap_url(String map_url) {
        this.map_url = map_url;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getInviter() {
        return inviter;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsSure() {
        return isSure;
    }

    public void setIsSure(int isSure) {
        this.isSure = isSure;
    }
}
