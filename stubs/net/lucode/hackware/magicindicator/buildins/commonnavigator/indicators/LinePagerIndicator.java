// Stand-in for MagicIndicator's LinePagerIndicator: a short line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has a fixed width (20dp) instead of the title's width. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library picks the colour by page and blends between
        // colours while scrolling.
        if (colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onPageSelected(View titleView) {
        title = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        float density = getResources().getDisplayMetrics().density;
        float height = 3 * density;
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_EXACTLY) {
            float middle = (left + right) / 2;
            left = middle - 10 * density;
            right = middle + 10 * density;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - height, right, getHeight()), height / 2, height / 2, paint);
    }
}
