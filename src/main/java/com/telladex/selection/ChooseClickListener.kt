/*
 * Three click listeners switch the home page's platform feed. Each passes a fixed index to one
 * shared helper. The helper pages the feed pager and sets the selected state on the matching tab
 * of both tab rows.
 */
package com.telladex.selection

import android.view.View
import com.telladex.selection.ui.CustomViewPager
import com.normeza.tudouXS2020.R

/**
 * Shows feed page [index] (0 tb, 1 jd, 2 pdd) and marks its tab in both tab rows as selected
 * (the rows' children take the selected state too).
 */
private fun choose(fragment: HomeFirstFragment, index: Int) {
    val root = fragment.requireView()
    root.findViewById<CustomViewPager>(R.id.menu_viewpager2).currentItem = index
    // Every tab is written, not only the new one, so the previous selection is cleared. For
    // example, index 1 selects lin_choose_two and lin_choose_two2 and deselects the other four.
    arrayOf(
        intArrayOf(R.id.lin_choose_one, R.id.lin_choose_one2),
        intArrayOf(R.id.lin_choose_two, R.id.lin_choose_two2),
        intArrayOf(R.id.lin_choose_three, R.id.lin_choose_three2)
    ).forEachIndexed { i, ids -> ids.forEach { root.findViewById<View>(it).isSelected = i == index } }
}

class ChooseOneClickListener(val fragment: HomeFirstFragment) : View.OnClickListener {
    override fun onClick(v: View?) = choose(fragment, 0)
}

class ChooseTwoClickListener(val fragment: HomeFirstFragment) : View.OnClickListener {
    override fun onClick(v: View?) = choose(fragment, 1)
}

class ChooseThreeClickListener(val fragment: HomeFirstFragment) : View.OnClickListener {
    override fun onClick(v: View?) = choose(fragment, 2)
}
