/*
 * Stand-in for Baidu map SDK's start-up (com.baidu.mapapi, served by no registry): the stand-in
 * map and search classes need no engine or key, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
