/*
 * Spaces the cards of horizontal lists by 8dp. Every card gets a right gap and only the first also
 * gets a left gap, so gaps never double up.
 */
package com.telladex.selection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps between the cards of the horizontal "热销排行" list. */
open class HotTimeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 8dp converted to pixels and truncated; for example, density 2.75 gives 22.
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) gap else 0
        outRect.right = gap
    }
}

/** Same gaps for the horizontal "今日爆款" list. */
class BaokItemDecoration : HotTimeItemDecoration()
