/*
 * Shows a centered confirmation dialog for exchanging an item: the two text views show the item
 * name and its cost. Cancel only dismisses the dialog. Confirm passes the name and id to the
 * hosting activity's tophone and then dismisses. The short constructor supplies the default dialog
 * style, and onCreate sets the width once the window exists.
 */
package com.telladex.selection.day

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.normeza.tudouXS2020.R

/**
 * Confirming calls TelToPhoneAct.tophone, so context must be a TelToPhoneAct, or the tap throws
 * ClassCastException.
 */
class BuyDialog(context:Context, theme:Int,name:String,cost:String,id:String):Dialog(context, theme) {
    constructor(context: Context,name:String,cost:String,id: String) : this(context,R.style.good_dialog2,name,cost,id)


    init{
        val  contentView=View.inflate(context,R.layout.buy_dialog,null)
        setContentView(contentView)
        contentView.findViewById<TextView>(R.id.txt_aone).text="兑换"+name
        contentView.findViewById<TextView>(R.id.txt_btwo).text="本次兑换将消耗"+cost

        contentView.findViewById<LinearLayout>(R.id.lin_cancel)
            .setOnClickListener{dismiss()}

        contentView.findViewById<LinearLayout>(R.id.lin_search)
            .setOnClickListener{
                (context as TelToPhoneAct).tophone(name,id)
                dismiss()
            }
        // Tapping outside does nothing, so the dialog closes only through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            val lp = window.attributes
            val display = window.windowManager.defaultDisplay
            // The width is three quarters of the display width, for example 1080 px gives 3240 / 4
            // = 810 px.
            lp.width = display.width * 3 /4
            window.setAttributes(lp)
        }



    }


}
