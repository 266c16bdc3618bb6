/*
 * Carries a business card made of eleven string fields that round-trip through a
 * {"type":8,"data":{...}} envelope. parseData reads each field from the nested "data" object of
 * the message. packData writes the same keys into a flat object, which CustomAttachParser.packData
 * wraps under "data", so toJson output parses back into an equal card. The KEY_ constants serve
 * both directions and keep the names in step; renaming one changes the wire format for reading and
 * writing alike.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class MyCardAttachment extends CustomAttachment {

  // {"type":8,"data":{
  // "name":"示例姓名","position":"示例职位","company":"示例公司","phone":"00000000000",
  // "wechat":"sample_wechat","email":"sample@mail.example","address":"示例地址",
  // "id":"<card-id>","visityKey":"",
  // "accid":"<accid>"}}

    private String name;//名字
    private String position;//职位
    private String company;//公司
    private String phone;//手机号
    private String wechat;//微信
    private String email;//邮箱
    private String address;//地址
    private String visityKey;
    private String accid;
    private String id;
    /**
     * Sent and read under the key "MemberLevel", with a capital M, unlike the other keys.
     */
    private String MemberLevel;


    /**
     * These are instance constants, not static ones, so each card carries its own copies of the
     * key names.
     */
    private final String KEY_NAME = "name";
    private final String KEY_POSITION = "position";
    private final String KEY_COMPANY = "company";
    private final String KEY_PHONE = "phone";
    private final String KEY_WECHAT = "wechat";
    private final String KEY_EMAIL = "email";
    private final String KEY_ADDRESS = "address";
    private final String KEY_VISITYKEY = "visityKey";
    private final String KEY_ACCID = "accid";
    private final String KEY_ID = "id";
    private final String KEY_MEMBERLEVEL = "MemberLevel";

    /**
     * Used by the parser before fromJson fills the fields; it fixes the type at MyCard, which is
     * 8.
     */
    public MyCardAttachment() {
        super(CustomAttachmentType.MyCard);
    }

    public MyCardAttachment(String name, String position, String company, String phone, String wechat, String email, String address, String visityKey, String accid, String id, String memberLevel) {
        // Chaining to the no-argument constructor sets the type code before the fields are
        // assigned.
        this();
        this.name = name;
        this.position = position;
        this.company = company;
        this.phone = phone;
        this.wechat = wechat;
        this.email = email;
        this.address = address;
        this.visityKey = visityKey;
        this.accid = accid;
        this.id = id;
        this.MemberLevel = memberLevel;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The argument is the whole message, so each field is taken from its "data" member. If
        // that member is missing, this first line throws and every field stays null; the parser
        // logs the error but still returns this card.
        this.name = data.getJSONObject("data").getString(KEY_NAME);
        this.position = data.getJSONObject("data").getString(KEY_POSITION);
        this.phone = data.getJSONObject("data").getString(KEY_PHONE);
        this.company = data.getJSONObject("data").getString(KEY_COMPANY);
        this.wechat = data.getJSONObject("data").getString(KEY_WECHAT);
        this.email = data.getJSONObject("data").getString(KEY_EMAIL);
        this.address = data.getJSONObject("data").getString(KEY_ADDRESS);
        this.visityKey = data.getJSONObject("data").getString(KEY_VISITYKEY);
        this.accid = data.getJSONObject("data").getString(KEY_ACCID);
        this.id = data.getJSONObject("data").getString(KEY_ID);
        this.MemberLevel = data.getJSONObject("data").getString(KEY_MEMBERLEVEL);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Unset fields are put as null values. For example, a card with only name "A" set yields a
        // data object holding "name":"A" plus ten null entries.
        data.put(KEY_NAME, this.name);
        data.put(KEY_POSITION, this.position);
        data.put(KEY_PHONE, this.phone);
        data.put(KEY_COMPANY, this.company);
        data.put(KEY_WECHAT, this.wechat);
        data.put(KEY_EMAIL, this.email);
        data.put(KEY_ADDRESS, this.address);
        data.put(KEY_VISITYKEY, this.visityKey);
        data.put(KEY_ACCID, this.accid);
        data.put(KEY_ID, this.id);
        data.put(KEY_MEMBERLEVEL, this.MemberLevel);
        return data;
    }

    //Getter And Setter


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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * visityKey may arrive as an empty string, as in the sample message above, and is kept as is.
     */
    public String getVisityKey() {
        return visityKey;
    }

    public void setVisityKey(String visityKey) {
        this.visityKey = visityKey;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        // The field is capitalised and the parameter is not, so no this. prefix is needed.
        MemberLevel = memberLevel;
    }

    /**
     * Key-name getters exist for eight of the eleven keys; accid, id and MemberLevel have none.
     */
    public String getKEY_ADDRESS() {
        return KEY_ADDRESS;
    }

    public String getKEY_COMPANY() {
        return KEY_COMPANY;
    }

    public String getKEY_EMAIL() {
        return KEY_EMAIL;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }

    public String getKEY_PHONE() {
        return KEY_PHONE;
    }

    public String getKEY_POSITION() {
        return KEY_POSITION;
    }

    public String getKEY_VISITYKEY() {
        return KEY_VISITYKEY;
    }

    public String getKEY_WECHAT() {
        return KEY_WECHAT;
    }
}
