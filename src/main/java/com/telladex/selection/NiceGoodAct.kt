/*
 * Builds a tabbed pager screen from the categories fetched by UserApi.menuNice. On success, each
 * category adds its name to titles and a NiceFragment to listf at the same index. Only after that
 * is the pager adapter created and the tabs bound to it, because the adapter reads both lists by
 * position. The status bar styling applied in init is released in onDestroy.
 */
package com.telladex.selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_datas.bean.common.NineData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import kotlinx.android.synthetic.main.nice_good.*

class NiceGoodAct: BaseActivityK() {
    // Holds the tab labels; index i names the page at listf[i].
    var titles = arrayListOf<String>()
    var listf = arrayListOf<Fragment>()

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        title_view.setTitle("9.9包邮")
        title_view.setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()

        UserApi.menuNice(object : CloudCallBack<NineData>(){
            override fun onSuccess(t: NineData?) {
                t?.let {
                    it.cate.forEachIndexed { index, cateBean ->
                        titles.add(cateBean.name)
                        // Only the first page receives the banners; every other page gets null.
                        if (index==0)
                            listf.add(NiceFragment(cateBean.favoritesid,it.banners))
                        else
                            listf.add(NiceFragment(cateBean.favoritesid,null))
                    }
                    // The adapter is created only once both lists are filled, since getCount and
                    // getPageTitle read them directly.
                    initAdapter()
                    // With more than four categories the tabs scroll, instead of sharing the fixed
                    // width.
                    if (listf.size>4)
                        category_tab.tabMode = TabLayout.MODE_SCROLLABLE
                    category_tab.setupWithViewPager(viewPager_art)
                    // Keeps every page alive once created, so switching tabs does not rebuild
                    // them.
                    viewPager_art.offscreenPageLimit = listf.size
                }
            }
        })
    }

    private fun initAdapter() {
        // Only the visible page is resumed; the other pages stay started.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = listf.get(position)
            override fun getCount(): Int = listf.size
            override fun getPageTitle(position: Int): CharSequence? = titles.get(position)
        }
        viewPager_art.adapter = adapter
    }

    override fun getContentViewId(): Int {
        return R.layout.nice_good
    }

    override fun widgetListener() {

    }
}
