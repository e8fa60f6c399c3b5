package com.oblania.movision.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 图片加载: loads a picture (a URL or a File) into an ImageView, tied to the life of the
 * given Context or Activity. The listener, when one is given, hears whether the load worked.
 */
public class LoadImage {

    public static void LoadImageContext(Object model, Context context, ImageView imageView, LoadImageListener listener) {
        load(Glide.with(context).load(model), imageView, listener);
    }

    public static void LoadImageActivity(String url, Activity activity, ImageView imageView, LoadImageListener listener) {
        load(Glide.with(activity).load(url), imageView, listener);
    }

    private static <T> void load(DrawableRequestBuilder<T> request, ImageView imageView, final LoadImageListener listener) {
        if (listener != null) {
            request.listener(new RequestListener<T, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                    listener.onError(e, "图片加载失败: " + model);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}
