/*
 * Passes a layout resource and an item list straight to BaseQuickAdapter and adds no members of
 * its own.
 */
package com.telladex.module_main.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class TelladexRecyAdapter<T: Any?,K: BaseViewHolder>(layoutRes: Int, list: List<T>
) : BaseQuickAdapter<T, K>(layoutRes,
    list
){


}
