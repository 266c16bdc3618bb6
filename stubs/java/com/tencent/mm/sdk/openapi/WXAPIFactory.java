/*
 * Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk, served by no registry): no
 * WeChat client can be reached here, so the API registers nothing and hands on no request;
 * both calls answer false and nothing visible happens.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
