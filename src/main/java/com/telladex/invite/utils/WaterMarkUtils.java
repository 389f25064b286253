/*
 * Composites a watermark onto a new ARGB_8888 copy of a source image, at a given offset, in one of
 * four corners, or centered near the bottom with a caption, and draws text onto bitmap copies.
 * Each compositing method draws the source first and the watermark over it; only the width/height
 * overload scales src, through scaleBitmap, which may recycle it. WATER_PADDING is static and
 * rewritten by both corner methods on every call, so concurrent calls share it. drawtexttocenter
 * measures the text and hands placement to drawtexttobitmap.
 */
package com.telladex.invite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class WaterMarkUtils {

    public enum PositionEnum {
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom
    }

    /**
     * Starts at 40, but each corner method overwrites it before use, so between calls it holds the
     * last call's padding.
     */
    private static int WATER_PADDING = 40;

    /**
     * padingX and padingY are the watermark's top-left corner; the output keeps the source size,
     * so overflow is clipped.
     */
    public static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermask, int padingX, int padingY) {
        if (src == null) {
            return null;
        }

        Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(src, 0, 0, null);
        c.drawBitmap(watermask, padingX, padingY, null);

        c.save();
        c.restore();

        return b;
    }

    /**
     * width and height set the output size; src is scaled to fit inside and centered, and the
     * watermark is drawn unscaled on top.
     */
    public static Bitmap createWaterMaskBitmap(int width, int height, Bitmap src, Bitmap watermask, PositionEnum pos) {
        if (src == null) {
            return null;
        }

        int srcWidth = width;
        int srcHeight = height;

        int watermarkWidth = watermask.getWidth();
        int watermarkHeight = watermask.getHeight();

        Bitmap b = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        Matrix matrix = new Matrix();

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // The smaller ratio fits the whole image: src 1000x500 into 800x800 gives 0.8 and 1.6, so
        // 0.8 and an 800x400 image.
        float minScale = Math.min(((float) width) / src.getWidth(), ((float) height) / src.getHeight());
        // scaleBitmap recycles src unless it returns src itself, so the caller must not use src
        // after this call.
        Bitmap scaled = scaleBitmap(src, minScale);
        int w = scaled.getWidth();
        int h = scaled.getHeight();

        Point canvasCenter = new Point(srcWidth / 2, srcHeight / 2);
        Point imgPos = new Point(w / 2, h / 2);
        matrix.postScale(1, 1, canvasCenter.x, canvasCenter.y);
        // Centers the scaled image: for 800x400 on 800x800 the shift is (400-400, 400-200) = (0,
        // 200), leaving empty bands above and below.
        matrix.postTranslate(canvasCenter.x - imgPos.x, canvasCenter.y - imgPos.y);
        c.drawBitmap(scaled, matrix, mPaint);

        // Padding is 10 percent of the output width, e.g. 80 for width 800, on both axes.
        WATER_PADDING=(int) (srcWidth*0.1);
        int paddingX = WATER_PADDING;
        int paddingY = WATER_PADDING;

        // Any value not listed, including RightTop and null, ends at the top right. Example: width
        // 800, watermark 100 wide, padding 80 gives x = 800 - 100 - 80 = 620.
        if (pos == PositionEnum.LeftBottom) {
            paddingY = srcHeight - watermarkHeight - WATER_PADDING;
        } else if (pos == PositionEnum.LeftTop) {
            paddingX = WATER_PADDING;
            paddingY = WATER_PADDING;
        } else if (pos == PositionEnum.RightBottom) {
            paddingX = srcWidth - watermarkWidth - WATER_PADDING;
            paddingY = srcHeight - watermarkHeight - WATER_PADDING;
        } else {
            paddingX = srcWidth - watermarkWidth - WATER_PADDING;
            paddingY = WATER_PADDING;
        }
        c.drawBitmap(watermask, paddingX, paddingY, null);

        c.save();
        c.restore();

        return b;
    }

    public static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermask, PositionEnum pos) {
        if (src == null) {
            return null;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int watermarkWidth = watermask.getWidth();
        int watermarkHeight = watermask.getHeight();

        Bitmap b = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(src, 0, 0, null);
        int paddingX = 0;
        int paddingY = 0;

        // Here padding is 10 percent of the shorter side, e.g. 1080x1920 gives 108.
        WATER_PADDING =(int)Math.min(srcWidth*0.1,srcHeight*0.1);

        if (pos == PositionEnum.LeftBottom) {
            paddingX = WATER_PADDING;
            paddingY = srcHeight - watermarkHeight - WATER_PADDING;
        } else if (pos == PositionEnum.LeftTop) {
            paddingX = WATER_PADDING;
            paddingY = WATER_PADDING;
        } else if (pos == PositionEnum.RightBottom) {
            paddingX = srcWidth - watermarkWidth - WATER_PADDING;
            paddingY = srcHeight - watermarkHeight - WATER_PADDING;
        } else {
            paddingX = srcWidth - watermarkWidth - WATER_PADDING;
            paddingY = WATER_PADDING;
        }
        c.drawBitmap(watermask, paddingX, paddingY, null);

        c.save();
        c.restore();

        return b;
    }

    /**
     * subForm is measured and drawn, so it must be non-null; the caption is black at text size 23.
     */
    public static Bitmap createCennterWaterMaskBitmap(Bitmap src, Bitmap watermask, String subForm) {
        if (src == null) {
            return null;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int watermarkWidth = watermask.getWidth();
        int watermarkHeight = watermask.getHeight();
        Bitmap b = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        c.drawBitmap(src, 0, 0, null);
        //图片需要居中显示
        int left = (srcWidth / 2 - watermarkWidth / 2);
        // The watermark's bottom sits at 85 percent of the height, e.g. height 1000 and a
        // 200-pixel watermark give top 650; centering uses integer halves.
        float top = srcHeight * 0.85f - watermarkHeight;
        //画出水印
        c.drawBitmap(watermask, left, top, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);//设置颜色  
        paint.setTextSize(23);//设置字体大小  
        Rect bound = new Rect();
        //测量字符串宽度
        paint.getTextBounds(subForm, 0, subForm.length(), bound);
        //设置水印文字底部的Y轴位置
        top = srcHeight * 0.92f - bound.height();
        //设置居中显示
        left = (srcWidth / 2 - bound.width() / 2);
        // drawText treats top as the baseline: height 1000 and a 17-pixel text height give
        // baseline 903.
        paint.setDither(true);//获取跟清晰的图像采样  
        //吧文字画出来
        c.drawText(subForm, left, top, paint);

        c.save();
        c.restore();

        return b;
    }

    /**
     * Scales both axes by one factor, e.g. 1000x500 at 0.8 gives 800x400; filtering is off, so
     * shrinking samples pixels without smoothing.
     */
    private static Bitmap scaleBitmap(Bitmap src, float scale) {
        if (src == null) {
            return null;
        }
        // 记录src的宽高
        int height = src.getHeight();
        int width = src.getWidth();
        // 创建一个matrix容器
        Matrix matrix = new Matrix();
        // 下面的可以用来修改图形的各种特性
        matrix.postScale(scale, scale);// 设置缩放比
        // 创建新的图片，就是缩放后的图片
        Bitmap dstbmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
                false);
        // The source is recycled after scaling; callers receive only the new bitmap. At scale 1
        // createBitmap may return the source itself, which is then kept.
        if (dstbmp != src && !src.isRecycled()) {
            src.recycle();
        }
        return dstbmp;
    }

    private static Bitmap scaleBitmap(Bitmap src, float scaleW, float scaleH) {
        if (src == null) {
            return null;
        }
        // 记录src的宽高
        int height = src.getHeight();
        int width = src.getWidth();
        // 创建一个matrix容器
        Matrix matrix = new Matrix();
        // 下面的可以用来修改图形的各种特性
        matrix.postScale(scaleW, scaleH);// 设置缩放比
        // 创建新的图片，就是缩放后的图片
        Bitmap dstbmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
                false);
        if (dstbmp != src && !src.isRecycled()) {
            src.recycle();
        }
        return dstbmp;
    }

    /**
     * 画字体
     *
     * @param context
     * @param bitmap
     * @param gText
     * @param tPadding 相对底部的间距
     * @param color    颜色
     * @return
     */
    public static Bitmap drawtexttocenter(Context context, Bitmap bitmap, String gText, int tPadding, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An ARGB color int.
        paint.setColor(color);
        paint.setTextSize(10);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centers the measured text: x halves the free width and y is the baseline half a text
        // height below the middle; a 200x100 bitmap and 50x8 bounds give x = 75, y = 54.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;
        return drawtexttobitmap(context, bitmap, gText, paint, bounds,
                x, y);
    }

    /**
     * 把文字画到bitmap上
     *
     * @param gContext
     * @param bitmap
     * @param gText
     * @param paint
     * @param bounds
     * @return
     */
    public static Bitmap drawtexttobitmap(Context gContext,
                                          Bitmap bitmap, String gText, Paint paint, Rect bounds, int paddingleft,
                                          int paddingtop) {
        Bitmap mbitmap = null;
        // A null config falls back to ARGB_8888 for the copy; drawing happens on the mutable copy,
        // leaving the input bitmap unchanged.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // These flags are set on the caller's Paint, which keeps them after the call.
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        mbitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(mbitmap);
        canvas.drawText(gText, paddingleft, paddingtop, paint);
        return mbitmap;
    }
}
