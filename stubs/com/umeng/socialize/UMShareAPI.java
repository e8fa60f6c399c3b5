// Stand-in for the Umeng social share SDK (not served by any registry). Share and sign-in are
// outside services that are not rebuilt here; this plain stand-in lets the app's flows run:
// - getPlatformInfo (sign-in): no network, no other app. On the main thread it calls onStart, then
//   onComplete(platform, ACTION_GET_PROFILE, user) with a user made from the platform's name
//   (p = "qq", "weixin", "sina", ...): uid "stand-in-<p>-uid", name "stand-in <p>", gender "男",
//   iconurl "" (no picture). A platform with no PlatformConfig keys gets onError instead.
// - ShareAction.share(): opens nothing outside the app. onStart, then onResult (onError when the
//   platform has no keys). For SINA the result comes from the app's Weibo callback screen,
//   <package>.WBShareActivity (a WBShareCallBackActivity), which ShareAction starts.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        QueuedWork.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!PlatformConfig.hasKeys(platform)) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("no app key set for " + platform));
                    return;
                }
                String p = platform.name().toLowerCase(Locale.US);
                Map<String, String> user = new HashMap<String, String>();
                user.put("uid", "stand-in-" + p + "-uid");
                user.put("name", "stand-in " + p);
                user.put("gender", "男");
                user.put("iconurl", "");
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, user);
            }
        });
    }

    /** The stand-in starts no screen for a result, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        pendingPlatform = null;
        pendingListener = null;
    }

    /** Keeps the listener of a share whose result comes from the Weibo callback screen. */
    void waitForCallback(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /** Called by WBShareCallBackActivity: reports the pending share as done. */
    public void onShareCallback() {
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        release();
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
