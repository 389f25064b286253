/*
 * Binds one fan record per list row. Avatar and level icon are loaded as images. Name,
 * registration time, phone, invite count and inviter phone are written as text. Tapping the status
 * view opens a dialog for that record's cid and note. The relation string is fixed at construction
 * and decides, for every row alike, whether the inviter line shows.
 */
package com.telladex.module_me.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.FansListBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.module_me.ui.balance.CheckcidDialog2
import com.telladex.widget.RoundImageView
import com.normeza.tudouXS2020.R

/**
 * The relation value decides whether the inviter row is shown; only "2" shows it.
 */
class AllFansAdapter(
    list: List<FansListBean.AllysBean>,var relation:String
) :
    TelladexRecyAdapter<FansListBean.AllysBean, BaseViewHolder>(R.layout.item_my_fans_list, list) {
    override fun convert(helper: BaseViewHolder, item: FansListBean.AllysBean) {
        ImageLoader.loadImage(
            helper.getView<RoundImageView>(R.id.my_follow_list_avatar),
            item.user_head
        )

        ImageLoader.loadImage(
            helper.getView(R.id.black_list_sex),
            item.level_icon
        )
        val txt_name = helper.getView<TextView>(R.id.my_follow_list_name)
        // A non-empty note replaces the ally name. isEmpty treats null and an empty note alike,
        // and the elvis fallbacks keep a null from reaching the TextView.
        if (TextUtils.isEmpty(item.note)) {
            txt_name.text = item.allyname ?: ""
        } else {
            txt_name.text = item.note ?: ""
        }
        helper.getView<TextView>(R.id.my_follow_list_details).text = "${item.reg_time}"
        helper.getView<TextView>(R.id.txt_phone).text = "${item.tel}"


        // 粉丝数
        val txt_fans_count: TextView = helper.getView<TextView>(R.id.txt_fans_count)
        txt_fans_count.text = "直邀粉丝数: ${item.sonsum}人"

        val txt_phone: TextView = helper.getView<TextView>(R.id.txt_fans_phone)
        txt_phone.text = "邀请人: ${item.partel}"

        // The relation is compared as a string, so "2" shows the line. Any other value, such as
        // "02", hides it with GONE, which removes its space from the row.
        txt_phone.visibility=if (relation == "2") View.VISIBLE else View.GONE





        val txt_note: TextView = helper.getView<TextView>(R.id.my_follow_list_live_status)

        // Each bind replaces the listener, so a recycled row opens the dialog with the cid and
        // note of its current item.
        txt_note.setOnClickListener {
            CheckcidDialog2(txt_note.context, item.cid, item.note).show()
        }
    }
}
