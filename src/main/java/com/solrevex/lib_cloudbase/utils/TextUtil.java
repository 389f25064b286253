/*
 * Reads a TextView's text with surrounding whitespace trimmed. hasContent is true only when the
 * trimmed text is non-empty, so spaces alone count as empty.
 */
package com.solrevex.lib_cloudbase.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextUtil {

    /**
     * The view's text, trimmed.
     */
    public static String getEditTextStr(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean hasContent(TextView textView) {
        return !TextUtils.isEmpty(getEditTextStr(textView));
    }
}
