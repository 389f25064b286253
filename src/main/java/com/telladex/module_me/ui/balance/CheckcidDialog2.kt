/*
 * Lets the user edit the note for the given cid, prefilled with the current note. Confirming sends
 * a non-empty note with cid to the server. On success the host fans list is refreshed and the
 * dialog closes, so con must be a MyFansActivity.
 */
package com.telladex.module_me.ui.balance

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_me.ui.fans.MyFansActivity
import com.normeza.tudouXS2020.R

class CheckcidDialog2(con: Context, theme: Int, cid: String, note:String) : Dialog(con, theme) {

    constructor(con: Context, cid: String, note:String):this(con,R.style.good_dialog2,cid,note)

    init {
        val view: View = View.inflate(con, R.layout.home_dialog_info2, null)
        setContentView(view)
        val edt = view.findViewById<EditText>(R.id.edt_sms)
        if (!TextUtils.isEmpty(note)){
            edt.setText(note)
            // Puts the cursor after the prefilled text so that typing appends to it.
            edt.setSelection(note.length)
        }
        val btn = view.findViewById<TextView>(R.id.btn_login)
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val newNote = edt.text.toString()
                // An empty note is not sent and the dialog stays open.
                if (!TextUtils.isEmpty(newNote))
                checkcidToNet(newNote,cid,con)
            }

        })

        val img = view.findViewById<ImageView>(R.id.img_clo)
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val params = window.attributes
            //设置宽度
            val manager = window.windowManager
            val d = manager.defaultDisplay
            // Integer math gives four fifths of the display width, e.g. 720 * 4 / 5 = 576 pixels.
            params.width = d.width * 4 / 5
            window.attributes = params
        }
        setCanceledOnTouchOutside(true)
    }


    internal fun checkcidToNet(note: String,cid: String,con: Context) {
        UserApi.changenote(note,cid,
            object : CloudCallBack<String>() {
                // The list is refreshed before dismiss, and only the success reply closes the
                // dialog.
                override fun onSuccess(t: String) {
                    (con as MyFansActivity).refresh()
                    dismiss()
                }
            })
    }
}
