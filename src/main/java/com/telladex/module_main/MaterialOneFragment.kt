/*
 * Loads material categories through UserApi.materiallist and turns one group of them into a tabbed
 * ViewPager. The group comes from the show flag. When the response arrives, titles and listf are
 * filled in step: first a lead page for the group's parent, then one ItemFragment per category.
 * initAdapter then binds the pager, and the TabLayout is linked to it. A page-change listener
 * scrolls the tab strip so it follows the selected page when there are many titles.
 */
package com.telladex.module_main

import android.os.Bundle
import android.widget.HorizontalScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.BaseFragmentKo
import com.normeza.tudouXS2020.R

class MaterialOneFragment() : BaseFragmentKo() {
    /**
     * Stores the flag in the arguments. The framework uses the no-argument constructor when it
     * recreates the fragment.
     */
    constructor(show: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("show", show) }
    }

    /** Kept in the arguments, so a fragment that Android rebuilds keeps its group. */
    val show: Boolean by lazy { requireArguments().getBoolean("show") }
    /**
     * Parallel to listf: titles[i] is the tab label of page listf[i], so both lists must grow
     * together.
     */
    var titles: ArrayList<String> = ArrayList()
    var listf: ArrayList<Fragment> = ArrayList()

    override fun getContentViewId(): Int = R.layout.su_main_one

    override fun init() {
        UserApi.materiallist(object : CloudCallBack<NumBean>() {
            override fun onSuccess(t: NumBean?) {
                // Nothing is shown once the user has left and the view is gone.
                if (t != null && view != null) {
                    // Only the values of Cates are kept, in the order of the response.
                    t.Cates.toList().map { it.second }.let {
                        titles.add("全部")
                        // show true reads the first group (it[0]), and show false reads the second
                        // (it[1]).
                        var index = if (!show) 1 else 0
                        // The lead page is keyed by the parent_id of the group's first category.
                        // It sits under the fixed first title, ahead of the per-category pages.
                        listf.add(ItemFragment(it[index].data[0].parent_id.toString(), show))

                        for (cate in it[index].data) {
                            this@MaterialOneFragment.titles.add(cate.name)
                            this@MaterialOneFragment.listf.add(ItemFragment(cate.id.toString(), show))
                        }

                        // Must run after both lists are filled, because the adapter reads their
                        // sizes. The tab link comes after it so the tabs can take the adapter's
                        // page titles.
                        initAdapter()
                        requireView().findViewById<TabLayout>(R.id.category_tab)
                            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager_art))
                    }
                }
            }
        })

    }
    override fun widgetListener() {

    }

    private fun initAdapter() {
        requireView().findViewById<ViewPager>(R.id.viewPager_art).adapter =
            object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return listf[position]
                }

                override fun getCount(): Int {
                    return this@MaterialOneFragment.listf.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return this@MaterialOneFragment.titles[position]
                }
            }

        // 设置ViewPager的滑动监听
        requireView().findViewById<ViewPager>(R.id.viewPager_art).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // The strip width is split evenly among the titles. For example, a 1200 px strip
                // with 8 titles gives 150 px each, so selecting page 3 scrolls to x = 450. With 5
                // or fewer titles the strip is left where it is.
                if (titles.size > 5) {
                    val stripWidth = requireView().findViewById<HorizontalScrollView>(R.id.scroll_a).width
                    val titleWidth = stripWidth / titles.size
                    requireView().findViewById<HorizontalScrollView>(R.id.scroll_a).smoothScrollTo(
                        position * titleWidth,
                        0
                    );
                }


            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
}
