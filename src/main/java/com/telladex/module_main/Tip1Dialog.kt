package com.telladex.module_main

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.normeza.tudouXS2020.R

/**
 * "常见问题" on the upgrade page: explains the upgrade conditions.
 */
class Tip1Dialog(con: Context, theme: Int) : Dialog(con, theme) {
    constructor(con: Context) : this(con, R.style.good_dialog2)

    init {
        val view = View.inflate(con, R.layout.show_dialog_info, null)
        setContentView(view)
        view.findViewById<TextView>(R.id.txt_title).text = "常见问题"
        view.findViewById<TextView>(R.id.txt_content).text =
            "1. 直邀粉丝：通过你的邀请码注册的好友。\n" +
                "2. 本月预估收益：本月付款订单的预估收益总和。\n" +
                "3. 两项都达到升级条件后，系统会自动为你升级。"
        view.findViewById<TextView>(R.id.btn_login).setOnClickListener { dismiss() }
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
