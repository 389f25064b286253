/*
 * Shows a centred message dialog with a title, body text and a single button that closes it, sized
 * to four fifths of the screen width.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.normeza.tudouXS2020.R

/**
 * title fills the title view and content the content view.
 */
class ShowInfoDialog(con: Context, theme: Int,title:String,content:String) : Dialog(con, theme) {
    /**
     * Convenience constructor that supplies the default good_dialog2 style.
     */
    constructor(con: Context,title:String,content:String) : this(con, R.style.good_dialog2,title,content) {

    }

    init {
        val contentView = View.inflate(con, R.layout.show_dialog_info, null)
        setContentView(contentView)
        contentView.findViewById<TextView>(R.id.txt_title).text=title
        contentView.findViewById<TextView>(R.id.txt_content).text=content


        // Despite its id, this button only dismisses the dialog.
        contentView.findViewById<TextView>(R.id.btn_login).setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(true);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val lp = window.getAttributes()
            val d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            // Integer arithmetic: a 1080-pixel-wide display gives 864.
            lp.width = d.width * 4 / 5 // 宽度设置为屏幕的4/5
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true)    }
}
