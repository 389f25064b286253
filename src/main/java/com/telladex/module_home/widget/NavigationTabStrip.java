/*
 * Custom view that draws one tab per ViewPager page and stays in step with the pager. setViewPager
 * registers it as a page listener, onPageSelected moves the highlight, and a tap sets the pager's
 * page. Titles come from android:entries when set, and otherwise from the adapter at draw time.
 */
package com.telladex.module_home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip bound to a ViewPager: titles from android:entries (a string array) or else from the
 * adapter's page titles; the current tab is red and underlined; a tap selects its page.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initialisers run after the View constructor, so getResources is ready here.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private CharSequence[] titles;
    private ViewPager viewPager;
    private int index;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        // Null when the attribute is absent, which makes count and title use the adapter instead.
        titles = a.getTextArray(0);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Matches the highlight to the page already showing, since no page-selected event arrives
        // for it.
        index = viewPager.getCurrentItem();
        invalidate();
    }

    private int count() {
        if (titles != null) return titles.length;
        // Zero without a pager or an adapter, so onDraw draws nothing and taps are ignored.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    private CharSequence title(int i) {
        CharSequence t = titles != null ? titles[i] : viewPager.getAdapter().getPageTitle(i);
        return t == null ? "" : t;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A height that is not exact becomes 44 dp, for example 132 px at density 3.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (44 * density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float w = getWidth() / (float) n;
        // Centres the text vertically. Ascent is negative, so with ascent -40 and descent 10 the
        // baseline sits 15 px below the middle.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == index ? 0xFFE01222 : 0xFF333333);
            CharSequence t = title(i);
            canvas.drawText(t, 0, t.length(), w * i + w / 2, y, paint);
        }
        paint.setColor(0xFFE01222);
        // The underline covers the middle half of the tab and is 2 dp high at the bottom. At width
        // 1080 with four tabs, each tab is 270 wide, so tab 1 is underlined from 337.5 to 472.5.
        canvas.drawRect(w * index + w / 4, getHeight() - 2 * density, w * index + w * 3 / 4, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (event.getAction() == MotionEvent.ACTION_UP && viewPager != null && n > 0) {
            // Maps x to a tab: x 600 of 1080 with four tabs gives 2.2, truncated to 2. min keeps x
            // equal to the width inside the last tab.
            viewPager.setCurrentItem(Math.min(n - 1, (int) (event.getX() * n / getWidth())));
        }
        // Returning true also claims ACTION_DOWN, without which no ACTION_UP would arrive.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight moves only on selection. The scroll callbacks are empty, so it does not
        // follow a drag.
        index = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
