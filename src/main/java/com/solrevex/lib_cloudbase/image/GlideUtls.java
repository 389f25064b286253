/*
 * Static helpers that start Glide loads into an ImageView using the view's own context. The shared
 * options show one mipmap as both placeholder and error image, and the rounded variants pass dp
 * unchanged as the RoundedCorners radius.
 */
package com.solrevex.lib_cloudbase.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solrevex.lib_cloudbase.R;

/**
 * 说明：glide加载工具类
 */
public class GlideUtls {


    /**
     * A new object per call matters because callers chain transform onto it, which changes that
     * instance.
     */
    public static RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_tudou_placeholder);
        requestOptions.placeholder(R.mipmap.icon_tudou_placeholder);
        return requestOptions;
    }

    /**
     * 普通加载方式
     */
    public static void loadImage(ImageView imageView, String url) {
        // dontTransform stops Glide from adding the crop or fit it would otherwise pick from the
        // view's scale type.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(getRequestOptions())
                .dontTransform()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * 说明：利用Glide加载工具
     * 参数：ImageView,String,int
     */
    public static void imageLoadTranstion20(ImageView imageView, String url, int dp) {
        // A null or empty url starts no request, leaving the view as it was.
        if (!TextUtils.isEmpty(url)) {
            // The later transform replaces the centerCrop call, cropping first and rounding second
            // so the corners fall on the visible edges; the options are fresh, so there is no
            // placeholder or error image.
            Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop()
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dp)))
                    .into(imageView);
        }
    }

    /**
     * 加载圆角图片
     * 说明：利用Glide加载工具
     * 参数：ImageView,bitMap,int
     */
    public static void imageLoadTranstion21(ImageView imageView, Bitmap bitmap, int dp) {
        // No crop is applied, so corners are rounded on the bitmap as given.
        Glide.with(imageView.getContext())
                .load(bitmap)
                .apply(new RequestOptions().transform(new RoundedCorners(dp)))
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * 说明：利用Glide加载工具
     * 参数：ImageView,String,int
     */
    public static void imageLoadCircle(ImageView imageView, String url, int dp) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop()
                    .apply(getRequestOptions().transform(new CenterCrop(), new RoundedCorners(dp)))
                    .into(imageView);
        }
    }

    public static void imageLoadCircle2(ImageView imageView, String url, int dp) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(getRequestOptions().transform(new RoundedCorners(dp)))
                    .into(imageView);
        }
    }
}
