/*
 * Builds a category menu adapter that starts empty; tapping a category entry opens the search
 * result screen, passing the entry's name as both title and keyword.
 */
package com.telladex.selection

import com.telladex.lib_base.utils.startFragmentForResult
import com.telladex.model.HomeCateBean
import com.telladex.search.SearchResultTwoAct
import com.telladex.search.SearchingActivity
import com.telladex.selection.adapter.CateMenuAdapter
import android.content.Intent

class CategoryMenuAdapterInit(val fragment: CategoryFragment): () -> CateMenuAdapter {
    override fun invoke(): CateMenuAdapter {
        return CateMenuAdapter(ArrayList()).apply {
            setOnItemClickListener { adapter, view, position ->
                val item=adapter.getItem(position)?:return@setOnItemClickListener
                // Rows of any other type are ignored, so only category data rows start a search.
                if (item !is HomeCateBean.CatesBean.DataBean) return@setOnItemClickListener
                // The shared search type is set before the activity check, so it stays changed
                // even if the tap ends early.
                SearchingActivity.searchtype = "tb"
                // Returns early when the fragment has no activity.
                val activity = fragment.activity ?: return@setOnItemClickListener
                activity.startFragmentForResult(
                        Intent(fragment.activity,SearchResultTwoAct::class.java)
                                .putExtra("title",item.catename)
                                .putExtra("SEARCH_KEYWORD",item.catename),
                        11,
                        // the result is not used
                        { _, _ -> }
                )
            }
        }
    }
}
