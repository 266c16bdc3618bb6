package com.aldevan.supercard.ui.chat.av;

import android.content.Context;

/**
 * Entry of the audio/video call module. Calls are a device: this keeps what the app sets (context,
 * options, the logged-in account) for the call screens.
 */
public class AVChatKit {
    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static boolean mainTaskLaunching;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
