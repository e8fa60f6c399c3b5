// Stand-in for the Umeng social share SDK (not served by any registry): the Weibo share callback
// screen. The app declares its subclass <package>.WBShareActivity; ShareAction starts it for a
// SINA share. It reports the share as done to the pending UMShareListener (onResult) and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onShareCallback();
        finish();
    }
}
