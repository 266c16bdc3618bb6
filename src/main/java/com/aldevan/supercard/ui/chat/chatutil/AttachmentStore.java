package com.aldevan.supercard.ui.chat.chatutil;

import android.text.TextUtils;

import java.io.File;

/**
 * Files of the chat's attachments on local storage.
 */
public class AttachmentStore {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Deletes the file; false when there was none or it could not be removed. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
