package com.aldevan.supercard.helper;

import com.aldevan.supercard.ljy.net.RequestParamsHelper;

import java.util.HashMap;

/**
 * The base parameters every JSON request body starts from (device type, the logged-in user,
 * app version).
 */
public class RequestHelper {

    public static HashMap<String, Object> getBasicRequestParams() {
        return RequestParamsHelper.getBasicRequestParams();
    }
}
