// Stand-in for the Umeng social share SDK (not served by any registry): the app keys of the share
// platforms. The stand-in only notes which platforms have keys; a platform with none gets onError.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    private static boolean qq;
    private static boolean weixin;
    private static boolean sina;

    public static void setQQZone(String appId, String appKey) {
        qq = true;
    }

    public static void setWeixin(String appId, String appSecret) {
        weixin = true;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sina = true;
    }

    /** Whether keys were set for a platform (QZONE uses the QQ keys, WEIXIN_CIRCLE the Weixin ones). */
    static boolean hasKeys(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return qq;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return weixin;
            default:
                return sina;
        }
    }
}
