/*
 * Carries a shared location message under attachment type 14: a link, title, content, coordinates,
 * a share type and an end flag. packData writes these as a flat JSON object, while parseData reads
 * them from the object nested under the key "data". Incoming payloads therefore hold the fields
 * one level deeper than outgoing ones. The KEY_ constants fix the wire names, and the static
 * getters expose them.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class ShareLoacationAttachments extends CustomAttachment {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ISEND = "isEnd";
    private static final String KEY_TYPE = "share_type";

    /**
     * 链接
     */

    private String url;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 是否结束
     */
    private boolean isEnd=true;
    /**
     * 共享 类型
     */
    private String shareType;

    /**
     * Passes the fixed type value 14. isEnd starts true, so a newly built attachment reports the
     * share as ended until setEnd(false) is called.
     */
    public ShareLoacationAttachments() {
        super(14);
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * Each line looks up the nested "data" object again. If that key is absent, getJSONObject
     * gives null and the first line throws a NullPointerException before any field is set.
     */
    @Override
    protected void parseData(JSONObject data) {
        url = data.getJSONObject("data").getString(KEY_URL);
        title = data.getJSONObject("data").getString(KEY_TITLE);
        content = data.getJSONObject("data").getString(KEY_CONTENT);
        shareType = data.getJSONObject("data").getString(KEY_TYPE);
        latitude = data.getJSONObject("data").getDouble(KEY_LATITUDE);
        longitude = data.getJSONObject("data").getDouble(KEY_LONGITUDE);
        isEnd = data.getJSONObject("data").getBoolean(KEY_ISEND);

    }

    /**
     * Puts all seven keys at the top level of a new object with no "data" wrapper. Its output is
     * therefore not the shape that parseData reads.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_URL, url);
        data.put(KEY_TITLE, title);
        data.put(KEY_CONTENT, content);
        data.put(KEY_LATITUDE, latitude);
        data.put(KEY_LONGITUDE, longitude);
        data.put(KEY_ISEND, isEnd);
        data.put(KEY_TYPE, shareType);
        return data;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * These static accessors return the wire key names, so code outside the class can build or
     * read the same JSON without repeating the literals.
     */
    public static String getKeyUrl() {
        return KEY_URL;
    }

    public static String getKeyTitle() {
        return KEY_TITLE;
    }

    public static String getKeyContent() {
        return KEY_CONTENT;
    }

    public static String getKeyLatitude() {
        return KEY_LATITUDE;
    }

    public static String getKeyLongitude() {
        return KEY_LONGITUDE;
    }

    public static String getKeyIsend() {
        return KEY_ISEND;
    }

    public static String getKeyType() {
        return KEY_TYPE;
    }
}
