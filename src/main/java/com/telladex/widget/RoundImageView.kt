/*
 * Clips an image view's drawing to a rounded rectangle with 8 dp corners, which is 16 px at
 * density 2.
 */
package com.telladex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is drawn with rounded corners (8 dp), for avatars and product pictures.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radius = 8 * resources.displayMetrics.density
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt from the current size on every draw, so a resized view stays
        // rounded; the background, drawn before onDraw, is not clipped.
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
