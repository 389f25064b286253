/*
 * Shows a scrolling list of products for one category and loads further pages as the user reaches
 * the bottom. init reads the title and platform from the intent, attaches SingleAdapter over mList
 * and asks for page 1. After that, the scroll listener calls catelist for each later page.
 * pageIndex, loading and isEnd are shared by the listener and the request callbacks: loading
 * blocks a second request while one is out, and isEnd stops paging once a page comes back empty.
 * Tapping a row opens that product's detail using the product's own id and platform.
 */
package com.telladex.selection.ui

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeRecommendList
import com.telladex.model.SelectionProductBean
import com.telladex.selection.PLATFORM_ID
import com.telladex.selection.adapter.SingleAdapter
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_cate_results_other.*

class OtherCateActivity : BaseActivityK(){
    // Set once a page returns no items and never cleared, so paging stops for the life of the
    // screen.
    var isEnd:Boolean=false
    // True only while a scroll-triggered request is out; the first load leaves it false.
    var loading:Boolean=false
    var pageIndex = 1

    override fun getContentViewId(): Int = R.layout.activity_cate_results_other

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        title_view.setBackBtn()
        title_view.setTitle("商品列表")
        val otherTitle = intent.getStringExtra(CATETITLE)
        if(intent.hasExtra(PLATFORM_ID)){
            platform= intent.getStringExtra(PLATFORM_ID)
        }
        if(!TextUtils.isEmpty(otherTitle)){
            title_view.setTitle(otherTitle)
        }
        recycle_othercate.layoutManager = LinearLayoutManager(this)
        recycle_othercate.adapter = mResultSpanAdapter
        catelist()
    }
    override fun widgetListener() {
        recycle_othercate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false when the list sits at its bottom edge, and that
                // is when the next page is asked for.
                if (!loading&&!recycle_othercate.canScrollVertically(1) && !isEnd) {
                    loading=true
                    pageIndex++
                    catelist()
                }
            }
        })
    }

    // The adapter is given this same list instance, so appending to it and notifying the adapter
    // shows the new rows.
    internal val mList: ArrayList<SelectionProductBean> by lazy { ArrayList<SelectionProductBean>() }
    private val mResultSpanAdapter: SingleAdapter by lazy {
        SingleAdapter(mList).apply {
            // Rows whose item is not a SelectionProductBean are ignored.
            setOnItemClickListener { adapter, view, position ->
                val productBean =adapter.getItem(position) as? SelectionProductBean
                if (productBean != null) {
                    this@OtherCateActivity.gotogooddetail(productBean.itemid,productBean.platform)
                }
            }
        }
    }

    // Used for every request unless the PLATFORM_ID extra replaces it in init.
    var platform = "tb"

    // Requests page pageIndex for the intent's OTHERCATE value and the optional id1/id2 extras.
    // id2 is read only when id1 is present, and both default to empty.
    fun catelist() {
        diaShow()
        val othercate = intent.getStringExtra(OTHERCATE)
        var id1 = ""
        var id2 = ""
        if(intent.hasExtra("id1")){
            id1= intent.getStringExtra("id1") ?: ""
            id2= intent.getStringExtra("id2") ?: ""
        }
        UserApi.otherCateList(id1,id2,platform,othercate,pageIndex,object : CloudCallBack<HomeRecommendList>() {
            override fun onSuccess(t: HomeRecommendList?) {
                diaDiss()
                loading = false
                if (t != null) {
                    mList.addAll(t.data)
                    recycle_othercate.adapter?.notifyDataSetChanged()
                    // An empty page marks the end. A null response appends nothing and leaves
                    // isEnd unchanged, so the next scroll asks for the following page.
                    if (t.data.size == 0) {
                        isEnd = true
                    }
                }
            }

            override fun onError(e: ApiException?, msg: String?) {
                // A failed page is asked for again at the next scroll to the bottom.
                diaDiss()
                // Example: a scroll moves pageIndex from 2 to 3 and sets loading; a failure brings
                // it back to 2, so the next scroll asks for 3 again.
                if (loading) pageIndex--
                loading = false
            }
        })
    }
}
