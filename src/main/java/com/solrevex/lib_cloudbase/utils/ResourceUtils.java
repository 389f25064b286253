/*
 * Color and shape helpers for building view backgrounds in code instead of drawable resources.
 */
package com.solrevex.lib_cloudbase.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ResourceUtils {

    /**
     * A rectangle filled with fillColor, with a stroke and rounded corners (all sizes in px).
     */
    public static Drawable createShape(int fillColor, int strokeWidth, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // The same radius applies to all four corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The color with its alpha multiplied by factor.
     */
    public static int adjustAlpha(int color, float factor) {
        // Only the alpha channel is scaled: alpha 200 with factor 0.5 gives 100, and red, green
        // and blue are kept.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
