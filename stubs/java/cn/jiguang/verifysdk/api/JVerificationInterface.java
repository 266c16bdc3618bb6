/*
 * Stand-in for JVerification one-key sign-in (cn.jiguang.verifysdk, served by no registry): no
 * carrier sign-in service can be reached here, so every sign-in answers at once that one-key
 * sign-in is unavailable, and the app stays on its own login form. No auth page is ever shown.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** The code a sign-in answers with: no token could be had. */
    private static final int CODE_UNAVAILABLE = 6001;
    private static final String MESSAGE_UNAVAILABLE = "one-key sign-in is unavailable";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        listener.onResult(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE, "");
    }

    public static void dismissLoginAuthActivity() {
    }
}
