package com.aldevan.supercard.bean;

import android.graphics.drawable.Drawable;

/**
 * One entry of a chat message's long-press menu ("复制", "删除", "转发", "撤回", "翻译"), with an
 * optional icon.
 */
public class OptionEntity {
    private int id;
    private Drawable drawable;
    private String optionName;

    public OptionEntity(int id, Drawable drawable, String optionName) {
        this.id = id;
        this.drawable = drawable;
        this.optionName = optionName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getOptionName() {
        return optionName;
    }
}
