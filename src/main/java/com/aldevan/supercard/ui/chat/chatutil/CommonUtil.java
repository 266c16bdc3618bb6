package com.aldevan.supercard.ui.chat.chatutil;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Tag bits on a recent contact (bit 1 marks a pinned session). The caller saves the contact.
 */
public class CommonUtil {

    public static void addTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() | tag);
    }

    public static void removeTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() & ~tag);
    }

    public static boolean isTagSet(RecentContact recent, long tag) {
        return (recent.getTag() & tag) == tag;
    }
}
