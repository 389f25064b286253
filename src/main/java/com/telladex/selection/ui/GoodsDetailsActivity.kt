/*
 * Shows a product detail page: it reads a goods id and platform id from the launching intent,
 * fetches the product's details, and fills the banner, price, coupon, profit and detail-image
 * views from them. The quan_tv, buy_now and get_coupons_quickly buttons all call jumpToCoupons.
 * That method uses a cached buy URL if it has one, or requests coupons first, then opens a page
 * for the platform behind a skip dialog. Scrolling the content fades the header, toggles a
 * back-to-top button and loads similar goods once into a two-column grid. The skip dialog picks
 * its layout from platformId the first time it is used, so platformId must be set before that.
 */
package com.telladex.selection.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_base.base.BaseDialog
import com.telladex.lib_base.base.BaseDialogFragment
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.CouponsBean
import com.telladex.model.GoodsDetailsBean
import com.telladex.model.HomeRecommendList
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.search.SuperAct
import com.telladex.selection.GOODS_ID
import com.telladex.selection.PLATFORM_ID
import com.telladex.selection.adapter.DoubleAdapter
import com.telladex.selection.adapter.getProductTip
import com.telladex.selection.utils.addHttp
import com.telladex.setting.checkAppInstalled
import com.telladex.setting.formattwo
import com.telladex.setting.toa
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.youth.banner.Banner
import com.zhouyou.http.exception.ApiException
import com.zhowin.library.radius.RadiusTextView

/**
 * 商品详情
 */

class GoodsDetailsActivity : UIActivitys() {

    /**
     * Set in initView from the GOODS_ID extra, with an empty string when the extra is absent;
     * every request in this class sends it.
     */
    lateinit var goodsId: String
    /**
     * Buy URL cached from the first successful coupon request. While it is null, jumpToCoupons
     * requests coupons before opening a page; once it is set, later taps skip the request.
     */
    private var mBuyurl: String? = null
    /**
     * Starts as an empty bean and is replaced by each successful details response.
     */
    private var mGoodsDetailsData: GoodsDetailsBean.DataBean = GoodsDetailsBean.DataBean()
    /**
     * Built on first access, which happens in updateUI, so the image loader and click listener are
     * attached only once the details have arrived.
     */
    private val mTopBanner: Banner by lazy {
        findViewById<Banner>(R.id.banner_vp).apply {
            setImageLoader(TopBannerImageLoader())
            setOnBannerListener(TopBannerListener)
        }
    }

    /**
     * Supplies the similar-goods grid. It gets its items from late() through replaceData.
     */
    private val mSimilarAdapter: DoubleAdapter by lazy(SimilarAdapterProvider(this))

    /**
     * Compared with "tb", "jd" and "pdd" to choose requests, dialog layouts and jump targets. Any
     * other value, including empty, takes the same jump path as "pdd".
     */
    var platformId: String = ""
    /**
     * Stays true until the first similar-goods load, so the scroll listener calls late() only
     * once.
     */
    var first = true
    override fun initView(savedInstanceState: Bundle?) {
        //状态栏白底深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init()

        // Both ids fall back to an empty string when the extra is missing.
        intent?.let {
            goodsId = it.getStringExtra(GOODS_ID) ?: ""
            platformId = it.getStringExtra(PLATFORM_ID) ?: ""
        }
        findViewById<RecyclerView>(R.id.guess_goods_rv).let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.adapter = mSimilarAdapter
            recyclerView.addItemDecoration(GoodsDetailsItemDecoration())
        }

