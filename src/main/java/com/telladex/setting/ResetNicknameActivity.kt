/*
 * Edits either the user's nickname or their WeChat ID, chosen by the ISNICKNAME extra, with
 * PUT_DATA prefilled in the field. The save button in the title bar sends the field text to
 * updateMyInfo with type "nickname" or "wx". Only on success does it return that text to the
 * caller under BIND_DATA with RESULT_OK and close. When the request fails, no onError handler is
 * overridden here, so the screen stays open with the text as typed.
 */
package com.telladex.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import kotlinx.android.synthetic.main.activity_user_modify.*

class ResetNicknameActivity : UIActivitys() {

    // Defaults to false, so a missing ISNICKNAME extra opens the WeChat ID mode.
    private var isResetNickname = false
    private var inputData = ""

    override fun getLayoutResId() = R.layout.activity_user_modify

    override fun onViewClick(v: View?) {
    }

    override fun getTitleBarId() = R.id.title_activity_reset_nickname

    override fun initView(savedInstanceState: Bundle?) {
        intent?.apply {
            isResetNickname = getBooleanExtra(ISNICKNAME, false)
            inputData = getStringExtra(PUT_DATA) ?: ""
            modify_edit.setText(inputData)
            // Puts the cursor after the prefilled text; an absent PUT_DATA becomes an empty
            // string, so the selection index is 0.
            modify_edit.setSelection(inputData.length)
        }
        when (isResetNickname) {
            true -> {
                titleBar?.setTitle("修改昵称")
                modify_edit.setFixedText("昵称 : ")
            }
            false -> {
                titleBar?.setTitle("修改微信号")
                modify_edit.setFixedText("微信号 : ")
            }
        }

        // The mode is read again at click time, but nothing after initView changes it.
        titleBar?.setRightBar("保存", View.OnClickListener {
            when (isResetNickname) {
                true -> {
                    resetInfoToServer("nickname")
                }
                false -> {
                    resetInfoToServer("wx")
                }
            }

        })

    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>) {
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * 提交信息到服务器
     */
    private fun resetInfoToServer(type: String) {
        UserApi.updateMyInfo(type, modify_edit.text.toString(), object : CloudCallBack<String>() {
            override fun onSuccess(dto: String?) {
                // The field is read again when the response arrives, so any edit made while the
                // request was pending is what the caller receives.
                setResult(Activity.RESULT_OK, Intent().putExtra(BIND_DATA, modify_edit.text.toString()))
                finish()
            }
        })
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun setListener() {
    }

}
