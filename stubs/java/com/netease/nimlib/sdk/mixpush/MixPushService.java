/*
 * Part of the replacement of the NetEase IM SDK: vendor push. In-process there is no FCM channel,
 * so no intent comes from it.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public class MixPushService {

    private MixPushService() {
    }

    public boolean isFCMIntent(Intent intent) {
        return false;
    }
}
