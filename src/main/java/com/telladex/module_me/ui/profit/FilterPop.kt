/*
 * Builds a filter PopupWindow from the server's groups, and FilterBarCallBack hangs it on a
 * screen's title bar. Each row gets a PopuAdapters whose type is the group's file and whose
 * typevale starts at the first option's val. The last group is re-read as a TiBean for the dates.
 * On confirm, the non-empty values go into a fresh map passed to onSure.
 */
package com.telladex.module_me.ui.profit

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_me.adapter.PopuAdapters
import com.telladex.module_me.ui.order.TiBean

/**
 * The filter popup of a record screen, built like MyOrderActivity's from the server's groups: each
 * group but the last is a row of options, the last holds the default time range. "确定" hands the
 * chosen values (under each group's file) and btime/etime to onSure; "重置" selects the defaults.
 */
fun Activity.filterPopup(groups: List<MoneyParam>, onSure: (HashMap<String, String>) -> Unit): PopupWindow {
    val gson = Gson()
    val view = LayoutInflater.from(this).inflate(R.layout.order_pop, null)
    val adapters = ArrayList<PopuAdapters>()
    // groups must not be empty, because the last entry is always treated as the time range. A list
    // with a single group shows no option rows.
    for (group in groups.dropLast(1)) {
        val row = LayoutInflater.from(this).inflate(R.layout.order_apup_item, null)
        val options: ArrayList<ParamBean> =
            gson.fromJson(gson.toJson(group.list), object : TypeToken<ArrayList<ParamBean>>() {}.type)
        row.findViewById<TextView>(R.id.txt_name).text = group.title
        // Pre-selects the first option. A group with no options starts at "" and is left out of
        // the result.
        val adapter = PopuAdapters(options).apply { type = group.file; typevale = options.firstOrNull()?.`val` ?: "" }
        row.findViewById<RecyclerView>(R.id.recycle_item_a).apply {
            layoutManager = GridLayoutManager(this@filterPopup, 3)
            this.adapter = adapter
        }
        adapters.add(adapter)
        view.findViewById<LinearLayout>(R.id.lin_order_main).addView(row)
    }
    val time = gson.fromJson(gson.toJson(groups.last().list), TiBean::class.java)
    val start = view.findViewById<TextView>(R.id.start_time_tv).apply { text = time.strat_time }
    val end = view.findViewById<TextView>(R.id.end_time_tv).apply { text = time.end_time }
    // One picker serves both date fields. It is given whichever field was tapped.
    val picker = MyTimeDialog().initTimePicker(this, time.end_time)
    start.setOnClickListener { picker.show(start) }
    end.setOnClickListener { picker.show(end) }
    // The popup is focusable, so it takes touches, and a touch outside it dismisses it.
    val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popup.isOutsideTouchable = true
    view.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
        for (a in adapters) {
            // Selection returns to the first option, matching the state built above.
            a.selectedPos = 0
            a.typevale = a.list.firstOrNull()?.`val` ?: ""
            a.notifyDataSetChanged()
        }
        start.text = time.strat_time
        end.text = time.end_time
    }
    view.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
        val map = HashMap<String, String>()
        // For example, a group with file "status" set to val "3", plus both dates, gives
        // {status=3, btime=…, etime=…}. Empty values are skipped.
        for (a in adapters) if (!TextUtils.isEmpty(a.typevale)) map[a.type] = a.typevale
        if (!TextUtils.isEmpty(start.text)) map["btime"] = start.text.toString()
        if (!TextUtils.isEmpty(end.text)) map["etime"] = end.text.toString()
        onSure(map)
        popup.dismiss()
    }
    return popup
}

/**
 * Takes a record screen's filter groups from the server: with any, the title bar gets "筛选",
 * which opens their popup.
 */
class FilterBarCallBack(private val activity: UIActivitys, private val onSure: (HashMap<String, String>) -> Unit) :
    CloudCallBack<ArrayList<MoneyParam>>() {
    override fun onStart() {
    }

    override fun onSuccess(t: ArrayList<MoneyParam>?) {
        if (t.isNullOrEmpty()) return
        // Built once per reply and reused on every tap, so selections persist between openings.
        val popup = activity.filterPopup(t, onSure)
        activity.titleBar?.setRightBar("筛选") { popup.showAsDropDown(activity.titleBar) }
    }
}
