/*
 * Draws a stretch of text inside a rounded outline. getSize measures the text, pads it by the
 * corner radius on each side and keeps that width in mSize, which draw then uses for the outline's
 * right edge. The outline is stroked in the background color and the text filled in the text
 * color.
 */
package com.telladex.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;

    // 背景色，文字颜色，圆角大小
    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Example: text 40 px wide with radius 6 gives mSize 52 and a reported width of 57, the
        // extra 5 px becoming space after the outline.
        this.mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize + 5; // 右间距加5
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared paint is changed below, so its color and stroke width are saved to be put
        // back.
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        paint.setColor(this.bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        // 左边和上边各内缩2.5
        RectF rectF = new RectF(x + 2.5f, y + paint.ascent() + 2.5f, x + this.mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, this.mRadius, this.mRadius, paint);
        // 在圆角矩形内书写文字
        paint.setColor(this.textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // Starting at x plus the radius centres the text in mSize, which added the radius on both
        // sides.
        canvas.drawText(text, start, end, x + this.mRadius, y, paint);
        paint.setColor(color);
    }
}
