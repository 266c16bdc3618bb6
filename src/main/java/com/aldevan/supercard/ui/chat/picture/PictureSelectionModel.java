/*
 * Collects picker settings through chained calls that each return the same instance, and forResult
 * turns the kept ones into an activity launch. Only mimeType, camera and maxSelectNum are stored
 * and reach the intent; mtype writes to the static PictureConfig.MTYPE, which every model shares.
 */
package com.aldevan.supercard.ui.chat.picture;

import android.app.Activity;

/**
 * The picker's settings, chained; forResult opens it. Of the settings only the media kind and the
 * number of items change what the device's screens offer; the others style the picker.
 */
public final class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    /**
     * Defaults to one item, so a gallery opened without maxSelectNum allows a single pick.
     */
    private int maxSelectNum = 1;

    /**
     * Package-private: models come from PictureSelector.openGallery or openCamera, which fix the
     * media kind and whether the camera is used.
     */
    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * Values above 1 let the gallery return several items; 1 or less keeps it to one.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * This and the setters below up to previewEggs ignore their arguments and return this, so
     * existing call chains still compile while the launch stays the same.
     */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean eggs) {
        return this;
    }

    /**
     * The value outlives this model: it stays in PictureConfig until the next mtype call replaces
     * it.
     */
    public PictureSelectionModel mtype(String mtype) {
        PictureConfig.MTYPE = mtype;
        return this;
    }

    /**
     * The chosen screen answers to the activity's onActivityResult with requestCode; the returned
     * Intent can be read with PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        activity.startActivityForResult(PictureSelector.intent(mimeType, camera, maxSelectNum), requestCode);
    }
}
