package com.aldevan.supercard.ui.chat.model;

import java.io.Serializable;

/**
 * A picture or video picked on the device: the path of its file here, and of its compressed copy
 * when one was made.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
