/*
 * Builds the product adapter over the fragment's own mList, so it shows whatever the fragment
 * keeps there; tapping a product opens its detail view by item id and platform.
 */
package com.telladex.selection

import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.SingleAdapter
import com.telladex.setting.gotogooddetail

class CategoryResultSpanAdapterInit(val fragment: CategoryFragment): () -> SingleAdapter {
    override fun invoke(): SingleAdapter {
        return SingleAdapter(fragment.mList).apply {
            setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItem(position)?:return@setOnItemClickListener
                if (data !is SelectionProductBean) return@setOnItemClickListener
                fragment.activity?.gotogooddetail(data.itemid,data.platform)
            }
        }
    }
}
