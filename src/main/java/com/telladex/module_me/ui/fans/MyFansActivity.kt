/*
 * Shows a two-page fan list, fan counts and a page indicator. The pager's adapter builds two
 * AllFansFragment pages with the arguments "1" and "2", and records them in list in the same
 * order, so a page position is also an index into list. Selecting a page stores its position in
 * curr and switches which of rel_one and rel_two is visible; refresh() then reloads the fragment
 * at curr. initView binds the tab strip to the pager, which builds both lazy values, and requests
 * the counts that fill three labels.
 */
package com.telladex.module_me.ui.fans

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_base.base.BaseFragmentAdapter
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_home.widget.NavigationTabStrip
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.normeza.tudouXS2020.UIFragment

class MyFansActivity : UIActivitys() {

    /**
     * Index of the selected page, kept up to date by onPageSelected; it starts at 0, the page a
     * ViewPager shows first.
     */
    var curr = 0

    /**
     * Holds the fragments in adapter order; refresh() indexes it with curr, so this order must
     * match the order of the addFragment calls.
     */
    var list = ArrayList<AllFansFragment>()

    internal val mPageAdapter by lazy {

        BaseFragmentAdapter<UIFragment>(this).apply {
            AllFansFragment("1").run { addFragment(this);list.add(this) }
            AllFansFragment("2").run { addFragment(this);list.add(this) }
        }
    }

    /**
     * ViewPager
     */
    private val mOrderVp by lazy {
        findViewById<ViewPager>(R.id.order_main_vp).apply {
            this.adapter = mPageAdapter
            // A limit equal to the page count (2) keeps both fragments attached while the user
            // swipes between them.
            offscreenPageLimit = mPageAdapter.count
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                /**
                 *  新页面已经被选中
                 */
                override fun onPageSelected(position: Int) {
                    curr = position
                    // Only two pages exist, so any position other than 0 shows rel_two; INVISIBLE
                    // keeps the hidden indicator's space, so the layout does not shift.
                    if (position == 0) {
                        this@MyFansActivity.findViewById<RelativeLayout>(R.id.rel_one).visibility = View.VISIBLE
                        this@MyFansActivity.findViewById<RelativeLayout>(R.id.rel_two).visibility = View.INVISIBLE
                    } else {
                        this@MyFansActivity.findViewById<RelativeLayout>(R.id.rel_two).visibility = View.VISIBLE
                        this@MyFansActivity.findViewById<RelativeLayout>(R.id.rel_one).visibility = View.INVISIBLE
                    }
                }
            })
        }
    }

    fun refresh(){
        // Reloads only the page currently shown, not both.
        list[curr].refresh()
    }

    override fun getLayoutResId() =R.layout.activity_my_fans

    override fun getTitleBarId() = R.id.title_my_fans

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<NavigationTabStrip>(R.id.sub_tab).setViewPager(mOrderVp)

        UserApi.fanCount(object :CloudCallBack<CountFan>(){

            override fun onSuccess(t: CountFan?) {
                // A null response or null data leaves the labels as they were; each count is shown
                // with 人 after it, e.g. a total of 12 becomes "12人".
                t?.data?.run{
                    findViewById<TextView>(R.id.txt_all).text = "${total}人"
                    findViewById<TextView>(R.id.txt_quick).text = "${zt}人"
                    findViewById<TextView>(R.id.txt_noqu).text = "${jj}人"
                }

            }

        })

    }

    override fun onViewClick(v: View?) {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun setListener() {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }
}
