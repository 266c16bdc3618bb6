package com.aldevan.supercard.ui.chat.picture;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Picker constants, and what the chat hands the picker about the session it picks for.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** The request code the picker answers with. */
    public static final int CHOOSE_REQUEST = 188;

    public static String MTYPE = "";
    public static String accid;
    public static SessionTypeEnum sessionType;

    private PictureConfig() {
    }
}
