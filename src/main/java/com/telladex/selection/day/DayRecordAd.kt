/*
 * Binds each cash record bean to a day_reco_item row, showing its type, time, change, note and
 * remaining balance.
 */
package com.telladex.selection.day

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.model.CashListBean
import com.normeza.tudouXS2020.R

class DayRecordAd(var list:ArrayList<CashListBean.CashBean>):BaseQuickAdapter<CashListBean.CashBean, BaseViewHolder>(R.layout.day_reco_item,list){
    override fun convert(helper: BaseViewHolder, item: CashListBean.CashBean) {
        helper.itemView.apply {
            findViewById<TextView>(R.id.txt_name).text=item.type
            findViewById<TextView>(R.id.txt_time).text=item.addtime
            // entry and amount are joined with no separator, so they read as one value.
            findViewById<TextView>(R.id.txt_code).text=item.entry+item.amount
            findViewById<TextView>(R.id.txt_note).text=item.note
            // The balance is shown after the "余额" label.
            findViewById<TextView>(R.id.txt_money).text="余额"+item.e_balance
        }
    }
}
