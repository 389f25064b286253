// Stand-in for TwinklingRefreshLayout's LoadingView footer: a spinner shown while more is loading.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
    }
}
