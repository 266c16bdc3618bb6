package com.aldevan.supercard.ui.chat.badger;

import android.content.Context;
import android.content.Intent;

import com.aldevan.supercard.application.AndroidApplication;

/**
 * The unread count on the app's launcher icon, sent to the launcher by the badge broadcast that
 * launchers listen for. A launcher that doesn't listen shows nothing.
 */
public class Badger {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** Shows count on the icon; 0 takes the badge away. */
    public static void updateBadgerCount(int unreadCount) {
        int count = Math.max(0, unreadCount);
        Context context = AndroidApplication.getInstance();
        if (context == null) {
            return;
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
