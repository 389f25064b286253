/*
 * Horizontal row built in code and vertically centered. The left label takes all spare width with
 * weight 1, and the value text sits at the end. Both take their size from android:textSize, 15sp
 * by default, with the value at 90% of it.
 */
package com.telladex.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings row: the label from android:text on the left (in android:textSize), a grey value set
 * by setRightText on the right.
 */
class CommonListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val right = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The attribute ids must be in ascending order: textSize before text.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize, android.R.attr.text), defStyleAttr, 0)
        // For example, at density 2 with font scale 1 the 15sp default is 30px, so the value text
        // becomes 27px.
        val size = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics))
        addView(TextView(context).apply {
            text = a.getText(1)
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // The array is recycled only after both attributes are read; size stays usable because it
        // is a plain float.
        a.recycle()
        right.setTextColor(Color.parseColor("#999999"))
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.9f)
        addView(right)
    }

    fun setRightText(text: String) {
        right.text = text
    }
}
