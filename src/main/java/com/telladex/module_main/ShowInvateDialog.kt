/*
 * Builds the shared info dialog and relabels its btn_login button as the online-help action.
 * Tapping the button opens WebTest with a url extra, then dismisses the dialog.
 */
package com.telladex.module_main

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.telladex.module_me.ui.profit.ShowInfoDialog
import com.telladex.selection.ui.WebTest

/**
 * "联系客服" on the upgrade page: the button opens the customer-service page (MyApplication.kefuurl,
 * as the home page's service button does).
 */
fun ShowInvateDialog(con: Context) =
    ShowInfoDialog(con, "联系客服", "升级、收益、提现等问题，可在线咨询客服（每天 9:00-21:00）。").apply {
        findViewById<TextView>(R.id.btn_login).run {
            text = "在线咨询"
            setOnClickListener {
                // MyApplication.kefuurl is read when the button is tapped, not when the dialog is
                // built.
                con.startActivity(Intent(con, WebTest::class.java).putExtra("url", MyApplication.kefuurl))
                dismiss()
            }
        }
    }
