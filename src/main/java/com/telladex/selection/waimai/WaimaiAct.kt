/*
 * Shows the takeaway banners. init opens the dialog and requests the data. Only a reply with
 * banners creates the adapter; otherwise the list gets none. Loading closes the dialog when the
 * request ends.
 */
package com.telladex.selection.waimai

import androidx.recyclerview.widget.RecyclerView
import com.telladex.api.UserApi
import com.telladex.lib_net.WaiData
import com.telladex.selection.TitleListAct
import com.normeza.tudouXS2020.R

/**
 * Takeaway hub: the banners of Theme.waimai; a tap goes through the router (WaiAdapter).
 */
class WaimaiAct : TitleListAct("外卖红包") {

    override fun init() {
        super.init()
        diaShow()
        UserApi.waimaidata(object : Loading<WaiData>() {
            override fun onSuccess(t: WaiData?) {
                t?.banners?.let { findViewById<RecyclerView>(R.id.recycle_list).adapter = WaiAdapter(it) }
            }
        })
    }
}
