/*
 * Saves bitmaps to the shared image gallery, sets a bitmap or an ImageView snapshot as wallpaper,
 * and redraws bitmaps to fit a box. On Android Q and later saveBitmap delegates to saveSignImage,
 * which inserts a MediaStore row and streams the JPEG into it; before Q it writes the file itself,
 * registers it and broadcasts a media scan. The ImageView gallery overload captures the view
 * through its drawing cache and reuses the Bitmap overload. No fields are kept; each call works
 * from its arguments alone.
 */
package com.telladex.invite.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImgUtils {

    //saveName 保存文件名称
    public boolean saveBitmap(Bitmap bitmap, String saveName, Context context) {

        // Build.BRAND picks the folder before Q: the first brand string matches case-sensitively
        // and the second ignoring case, both going to DCIM/Camera; any other brand writes directly
        // under DCIM.
        String phoneBrand = android.os.Build.BRAND;
        String mTargetPath = null;
        if (phoneBrand.equals("xiaomi"))
            mTargetPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + saveName;
        else if (phoneBrand.equalsIgnoreCase("Huawei"))
            mTargetPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + saveName;
        else
            mTargetPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + saveName;

        // On Q and later the image is written through MediaStore and mTargetPath is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The MediaStore result is returned as is, and the scan broadcast at the end is
            // skipped on this path.
            return saveSignImage(saveName, bitmap, context);
        } else {
            Log.v("saveBitmap brand", phoneBrand + "");
            File outFile = new File(mTargetPath);
            // A file already at the target path is deleted first, so saving under a repeated
            // saveName replaces the earlier image.
            if (outFile.exists()) {
                outFile.delete();
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(outFile);
                // JPEG at quality 90. If compress returns false, nothing is registered and the
                // result is false.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                    fOut.flush();
                    fOut.close();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, outFile.getAbsolutePath());
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), outFile.getAbsolutePath(), saveName, null);
                    }
                } else {
                    fOut.close();
                    return false;
                }
            } catch (FileNotFoundException ex) {
                // Any failure while opening or writing is logged and reported as false, and the
                // media-scan broadcast is not sent.
                Log.e("FileNotFoundException", "FileNotFoundException:" + ex.getMessage().toString());
                ex.printStackTrace();
                return false;
            } catch (IOException ioe) {
                Log.e("IOException", "IOException:" + ioe.getMessage().toString());
                ioe.printStackTrace();
                return false;
            } catch (Exception e) {
                Log.e("IOException", "IOException:" + e.getMessage().toString());
                e.printStackTrace();
                return false;
            }
        }
        // 通知媒体库扫描文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mTargetPath)));
        // Reached only by a successful pre-Q write; the broadcast just before asks the media
        // scanner to index that same file.
        return true;
    }

    /**
     * Writes through MediaStore. Every exception is swallowed; the result tells whether the image
     * was stored.
     */
    public boolean saveSignImage(String signName, Bitmap bitmap, Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, signName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the entry goes under DCIM/ by relative path; before Q the DATA
                // column holds the public Pictures directory path instead.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");

            // A null Uri from insert, or a null stream, falls through to the final false.
            Uri insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertUri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(insertUri);
                if (outputStream != null) {
                    // The result reflects compress alone; the inserted row is kept either way.
                    boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    return saved;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 保存bitmap到本地
     *
     * @param context
     * @param mBitmap
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap mBitmap) {
        // When external storage isn't mounted sdRoot keeps a fixed fallback; it only names the
        // folder created below, while the image goes to public Pictures.
        String sdStatus = Environment.getExternalStorageState();
        String sdRoot = "/mnt/sdcard";
        if (sdStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        FileOutputStream fos = null;
        // The name comes from System.currentTimeMillis, so two saves in the same millisecond write
        // to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(sdRoot + "/cloudpay/");
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(picturesDir, fileName);
            fos = new FileOutputStream(file);
            boolean isSave = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Registration and the scan broadcast happen before isSave is checked, even when
            // compress returned false; the result still reports isSave.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSave) return true;
            else return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //保存控件截图到相册
    public static boolean saveImageToGallery(Context context, ImageView imageView) {
        // getDrawingCache yields a snapshot only while the cache is enabled; it is turned off
        // again once the save returns.
        imageView.setDrawingCacheEnabled(true);
        boolean flag = saveImageToGallery(context, imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);
        return flag;
    }

    //将控件截图设置为桌面壁纸
    public static boolean saveImageToWallpaper(Context context, ImageView imageView) {
        try {
            // Clears the current wallpaper first; any exception, such as a missing wallpaper
            // permission, is caught and reported as false.
            context.clearWallpaper();//清除桌面
            imageView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
            context.setWallpaper(bitmap);
            imageView.setDrawingCacheEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将bitmap设置为壁纸
     *
     * @param context
     * @param bitmap
     */
    public static boolean saveImageToWallpaper(Context context, Bitmap bitmap) {
        try {
            //清除桌面壁纸
            context.clearWallpaper();
            context.setWallpaper(bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取资源图片并按显示尺寸缩放为ARGB_8888格式的bitmap。
     */
    public static Bitmap scaleCompress(Resources res, int screenWidth, int screenHeight, int resID) {
        // Decodes the whole resource, then redraws it through the Bitmap overload.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resID);
        return scaleCompress(screenWidth, screenHeight, bitmap);
    }

    /**
     * 为了减少内存溢出, 以固定大小显示不同分辨率的图片。
     *
     * @param screenWidth  将要显示bitmap的ImageView的宽度
     * @param screenHeight 将要显示bitmap的ImageView的高度
     * @param orgBitmap    从res、assets、SDCard中读取的原始bitmap
     * @return 按要求尺寸显示的bitmap
     */
    public static Bitmap scaleCompress(int screenWidth, int screenHeight, Bitmap orgBitmap) {
        float outWidth = orgBitmap.getWidth();   // 图片的原始宽度
        float outHeight = orgBitmap.getHeight(); // 图片的原始高度

        // 计算宽或高的缩放
        // 为了保持图片原始比例，这里依旧设置宽高缩放比例相同
        float widthRatio = 0;
        float heightRatio = 0;
        // A bound of zero or less leaves its ratio at 0, so only the other bound constrains the
        // size; at least one bound must be positive.
        if (screenWidth > 0) {
            widthRatio = outWidth / screenWidth;
        }
        if (screenHeight > 0) {
            heightRatio = outHeight / screenHeight;
        }
        // The larger shrink ratio keeps the result inside both bounds with the aspect kept:
        // 1000x500 into 400x400 gives 2.5 and 1.25, so 400x200; 200x100 into 400x400 enlarges to
        // 400x200.
        float ratio = Math.max(widthRatio, heightRatio);
        Bitmap dstBitmap = null;
        int width = (int) (outWidth / ratio);        // 缩放后图片的宽度
        int height = (int) (outHeight / ratio);      // 缩放后图片的高度
        // 将图片的宽和高按比例进行缩放
        dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 将原始图片绘制到缩放后的图片上
        Canvas canvas = new Canvas(dstBitmap);
        // A null source rect draws the whole bitmap stretched into the destination rect; the null
        // paint draws without filtering.
        canvas.drawBitmap(orgBitmap, null, new RectF(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight()), null);

        return dstBitmap;
    }
}
