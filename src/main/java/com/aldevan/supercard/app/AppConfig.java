/*
 * Holds constants shared across the app: token type labels, a success code, WeChat OAuth
 * endpoints, an image-processing query suffix, and keys and secrets for third-party SDKs grouped
 * by service, with a nested class for the crash-reporting SDK.
 */
package com.aldevan.supercard.app;

public class AppConfig {
    //友盟分享
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";

    //token类型
    public static final String system = "Android";
    public static final String projecttype = "card";
    public static final String devicetype = "androidcard";



    public static final int SUCCESS = 1;
    public static final String MAP_APP_KEY = "YOUR_BAIDU_MAP_APP_KEY";
    /**
     * Ends in "?" so callers can append query parameters straight after it.
     */
    public static final String refresh_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
    public static final String wx_url = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String https = "https://";
    /**
     * Suffix for an image URL that asks the storage service to fill-resize the image to 100x100,
     * auto-orient it, convert it to JPEG and overlay a watermark; the embedded watermark parameter
     * is passed through unchanged.
     */
    public static final String watermark = "?x-oss-process=image/resize,m_fill,w_100,h_100/auto-orient,1/format,jpg/watermark,image_Y2l0eXdhdGVyLmpwZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSx3XzEwMA==,t_100,g_sw,x_0,y_0";

    // 有道词典
    public static final String YOUDAO_KEY = "YOUR_YOUDAO_KEY";
    public static final String YOUDAO_SECREAT = "YOUR_YOUDAO_SECRET";
    // 用户 appid及SECREAT
    public static final String appKey = "YOUR_APP_KEY";
    public static final String App_Secret = "YOUR_WECHAT_APP_SECRET";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MINI_WX_ORI_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    //小程序
    public static final String APP_ID2 = "YOUR_WECHAT_APP_ID_2";
    public static final String App_Secret2 = "YOUR_WECHAT_APP_SECRET_2";
    public static final String appKey2 = "YOUR_APP_KEY_2";



    public static class Bugly {
        public static final String APP_ID = "YOUR_BUGLY_APP_ID"; //腾讯分配的APP_ID
    }
}
