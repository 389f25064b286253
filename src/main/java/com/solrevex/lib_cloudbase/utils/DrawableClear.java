/*
 * Empties the framework's static preloaded-drawable cache by reflection. The field lives in
 * ResourcesImpl from Android N on and in Resources before that. It may hold one LongSparseArray or
 * an array of them, and either form is cleared. Any reflection failure is printed and ignored.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.LongSparseArray;

import java.lang.reflect.Field;

/**
 * Frees the system's preloaded drawables in a process that does not show them.
 */
public class DrawableClear {

    public static void clearPreloadedDrawables(Context context) {
        try {
            Class<?> owner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Class.forName("android.content.res.ResourcesImpl") : Resources.class;
            Field field = owner.getDeclaredField("sPreloadedDrawables");
            field.setAccessible(true);
            // The field is static, so no instance is passed.
            Object value = field.get(null);
            if (value instanceof LongSparseArray[]) {
                for (LongSparseArray<?> array : (LongSparseArray<?>[]) value) {
                    array.clear();
                }
            } else if (value instanceof LongSparseArray) {
                ((LongSparseArray<?>) value).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
