/*
 * Collects a name and an Alipay account number, checks that neither is empty, and then shows a
 * CheckCodeDialog. bind() sends the two values to the server, opens OptionsSuccessActivity, and
 * closes this screen. The "bind" extra set by MyBalanceActivity only chooses the title.
 */
package com.telladex.module_me.ui.balance

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.startFragmentForResult
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class ResetAlipayActivity : UIActivitys() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_reset_alipay
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_reset_alipay
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // True means an account is already bound, so the title offers to change it. Otherwise the
        // title offers to bind one, which is also the default when the extra is missing.
        if(intent.getBooleanExtra("bind",false)){
            titleBar?.setTitle("修改支付宝")
        }else{
            titleBar?.setTitle("绑定支付宝")
        }
    }

    override fun setListener() {

        var name_clear_iv = findViewById<ImageView>(R.id.name_clear_iv)
        name_clear_iv.setOnClickListener { findViewById<EditText>(R.id.name_et).setText("") }

        var alipay_clear_iv = findViewById<ImageView>(R.id.alipay_clear_iv)
        alipay_clear_iv.setOnClickListener { findViewById<EditText>(R.id.alipay_num_et).setText("") }

        val help_tv = findViewById<TextView>(R.id.help)
        help_tv.setOnClickListener {
        }

        var next = findViewById<TextView>(R.id.next)
        // The dialog opens only when both fields are filled in.
        next.setOnClickListener {
            if(checkInput()) {
                CheckCodeDialog(this@ResetAlipayActivity, "2").show()
            }
        }

    }

    /**
     * Reads both fields at call time and sends them unchanged to UserApi.bindAlipay, with no
     * further checks.
     */
    fun bind(){
        var name = findViewById<EditText>(R.id.name_et).text.toString()
        var number = findViewById<EditText>(R.id.alipay_num_et).text.toString()
        UserApi.bindAlipay(name,number,object :CloudCallBack<String>(){
            override fun onSuccess(t: String?) {
                startFragmentForResult(this@ResetAlipayActivity, Intent(this@ResetAlipayActivity, OptionsSuccessActivity::class.java).putExtra(OPTIONS_RESULT_NAME, "绑定成功"),
                        11)
                // Finishes right after launching the success screen, so going back from that
                // screen skips this form.
                this@ResetAlipayActivity.finish()
            }

        })
    }

    /**
     * Checks the name first and then the account, showing a message for the first empty field.
     * Whitespace-only text is not empty, so it passes.
     */
    private fun checkInput(): Boolean {
        val name = findViewById<EditText>(R.id.name_et)
        if (TextUtils.isEmpty(name.text.toString())) {
            ToastUtil.showToast("请输入姓名")
            return false
        }

        var alipay_ac = findViewById<EditText>(R.id.alipay_num_et)
        if (TextUtils.isEmpty(alipay_ac.text.toString())) {
            ToastUtil.showToast("请输入支付宝账号")
            return false
        }

        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun onViewClick(v: View?) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

}

const val ALIPAY_NAME = "ALIPAY_NAME"

const val ALIPAY_ACCOUNT = "ALIPAY_ACCOUNT"
