// Stand-in for the zhowin radius widget RadiusRelativeLayout: a plain RelativeLayout (no rounded-corner drawing).
package com.zhowin.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {
    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The radius attributes in attrs are never read, so only plain RelativeLayout attributes
     * apply.
     */
    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
