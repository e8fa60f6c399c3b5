/*
 * Lets the image picker show local pictures through Glide and free Glide's memory cache; the file
 * path is turned into a file URI so that Glide reads it from disk.
 */
package com.oblania.movision.interf;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.oblania.movision.manage.BaseApplication;

import java.io.File;

/**
 * The image picker's loader: shows a local picture through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so no activity is needed to clear the memory cache.
        Glide.get(BaseApplication.getContextObject()).clearMemory();
    }
}
