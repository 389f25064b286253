/*
 * Static entry point for image loading. init installs a GlideHandler in a shared field, and both
 * loadImage overloads forward to it with the view's own context, so init must run before either is
 * called. getBitmap skips the handler and loads a bitmap with Glide straight into the target.
 */
package com.solrevex.lib_cloudbase.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载入口，默认由 Glide 加载
 */
public class ImageLoader {

    private static LoadHandler sHandler;

    public static void init(Context context) {
        sHandler = new GlideHandler();
    }

    public static void loadImage(ImageView imageView, String url) {
        sHandler.loadImage(imageView.getContext(), imageView, url);
    }

    public static void loadImage(ImageView imageView, int resid) {
        sHandler.loadImage(imageView.getContext(), imageView, resid);
    }

    public static void getBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
