/*
 * Shows a centered dialog with two actions for one order item: sharing through the hosting
 * activity, or opening the item's goods detail by item id and platform. The init block builds the
 * view and wires both clicks at construction. onCreate runs later, when the dialog is first shown,
 * and only then sizes the window.
 */
package com.telladex.module_main.first

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.R

class ShowBuyDialog(con: Context, theme: Int, item: FirstDataBean) : Dialog(con, theme) {
    constructor(con: Context, item: FirstDataBean) : this(con, R.style.good_dialog2,item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val w = window
        if (w != null) {
            w.setGravity(Gravity.CENTER)
            val lp = w.attributes
            val d = w.windowManager.defaultDisplay
            // Multiplying before dividing keeps integer precision: a 1080-pixel-wide display gives
            // 1080 * 4 / 5 = 864.
            lp.width = d.width * 4 / 5
            w.attributes = lp
        }
        setCanceledOnTouchOutside(true)
    }

    init {
        val view = View.inflate(con, R.layout.show_buy, null)
        setContentView(view)

        view.findViewById<LinearLayout>(R.id.lin_share).setOnClickListener {
            dismiss()
            (con as FirstOrderAct).share()
        }
        view.findViewById<LinearLayout>(R.id.lin_look).setOnClickListener {
            dismiss()
            con.gotogooddetail(item.goodinfo.itemid,item.platform)
        }
        setCanceledOnTouchOutside(true)
    }
}
