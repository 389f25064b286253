package com.telladex.module_main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.telladex.selection.ui.WebTest

/**
 * "联系客服" on the upgrade page: the button opens the customer-service page (MyApplication.kefuurl,
 * as the home page's service button does).
 */
class ShowInvateDialog(con: Context, theme: Int) : Dialog(con, theme) {
    constructor(con: Context) : this(con, R.style.good_dialog2)

    init {
        val view = View.inflate(con, R.layout.show_dialog_info, null)
        setContentView(view)
        view.findViewById<TextView>(R.id.txt_title).text = "联系客服"
        view.findViewById<TextView>(R.id.txt_content).text = "升级、收益、提现等问题，可在线咨询客服（每天 9:00-21:00）。"
        view.findViewById<TextView>(R.id.btn_login).run {
            text = "在线咨询"
            setOnClickListener {
                con.startActivity(Intent(con, WebTest::class.java).putExtra("url", MyApplication.kefuurl))
                dismiss()
            }
        }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply { width = windowManager.defaultDisplay.width * 4 / 5 }
        }
    }
}
