/*
 * Stand-in for Umeng share's platforms (com.umeng.socialize, served by no registry).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
