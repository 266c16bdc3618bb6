package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Sticker message, type 3: {"type":3,"data":{"catalog":"...","chartlet":"..."}}, the sticker's
 * category and its name in it.
 */
public class StickerAttachment extends CustomAttachment {

    private final String KEY_CATALOG = "catalog";
    private final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The parser hands over the whole message; the fields sit under "data".
        this.catalog = data.getJSONObject("data").getString(KEY_CATALOG);
        this.chartlet = data.getJSONObject("data").getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
