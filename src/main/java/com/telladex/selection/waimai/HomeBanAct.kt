/*
 * Shows a home screen made of a top image banner, a paged menu, a middle banner and two item
 * grids, and sends every click to gotoChoosePage2. init sets up the title, the status bar and both
 * RecyclerViews, then asks UserApi.homePageLoad2 for a HomeBootBean. A non-null result is stored
 * in mHomeBootBean and passed to updateUI, which fills every section and hides the empty ones. The
 * banner click listeners look up items in mHomeBootBean by position, so their positions match only
 * while the images shown come from that same stored bean.
 */
package com.telladex.selection.waimai

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeBootBean
import com.telladex.selection.MenuFrag
import com.telladex.selection.adapter.Gong3Adapter
import com.telladex.selection.adapter.Gong4Adapter
import com.telladex.setting.dp2px2
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

class HomeBanAct : BaseActivityK() {

    /**
     * Built on first use in init. A click reads the tapped item and navigates only when it is a
     * Gong4Bean; items of any other type are ignored.
     */
    private val gong4Adapter: Gong4Adapter by lazy {
        val gAda = Gong4Adapter(ArrayList())
        gAda.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item: Any? = adapter.getItem(position)
                if (item is HomeBootBean.CenBannerBean.Gong4Bean) {
                    gotoChoosePage2(this@HomeBanAct,item.type,item.`val`,item.title,item.platform,item.list_id,item.search_id,item.openby,item.shareid,item.other)
                }
            }
        }
        gAda
    }
    /**
     * Works like gong4Adapter, but navigates only for Gong3Bean items.
     */
    private val gong3Adapter: Gong3Adapter by lazy {
        val gAda = Gong3Adapter(ArrayList())
        gAda.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item: Any? = adapter.getItem(position)
                if (item is HomeBootBean.CenBannerBean.Gong3Bean) {
                    gotoChoosePage2(this@HomeBanAct,item.type,item.`val`,item.title,item.platform,item.list_id,item.search_id,item.openby,item.shareid,item.other)
                }
            }
        }
        gAda
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar set up in init.
        ImmersionBar.with(this).destroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.home_ban_act
    }

    override fun widgetListener() {

    }


    /**
     * Built on first use in updateUI, so findViewById runs after the content view exists. The
     * loader casts each path to String, which holds because updateUI passes the src values. Click
     * position p indexes mHomeBootBean.getBanner(), the list whose src values were handed to
     * setImages.
     */
    private val homeBanner by lazy { findViewById<Banner>(R.id.home_selection_banner).apply {
        setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                GlideUtls.imageLoadCircle2(imageView,path as String,10)
            }
        })
        setOnBannerListener(object : OnBannerListener{
            override fun OnBannerClick(position: Int) {
                val item = mHomeBootBean.getBanner()[position]
                gotoChoosePage2(this@HomeBanAct,item.type,item.`val`,item.title,item.platform,item.list_id,item.search_id,item.openby,item.shareid,item.other)
            }
        })
    } }
    /**
     * Uses the plain image loader, with no rounding or scale settings, and maps click positions
     * into cenBanner's roll list.
     */
    private val homeMidBanner by lazy { findViewById<Banner>(R.id.home_mid_banner).apply {
        setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                com.solrevex.lib_cloudbase.image.ImageLoader.loadImage(imageView, path as String)
            }
        })
        setOnBannerListener(object : OnBannerListener{
            override fun OnBannerClick(position: Int) {
                val item = mHomeBootBean.getCenBanner().getRoll()[position]
                gotoChoosePage2(this@HomeBanAct,item.type,item.`val`,item.title,item.platform,item.list_id,item.search_id,item.openby,item.shareid,item.other)
            }
        })
    } }

    override fun init() {

        findViewById<TitleView>(R.id.title_view).setTitle("首页")
        findViewById<TitleView>(R.id.title_view).setBackBtn()

        // Dark status bar icons on a white bar; onDestroy undoes this setup.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        findViewById<RecyclerView>(R.id.home_gong4_recy).run {
            // Two columns, each item as tall as its content.
            layoutManager=StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = gong4Adapter
        }
        findViewById<RecyclerView>(R.id.home_gong3_recy).run {
            // Uses a fixed three-column grid.
            layoutManager=GridLayoutManager(context,3)
            adapter = gong3Adapter
        }
        UserApi.homePageLoad2(object : CloudCallBack<HomeBootBean>(){
            override fun onStart() {

            }

            // A null result is dropped, so mHomeBootBean and the views keep their earlier state.
            override fun onSuccess(t: HomeBootBean?) {
                t?.let {
                    mHomeBootBean = it
                    updateUI(it)
                }
            }
        })
    }

    /**
     * Starts as an empty bean so the banner listeners have an object to read before any load
     * completes.
     */
    var mHomeBootBean:HomeBootBean = HomeBootBean()
    /**
     * Can run once per successful load; each section is shown or hidden from its own list.
     */
    private fun updateUI(t: HomeBootBean) {
        if (t.banner!=null&&t.banner.size>0){
            // The first image is fetched before the banner gets its images, so its size can be set
            // first; setImages and start run only inside onResourceReady.
            Glide.with(homeBanner.context).asBitmap().load(t.banner[0].src).into(object :SimpleTarget<Bitmap>(){
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Scale the banner height to the screen width, keeping the first image's aspect ratio
                    val height = bitmap.height * MyApplication.phoneWidth / bitmap.width
                    // For example, with phoneWidth 1080 and a 750x300 image, the height is
                    // 300*1080/750 = 432 in integer math. The width is phoneWidth less 16dp, but
                    // the height is still worked out from the full phoneWidth.
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            MyApplication.phoneWidth - dp2px2(homeBanner.context, 16)
                            , height
                        )
                    layoutParams.height = height
                    // setMargins takes pixels, so the 20 top margin is not scaled by density.
                    layoutParams.setMargins(0, 20, 0, 0)
                    homeBanner.layoutParams = layoutParams

                    // t.banner is checked again because this runs later, when the image arrives.
                    if (t.banner!=null){
                        homeBanner.setImages(t.banner.map { it.src }).start()
                    }

                }
            })
        }
        homeBanner.visibility = if (t.banner!=null&&t.banner.size>0)View.VISIBLE else View.GONE

        // The menu shows at most 10 entries per page
        val listf = ArrayList<Fragment>()
        // Up to 10 entries fill one page and rel_vvv is hidden. With more, the first page gets
        // entries 0..9 and the second gets all the rest: 13 entries give 10 and 3, and 25 give 10
        // and 15.
        if (t.minmenu.size <=10) {
            listf.add(MenuFrag(t.minmenu as ArrayList<HomeBootBean.MinmenuBean>))
            findViewById<RelativeLayout>(R.id.rel_vvv).visibility = View.GONE
        }else{
            // subList gives a view into minmenu, so it is copied into a new ArrayList for each
            // page.
            listf.add(MenuFrag(ArrayList(t.minmenu.subList(0,10))))
            listf.add(MenuFrag(ArrayList(t.minmenu.subList(10,t.minmenu.size))))
            findViewById<RelativeLayout>(R.id.rel_vvv).visibility = View.VISIBLE
        }


        // Pages come straight from listf, so getCount is 1 or 2.
        val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return listf[position]
            }

            override fun getCount(): Int {
                return listf.size
            }
        }
        findViewById<ViewPager>(R.id.menu_viewpager).adapter = pagerAdapter
        // A new listener is added on each updateUI call.
        findViewById<ViewPager>(R.id.menu_viewpager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Page 0 shows v_one and any later page shows v_two.
                if (position==0){
                    findViewById<View>(R.id.v_one).visibility = View.VISIBLE
                    findViewById<View>(R.id.v_two).visibility = View.GONE
                } else{
                    findViewById<View>(R.id.v_one).visibility = View.GONE
                    findViewById<View>(R.id.v_two).visibility = View.VISIBLE
                }
            }
        })


        // Sized like the top banner, but it keeps its current width and only its height is set
        // from phoneWidth. A 1080-wide screen and a 1000x400 image give 432.
        if (t.cenBanner.roll !=null && t.cenBanner.roll.size>0){
            Glide.with(homeMidBanner.context).asBitmap().
            load(t.cenBanner.roll[0].src).into(object :SimpleTarget<Bitmap>(){
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val height = bitmap.height * MyApplication.phoneWidth / bitmap.width
                    val layoutParams = homeMidBanner.layoutParams
                    layoutParams.height  = height
                    homeMidBanner.layoutParams = layoutParams

                    // roll is checked for null again because this runs when the image arrives.
                    t.cenBanner.roll?.let {
                        homeMidBanner.setImages(it.map { it.src }).start()
                    }
                }

            })
        }

        homeMidBanner.visibility = if (t.cenBanner.roll !=null && t.cenBanner.roll.size>0)View.VISIBLE else View.GONE

        // When gong4 is null the adapter keeps its old rows, but the next line hides the list.
        t.cenBanner.gong4?.let { gong4Adapter.replaceData(it) }
        findViewById<RecyclerView>(R.id.home_gong4_recy).visibility = if (t.cenBanner.gong4 !=null && t.cenBanner.gong4.size>0)View.VISIBLE else View.GONE

        // Same as gong4: a null gong3 leaves the old rows in place, and the grid is hidden unless
        // the list has entries.
        t.cenBanner.gong3?.let { gong3Adapter.replaceData(it) }
        findViewById<RecyclerView>(R.id.home_gong3_recy).visibility = if (t.cenBanner.gong3 !=null && t.cenBanner.gong3.size>0)View.VISIBLE else View.GONE


    }
}
