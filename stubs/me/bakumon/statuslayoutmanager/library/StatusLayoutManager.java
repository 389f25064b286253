// Stand-in for StatusLayoutManager 1.0: swaps the content view in its parent for an empty view and back.
package me.bakumon.statuslayoutmanager.library;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View content;
    private final OnStatusChildClickListener listener;
    private View current;
    private TextView empty;

    private StatusLayoutManager(Builder builder) {
        content = builder.content;
        listener = builder.listener;
        current = content;
    }

    public void showSuccessLayout() {
        show(content);
    }

    public void showEmptyLayout() {
        if (empty == null) {
            // The empty view here is a bare TextView, and a tap anywhere on it calls
            // onEmptyChildClick; the library inflates its own empty layout and reports only taps
            // on its click view.
            empty = new TextView(content.getContext());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            empty.setOnClickListener(v -> {
                if (listener != null) listener.onEmptyChildClick(v);
            });
        }
        show(empty);
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == current || parent == null) return;
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, content.getLayoutParams());
        current = view;
    }

    public static class Builder {
        private final View content;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            content = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
