/*
 * Builds the home screen: a ViewPager holding a fixed first page followed by one CategoryFragment
 * per category, with a MagicIndicator tab strip bound to it. initView adds the first page. It then
 * either builds the tabs from cached categories whose saved timestamp is under a day old, or calls
 * requestData, whose callback caches the result and its time before setFragmentData fills the
 * titles, pages and indicator. mTitleDataList and baseFragmentAdapter are shared state that
 * setFragmentData appends to, so title i names page i only while both grow together. initData
 * shows dialogs driven by MyApplication.updainfo, and onStart shows a login prompt when no user
 * info is stored.
 */
package com.telladex.module_home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.cache.CacheUtil
import com.telladex.lib_base.base.BaseFragmentAdapter
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.zhouyou.http.exception.ApiException
import com.telladex.login.now.NewLoginActivity
import com.telladex.model.HomeCateBean
import com.telladex.module_home.ui.CategoryActivity
import com.telladex.module_me.ui.MessListActivity
import com.telladex.module_me.ui.VideoShowActivity
import com.telladex.module_me.ui.profit.ShowAdDialog
import com.telladex.module_me.ui.profit.ShowUpdateDialog
import com.telladex.search.PrefUtils
import com.telladex.search.SearchingActivity
import com.telladex.selection.CategoryFragment
import com.telladex.selection.HomeFirstFragment
import com.telladex.selection.ui.WebTest
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomeFragment : UIFragment() {

    /**
     * Created once per fragment instance and read by initView, setFragmentData and the navigator's
     * getCount; its page order must match mTitleDataList.
     */
    private val baseFragmentAdapter: BaseFragmentAdapter<UIFragment> by lazy {
        BaseFragmentAdapter<UIFragment>(mActivity)
    }

    /**
     * Holds the title of the HomeFirstFragment page at index 0; setFragmentData appends category
     * names after it.
     */
    private val mTitleDataList by lazy {
        arrayListOf(
            "精选"
        )
    }

    /**
     * The ViewStub is inflated the first time this is read, in onStart; the lazy delegate keeps
     * the inflated view, so the stub is never inflated twice.
     */
    private val mButtomTip: View by lazy {
        requireView().findViewById<ViewStub>(R.id.view_home_buttom_tip).inflate()
    }

    /**
     * The login button's click listener is attached once, when this value is first built.
     */
    private val mLoginView: RelativeLayout by lazy {
        mButtomTip.findViewById<RelativeLayout>(R.id.login_view).apply {
            findViewById<TextView>(R.id.login_tv).setOnClickListener {
                ActivityUtil.startActivity(NewLoginActivity::class.java)
            }
        }
    }

    /**
     * Feeds the CommonNavigator one title view per page, in the same colour whether selected or
     * not, plus a red line indicator.
     */
    private val mNavigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mTitleDataList[index]
                // Tapping a title moves the pager to that page; ViewPagerHelper.bind handles the
                // opposite direction.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.home_tab_pager).currentItem = index
                }
                return simplePagerTitleView
            }

            /**
             * The count comes from the adapter, not the title list; with the first page plus N
             * categories, both hold N+1 entries.
             */
            override fun getCount(): Int {
                return baseFragmentAdapter.count
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#E01222"))
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator

            }

        }
    }


    override fun initView() {
        // Added before any category page, so it is always page 0.
        baseFragmentAdapter.addFragment(HomeFirstFragment())

        //请求二级分类数据
        CacheUtil.readHomeCate()?.let { cates ->
            val timeCache =
                PrefUtils.getFromPrefs(requireContext(), "cachetime", "")
            // An empty value means no fetch time was ever saved, so the cached categories cannot
            // be trusted as fresh.
            if (timeCache == "") {
                requestData()
            } else {
                val currenttime = System.currentTimeMillis()
                // Refetches when the cache is older than a day: saved at T, now T+90,000,000 ms,
                // which is past 86,400,000 ms.
                if (currenttime - timeCache.toLong() > DateUtils.DAY_IN_MILLIS) {
                    requestData()
                } else {
                    // A fresh cache builds the tabs at once, with no network call.
                    setFragmentData(cates, baseFragmentAdapter)
                }
            }
        } ?: run {
            // With no cached categories, the pager has no adapter until requestData's callback
            // runs.
            requestData()
        }
    }

    /**
     * 设置分类数据
     * */
    private fun setFragmentData(
        cates: HashMap<String, HomeCateBean.CatesBean>,
        baseFragmentAdapter: BaseFragmentAdapter<UIFragment>
    ) {
        // HashMap values have no order, so sorting by cate_id fixes the tab order; ids 7, 2 and 5
        // become tabs 2, 5 and 7 after the first page.
        val list = cates.values.sortedBy { bean -> bean.cate_id }
        val names = ArrayList(list.map { it -> it.catename })
        // Appended in the same sorted order as the pages added below, keeping title i+1 paired
        // with category page i+1.
        mTitleDataList.addAll(names)
        for (bean in list) {
            baseFragmentAdapter.addFragment(CategoryFragment(bean.cate_id.toString()))
        }


        // The adapter is set only after every page has been added.
        requireView().findViewById<ViewPager>(R.id.home_tab_pager).adapter = baseFragmentAdapter
        // Keeps up to three pages on each side of the current one alive while swiping.
        requireView().findViewById<ViewPager>(R.id.home_tab_pager).offscreenPageLimit = 3

        requireView().findViewById<ViewPager>(R.id.home_tab_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting page 1, the first category, shows the tab strip and edit button; no
                // page selection hides them again.
                if (position == 1) {
                    showorhid(true)
                }
            }
        })
        val commonNavigator = CommonNavigator(activity)

        commonNavigator.apply {
            adapter = mNavigatorAdapter
        }
        requireView().findViewById<MagicIndicator>(R.id.title_tab).apply {
            navigator = commonNavigator
        }

        // Makes the indicator follow swipes and scroll offsets of the pager.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.title_tab),
            requireView().findViewById<ViewPager>(R.id.home_tab_pager)
        )
    }


    override fun onViewClick(v: View) {
    }


    /**
     * 分类数据接口
     * */
    private fun requestData() {
        // Runs asynchronously; the result arrives in one of the callbacks below, after initView
        // has returned.
        UserApi.getCate(object : CloudCallBack<HomeCateBean>() {

            override fun onSuccess(data: HomeCateBean?) {
                // If the data or Cates is null, nothing is cached and the pager keeps no adapter.
                // The categories are cached even when the user has left the screen meanwhile.
                data?.let {
                    val cate = data.Cates
                    if (cate != null) {
                        // The categories and the timestamp saved next are what initView reads on a
                        // later start to decide whether to refetch.
                        CacheUtil.setHomeCate(cate)
                        PrefUtils.saveToPrefs(
                            MyApplication.instance,
                            "cachetime",
                            System.currentTimeMillis().toString()
                        )
                        // The tabs are built only while the view still stands.
                        if (view != null) setFragmentData(cate, baseFragmentAdapter)
                    }
                }
            }

            override fun onError(e: ApiException?, msg: String?) {
                // A failed refresh falls back to the cached categories, however old.
                if (view != null) CacheUtil.readHomeCate()?.let { setFragmentData(it, baseFragmentAdapter) }
            }

            override fun onStart() {
            }
        })
    }

    /**
     * Toggles the tab strip and the edit-tab button together; it needs a live view, since
     * requireView throws otherwise.
     */
    fun showorhid(show: Boolean) {
        requireView().findViewById<MagicIndicator>(R.id.title_tab).visibility =
            if (show) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.main_vg_edit_tab).visibility =
            if (show) View.VISIBLE else View.GONE
    }


    /**
     * Each header control opens its own activity; the handlers hold no state.
     */
    override fun initListener() {

        requireView().findViewById<ImageView>(R.id.img_video).setOnClickListener {
            startActivity(Intent(activity, VideoShowActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.lin_msgss).setOnClickListener {
            startActivity(Intent(activity, MessListActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.home_search_layout).setOnClickListener {
            ActivityUtil.startActivity(SearchingActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.main_vg_edit_tab).setOnClickListener {
            ActivityUtil.startActivity(CategoryActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.img_kefu).setOnClickListener {
            // The page address comes from MyApplication.kefuurl and is passed under the "url"
            // extra.
            startActivity(
                Intent(activity, WebTest::class.java)
                    .putExtra("url", MyApplication.kefuurl)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getTitleBarId(): Int = 0

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun statusBarDarkFont(): Boolean = true


    override fun initData() {
        // When updainfo is null, no dialog is shown and no navigation happens.
        MyApplication.updainfo?.apply {

            // The ad dialog is shown whenever alerts is present, with no check of how many entries
            // it holds.
            alerts?.let { ads -> //载入首页广告
                ShowAdDialog(requireContext(), ads).show()
            }

            // The update dialog appears only when isupdate is exactly the string "1"; with no
            // context, the chain yields null and show is skipped.
            if (isupdate == "1") {//载入更新弹框
                context?.let {
                    ShowUpdateDialog(it, upurl, imgurl)
                }?.show()
            }

            //进入快捷操作的页面
            if (MyApplication.gotoad) {
                // The flag is cleared before navigating, so the jump happens once, even if
                // initData runs again.
                MyApplication.gotoad = false
                adv.apply {
                    context?.let {
                        // Forwards the adv fields, with two empty strings in the sixth and seventh
                        // positions.
                        gotoChoosePage2(
                            it,
                            type,
                            `val`,
                            title,
                            platform,
                            "",
                            "",
                            openby,
                            shareid,
                            other
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Rechecked on every onStart, so the prompt follows a login or logout made on another
        // screen; the first read here inflates the stub.
        mLoginView.visibility = if (UserManager.getInstance().hasUserInfo().not()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
