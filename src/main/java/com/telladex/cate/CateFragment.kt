/*
 * Category screen with two lists. initData fetches the categories; on success the map's values are
 * sorted by cate_id into the left list, and the first entry is selected. Selecting a position
 * marks only that entry checked, redraws the left list and shows that category in the right list.
 * Clicking a left item selects it. The event bus is off here, and the event callbacks do nothing.
 */
package com.telladex.cate

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeCateBean
import com.telladex.module_home.adapter.CateLeftAdapter
import com.telladex.module_home.adapter.CateRightAdapter
import com.telladex.module_home.ui.CategoryActivity
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment

/**
 * Looks up a mipmap resource id by name in this package; getIdentifier returns 0 when no such
 * resource exists.
 */
fun Context.getMipmapId(name: String): Int = resources.getIdentifier(name, "mipmap", packageName)

/**
 * 分类: top categories on the left; the checked one's sub-categories on the right.
 */
class CateFragment : UIFragment() {

    private val leftAdapter by lazy { CateLeftAdapter(ArrayList()) }
    private val rightAdapter by lazy { CateRightAdapter(ArrayList()) }

    override fun getLayoutId(): Int = R.layout.fragment_cate

    override fun getTitleBarId(): Int = R.id.cate_title

    override fun statusBarDarkFont(): Boolean = true

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.cate_left_recy).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = leftAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.cate_right_recy).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rightAdapter
        }
        // The back button appears, and closes the activity, only when the host is
        // CategoryActivity; elsewhere it keeps the visibility the layout gives it.
        if (activity is CategoryActivity) {
            requireView().findViewById<View>(R.id.cate_back).apply {
                visibility = View.VISIBLE
                setOnClickListener { activity?.finish() }
            }
        }
    }

    override fun initListener() {
        leftAdapter.setOnItemClickListener { _, _, position -> select(position) }
    }

    override fun initData() {
        UserApi.getCate(object : CloudCallBack<HomeCateBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: HomeCateBean?) {
                t?.Cates?.let { cates ->
                    leftAdapter.replaceData(cates.values.sortedBy { it.cate_id })
                    // select(0) runs only for a non-empty map, because select reads the entry at
                    // the given position.
                    if (cates.isNotEmpty()) select(0)
                }
            }
        })
    }

    private fun select(position: Int) {
        leftAdapter.data.forEachIndexed { i, bean -> bean.isChecked = i == position }
        leftAdapter.notifyDataSetChanged()
        // The right adapter always receives a one-element list holding just the checked category.
        rightAdapter.replaceData(listOf(leftAdapter.data[position]))
    }

    override fun onViewClick(view: View?) {
    }

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }
}
