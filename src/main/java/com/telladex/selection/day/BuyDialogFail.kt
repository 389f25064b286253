/*
 * Shows a centered dialog that reports a failed exchange: the title shows "兑换" plus the name, the
 * body shows the given message, and its single confirm text only dismisses it. The short
 * constructor supplies the default dialog style.
 */
package com.telladex.selection.day

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.normeza.tudouXS2020.R

class BuyDialogFail(context: Context, theme: Int, name: String, message: String):Dialog(context, theme){
    constructor(context: Context,name: String, message: String) : this(context,R.style.good_dialog2,name,message)


    init{
        val  contentView= View.inflate(context, R.layout.buy_dialog_fail,null)
        setContentView(contentView)
        // These lookups go through the dialog rather than the inflated view, and they find the
        // views only because setContentView has already run.
        findViewById<TextView>(R.id.txt_aone).text="兑换"+name
        findViewById<TextView>(R.id.txt_btwo).text=message
        findViewById<TextView>(R.id.txt_sure).setOnClickListener{dismiss()}
        setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            val lp = window.attributes
            val display = window.windowManager.defaultDisplay
            // The width is three quarters of the display, for example 1080 px gives 810 px.
            lp.width = display.width*3/4
            window.setAttributes(lp)
        }



    }


}
