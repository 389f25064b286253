// Stand-in for CardSwipeLayout's CardItemTouchHelperCallback: swiping the top card left or right removes it from the list.
package me.yuqirong.cardswipelayout;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= dataList.size()) return;
        T removed = dataList.remove(position);
        viewHolder.itemView.setRotation(0);
        // The direction passed on is ItemTouchHelper.LEFT or RIGHT; the library's callback reports
        // its own CardConfig swipe constants instead.
        if (listener != null) listener.onSwiped(viewHolder, removed, direction);
        adapter.notifyDataSetChanged();
        if (dataList.isEmpty() && listener != null) listener.onSwipedClear();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the dragged card turns here; the library's callback also rescales and shifts the
        // cards beneath it while it moves.
        float half = Math.max(1, recyclerView.getWidth() / 2f);
        float ratio = Math.max(-1, Math.min(1, dX / half));
        viewHolder.itemView.setRotation(ratio * 15);
        if (listener != null) {
            listener.onSwiping(viewHolder, ratio, dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }
}
