// Stand-in for the zhowin radius widget RadiusTextView: a plain TextView (no rounded-corner drawing).
package com.zhowin.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {
    public RadiusTextView(Context context) {
        super(context);
    }

    /**
     * The radius attributes in attrs are never read, so only plain TextView attributes apply.
     */
    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
