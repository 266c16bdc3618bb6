package com.aldevan.supercard.ui.chat.av;

import android.app.Activity;
import android.content.Context;

/**
 * What the app tells the call module: the screen a call notification opens, its icon, and how to
 * log out when a call screen must.
 */
public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    public void logout(Context context) {
    }
}
