/*
 * Gives every item a 2-pixel inset on all four sides. Neighbouring pictures therefore sit 4 px
 * apart, and pictures at the edge sit 2 px in.
 */
package com.telladex.module_main

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gap around every picture of a post's grid.
 */
class SuItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(2, 2, 2, 2)
    }
}
