/*
 * Shows the user's balance and withdrawal limits, handles withdrawal requests, and manages Alipay
 * binding and authorization. Each time the screen resumes, myinfo loads a TiCashResultBean, and
 * updateUI copies it into the views, the min/max/bind fields and the click listeners.
 * requestWithdraw checks the typed amount against min and max before calling the server. It then
 * opens OptionsSuccessActivity with a result text. The Alipay auth flow passes the SDK result
 * through bundleToString to the server and reloads the data, so the layout shows the new
 * authorization state.
 */
package com.telladex.module_me.ui.balance

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alipay.sdk.app.OpenAuthTask
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.TextUtil
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.startFragmentForResult
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.DetailsInfoBean
import com.telladex.model.TiCashResultBean
import com.telladex.module_me.ui.profit.MoneyDetailctivity
import com.telladex.setting.toa
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class MyBalanceActivity : UIActivitys(){
    /**
     * Joins the bundle's entries as key=value pairs separated by "&". For example, a=1 and b=2
     * give "a=1&b=2", an empty bundle gives "", and a null bundle gives the literal text "null".
     */
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        var i = 1
        for (key in bundle.keySet()) {
            // i starts at 1 and is set to 0 after the first entry, so only the entries after the
            // first get a leading "&".
            if (i != 0) {
                i = 0
                sb.append(key)
                        .append("=")
                        .append(bundle.get(key))
            } else {
                sb.append("&")
                        .append(key)
                        .append("=")
                        .append(bundle.get(key))
            }
        }
        return sb.toString()
    }
    /**
     * Receives the result of the OpenAuthTask started in openAuthScheme and forwards the result
     * code and the flattened bundle to UserApi.alipayToBack.
     */
    val openAuthCallback: OpenAuthTask.Callback = object : OpenAuthTask.Callback {
        override fun onResult(resultCode: Int, memo: String?, bundle: Bundle?) {
            // The server receives the bundle text, not the memo string.
            val bundleText=bundleToString(bundle)

        //通知服务器
            UserApi.alipayToBack(bundleText
                ,resultCode.toString(),object :CloudCallBack<String>(){
                    // After the server accepts the result, reload the data so updateUI can switch
                    // between the authorized and unauthorized layouts.
                    override fun onSuccess(t: String?) {
                        this@MyBalanceActivity.toa("已授权")
                        myinfo()
                    }

                })

        }
    }

    //构造授权参数
    fun openAuthScheme(){


        // OpenAuthTask reads the authorization page from the "url" entry of this map.
        val authInfo: MutableMap<String, String> = HashMap()
        authInfo["url"] = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        val authTask = OpenAuthTask(this)
        authTask.execute("TuDouXs", OpenAuthTask.BizType.AccountAuth, authInfo, openAuthCallback, true)
    }

    override fun getLayoutResId(): Int {

        return R.layout.activity_my_balance
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_my_balance
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Reloads on every resume, so the balance and the Alipay state are refreshed after returning
     * from ResetAlipayActivity or OptionsSuccessActivity.
     */
    override fun onResume() {
        super.onResume()
        myinfo()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }
    /**
     * Fetches the withdrawal info and hands it to updateUI. It is called from onResume, after the
     * auth result and after unbinding.
     */
    fun myinfo(){


        UserApi.ticash(object :CloudCallBack<TiCashResultBean>(){
            override fun onSuccess(t: TiCashResultBean?) {
                // A null result leaves the screen as it was.
                t?.let { updateUI(it) }
            }

        })
    }
    /**
     * These limits stay "" until the first successful myinfo load. requestWithdraw converts them
     * to numbers when checking an amount.
     */
    var min = ""
    var max = ""
    /**
     * True when the server returned a non-empty alipayno. It is passed to ResetAlipayActivity to
     * choose between the bind title and the change title.
     */
    var bind = false

    /**
     * Writes one server response into the views. It runs again on every reload, so every value and
     * listener reflects the latest response.
     */
    private fun updateUI(data: TiCashResultBean) {
        data.button?.let {
            val btn = findViewById<TextView>(R.id.balance_ti_btn)
            btn.text = it
        }
        min = data.mincash
        max = data.maxcash

        val et = findViewById<EditText>(R.id.balance_input_et)
        et.hint = "请输入提现金额 最低${data.mincash}元"

        bind=!TextUtils.isEmpty(data.alipayno)
        // Only an isband value of "1" counts as authorized. Any other value, including null, shows
        // the unauthorized layout with the pay-name row.
        if(data.isband=="1"){
            val linal=findViewById<LinearLayout>(R.id.lin_un_auto)
            linal.visibility=View.GONE
            val lin=findViewById<LinearLayout>(R.id.lin_ali_auto)
            lin.visibility=View.VISIBLE
            val linpay=findViewById<LinearLayout>(R.id.lin_pay_name)
            linpay.visibility=View.GONE
            val relEnd=findViewById<RelativeLayout>(R.id.rel_auth_end)
            relEnd.visibility=View.VISIBLE
        }else{
            val linal=findViewById<LinearLayout>(R.id.lin_un_auto)
            linal.visibility=View.VISIBLE
            val lin=findViewById<LinearLayout>(R.id.lin_ali_auto)
            lin.visibility=View.GONE
            val linpay=findViewById<LinearLayout>(R.id.lin_pay_name)
            linpay.visibility=View.VISIBLE
            val relEnd=findViewById<RelativeLayout>(R.id.rel_auth_end)
            relEnd.visibility=View.GONE

        }
        val txt_nick=findViewById<TextView>(R.id.txt_nick)
        txt_nick.text=data.nick_name

        val balance = findViewById<TextView>(R.id.balance_count)
        // A null balance shows just "¥".
        balance.text = "¥" + (data.account_balance ?: "")
        val tip = findViewById<TextView>(R.id.balance_tip)

        tip.text = (data.tipnew ?: "")

        val number_tv = findViewById<TextView>(R.id.balance_alipay_account)
        // With no account number, the field shows "-" and the reset button is labelled as bind
        // instead of change.
        if (TextUtils.isEmpty(data.alipayno)) {
            number_tv.text = "-"
            val reset_tv = findViewById<TextView>(R.id.reset_alipay)
            reset_tv.text = "绑定支付宝"
        } else {
            number_tv.text = data.alipayno ?: ""

            val reset_tv = findViewById<TextView>(R.id.reset_alipay)
            reset_tv.text = "修改支付宝"
        }

        val name_tv = findViewById<TextView>(R.id.balance_alipay_name)
        if (TextUtils.isEmpty(data.cnname)) {
            name_tv.text = "-"
        } else {
            name_tv.text = data.cnname ?: ""
        }

        val record_tv = findViewById<TextView>(R.id.balance_record_btn)
        // setOnClickListener replaces the earlier listener, so repeated updates do not stack
        // handlers.
        record_tv.setOnClickListener {
            startActivity(Intent(this@MyBalanceActivity, MoneyDetailctivity::class.java).putExtra("type",3))
            //收支明细
        }
        val withdraw_btn = findViewById<TextView>(R.id.balance_ti_btn)
        withdraw_btn.setOnClickListener {
            requestWithdraw()
        }

        // Fills the input with the balance from this response, which is the latest one because
        // this listener is re-registered on each update.
        findViewById<TextView>(R.id.all_inout).setOnClickListener {

            var et = findViewById<EditText>(R.id.balance_input_et)
            et.setText(data.account_balance ?: "")
        }

    }

    /**
     * Checks the amount in order: not empty, then numeric, then at least min, then at most max.
     * For example, with min "10" and max "500", "abc" is rejected as invalid, "5" gets the minimum
     * message, "600" gets the maximum message, and "100" goes to tiQuickly.
     */
    private fun requestWithdraw() {

        if (!TextUtil.hasContent(findViewById<EditText>(R.id.balance_input_et))) {
            ToastUtil.showToast("请输入提现金额")
            return
        }

        var amount = findViewById<EditText>(R.id.balance_input_et).text.toString()
        if (amount.toDoubleOrNull() == null) {
            ToastUtil.showToast("请输入正确的提现金额")
            return
        }
        if (amount.toDouble() < min.toDouble()) {
            toa("最低提现${min} 元")
            return
        }
        if (amount.toDouble() > max.toDouble()) {
            toa("最高提现${max} 元")
            return
        }

        // Sends the raw text from the input, read again at send time, not a reformatted number.
        UserApi.tiQuickly(findViewById<EditText>(R.id.balance_input_et).text.toString(), object : CloudCallBack<String>() {

            override fun onSuccess(t: String?) {
                // On success, opens the result screen with the withdrawal-success text and request
                // code 11.
                startFragmentForResult(
                        this@MyBalanceActivity, Intent(this@MyBalanceActivity, OptionsSuccessActivity::class.java).putExtra(OPTIONS_RESULT_NAME, "提现成功"),
                        11)
            }
        })

    }

    override fun setListener() {

        val reset=findViewById<TextView>(R.id.reset_alipay)
        reset.setOnClickListener {
            // Sends the current bind flag so ResetAlipayActivity can pick its title. The request
            // code is 110.
            startFragmentForResult(this@MyBalanceActivity, Intent(this@MyBalanceActivity,ResetAlipayActivity::class.java).putExtra("bind",bind), 110)
        }

        findViewById<TextView>(R.id.txt_ali_auth).setOnClickListener {

            CheckCodeDialog(this@MyBalanceActivity,"1").show()
            }

        val cancel=findViewById<TextView>(R.id.txt_cancel_auth)
        cancel.setOnClickListener {
            // Unbinds on the server, then reloads so the layout returns to the unauthorized state.
            UserApi.unBindAlipay(object :CloudCallBack<String>(){
                override fun onSuccess(t: String?) {
                    myinfo()
                }

            })


        }
        UserApi.getMyInfo(object :CloudCallBack<DetailsInfoBean>(){
            override fun onSuccess(t: DetailsInfoBean?) {
            }
        })

    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun onViewClick(v: View?) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

}
