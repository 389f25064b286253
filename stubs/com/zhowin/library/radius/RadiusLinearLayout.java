// Stand-in for the zhowin radius widget RadiusLinearLayout: a plain LinearLayout (no rounded-corner drawing).
package com.zhowin.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {
    public RadiusLinearLayout(Context context) {
        super(context);
    }

    /**
     * The radius attributes in attrs are never read, so only plain LinearLayout attributes apply.
     */
    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
