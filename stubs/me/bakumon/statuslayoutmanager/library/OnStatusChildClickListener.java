// Stand-in for StatusLayoutManager's OnStatusChildClickListener: taps on the empty, error or custom layout.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
