// Stand-in for hongyang's TagFlowLayout: shows an adapter's tags in a FlowLayout and reports taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // A tap only reaches the listener here, while hongyang's TagFlowLayout also toggles
            // the tag's selected state, up to its max_select count.
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(v, position, this);
            });
            if (tag.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
