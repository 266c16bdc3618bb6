package com.aldevan.supercard.utile;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is installed on this device.
 */
public class IsWeChatAppInstalled {

    public static boolean isWeChatApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
