// Stand-in for CardSwipeLayout's CardLayoutManager: stacks the first cards centred, the first on top.
package me.yuqirong.cardswipelayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub ignores both constructor arguments; the library's manager keeps them and gives the top
 * card a touch listener that starts the swipe through the helper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private static final int SHOWN = 3;

    /** The touch helper attached to the list does the swiping; nothing more is needed from either. */
    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        for (int i = Math.min(getItemCount(), SHOWN) - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            float scale = 1 - 0.05f * i;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(0.04f * height * i);
        }
    }
}
