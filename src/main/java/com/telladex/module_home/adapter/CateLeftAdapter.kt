/*
 * Shows each top-level category's name in a left-hand list row, marking the row selected when the
 * category's isChecked flag is set.
 */
package com.telladex.module_home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.model.HomeCateBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class CateLeftAdapter(list: List<HomeCateBean.CatesBean>) :
    TelladexRecyAdapter<HomeCateBean.CatesBean, BaseViewHolder>(R.layout.item_home_type_left_layout, list) {

    override fun convert(helper: BaseViewHolder, item: HomeCateBean.CatesBean) {
        val contentTv = helper.getView<TextView>(R.id.item_type_left_content_tv)
        contentTv.text = item.catename
        // isSelected only mirrors isChecked at bind time, so a changed flag shows only after the
        // row is rebound.
        contentTv.isSelected = item.isChecked
    }

}