        // Makes the banner square: with phoneWidth 1080, it is 1080 by 1080.
        val squareParams = FrameLayout.LayoutParams(MyApplication.phoneWidth,  MyApplication.phoneWidth)   // 宽度和高度
        findViewById<Banner>(R.id.banner_vp).apply { layoutParams = squareParams }
    }

    /**
     * Requests page "1" of similar goods for the current ids. replaceData replaces the grid
     * contents instead of appending to them.
     */
    fun late() {
        UserApi.getResembleList(
                platformId,
                goodsId,
                "1", object : CloudCallBack<HomeRecommendList>() {
            override fun onSuccess(t: HomeRecommendList?) {
                t?.data?.let {
                    mSimilarAdapter.replaceData(it)
                }
            }

            override fun onStart() {
            }
        }
        )

    }


    /**
     * pageIndex is ignored. The details response is applied only while the activity is not
     * destroyed, and Taobao items also fetch shop info.
     */
    override fun getDataFromNet(pageIndex: Int) {

        UserApi.getGoodsinfo(
                goodsId,
                platformId,
                object : CloudCallBack<GoodsDetailsBean>() {
                    override fun onSuccess(t: GoodsDetailsBean?) {
                        t?.data?.let {
                            mGoodsDetailsData = it
                            //和页面onDestroy同步，避免onDestroy生命周期后出现ui刷新
                            if (!isDestroyed) {
                                updateUI(it)
                            }
                        }
                    }
                })

        if (platformId == "tb") {
            UserApi.shopinfo(
                    "tb",
                    goodsId,
                    ShopInfoCallBack(this)
            )
        }
    }

    /**
     * Used on the "tb" path. Success caches the buy URL and passes it to back; failure shows a
     * TaobaoDialog and does not call back.
     */
    private fun getCoupons(back: (String) -> Unit) {
        UserApi.getCoupons(
                goodsId,
                platformId,
                object : CloudCallBack<CouponsBean>() {
                    override fun onSuccess(t: CouponsBean?) {
                        t?.let {
                            mBuyurl = it.buyurl
                            back(it.buyurl)
                        }
                    }

                    override fun onError(e: ApiException?, msg: String?) {
                        super.onError(e, msg)
                        TaobaoDialog(this@GoodsDetailsActivity).show()


                    }

                })
    }

    /**
     * Same request as getCoupons. Failure here shows no dialog, and completion dismisses the skip
     * dialog whether the request succeeded or failed.
     */
    private fun getJdCoupons(back: (String) -> Unit) {
        UserApi.getCoupons(
                goodsId,
                platformId,
                object : CloudCallBack<CouponsBean>() {
                    override fun onSuccess(t: CouponsBean?) {
                        t?.let {
                            mBuyurl = it.buyurl
                            back(it.buyurl)
                        }
                    }

                    override fun onError(e: ApiException?, msg: String?) {
                        super.onError(e, msg)

                    }

                    override fun onCompleted(msg: String?) {
                        super.onCompleted(msg)

                        skipDialog.dismiss()
                    }

                })
    }

    /**
     * Binds every detail field to its view and wires the buttons. It ends by filling the skip
     * dialog's amounts through showAuthSkipDialog.
     */
    private fun updateUI(detail: GoodsDetailsBean.DataBean) {

        findViewById<TextView>(R.id.product_name).apply {
            text = getProductTip(detail.itemtitle, detail.shoptype)
        }
        findViewById<TextView>(R.id.product_price).apply {
            text = formattwo(detail.itemendprice)

        }
        findViewById<TextView>(R.id.txt_coupon).apply {
            text = "${detail.couponmoney}"
        }
        findViewById<TextView>(R.id.old_price).apply {
            text = formattwo(detail.itemprice)
            // Setting the flags to this value alone replaces any other paint flags already on the
            // view.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        findViewById<ImageView>(R.id.img_product).let {
            ImageLoader.loadImage(
                    it,
                    detail.itempic.addHttp()
            )
        }
        // The position label appears only after the first page change. Its total is the size of
        // the image list after the main picture has been inserted below.
        mTopBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                detail.small_images?.let { images ->
                    findViewById<TextView>(R.id.banner_pos_tv).apply {
                        visibility = View.VISIBLE
                        text = "${position + 1}/${images.size}"
                    }
                }

            }
        })
        // Inserts the main picture at index 0 of detail.small_images itself. As a result, the
        // banner and the detail-image list further down both begin with it. Entries without a
        // scheme get "http:" put in front.
        detail.small_images.let { rawImages ->
            rawImages.add(
                    0,
                    detail.itempic
            )
            val images = rawImages.mapTo(ArrayList(rawImages.size)) {
                if (it.startsWith("http")) it else "http:" + it
            }
            mTopBanner.setImages(images).start()
        }


        //原价
        findViewById<TextView>(R.id.original_price_tv).apply {
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            text = "原价¥" + formattwo(detail.itemprice)
        }
        // With no coupon (zero or negative amount), the coupon containers and grab-coupon button
        // are hidden and buy_now is shown instead. The price labels switch to the no-coupon
        // wording, and the struck-through original prices are hidden.
        if (detail.couponmoney <= 0) {
            findViewById<LinearLayout>(R.id.quan_container).apply { visibility = View.GONE }
            findViewById<TextView>(R.id.quan_tv).apply { visibility = View.GONE }
            findViewById<TextView>(R.id.buy_now).apply { visibility = View.VISIBLE }
            findViewById<TextView>(R.id.quan_mark_tv).apply {
                text = "优惠价"
            }
            findViewById<TextView>(R.id.original_price_tv).apply { visibility = View.GONE }
            findViewById<TextView>(R.id.product_price_tip).apply { text = "优惠价¥" }
            findViewById<TextView>(R.id.old_price).apply { visibility = View.GONE }
            findViewById<TextView>(R.id.old_price_tip).apply { visibility = View.GONE }
            findViewById<LinearLayout>(R.id.lin_coupon).apply { visibility = View.GONE }
        }
        //预估收益
        findViewById<TextView>(R.id.pre_profit).apply {
            text = "预估收益 ¥ ${detail.tkmoney}"
            // Hidden when tkmoney is an empty string.
            visibility = if (detail.tkmoney.isNotEmpty()) View.VISIBLE else View.GONE
        }

        //升级赚
        findViewById<TextView>(R.id.back_monkey).apply {
            text = "升级赚 ¥ ${detail.tkmoneys}"
        }


        //价格
        findViewById<TextView>(R.id.price_tv).apply {
            text = "¥${formattwo(detail.itemendprice)}"
        }

        //商品标题
        findViewById<TextView>(R.id.title_tv).apply {
            text = getProductTip(detail.itemtitle, detail.shoptype)
        }

        //商品券
        findViewById<TextView>(R.id.pre_goods_coupon_tv).text = "${detail.couponmoney}元优惠券"

        //优惠券时间
        findViewById<TextView>(R.id.pre_goods_coupon_time_tv).text =
                "使用日期:${detail.start_time}~${detail.end_time}"
        //销量
        findViewById<TextView>(R.id.month_sales_tv).text = "已售:${detail.itemsale}"

        //商品详情图
        findViewById<LinearLayout>(R.id.look_ll).let { lookLayout ->

            detail.small_images.forEach {
                // Each detail image is added to look_ll as a centred ImageView, using the same
                // "http:" prefix rule as the banner.
                lookLayout.addView(
                        ImageView(lookLayout.context).apply {
                            scaleType = ImageView.ScaleType.CENTER
                            ImageLoader.loadImage(this, if (it.startsWith("http")) it else "http:" + it)
                        }
                )

            }
        }
        // Starts selected. Each tap toggles look_ll between VISIBLE and GONE, and the selected
        // state follows whether look_ll is now visible.
        findViewById<TextView>(R.id.look_tv).apply {
            isSelected = true
            setOnClickListener {
                findViewById<LinearLayout>(R.id.look_ll).let { target ->
                    target.visibility = if (target.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    isSelected = target.visibility == View.VISIBLE
                }

            }
        }


        findViewById<TextView>(R.id.main_tv).setOnClickListener (MainTvClickListener)

        findViewById<TextView>(R.id.fav_tv).apply {
            // Shown as selected only when favorites is exactly "1".
            isSelected = "1" == detail.favorites
            if (isSelected) {
                text = "已收藏"
            }
            setOnClickListener (  FavClickListener(this, this@GoodsDetailsActivity, detail))
        }
        //分享
        findViewById<TextView>(R.id.share_tv).setOnClickListener (ShareClickListener(this, detail))
        //抢券
        findViewById<TextView>(R.id.quan_tv).apply {
            text = "抢券¥${detail.couponmoney}"
            setOnClickListener {
                 jumpToCoupons()
            }
        }
        //立即购买
        findViewById<TextView>(R.id.buy_now).setOnClickListener {
            jumpToCoupons()
        }

        // Fills the skip dialog's amounts now, so the dialog already shows them when jumpToCoupons
        // opens it.
        showAuthSkipDialog(detail)
        //快速领券
        findViewById<TextView>(R.id.get_coupons_quickly).setOnClickListener {
            jumpToCoupons()
        }


    }




    /**
     * The layout is chosen on first access: "pdd" and "tb" each have their own layout, and every
     * other platformId gets the JD layout.
     */
    private val skipDialog: BaseDialog.Builder<*> by lazy {
        BaseDialogFragment.Builder(this)
                .setContentView(
                        if (platformId == "pdd") R.layout.dialog_skip_pdd else {

                            if (platformId == "tb") R.layout.dialog_skip_taobao else {
                                R.layout.dialog_skip_jd
                            }
                        }

                )
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .setCancelable(true)
    }

    /**
     * On "tb" the URL gets an "http:" prefix, and on "jd" it is passed as it is. Any other
     * platform first checks that the required app is installed; if it is not, a toast is shown and
     * the method returns before the dialog appears. On that path the buy URL is added after a
     * fixed deep-link prefix, and the URL comes from getJdCoupons when none is cached.
     */
    private fun jumpToCoupons() {

        if (platformId == "tb") {
            skipDialog.show()
            mBuyurl?.let {
                openTaoPage("http:${it}", this)
            } ?: getCoupons {
                openTaoPage("http:${it}", this)
            }
        } else if(platformId=="jd"){
            skipDialog.show()
            mBuyurl?.let {
                openjdPage(it, this)
            } ?: getJdCoupons {
                openjdPage(it, this)
            }
        }else{
            if (!checkAppInstalled(this, "com.xunmeng.pinduoduo")) {
                toa("拼多多未安装")
                return
            }
            skipDialog.show()
            mBuyurl?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("pinduoduo://com.xunmeng.pinduoduo/" + it))
                startActivity(intent)
            } ?: getJdCoupons {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("pinduoduo://com.xunmeng.pinduoduo/" + it))
                startActivity(intent)
            }
        }

    }

    /**
     * Dismisses the skip dialog when the user comes back to the page after the external page was
     * opened.
     */
    override fun onRestart() {
        super.onRestart()
        skipDialog.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onViewClick(v: View) {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }

        // getLocalVisibleRect returns false only when the view is entirely off screen, and it
        // overwrites the rect it is given. So the hit rect computed just before only supplies a
        // Rect object to write into.
        findViewById<NestedScrollView>(R.id.content_nsv)
                .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    val scrollBounds = Rect()
                    findViewById<NestedScrollView>(R.id.content_nsv).getHitRect(scrollBounds);
                    if (findViewById<TextView>(R.id.look_tv).getLocalVisibleRect(scrollBounds)) {
                        //look_tv可见时隐藏ToTop按钮
                        findViewById<ImageView>(R.id.to_top_iv).visibility = View.GONE
                    } else {
                        //look_tv不可见时显示ToTop按钮
                        findViewById<ImageView>(R.id.to_top_iv).visibility = View.VISIBLE
                    }
                    /// view_show滑出可视范围后加载一次相似商品
                    val showBounds = Rect()

                    findViewById<NestedScrollView>(R.id.content_nsv).getHitRect(showBounds)
                    // Calls late() once, as soon as view_show has scrolled fully out of view.
                    if (!findViewById<View>(R.id.view_show).getLocalVisibleRect(showBounds)) {
                        if (first) {
                            first = false
                            late()
                        }
                    }
                    // The two header layouts cross-fade over the first 800 px of scroll. For
                    // example, at scrollY 400 both are at 0.5. Beyond 800 px the alphas are not
                    // updated, so they keep whatever values were last set.
                    val alpha = scrollY * 1f / 800
                    if (alpha <= 1) {
                        findViewById<RelativeLayout>(R.id.top_layout2).alpha = alpha
                        findViewById<RelativeLayout>(R.id.top_layout).alpha = 1 - alpha
                    }


                }
                )
        findViewById<ImageView>(R.id.to_top_iv).setOnClickListener{
            findViewById<NestedScrollView>(R.id.content_nsv).apply {
                smoothScrollTo(0, 0)
            }
        }

        // Only for a user with stored info: non-super users see the upgrade row and the upgrade
        // earnings. Super users have those hidden and get a different background on the profit
        // text.
        if (UserManager.getInstance().hasUserInfo()) {
            findViewById<LinearLayout>(R.id.yys_layout2).apply {
                visibility = if (!MyApplication.issuper) View.VISIBLE else View.GONE
            }
            findViewById<TextView>(R.id.back_monkey).apply {
                visibility = if (MyApplication.issuper) View.GONE else View.VISIBLE
            }
            if (MyApplication.issuper) {
                findViewById<TextView>(R.id.pre_profit).setBackgroundResource(R.drawable.de1)
            }
            findViewById<RadiusTextView>(R.id.details_upgrade)
                    .setOnClickListener {
                        startActivity(Intent(this, SuperAct::class.java))
                    }
        }
    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }


    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {


    }


    override fun getLayoutResId(): Int = R.layout.activity_detail
    override fun isStatusBarEnabled(): Boolean = false

    override fun isTitleBarBgTrans(): Boolean = false

    override fun isRegisterEventBus(): Boolean = false
    override fun getTitleBarId(): Int = 0


    /**
     * Shows the total saving as tkmoney plus the coupon amount, with two decimals. For example,
     * "3.5" and 10 give "13.50". A tkmoney that does not parse as a number counts as 0.
     */
    private fun showAuthSkipDialog(detail: GoodsDetailsBean.DataBean) {
        val format = String.format("%.2f", (detail.tkmoney.toDoubleOrNull() ?: 0.0) + detail.couponmoney)
        skipDialog.setText(R.id.dialog_money_tv, "¥" + detail.tkmoney)
                .setText(
                        R.id.dialog_quan_tv,
                        "¥" + detail.couponmoney
                )
                .setText(
                        R.id.dialog_sum_tv,
                        "共省" + "¥" + format
                )
    }
}
