/*
 * Replacement of OkGo's transfer progress (com.lzy.okgo, served by no registry).
 */
package com.lzy.okgo.model;

public class Progress {
    /** Bytes written so far. */
    public long currentSize;
    /** Bytes in all, or -1 when unknown. */
    public long totalSize;
    /** currentSize / totalSize, 0 to 1 (0 while the total is unknown). */
    public float fraction;

    @Override
    public String toString() {
        return "Progress{currentSize=" + currentSize + ", totalSize=" + totalSize + ", fraction=" + fraction + "}";
    }
}
