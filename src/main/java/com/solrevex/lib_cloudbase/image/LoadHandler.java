/*
 * Contract an image engine implements for ImageLoader. Plain, circular and rounded loads (the
 * rounded ones with a corner radius) each come in a URL-string form and a resource-id form. The
 * local-file load takes a path. Every load gets the target view and a context.
 */
package com.solrevex.lib_cloudbase.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * What an image loading engine offers ImageLoader.
 */
public interface LoadHandler {

    void loadImage(Context context, ImageView imageView, String url);

    void loadImage(Context context, ImageView imageView, int resid);

    void loadCircleImage(Context context, ImageView imageView, String url);

    void loadCircleImage(Context context, ImageView imageView, int resid);

    void loadRoundImage(Context context, ImageView imageView, String url, float cornerRadius);

    void loadRoundImage(Context context, ImageView imageView, int resid, float cornerRadius);

    void loadLocalImage(Context context, ImageView imageView, String filePath);
}
