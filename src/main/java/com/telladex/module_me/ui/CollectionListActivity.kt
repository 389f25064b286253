/*
 * Shows the user's collected products in a paged list and opens a product's detail page when a row
 * is tapped. initView gives the RecyclerView a linear layout and the lazily built CollAdapter.
 * setListener wires the TwinklingRefreshLayout through setTwinkRefreshListener and then calls
 * startRefresh. Each page that getDataFromNet fetches from UserApi.collectionList goes, together
 * with the adapter, to loadcaisucc. After that, the empty-state image and text are shown or hidden
 * based on the adapter's item count.
 */
package com.telladex.module_me.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.CollAdapter
import com.telladex.setting.gotogooddetail
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class CollectionListActivity : UIActivitys() {

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<RecyclerView>(R.id.refresh_data_l).run {
            layoutManager = LinearLayoutManager(this@CollectionListActivity)
            // Reading mResultSpanAdapter here creates it on first use, and the network callback
            // later fills this same instance.
            adapter = mResultSpanAdapter
        }
    }

    override fun getDataFromNet(pageIndex: Int) {
        // The page index is sent to the API as a decimal string, so 1 becomes "1".
        UserApi.collectionList(pageIndex.toString(),object: CloudCallBack<ArrayList<SelectionProductBean>>(){
            override fun onSuccess(t: ArrayList<SelectionProductBean>?) {
                // A null list leaves both the adapter and the empty-state views untouched.
                if(t!=null){
                    loadcaisucc(t,mResultSpanAdapter)
                    // This reads the adapter's data after loadcaisucc has handled the page, not
                    // the size of t.
                    if (mResultSpanAdapter.data.size == 0) {
                        findViewById<ImageView>(R.id.img_x).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.txt_x).visibility = View.VISIBLE

                    } else {
                        findViewById<ImageView>(R.id.img_x).visibility = View.GONE

                        findViewById<TextView>(R.id.txt_x).visibility = View.GONE
                    }



                }
            }

            // The empty body replaces the CloudCallBack default for onStart on this request.
            override fun onStart() {
            }

        })

    }

    private val mResultSpanAdapter: CollAdapter by lazy {
        CollAdapter(arrayListOf()).apply {
            // Taps on items that are not a SelectionProductBean do nothing.
            setOnItemClickListener { adapter, _, position ->

                val selitem = adapter.getItem(position)
                if(selitem is SelectionProductBean){
                    // The item id and the platform together select the detail page.
                    this@CollectionListActivity.gotogooddetail(selitem.itemid,selitem.platform)
                }
            }
        }
    }


    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun setListener() {
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refreshview))
        // The refresh starts only after the listener is attached, so the listener is already in
        // place when it fires.
        findViewById<TwinklingRefreshLayout>(R.id.refreshview).startRefresh()

    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_collection_list
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_collection_list_title
    }


    override fun isRegisterEventBus(): Boolean {
        return false
    }

}
