/*
 * Shows an authorization prompt built from an OtherData object. The dialog displays its text and
 * offers three actions: open the "about" page in WebTest, jump into an external app by deep link,
 * or cancel. All views and listeners are wired in init. onCreate then centres the window at three
 * quarters of the screen width.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.telladex.lib_net.OtherData
import com.telladex.selection.ui.WebTest
import com.telladex.setting.checkAppInstalled
import com.telladex.setting.toa
import com.normeza.tudouXS2020.R

class PddAuthDialog(con: Context, theme: Int, pdd:OtherData) : Dialog(con, theme) {
    /**
     * Convenience constructor that supplies the default good_dialog2 style.
     */
    constructor(con: Context,pdd:OtherData) : this(con, R.style.good_dialog2,pdd) {

    }

    init {

        val contentView = View.inflate(con, R.layout.pddauth_dia, null)
        setContentView(contentView)
        val content=contentView.findViewById<TextView>(R.id.txt_content)
        content.text=pdd.text
        // Opens the about URL in WebTest under the "url" extra, and this dialog stays open.
        contentView.findViewById<TextView>(R.id.txt_learnmore).setOnClickListener {
            con.startActivity(
                    Intent(con, WebTest::class.java).putExtra("url", pdd.getAbout())
            )
        }

        contentView.findViewById<TextView>(R.id.txt_gotopdd).setOnClickListener {
            // If the target package is missing, only a toast appears and no intent is fired, but
            // the dialog is still dismissed below.
            if (!checkAppInstalled(con, "com.xunmeng.pinduoduo")) {
                con.toa("拼多多未安装")
            }

            else{
               // A link that already contains the scheme anywhere is used unchanged. A bare path
               // gets the scheme-and-host prefix prepended, so it becomes a complete deep link.
               var sqlink=if (pdd.getSqlink().contains("pinduoduo://")){
               pdd.getSqlink()
                }else{
                "pinduoduo://com.xunmeng.pinduoduo/"+pdd.getSqlink()
               }
               val contentUrl = Uri.parse(sqlink)
              val intent = Intent(Intent.ACTION_VIEW, contentUrl)
              con.startActivity(intent)
            }
            // Runs after either branch, so this button always closes the dialog.
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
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
            // Integer arithmetic: a 1080-pixel-wide display gives 810.
            lp.width = d.width * 3 / 4 // 宽度设置为屏幕的3/4
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true)
    }
}
