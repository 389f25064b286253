/*
 * Wraps one FragmentActivity. imagePicker makes a new ImagePicker for it, and compressToFile
 * shrinks a chosen picture into the activity's cache directory.
 */
package com.telladex.lib_photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks a picture (through ImagePicker) and shrinks it for upload.
 */
public class EasyPhoto {

    private final FragmentActivity activity;

    private EasyPhoto(FragmentActivity activity) {
        this.activity = activity;
    }

    public static EasyPhoto init(FragmentActivity activity) {
        return new EasyPhoto(activity);
    }

    public ImagePicker imagePicker() {
        return new ImagePicker(activity);
    }

    /**
     * Saves the picture at path, scaled down by powers of two to at most 800 px on its longer side,
     * as a JPEG in the cache and returns the new file's path; a file that is no picture, or one that
     * cannot be written, is returned unchanged.
     */
    public String compressToFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 800) sample *= 2;
        // Fresh options, so the second decode loads pixels instead of only the bounds.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        // The time in the name gives each output its own file.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        }
        return file.getPath();
    }
}
