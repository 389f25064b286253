/*
 * Shows a message list fetched from UserApi.notelist, in two modes chosen by the "type" intent
 * extra. Without the extra, type stays empty and lin_one stays visible; its three rows each start
 * a new instance of this activity with type "1", "2" or "3". With the extra, lin_one is hidden and
 * the title follows the type. init sets up the bars, title and list, then calls messlist, whose
 * success callback marks repeated dates and installs a fresh MessAdapter.
 */
package com.telladex.module_me.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_loading.LoadingUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_me.adapter.MessAdapter
import com.telladex.module_me.ui.bean.MessData
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.mess_list_act.*

class MessListActivity : BaseActivityK() {
    private val contentViewId = R.layout.mess_list_act

    // Passed unchanged to notelist, and stays empty unless the launching intent carried "type".
    var type = ""

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy();
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.white).init();
        title_view.setBackBtn()
        title_view.setTitle("消息")
        title_view.white()

        recycle_view.layoutManager = LinearLayoutManager(this)

        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
            lin_one.visibility = View.GONE
            // Any value other than "1" or "2", including "3", gets the last title.
            if (type.equals("1")) {
                title_view.setTitle("活动通知")
            } else if (type.equals("2")) {
                title_view.setTitle("粉丝消息")
            } else {
                title_view.setTitle("系统通知")
            }
        }
        messlist()
    }

    fun messlist() {

        LoadingUtil.init(this).show()

        UserApi.notelist(type, object : CloudCallBack<MessData>() {

            override fun onSuccess(t: MessData?) {
                // The loader is dismissed before the null check, so a null body leaves the list
                // without an adapter.
                LoadingUtil.init(this@MessListActivity).dismiss()
                t?.let {
                    // Show the date header only on the first message of each day
                    t.data.forEachIndexed { index, item ->
                        if (index != 0) {
                            // Compares the first ten characters of each addtime with those of the
                            // previous item, so each addtime must be at least ten characters long.
                            // For prefixes A, A, B the second item gets showit=false, and the
                            // first and third keep their value.
                            if (t.data[index - 1].addtime.substring(0, 10)
                                    .equals(item.addtime!!.subSequence(0, 10))
                            ) {
                                item.showit = false
                            }
                        }
                    }
                    recycle_view.adapter = MessAdapter(t.data)
                }
            }

            // This override has an empty body, so the base callback's onStart does not run.
            override fun onStart() {
            }

            override fun onError(e: ApiException?, msg: String?) {
                super.onError(e, msg)
                diaDiss()
            }
        })
    }

    override fun widgetListener() {
        // 活动
        lin_note_a.setOnClickListener {
            // A launched instance hides lin_one, so these rows are reachable only from the untyped
            // screen.
            startActivity(
                Intent(this, MessListActivity::class.java).putExtra("type", "1")
            )
        }
        lin_note_b.setOnClickListener {
            startActivity(
                Intent(this, MessListActivity::class.java).putExtra("type", "2")
            )
        }
        lin_note_c.setOnClickListener {
            startActivity(
                Intent(this, MessListActivity::class.java).putExtra("type", "3")
            )
        }
    }

}
