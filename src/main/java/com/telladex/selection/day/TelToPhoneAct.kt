package com.telladex.selection.day

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException

/**
 * Phone top-up for credits: the goods of Credits.Goods; BuyDialog confirms through tophone.
 */
class TelToPhoneAct : BaseActivityK() {
    private val list = ArrayList<TelData.ListsBean>()
    private val adapter = PhoneAdapter(list)

    override fun getContentViewId(): Int = R.layout.title_list_act

    override fun init() {
        findViewById<TitleView>(R.id.title_view).setTitle("话费兑换")
        findViewById<TitleView>(R.id.title_view).setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        findViewById<RecyclerView>(R.id.recycle_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_list).adapter = adapter
        diaShow()
        UserApi.phonelist(object : CloudCallBack<TelData>() {
            override fun onSuccess(t: TelData?) {
                t?.lists?.let {
                    list.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onStart() {
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }
        })
    }

    override fun widgetListener() {
    }

    /**
     * Exchanges good id; a (its name) titles BuyDialogFail when the server refuses, e.g. too few credits.
     */
    fun tophone(a: String, id: String) {
        diaShow()
        UserApi.tophonenow(id, object : CloudCallBack<String>() {
            override fun onSuccess(t: String?) {
                ToastUtil.showToast(t ?: "兑换成功")
            }

            override fun onError(e: ApiException?, msg: String?) {
                BuyDialogFail(this@TelToPhoneAct, a, msg ?: "").show()
            }

            override fun onStart() {
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
