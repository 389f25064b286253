/*
 * Loads images into ImageViews through Glide, behind the LoadHandler methods. Each request builds
 * fresh RequestOptions from the current placeholder and error drawables, so a setter affects only
 * loads started after it. The two loadImage overloads first check that the context is usable and
 * otherwise do nothing. The circle and round variants hand the result to inner ImageViewTarget
 * subclasses, which wrap bitmap results in a RoundedBitmapDrawable before display.
 */
package com.solrevex.lib_cloudbase.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.File;

class GlideHandler implements LoadHandler {
    /**
     * Both drawables start null and are read each time getRequestOptions runs.
     */
    private Drawable mError;
    private Drawable mPlaceholder;


    public void setPlaceholder(Drawable placeholder) {
        mPlaceholder = placeholder;
    }

    public void setError(Drawable error) {
        mError = error;
    }


    /**
     * Returns a new options object per call, so changing it for one request never alters another.
     */
    public RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(mError);
        requestOptions.placeholder(mPlaceholder);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);//缓存原本的图片
        return requestOptions;
    }

    /**
     * Null fails, an Activity that is finishing or destroyed fails, and any other context, such as
     * the Application, passes; Glide refuses to start loads for a destroyed Activity.
     */
    public boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        // When the check fails the call returns without loading, so the view keeps what it already
        // shows.
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(getRequestOptions())
                    .into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, int resid) {
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                    .load(resid)
                    .apply(getRequestOptions())
                    .into(imageView);
        }
    }

    @Override
    public void loadCircleImage(Context context, ImageView imageView, String url) {
        // A new CircleBitmapImageView wraps the view for each call and receives the decoded
        // drawable.
        Glide.with(context)
                .load(url)
                .apply(getRequestOptions())
                .into(new CircleBitmapImageView(imageView));
    }

    @Override
    public void loadCircleImage(Context context, ImageView imageView, int resid) {
        Glide.with(context)
                .load(resid)
                .apply(getRequestOptions())
                .into(new CircleBitmapImageView(imageView));
    }

    @Override
    public void loadRoundImage(Context context, ImageView imageView, String url, float cornerRadius) {
        // cornerRadius is passed unchanged to RoundedBitmapDrawable.setCornerRadius when the
        // result is a bitmap.
        Glide.with(context)
                .load(url)
                .apply(getRequestOptions())
                .into(new RoundBitmapImageView(imageView, cornerRadius));
    }

    @Override
    public void loadRoundImage(Context context, ImageView imageView, int resid, float cornerRadius) {
        Glide.with(context)
                .load(resid)
                .apply(getRequestOptions())
                .into(new RoundBitmapImageView(imageView, cornerRadius));
    }

    @Override
    public void loadLocalImage(Context context, ImageView imageView, String filePath) {
        // The path becomes a file Uri; a null filePath makes new File throw NullPointerException
        // before Glide is reached.
        Glide.with(context)
                .load(Uri.fromFile(new File(filePath)))
                .apply(getRequestOptions())
                .into(imageView);
    }


    final class CircleBitmapImageView extends ImageViewTarget<Drawable> {
        private ImageView mImageView;

        CircleBitmapImageView(ImageView imageView) {
            super(imageView);
            this.mImageView = imageView;
        }

        @Override
        protected void setResource(Drawable resource) {
            // Only BitmapDrawable results are clipped; any other Drawable (or none) is shown as it is.
            if (!(resource instanceof BitmapDrawable)) {
                mImageView.setImageDrawable(resource);
                return;
            }
            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
            // Resources come from the target view's context, so the wrapper uses that display's
            // density.
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(),
                            bitmapDrawable.getBitmap());
            // Circular mode sets the radius to half the shorter bitmap side, for example 50 for a
            // 200 by 100 bitmap.
            circularBitmapDrawable.setCircular(true);
            mImageView.setImageDrawable(circularBitmapDrawable);
        }
    }


    /**
     * Rounds corners by a fixed radius given at construction instead of making the image circular.
     */
    final class RoundBitmapImageView extends ImageViewTarget<Drawable> {
        private ImageView mImageView;
        private float mCornerRadius;

        RoundBitmapImageView(ImageView imageView, float cornerRadius) {
            super(imageView);
            this.mImageView = imageView;
            this.mCornerRadius = cornerRadius;
        }

        @Override
        protected void setResource(Drawable resource) {
            // Non-bitmap drawables, or a null resource, go to the view without corner rounding.
            if (!(resource instanceof BitmapDrawable)) {
                mImageView.setImageDrawable(resource);
                return;
            }
            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(),
                            bitmapDrawable.getBitmap());
            roundedBitmapDrawable.setCornerRadius(mCornerRadius);
            mImageView.setImageDrawable(roundedBitmapDrawable);
        }
    }

}
