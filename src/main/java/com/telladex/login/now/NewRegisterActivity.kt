/*
 * Collects a phone number, password, SMS code and referrer value, checks them and sends a
 * registration through UserApi.register; on success it opens NewLoginActivity and finishes. The
 * visibility of the referrer toggle row is set in initView and then read again by the submit
 * listener and requestRegister. That visibility, together with the toggle's selected state,
 * decides whether a referrer is required and where its value comes from. The get-code button asks
 * for an SMS code and, only after that request succeeds, starts a 60-second countdown on the same
 * button.
 */
package com.telladex.login.now

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.MatcherEffecter
import com.solrevex.lib_cloudbase.utils.ValidatorUtil
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.bean.common.RegisSucc
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.utils.ObserverSilentSubscriber
import com.telladex.setting.toa
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.trello.rxlifecycle3.android.ActivityEvent
import com.umeng.analytics.MobclickAgent
import com.zhowin.library.radius.RadiusLinearLayout
import com.zhowin.library.radius.RadiusRelativeLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class NewRegisterActivity : UIActivitys() {
    override fun initView(savedInstanceState: Bundle?) {
        // When updainfo is null the block is skipped, and the row keeps whatever visibility the
        // layout gives it.
        MyApplication.updainfo?.run {
            // The row is hidden for an empty tpl and for any value other than exactly "auto".
            if (TextUtils.isEmpty(app_reg_tpl.tpl) || app_reg_tpl.tpl != "auto") {
                findViewById<RadiusLinearLayout>(R.id.rel_show_choose).visibility = View.GONE
            }
        }
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_recomm).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Selected means the app-supplied recommender is used, so the typed field is
                // cleared and disabled. Its text then cannot be sent alongside it.
                findViewById<ImageView>(R.id.img_recomm).isSelected = !findViewById<ImageView>(R.id.img_recomm).isSelected
                if (findViewById<ImageView>(R.id.img_recomm).isSelected) {
                    findViewById<ImageView>(R.id.img_recomm).setImageResource(R.mipmap.ic_re_check)
                    findViewById<EditText>(R.id.recc_num_et).setText("")
                    findViewById<EditText>(R.id.recc_num_et).setEnabled(false)
                } else {
                    findViewById<ImageView>(R.id.img_recomm).setImageResource(R.mipmap.ic_re_un)
                    findViewById<EditText>(R.id.recc_num_et).setEnabled(true)
                }
            }
        })
        findViewById<RadiusLinearLayout>(R.id.rel_show_choose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping anywhere on the row forwards to the image, so both share one selected
                // state and one icon update.
                findViewById<ImageView>(R.id.img_recomm).performClick()
            }
        })


        findViewById<EditText>(R.id.pwd_let).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only ACTION_DOWN of Enter submits, so one key press does not fire twice.
                // Returning true consumes the key.
                if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //回车键提交注册
                    findViewById<RadiusRelativeLayout>(R.id.submit_tv).performClick()
                    return true
                }
                return false
            }
        })
        findViewById<TextView>(R.id.back_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<RadiusRelativeLayout>(R.id.submit_tv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val phone = findViewById<EditText>(R.id.phone_num_et).text.toString()
                val pwd = findViewById<EditText>(R.id.pwd_let).text.toString()
                val code = findViewById<EditText>(R.id.phone_code).text.toString()
                // Stops here when the combined phone/password/code check rejects the input.
                if (!MatcherEffecter.isPhoneAndPsw(phone, pwd, code)) return

                //假如不显示推荐码 就不能为空 ，假如显示 就看是否选中
                if (findViewById<RadiusLinearLayout>(R.id.rel_show_choose).visibility == View.VISIBLE) {
                    if (!findViewById<ImageView>(R.id.img_recomm).isSelected && TextUtils.isEmpty(findViewById<EditText>(R.id.recc_num_et).text.toString())) {
                        ToastUtil.showToast("请输入推荐人手机号或推荐码")
                        return
                    }
                } else {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.recc_num_et).text.toString())) {
                        ToastUtil.showToast("请输入推荐人手机号或推荐码")
                        return
                    }
                }


                // Logged before the request, so this event counts submit attempts that passed
                // validation, not successful registrations.
                MobclickAgent.onEvent(this@NewRegisterActivity, "regacc")
                requestRegister()
            }
        })
        findViewById<TextView>(R.id.get_code).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                getVcode()
            }
        })

        findViewById<TextView>(R.id.login_now).setOnClickListener {
            ActivityUtil.startActivity(NewLoginActivity::class.java)
        }

        findViewById<ImageView>(R.id.pwd_eye_iv).let {
            it.setOnClickListener {
                it.isSelected = !it.isSelected
                findViewById<EditText>(R.id.pwd_let).run {
                    inputType = if (it.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
        }

    }

    private fun requestRegister() {
        // Example: row visible and selected uses app_reg_tpl.recommender, or "" if updainfo is
        // null. Row visible but unselected, or row hidden, sends the typed text.
        val recommStr = if (findViewById<RadiusLinearLayout>(R.id.rel_show_choose).visibility == View.VISIBLE) {
            if (findViewById<ImageView>(R.id.img_recomm).isSelected) {
                MyApplication.updainfo?.run {
                    app_reg_tpl.recommender
                } ?: "";
            } else {
                findViewById<EditText>(R.id.recc_num_et).text.toString()
            }
        } else {
             findViewById<EditText>(R.id.recc_num_et).text.toString()
        }
        // The fields are read again from the views here. They match the values validated in the
        // same click handler.
        UserApi.register(
            findViewById<EditText>(R.id.phone_num_et).text.toString(),
            findViewById<EditText>(R.id.pwd_let).text.toString(),
            findViewById<EditText>(R.id.phone_code).text.toString(),
            recommStr,
            object : CloudCallBack<RegisSucc>() {
                override fun onSuccess(t: RegisSucc?) {
                    // A null result skips the toast and the analytics, but the code below still
                    // navigates to login.
                    t?.let {
                        this@NewRegisterActivity.toa(it.msg)

                        //注册成功
                        val map = HashMap<String, String>()
                        // The returned cid is reported as the analytics user id.
                        map["userid"] = it.data.cid
                        MobclickAgent.onEvent(this@NewRegisterActivity, "__register", map)
                    }
                    // Only this success override navigates. No failure handler is overridden here,
                    // so this callback does not leave the screen on failure.
                    ActivityUtil.startActivity(NewLoginActivity::class.java)
                    finish()

                }

            })
    }

    private fun getVcode() {
        //验证是否是手机
        if (!ValidatorUtil.isMobile(findViewById<EditText>(R.id.phone_num_et).text.toString())) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        UserApi.getCode(findViewById<EditText>(R.id.phone_num_et).text.toString(),
            "01", object : CloudCallBack<String>() {
                // The button stays enabled until the server answers, because the countdown starts
                // only on success.
                override fun onSuccess(t: String?) {
                    //开始倒计时
                    startCountDown()
                }
            })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    private fun startCountDown() {
        //开始倒计时
        findViewById<TextView>(R.id.get_code).setEnabled(false)
        // 60 is shown right away because interval emits its first tick only after one second.
        findViewById<TextView>(R.id.get_code).setText(getString(R.string.time_down_3, 60))
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ObserverSilentSubscriber<Long>() {

                override fun onNext(t: Long) {
                    // Trace: tick 0 at 1s shows 59, tick 59 at 60s shows 0, and tick 60 at 61s
                    // gives -1. That restores the button and ends the stream.
                    val count: Int = (60 - t - 1).toInt()
                    if (count < 0) {
                        findViewById<TextView>(R.id.get_code).isEnabled = true
                        findViewById<TextView>(R.id.get_code).text = "点击获取验证码"
                        // Disposing stops the interval. Without it, ticks would keep arriving
                        // until the activity is destroyed.
                        dispose()
                        return
                    }
                    findViewById<TextView>(R.id.get_code).text = getString(R.string.time_down_3, count)
                }
            })
    }

    /**
     * This layout must supply every view id looked up by findViewById in this class.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_register_new
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false;
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }

    /**
     * Returns false, and receiveEvent and receiveStickyEvent are left empty to match.
     */
    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun getTitleBarId(): Int {
        return 0
    }
}
