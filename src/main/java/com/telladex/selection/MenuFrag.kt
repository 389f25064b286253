package com.telladex.selection

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telladex.model.HomeBootBean
import com.telladex.selection.adapter.HomeMenuAdapter
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.BaseFragmentKo
import com.normeza.tudouXS2020.R

/**
 * Shows the given menu entries as a grid, five per row.
 */
class MenuFrag(val menuList:ArrayList<HomeBootBean.MinmenuBean>): BaseFragmentKo() {

    override fun getContentViewId(): Int {
        return R.layout.menu_item
    }

    override fun init() {
        val homeRecy = requireView().findViewById<RecyclerView>(R.id.home_menu_recy)
        homeRecy.layoutManager = GridLayoutManager(homeRecy.context, 5)
        val homeMenuAdapter = HomeMenuAdapter(menuList)
        // Guard against a non-menu item and a detached fragment, since a click can arrive after
        // the fragment leaves its activity.
        homeMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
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
