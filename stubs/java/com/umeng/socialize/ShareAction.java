/*
 * Stand-in for Umeng share (com.umeng.socialize, served by no registry): no share service or
 * WeChat client can be reached here, so share() sends nothing; it logs what would have been
 * shared. The app's callers set no listener to tell.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "sharing is unavailable; not shared to " + platform + ": " + web);
    }
}
