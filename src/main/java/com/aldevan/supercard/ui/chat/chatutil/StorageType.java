/*
 * Each constant holds a folder path relative to the storage root, ending in a slash, which
 * StorageUtil.getWritePath joins under that root.
 */
package com.aldevan.supercard.ui.chat.chatutil;

/**
 * Folders under the IM storage root.
 */
public enum StorageType {
    /**
     * The trailing slash is part of the value; getWritePath passes it to new File(root, path).
     */
    TYPE_TEMP("temp/");

    private final String storageDirectoryPath;

    StorageType(String storageDirectoryPath) {
        this.storageDirectoryPath = storageDirectoryPath;
    }

    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
