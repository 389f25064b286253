/*
 * Lists phone top-up goods and exchanges one on request. init opens the dialog and loads the goods
 * into the list the adapter wraps. tophone opens the dialog for an exchange: success shows the
 * server's text or a default toast, and a refusal opens BuyDialogFail with the server message.
 * Loading closes the dialog when each request ends.
 */
package com.telladex.selection.day

import androidx.recyclerview.widget.RecyclerView
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.selection.TitleListAct
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException

/**
 * Phone top-up for credits: the goods of Credits.Goods; BuyDialog confirms through tophone.
 */
class TelToPhoneAct : TitleListAct("话费兑换") {
    private val list = ArrayList<TelData.ListsBean>()
    /**
     * The adapter wraps list itself, so rows appear through addAll followed by
     * notifyDataSetChanged.
     */
    private val adapter = PhoneAdapter(list)

    override fun init() {
        super.init()
        findViewById<RecyclerView>(R.id.recycle_list).adapter = adapter
        diaShow()
        UserApi.phonelist(object : Loading<TelData>() {
            override fun onSuccess(t: TelData?) {
                t?.lists?.let {
                    list.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Exchanges good id; name titles BuyDialogFail when the server refuses, e.g. too few credits.
     */
    fun tophone(name: String, id: String) {
        diaShow()
        UserApi.tophonenow(id, object : Loading<String>() {
            override fun onSuccess(t: String?) {
                ToastUtil.showToast(t ?: "兑换成功")
            }

            override fun onError(e: ApiException?, msg: String?) {
                BuyDialogFail(this@TelToPhoneAct, name, msg ?: "").show()
            }
        })
    }
}
