/*
 * Makes the pager exactly as tall as the page last passed to reMeasureCurrentPage. That child is
 * measured with unbounded height, and its measured height is passed on as an exact spec.
 */
package com.telladex.selection.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager as tall as its current page (for use inside a scroll view).
 */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var current = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // If current is not below childCount, for example before the pages are added, the incoming
        // height spec is used unchanged.
        if (current < childCount) {
            val child = getChildAt(current)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            heightSpec = MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /** Re-measures for page [position]; page views are children in page order. */
    fun reMeasureCurrentPage(position: Int) {
        current = position
        requestLayout()
    }
}
