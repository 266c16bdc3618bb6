/*
 * Entry point for picking media: create wraps the activity, openGallery or openCamera give a
 * settings model whose forResult launches the intent built here, and obtainMultipleResult later
 * turns the returned Intent into LocalMedia entries. Every result is reduced to a file path,
 * through a copy in the cache when needed, so callers handle only local files.
 */
package com.aldevan.supercard.ui.chat.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures or videos through the device's own gallery and camera screens, and reads their
 * answer back as local files.
 */
public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The media a gallery or camera screen answered with, each as a file of this app. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The application context is used, so reading a result needs no activity.
        Context context = Utils.getApp();
        ClipData clip = data.getClipData();
        // ClipData is checked first, since a multiple pick returns its items there; a single pick
        // or a video capture gives one URI in getData.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, PictureFileUtils.getPath(context, clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            add(result, PictureFileUtils.getPath(context, data.getData()));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                add(result, file.getAbsolutePath());
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * Null paths are skipped, so items that could not be resolved or copied are dropped and the
     * list can be shorter than the number picked.
     */
    private static void add(List<LocalMedia> list, String path) {
        if (path != null) {
            list.add(new LocalMedia(path));
        }
    }

    /** Intent for the chosen kind: gallery (several at once when max > 1) or camera. */
    static Intent intent(int mimeType, boolean camera, int maxSelectNum) {
        // The capture intents carry no output location, so a photo returns as the Bitmap extra
        // handled in obtainMultipleResult.
        if (camera) {
            return new Intent(mimeType == PictureMimeType.ofVideo()
                    ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*"
                : mimeType == PictureMimeType.ofVideo() ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        return intent;
    }

}
