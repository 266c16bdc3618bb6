/*
 * Builds the common parameters sent with requests in two shapes: a plain map for JSON bodies and
 * an OkGo HttpParams object. Both carry the same three entries: a device type marker, the
 * logged-in user id when a session exists, and the app version code.
 */
package com.aldevan.supercard.ljy.net;

import com.blankj.utilcode.util.AppUtils;
import com.aldevan.supercard.ljy.constant.Constant;
import com.aldevan.supercard.utile.UserCache;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class RequestParamsHelper {

    public static HashMap<String, Object> getBasicRequestParams() {
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put(Constant.Params.DEVICETYPE, "androidcard");
        // The user id is added only when a session is cached, so a request made before login
        // carries no userid key.
        if (UserCache.getInstance().getUserSession() != null) {
            requestParam.put(Constant.Params.USERID, UserCache.getInstance().getUserSession().getUserid());
        }
        requestParam.put("appVersion", AppUtils.getAppVersionCode());
        return requestParam;
    }

    public static HttpParams getBasicHttpRequestParams() {
        HttpParams params = new HttpParams();
        params.put(Constant.Params.DEVICETYPE, "androidcard");
        if (UserCache.getInstance().getUserSession() != null) {
            params.put(Constant.Params.USERID, UserCache.getInstance().getUserSession().getUserid());
        }
        params.put("appVersion", AppUtils.getAppVersionCode());
        return params;
    }
}
