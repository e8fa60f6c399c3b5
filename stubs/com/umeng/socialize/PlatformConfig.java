// Stand-in for the Umeng social share SDK (not served by any registry): the app keys of the share
// platforms. The stand-in only records them; a platform with no key set gets onError.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    /** The keys set for a platform (QZONE uses the QQ keys, WEIXIN_CIRCLE the Weixin ones), or null. */
    public static String[] getKeys(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return KEYS.get("QQ");
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return KEYS.get("WEIXIN");
            default:
                return KEYS.get("SINA");
        }
    }
}
