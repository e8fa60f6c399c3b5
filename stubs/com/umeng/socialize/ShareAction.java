// Stand-in for the Umeng social share SDK (not served by any registry): the share builder. See
// UMShareAPI for what the stand-in does. share() posts to the main thread: onStart, then onResult;
// for SINA it starts the app's Weibo callback screen <package>.WBShareActivity, which reports the
// result (onError if that screen is not declared); a platform with no keys gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener listener = this.listener;
        QueuedWork.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!PlatformConfig.hasKeys(platform)) {
                    listener.onError(platform, new Throwable("no app key set for " + platform));
                    return;
                }
                if (platform != SHARE_MEDIA.SINA) {
                    listener.onResult(platform);
                    return;
                }
                UMShareAPI.get(activity).waitForCallback(platform, listener);
                Intent intent = new Intent();
                intent.setClassName(activity, activity.getPackageName() + ".WBShareActivity");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    UMShareAPI.get(activity).release();
                    listener.onError(platform, e);
                }
            }
        });
    }
}
