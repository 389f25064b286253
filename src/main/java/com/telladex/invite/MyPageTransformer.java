/*
 * Scales ViewPager pages vertically by distance from center: full height at position 0, falling
 * linearly to 80 percent at one page away and beyond.
 */
package com.telladex.invite;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyPageTransformer implements ViewPager.PageTransformer {


    private static final float MIN_SCALE_Y = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= 1 || position <= -1) {
            page.setScaleY(MIN_SCALE_Y);
        } else if (position < 0) {
            float factor = 1 - MIN_SCALE_Y;
            // Example: position -0.5 gives 0.8 + 0.5 times 0.2 = 0.9.
            page.setScaleY(MIN_SCALE_Y + (1 + position) * factor);
        } else {//0-1
            float factor = 1 - MIN_SCALE_Y;
            page.setScaleY(MIN_SCALE_Y + (1 - position) * factor);
        }
    }
}
