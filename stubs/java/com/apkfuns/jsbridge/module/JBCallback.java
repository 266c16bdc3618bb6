/*
 * Replacement of jsbridge's callback (com.apkfuns.jsbridge, served by no registry): stands for a
 * JavaScript function the page passed to a native method; apply calls it in the page, each
 * argument turned into JSON.
 */
package com.apkfuns.jsbridge.module;

public interface JBCallback {
    void apply(Object... args);
}
