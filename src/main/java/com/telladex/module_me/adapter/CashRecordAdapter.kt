/*
 * Binds one cash ledger row: amount, balance after the entry, time, note and type, each written as
 * text. Every null field shows as empty.
 */
package com.telladex.module_me.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.model.CashListBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class CashRecordAdapter(list: List<CashListBean.CashBean>) :
    TelladexRecyAdapter<CashListBean.CashBean, BaseViewHolder>(
        R.layout.item_cash_record_list,
        list
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: CashListBean.CashBean
    ) {
        helper.getView<TextView>(R.id.cash_amount).let {
            textView->
            textView.text = "¥${item.amount?:""}"
            // Only the entry sign decides the color. "+" gives red, and any other value, null
            // included, gives blue. For example, amount "50" with entry "-" shows "¥50" in blue.
            if (item.entry == "+") {
                textView.setTextColor(Color.parseColor("#cc0000"));
            }else{
                textView.setTextColor(Color.parseColor("#40ABE2"));
            }
        }

        helper.getView<TextView>(R.id.cash_balance).let { textView->
            textView.text = "¥${item.e_balance?:""}"
        }

        helper.getView<TextView>(R.id.cash_time).let {
            textView -> textView.text = "${item.addtime?:""}"
        }

        helper.getView<TextView>(R.id.cash_tip).let { textView -> textView.text = "${item.note?:""}" }

        helper.getView<TextView>(R.id.txt_type).let { textView -> textView.text = "${item.type?:""}" }
    }
}
