/*
 * Builds and fills a home screen fragment from a boot bean of banners, menu items and promo grids,
 * plus two horizontal hot-item lists and a pager of three bottom lists. Loading runs as a chain:
 * the boot bean comes from the local cache or the network, then the time-hot list is requested,
 * and its reply in turn requests the day-hot list, which ends the refresh. updateUI turns the bean
 * into views, and each banner's height is set only after Glide returns its first image.
 * mHomeBootBean is shared state: banner click handlers set up in initView read it by position, so
 * it must hold the same bean that updateUI displayed. A scroll listener swaps two copies of the
 * tab row, and the copy in lin_main2 forwards its clicks to the tabs in lin_main.
 */
package com.telladex.selection

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.cache.CacheUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeBootBean
import com.telladex.model.HomeRecommendList
import com.telladex.model.SearchResultBean
import com.telladex.module_main.CloudMainActivity
import com.telladex.search.PrefUtils
import com.telladex.selection.adapter.Gong3Adapter
import com.telladex.selection.adapter.Gong4Adapter
import com.telladex.selection.adapter.HotTimeAdapter
import com.telladex.selection.ui.CustomViewPager
import com.telladex.selection.ui.OtherCateActivity
import com.telladex.setting.dp2px2
import com.telladex.setting.gotoChoosePage2
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class HomeFirstFragment : UIFragment() {

    /**
     * The boot bean that is currently displayed; both load paths assign it before calling
     * updateUI, so banner positions from clicks index the same lists that were shown.
     */
    var mHomeBootBean = HomeBootBean()
    /**
     * Adapter for the time-hot list in home_hottime_recy; filled by requestTimehot. Created lazily
     * with an empty list; the true flag is its only difference from mHotTimeAdapter2.
     */
    private val mHotTimeAdapter: HotTimeAdapter by lazy { HotTimeAdapter(ArrayList(), true) }
    /**
     * Adapter for the day-hot list in recycle_baok, filled by requestDayHot; built with the flag
     * set to false.
     */
    private val mHotTimeAdapter2: HotTimeAdapter by lazy { HotTimeAdapter(ArrayList(), false) }
    /**
     * Resolved on first use, so it needs the fragment's view to exist; the image loader is
     * attached once, at that moment.
     */
    private val homeBanner: Banner by lazy { requireView().findViewById<Banner>(R.id.home_selection_banner).apply { setImageLoader(BannerImageLoader()) } }
    private val homeMidBanner: Banner by lazy { requireView().findViewById<Banner>(R.id.home_mid_banner).apply { setImageLoader(BannerImageLoader()) } }
    override fun getLayoutId() = R.layout.home_first_fragment

    /**
     * Only the first load may use the cached menu; every later call to getDataFromNet goes
     * straight to the network.
     */
    var first = true
    /**
     * Decides between the cached boot bean and a fresh request. The cache is used only when all
     * four checks pass: a cached bean exists, a save time is stored, the stored time is recent
     * enough, and the app-wide menu sign is non-empty and equals the cached bean's Sign. Any
     * failed check falls through to requestBannerMenu. The cached path then runs the same tail as
     * a network reply: updateUI, loadComplete and requestTimehot(1).
     */
    override fun getDataFromNet(pageIndex: Int) {
        if (first) {
            first = false
            val menuBean = CacheUtil.readHomeMenu()
            if (menuBean == null) {
                requestBannerMenu()
            } else {
                // The save time is written by requestBannerMenu as epoch milliseconds in text, and
                // an empty value means no save has happened yet.
                val menudate = PrefUtils.getFromPrefs(requireContext(), "mtime", "")
                if (menudate == "") {
                    requestBannerMenu()
                } else {
                    // Example: a menu saved 9 hours ago gives an age of 32,400,000 ms, which is
                    // above 28,800,000, so it is reloaded.
                    val time = System.currentTimeMillis()
                    // the cached menu is reused for up to 8 hours while its sign matches the server's
                    if (time - (menudate.toLong()) > 8 * 60 * 60 * 1000) {
                        requestBannerMenu()
                    } else {
                        // A missing update info or missing sign counts as empty, which forces a
                        // network load.
                        val menusign = MyApplication.updainfo?.app_menu_sign ?: ""
                        if (menusign == "") {
                            requestBannerMenu()
                        } else {
                            if (menusign == menuBean.Sign) {
                                mHomeBootBean = menuBean
                                updateUI(menuBean)
                                loadComplete()
                                requestTimehot(1)
                            } else {
                                requestBannerMenu()
                            }
                        }
                    }
                }
            }
        } else {
            requestBannerMenu()
        }

    }

    /**
     * Fetches the boot bean, caches it together with the current time for the next getDataFromNet,
     * and shows it. The hot-list chain starts whether or not the reply holds a bean, so a null
     * reply leaves the old UI in place but still refreshes the lists.
     */
    private fun requestBannerMenu() {
        // Skips the request when the fragment is not attached, since the reply needs a context to
        // save preferences and views to update.
        if (!isAdded) {
            return
        }
        UserApi.homePageLoad(object : CloudCallBack<HomeBootBean>() {
            override fun onStart() {}
            override fun onSuccess(t: HomeBootBean?) {
                // The views are gone once the user has left before the reply.
                if (view == null) return
                if (t != null) {
                    mHomeBootBean = t
                    // The time is saved before the bean; both are read back only on the first load
                    // of a later session.
                    PrefUtils.saveToPrefs(requireContext(), "mtime", System.currentTimeMillis().toString())
                    CacheUtil.setHomeMenu(t)
                    updateUI(t)
                }
                // Ends the refresh indicator now so the menu shows, even though the hot-list
                // requests are still running.
                loadComplete()
                requestTimehot(1)
            }
        })
    }

    /**
     * Replaces the day-hot list with page results and then resets the paging state to page 1. This
     * is the last link of the load chain, so it calls loadComplete a second time.
     */
    private fun requestDayHot(page: Int) {
        UserApi.getDayhotList(page.toString(), object : CloudCallBack<SearchResultBean>() {
            override fun onStart() {}
            override fun onSuccess(t: SearchResultBean?) {
                if (t != null) {
                    // A reply with no data leaves the previous list on screen rather than clearing
                    // it.
                    t.data?.let { mHotTimeAdapter2.replaceData(it) }
                }
                pageIndex = 1
                loadComplete()
            }
        })
    }

    /**
     * Replaces the time-hot list, then always requests the day-hot list, including when the reply
     * is null.
     */
    private fun requestTimehot(page: Int) {
        UserApi.getTimehotList(page.toString(), object : CloudCallBack<HomeRecommendList>() {
            override fun onStart() {}
            override fun onSuccess(t: HomeRecommendList?) {
                if (t != null) {
                    mHotTimeAdapter.replaceData(t.data)
                }
                requestDayHot(1)
            }
        })
    }

    /**
     * Rebuilds every section from the bean. Each banner's height follows its first image's aspect
     * ratio, so the layout is applied inside the Glide callback, while its visibility is set at
     * once from whether the list is non-empty. A section with an empty or null list is hidden. The
     * support URL is also stored in the app-wide field.
     */
    private fun updateUI(bootBean: HomeBootBean) {
        MyApplication.kefuurl = bootBean.Url_service
        if (bootBean.banner != null && bootBean.banner.size > 0) {
            Glide.with(homeBanner.getContext())
                .asBitmap()
                .load(bootBean.banner[0].src)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // Height keeps the first image's aspect ratio at full screen width, in
                        // integer math; for example, a width of 1080 and a 750×300 image give 1080
                        // × 300 / 750 = 432 px.
                        val h = MyApplication.phoneWidth * bitmap.height / bitmap.width

                        // The width is 16 dp narrower than the screen, while the height was
                        // computed from the full screen width.
                        val width = MyApplication.phoneWidth - dp2px2(homeBanner.context, 16)
                        val layoutParams =
                            LinearLayout.LayoutParams(width, h)
                        layoutParams.height = h
                        // A 20 px top margin, in raw pixels rather than dp.
                        layoutParams.setMargins(0, 20, 0, 0)
                        homeBanner.layoutParams = layoutParams
                        val banners: List<HomeBootBean.BannerBean>? = bootBean.banner
                        if (banners != null) {
                            // All banner images are shown, but their height comes only from the
                            // first one.
                            val images: MutableList<Any?> = ArrayList(banners.size)
                            for (bean in banners) {
                                images.add(bean.src)
                            }
                            homeBanner.setImages(images).start()
                        }
                    }
                })
        }
        homeBanner.visibility = if (bootBean.banner != null && bootBean.banner.size > 0) View.VISIBLE else View.GONE
        val listf: ArrayList<Fragment> = ArrayList()
        // Up to 10 menu items fit on one page; more are split into the first 10 and the rest. For
        // example, 14 items give pages of 10 and 4. The rel_vvv row is shown only when there are
        // two pages.
        if (bootBean.minmenu.size <= 10) {
            listf.add(MenuFrag(bootBean.minmenu as ArrayList<HomeBootBean.MinmenuBean>))
            requireView().findViewById<RelativeLayout>(R.id.rel_vvv).visibility = View.GONE
        } else {
            listf.add(MenuFrag(ArrayList(bootBean.minmenu.subList(0, 10))))
            listf.add(MenuFrag(ArrayList(bootBean.minmenu.subList(10, bootBean.minmenu.size))))
            requireView().findViewById<RelativeLayout>(R.id.rel_vvv).visibility = View.VISIBLE
        }
        // A new adapter over a fresh fragment list is built each time updateUI runs, so the pager
        // always reflects the latest bean.
        val pagerAdapter: FragmentPagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return listf[position]
            }
            override fun getCount(): Int {
                return listf.size
            }
        }
        requireView().findViewById<ViewPager>(R.id.menu_viewpager).adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.menu_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // v_one is shown for page 0 and v_two for every other page.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    requireView().findViewById<View>(R.id.v_one).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.v_two).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.v_one).visibility = View.GONE
                    requireView().findViewById<View>(R.id.v_two).visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        if (bootBean.cenBanner.getRoll() != null && bootBean.cenBanner.getRoll().size > 0) {
            Glide.with(homeMidBanner.getContext())
                .asBitmap()
                .load(bootBean.cenBanner.getRoll()[0].src)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // Same full-width aspect-ratio height as the top banner; here only the
                        // height of the existing layout params changes, so the width and margins
                        // from the layout stay as they are.
                        val h = MyApplication.phoneWidth * bitmap.height / bitmap.width
                        var layoutParams =
                            homeMidBanner.layoutParams
                        layoutParams.height = h
                        homeMidBanner.layoutParams = layoutParams
                        val banners: List<HomeBootBean.CenBannerBean.RollBean>? = bootBean.cenBanner.getRoll()
                        if (banners != null) {
                            val images: MutableList<Any?> = ArrayList(banners.size)
                            for (bean in banners) {
                                images.add(bean.src)
                            }
                            homeMidBanner.setImages(images).start()
                        }
                    }
                })
        }
        homeMidBanner.visibility =
            if (bootBean.cenBanner.getRoll() != null && bootBean.cenBanner.getRoll().size > 0) View.VISIBLE else View.GONE
        if (bootBean.cenBanner.Btop != null && bootBean.cenBanner.Btop.size > 0) {
            Glide.with(homeMidBanner.getContext())
                .asBitmap()
                .load(bootBean.cenBanner.Btop[0].src)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // bann_top gets the aspect-ratio height and a 20 px top margin; its click
                        // handler, set in initView, indexes Btop.
                        val h = MyApplication.phoneWidth * bitmap.height / bitmap.width
                        var layoutParams =
                            requireView().findViewById<Banner>(R.id.bann_top).layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = h
                        layoutParams.setMargins(0, 20, 0, 0)
                        requireView().findViewById<Banner>(R.id.bann_top).layoutParams = layoutParams
                        val banners: List<HomeBootBean.CenBannerBean.Gong3Bean>? = bootBean.cenBanner.Btop
                        if (banners != null) {
                            val images: MutableList<Any?> = ArrayList(banners.size)
                            for (bean in banners) {
                                images.add(bean.src)
                            }
                            requireView().findViewById<Banner>(R.id.bann_top).setImages(images).start()
                        }

                    }
                })
        }
        requireView().findViewById<Banner>(R.id.bann_top).visibility =
            if (bootBean.cenBanner.Btop != null && bootBean.cenBanner.Btop.size > 0) View.VISIBLE else View.GONE
        if (bootBean.cenBanner.Bbtn != null && bootBean.cenBanner.Bbtn.size > 0) {
            Glide.with(homeMidBanner.getContext())
                .asBitmap()
                .load(bootBean.cenBanner.Bbtn[0].src)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // bann_bottom uses the same sizing as bann_top but with a 20 px bottom
                        // margin; its click handler indexes Bbtn.
                        val h = MyApplication.phoneWidth * bitmap.height / bitmap.width
                        var layoutParams =
                            requireView().findViewById<Banner>(R.id.bann_bottom).layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = h
                        layoutParams.setMargins(0, 0, 0, 20)
                        requireView().findViewById<Banner>(R.id.bann_bottom).layoutParams = layoutParams
                        val banners: List<HomeBootBean.CenBannerBean.Gong3Bean>? = bootBean.cenBanner.Bbtn
                        if (banners != null) {
                            val images: MutableList<Any?> = ArrayList(banners.size)
                            for (bean in banners) {
                                images.add(bean.src)
                            }
                            requireView().findViewById<Banner>(R.id.bann_bottom).setImages(images).start()
                        }
                    }
                })
        }
        requireView().findViewById<Banner>(R.id.bann_bottom).visibility =
            if (bootBean.cenBanner.Bbtn != null && bootBean.cenBanner.Bbtn.size > 0) View.VISIBLE else View.GONE
        // The container is cleared on every update, and the new grid is added only after its first
        // image loads. The section therefore stays empty until then, and stays empty if the bean
        // has no gong4 items.
        requireView().findViewById<RelativeLayout>(R.id.rel_gang4).removeAllViews()
        if (bootBean.cenBanner.getGong4() != null && bootBean.cenBanner.getGong4().size > 0) {

            val gangfour = LayoutInflater.from(requireContext()).inflate(R.layout.rel_gang4, null)
            val recycle_four = gangfour.findViewById<RecyclerView>(R.id.recycle_four)
            recycle_four.isNestedScrollingEnabled = false
            // Two columns, and nested scrolling is off so the outer NestedScrollView does the
            // scrolling.
            recycle_four.layoutManager = GridLayoutManager(
                activity,
                2
            )
            val adapter = Gong4Adapter(bootBean.cenBanner.getGong4())
            adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, _: View?, position: Int ->
                val listBean = adapter1.getItem(position)
                // The type check on activity passes only while the fragment is attached, which
                // guards requireActivity.
                if (listBean is HomeBootBean.CenBannerBean.Gong4Bean && activity is Context) {
                    gotoChoosePage2(
                        requireActivity(),
                        listBean.type,
                        listBean.`val`,
                        listBean.title,
                        listBean.platform,
                        listBean.list_id,
                        listBean.search_id,
                        listBean.openby,
                        listBean.shareid,
                        listBean.other
                    )
                }
            }
            recycle_four.adapter = adapter
            // The grid height is known only after the first image gives the cell aspect ratio, so
            // the view is attached here.
            Glide.with(requireActivity())
                .asBitmap()
                .load(bootBean.cenBanner.getGong4()[0].src)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // Cell height for half the screen width, in integer math with the halving
                        // done first; for example, a width of 1080 and a 400×200 image give 200 ×
                        // 540 / 400 = 270.
                        val h =
                            bitmap.height * (MyApplication.phoneWidth / 2) / bitmap.width
                        // There are two columns, so the row count is the item count divided by 2,
                        // rounded up. For example, 3 or 4 items at 270 px give 540 px.
                        gangfour.findViewById<RecyclerView>(R.id.recycle_four).layoutParams.height = h * ((bootBean.cenBanner.getGong4().size + 1) / 2)
                        requireView().findViewById<RelativeLayout>(R.id.rel_gang4).addView(gangfour)
                    }
                })
        }
        // The adapter is set whenever the list is non-null, but the recycler is shown only when
        // the list is non-empty. Its three-column layout manager comes from initView.
        if (bootBean.cenBanner.getGong3() != null) {
            val home_gong3_recy = requireView().findViewById<RecyclerView>(R.id.home_gong3_recy)
            val adapter = Gong3Adapter(bootBean.cenBanner.getGong3())
            adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View?, position: Int ->
                val listBean = adapter1.getItem(position)
                if (listBean is HomeBootBean.CenBannerBean.Gong3Bean) {
                    if (activity != null) {
                        gotoChoosePage2(
                            requireActivity(),
                            listBean.getType(),
                            listBean.getVal(),
                            listBean.getTitle(),
                            listBean.platform,
                            listBean.list_id,
                            listBean.search_id,
                            listBean.openby,
                            listBean.shareid,
                            listBean.other
                        )
                    }
                }
            }
            home_gong3_recy.adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.home_gong3_recy).visibility =
             if (bootBean.cenBanner.getGong3() != null && bootBean.cenBanner.getGong3().size > 0) View.VISIBLE else {View.GONE}
    }

    override fun initData() {
    }

    /**
     * Asks the bottom page now shown in menu_viewpager2 to load more, then ends the loading
     * indicator after a fixed 1000 ms; the delay is posted through a view only to reach its
     * handler.
     */
    override fun loadMoreData() {
        listbottom[requireView().findViewById<CustomViewPager>(R.id.menu_viewpager2).getCurrentItem()].loadMore()
        requireView().findViewById<LinearLayout>(R.id.lin_choose_three2).postDelayed(Runnable {
            loadComplete()
        }, 1000L)
    }


    override fun initListener() {
        // Registers the pull-to-refresh listener, then posts startRefresh so it runs after the
        // layout pass rather than during view setup.
        setTwinkRefreshListener(requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshview))
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshview).post(Runnable { requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshview).startRefresh() })
    }

    /**
     * Wires click handlers and layout managers that do not depend on data; data-bound adapters and
     * images are filled in by updateUI later.
     */
    override fun initView() {
        val bannerBottom =
            requireView().findViewById<Banner>(R.id.bann_bottom)
        bannerBottom.setImageLoader(BannerImageLoader())
        // Positions map into mHomeBootBean.cenBanner.Bbtn, which is the same list updateUI gave to
        // this banner.
        bannerBottom.setOnBannerListener(OnBannerListener { position ->
            val cenBannerBean: HomeBootBean.CenBannerBean.Gong3Bean =
                mHomeBootBean.cenBanner.Bbtn[position]
            if (activity != null) {
                gotoChoosePage2(
                    requireActivity(),
                    cenBannerBean.getType(),
                    cenBannerBean.getVal(),
                    cenBannerBean.getTitle(),
                    cenBannerBean.platform,
                    cenBannerBean.list_id,
                    cenBannerBean.search_id,
                    cenBannerBean.openby,
                    cenBannerBean.shareid,
                    cenBannerBean.other
                )
            }
        })
        val banner_top =
            requireView().findViewById<Banner>(R.id.bann_top)
        // This banner uses BannerImageLoader2, while every other banner on the screen uses
        // BannerImageLoader.
        banner_top.setImageLoader(BannerImageLoader2())
        // Positions map into mHomeBootBean.cenBanner.Btop.
        banner_top.setOnBannerListener { position: Int ->
            val cenBannerBean: HomeBootBean.CenBannerBean.Gong3Bean =
                mHomeBootBean.cenBanner.Btop[position]
            if (activity != null) {
                gotoChoosePage2(
                    requireActivity(),
                    cenBannerBean.getType(),
                    cenBannerBean.getVal(),
                    cenBannerBean.getTitle(),
                    cenBannerBean.platform,
                    cenBannerBean.list_id,
                    cenBannerBean.search_id,
                    cenBannerBean.openby,
                    cenBannerBean.shareid,
                    cenBannerBean.other
                )
            }
        }
        // Both hot-item lists scroll horizontally, each with its own item decoration.
        requireView().findViewById<RecyclerView>(R.id.home_hottime_recy).apply {
            val linearLayoutManager =
                LinearLayoutManager(this.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = mHotTimeAdapter
            addItemDecoration(HotTimeItemDecoration())
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_baok).apply {
            val linearLayoutManager =
                LinearLayoutManager(this.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = mHotTimeAdapter2
            addItemDecoration(BaokItemDecoration())
        }
        requireView().findViewById<ImageView>(R.id.img_gotop).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                requireView().findViewById<NestedScrollView>(R.id.scroll_home).smoothScrollTo(0, 0)
            }

        })
        requireView().findViewById<ImageView>(R.id.img_more_baok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(activity, OtherCateActivity::class.java)
                // Opens the list screen in day-hot mode; the title extra is a display string
                // passed through as is.
                intent.putExtra("othercate", "dayhot")
                intent.putExtra("othertitle", "今日爆款")
                startActivity(intent)
            }

        })
        requireView().findViewById<ImageView>(R.id.img_more_remai).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(activity, OtherCateActivity::class.java)
                // Same screen in time-hot mode, paired with the day-hot button above.
                intent.putExtra("othercate", "timehot")
                intent.putExtra("othertitle", "热销排行")
                startActivity(intent)
            }

        })
        requireView().findViewById<NestedScrollView>(R.id.scroll_home).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // When lin_main's top is less than 400 px from the top of the screen, it is hidden
                // and its copy lin_main2 is shown in its place. The main activity's home fragment
                // is told through showorhid(false), and the reverse happens when lin_main is
                // lower. This needs the host activity to be CloudMainActivity.
                val location = IntArray(2)
                requireView().findViewById<LinearLayout>(R.id.lin_main).getLocationOnScreen(location)
                if (location[1] < 400) {
                    requireView().findViewById<LinearLayout>(R.id.lin_main).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.lin_main2).visibility = View.VISIBLE
                    (activity as CloudMainActivity).homeFragment.showorhid(false)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.lin_main).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.lin_main2).visibility = View.GONE
                    (activity as CloudMainActivity).homeFragment.showorhid(true)
                }
                // The go-to-top button is hidden while any part of home_mid_banner is visible
                // inside the scroll view's hit rect, and shown once the user has scrolled past it.
                val outRect = Rect()
                requireView().findViewById<NestedScrollView>(R.id.scroll_home).getHitRect(outRect)
                if (requireView().findViewById<Banner>(R.id.home_mid_banner).getLocalVisibleRect(outRect)) {
                    requireView().findViewById<ImageView>(R.id.img_gotop).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.img_gotop).visibility = View.VISIBLE
                }
            }

        })
        // A three-column grid; nested scrolling is disabled so it scrolls with the page.
        requireView().findViewById<RecyclerView>(R.id.home_gong3_recy).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.home_gong3_recy).setLayoutManager(
            GridLayoutManager(
                activity,
                3
            )
        )
        // The tabs in lin_main2 only forward clicks to the matching tabs in lin_main, so both rows
        // share one set of tab listeners.
        requireView().findViewById<LinearLayout>(R.id.lin_choose_one2).setOnClickListener(View.OnClickListener {
            requireView().findViewById<LinearLayout>(R.id.lin_choose_one).performClick()
        })
        requireView().findViewById<LinearLayout>(R.id.lin_choose_two2).setOnClickListener(View.OnClickListener {
            requireView().findViewById<LinearLayout>(R.id.lin_choose_two).performClick()
        })
        requireView().findViewById<LinearLayout>(R.id.lin_choose_three2).setOnClickListener(View.OnClickListener {
            requireView().findViewById<LinearLayout>(R.id.lin_choose_three).performClick()
        })
        requireView().findViewById<LinearLayout>(R.id.lin_choose_one).setOnClickListener(ChooseOneClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.lin_choose_two).setOnClickListener(ChooseTwoClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.lin_choose_three).setOnClickListener(ChooseThreeClickListener(this))
        // Three bottom pages in fixed order: position 0, 1 and 2 match tab one, two and three, and
        // loadMoreData picks a page by the same index.
        listbottom.add(MenuFrag2("tb"))
        listbottom.add(MenuFrag2("jd"))
        listbottom.add(MenuFrag2("pdd"))
        val pagerAdapter2: FragmentPagerAdapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return listbottom[position]
                }

                override fun getCount(): Int {
                    return listbottom.size
                }
            }
        requireView().findViewById<CustomViewPager>(R.id.menu_viewpager2).adapter = pagerAdapter2
        // A limit of 3 with 3 pages keeps every page alive, so switching tabs does not rebuild or
        // reload them.
        requireView().findViewById<CustomViewPager>(R.id.menu_viewpager2).offscreenPageLimit = 3
        requireView().findViewById<CustomViewPager>(R.id.menu_viewpager2).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Resizes the pager to the selected page first, then clicks the matching tab in
            // lin_main2. That click is forwarded to the lin_main tab and its choose listener, so
            // swiping and tapping end in the same handler. Any position past 1 maps to tab three.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<CustomViewPager>(R.id.menu_viewpager2).reMeasureCurrentPage(position)
                if (position == 0) {
                    requireView().findViewById<LinearLayout>(R.id.lin_choose_one2).performClick()
                } else if (position == 1) {
                    requireView().findViewById<LinearLayout>(R.id.lin_choose_two2).performClick()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.lin_choose_three2).performClick()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onDataFilled() {
    }

    override fun receiveEvent(event: Event<*>) {

    }

    override fun receiveStickyEvent(event: Event<*>) {
    }

    override fun onViewClick(v: View?) {
    }

    /**
     * Returns false; the event handlers above are left empty.
     */
    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * The bottom pager's pages; filled in initView and read by the pager adapter and by
     * loadMoreData through the current item index.
     */
    var listbottom: ArrayList<MenuFrag2> = ArrayList()

}

const val PLATFORM_ID = "platform_ID"
const val GOODS_ID = "GOODS_ID"
