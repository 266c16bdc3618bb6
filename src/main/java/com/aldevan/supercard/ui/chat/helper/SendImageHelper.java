package com.aldevan.supercard.ui.chat.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldevan.supercard.ui.chat.chatutil.ImageUtil;

import java.io.File;

/**
 * Turns the results of the picture picker and of the camera preview into the files to send.
 */
public class SendImageHelper {

    public interface Callback {
        /** file is the picture to send; isOrig tells it is the original, not a scaled copy. */
        void sendImage(File file, boolean isOrig);
    }

    /**
     * A picture picked from the gallery ("file_path"): it is sent as a scaled copy, or as it is
     * when it can't be scaled.
     */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        File scaled = new ImageUtil(context).getScaledImageFileWithMD5(new File(path), "image/jpeg");
        if (scaled != null) {
            callback.sendImage(scaled, false);
        } else {
            callback.sendImage(new File(path), true);
        }
    }

    /** The camera picture the preview agreed to send: its scaled copy ("ImageFilePath"). */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        callback.sendImage(new File(path), false);
    }
}
