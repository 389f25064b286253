/*
 * Draws a fixed label before an EditText's text and moves the text right by the label's width.
 */
package com.telladex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText with a fixed label drawn before what the user types (ResetNicknameActivity's "昵称 : "). */
public class FixedEditText extends EditText {
    private String fixedText = "";
    private int startPadding = -1;

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedText(String text) {
        fixedText = text;
        // The first call saves the original padding so widths don't add up: 16 plus a 40 px label
        // gives 56; a later 30 px label gives 46.
        if (startPadding < 0) startPadding = getPaddingLeft();
        setPadding(startPadding + (int) getPaint().measureText(text), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding scrollX cancels the canvas scroll, so the label stays put while long text
        // scrolls.
        canvas.drawText(fixedText, startPadding + getScrollX(), getBaseline(), getPaint());
    }
}
