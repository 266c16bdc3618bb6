/*
 * Replacement of utilcode's Utils (com.blankj:utilcode, support-era, served by no registry): holds
 * the Application the other utilcode classes work with.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return app;
    }
}
