/*
 * Turns a list of menu entries into a five-column grid inside a fragment, and opens the matching
 * page when an entry is tapped. The secondary constructor stores the list as JSON under the "menu"
 * argument key. The menuList getter parses that JSON back each time it is read, and init builds
 * the grid and its adapter from the parsed copy.
 */
package com.telladex.selection

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telladex.model.HomeBootBean
import com.telladex.selection.adapter.HomeMenuAdapter
import com.telladex.setting.gotoChoosePage2
import com.telladex.web.gson
import com.google.gson.reflect.TypeToken
import com.normeza.tudouXS2020.BaseFragmentKo
import com.normeza.tudouXS2020.R

/**
 * Shows the given menu entries as a grid, five per row. The entries are kept in the arguments, so
 * a fragment the system rebuilds shows them again.
 */
class MenuFrag(): BaseFragmentKo() {

    constructor(menuList:ArrayList<HomeBootBean.MinmenuBean>) : this() {
        arguments = Bundle().apply { putString("menu", gson.toJson(menuList)) }
    }

    /**
     * Parsed anew on every read, so each access returns a fresh list. requireArguments throws if
     * no arguments were set, as happens with the no-argument constructor alone.
     */
    val menuList:ArrayList<HomeBootBean.MinmenuBean>
        get() = gson.fromJson(requireArguments().getString("menu"), object : TypeToken<ArrayList<HomeBootBean.MinmenuBean>>() {}.type)

    override fun getContentViewId(): Int {
        return R.layout.menu_item
    }

    override fun init() {
        val homeRecy = requireView().findViewById<RecyclerView>(R.id.home_menu_recy)
        homeRecy.layoutManager = GridLayoutManager(homeRecy.context, 5)
        val homeMenuAdapter = HomeMenuAdapter(menuList)
        homeMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // The type check skips any item that is not a menu entry. The activity check skips
            // taps that arrive after the fragment is detached. For a valid tap, every field of the
            // entry goes to gotoChoosePage2.
            if (item is HomeBootBean.MinmenuBean){
                if (activity != null) {
                    gotoChoosePage2(activity!!, item.type, item.`val`,
                        item.title, item.platform, item.list_id, item.search_id, item.openby, item.shareid,item.other)
                }
            }
        }
        homeRecy.adapter = homeMenuAdapter
    }

    override fun widgetListener() {

    }

}
