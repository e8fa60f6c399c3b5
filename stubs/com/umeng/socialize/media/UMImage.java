// Stand-in for the Umeng social share SDK (not served by any registry): an image to share, from a
// resource id or a URL. Nothing is sent anywhere, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
