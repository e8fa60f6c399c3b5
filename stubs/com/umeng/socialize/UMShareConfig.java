// Stand-in for the Umeng social share SDK (not served by any registry): share/sign-in options.
// The stand-in has no authorisation page, so the flag is ignored.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
