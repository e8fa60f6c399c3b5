// Stand-in for the Umeng social share SDK (not served by any registry): share/sign-in options.
// The stand-in has no authorisation page, so the flag is only kept.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
