/*
 * Carries a picked place as five text fields and converts them through the two hooks the base
 * attachment calls: parseData fills the fields from a received message and packData builds the
 * object from them. Each field is read and written under the same key constant, so a value packed
 * under a key is read back under that key.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Location message, type 10: the place picked on the map, with its map snapshot.
 * {"type":10,"data":{"latitude":"...","longitude":"...","address":"...","url":"...","title":"..."}},
 * the coordinates as text.
 */
public class LocationAttachments extends CustomAttachment {

    /**
     * Key names shared by parseData and packData; renaming one changes what is written and what is
     * read back.
     */
    private final String KEY_LATITUDE = "latitude";
    private final String KEY_LONGITUDE = "longitude";
    private final String KEY_ADDRESS = "address";
    private final String KEY_URL = "url";
    private final String KEY_TITLE = "title";

    /** 纬度 */
    private String latitude;
    /** 经度 */
    private String longitude;
    /** 地址 */
    private String address;
    /** 地图截图 */
    private String url;
    /** 地点名称 */
    private String title;

    public LocationAttachments() {
        // Hands the Location type to the base class, which the other constructors of attachments
        // do with their own type.
        super(CustomAttachmentType.Location);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The parser hands over the whole message; the fields sit under "data".
        JSONObject fields = data.getJSONObject("data");
        // fastjson's getString gives null for an absent key, so a missing field leaves that
        // property null instead of failing.
        this.latitude = fields.getString(KEY_LATITUDE);
        this.longitude = fields.getString(KEY_LONGITUDE);
        this.address = fields.getString(KEY_ADDRESS);
        this.url = fields.getString(KEY_URL);
        this.title = fields.getString(KEY_TITLE);
    }

    @Override
    protected JSONObject packData() {
        // The object holds only the five fields, without the type and the "data" wrapper that
        // parseData looks for around them.
        JSONObject data = new JSONObject();
        data.put(KEY_LATITUDE, latitude);
        data.put(KEY_LONGITUDE, longitude);
        data.put(KEY_ADDRESS, address);
        data.put(KEY_URL, url);
        data.put(KEY_TITLE, title);
        return data;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
