/*
 * Hosts a WebView that loads the URL passed in the intent and bridges web pages to native screens.
 * Every navigation passes through the WebViewClient built in init: http and https links stay in
 * the WebView, while custom-scheme links are parsed into JSON beans and dispatched to native
 * actions. When a product detail page finishes loading, its id query parameter is stored in
 * itemId. That shared id then drives the bottom bar: gooddetail fetches earnings and fills
 * shareView, coupon fetches a buy URL for openTaoPage, and the share button builds a QR card from
 * the same id, so gooddetail should succeed before sharing.
 */
package com.telladex.selection.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.now.NewLoginActivity
import com.telladex.model.CouponsBean
import com.telladex.model.GoodsDetailsBean
import com.telladex.model.ShareData
import com.telladex.model.TKLBean
import com.telladex.model.Wx2
import com.telladex.model.WxBean
import com.telladex.module_main.CloudMainActivity
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.scanner.EasyScanner
import com.telladex.search.InvateAct
import com.telladex.selection.GOODS_ID
import com.telladex.selection.PLATFORM_ID
import com.telladex.selection.adapter.JdBean
import com.telladex.selection.adapter.getProductTip
import com.telladex.selection.utils.addHttp
import com.telladex.selection.utils.convertViewToBitmap
import com.telladex.selection.utils.getBytes
import com.telladex.setting.gotoChoosePage2
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.zenrilor.orc.util.json.json2Obj
import com.zenrilor.orc.util.string.decodeUrl
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.web_test.*
import java.net.URLDecoder

class WebTest : BaseActivityK() {
    var mBuyurl = ""

    override fun getContentViewId() = R.layout.web_test

    /**
     * Starts as an empty bean and is replaced by gooddetail's result. The share flow later adds
     * the TKL bean and the bitmap bytes to it and sends it as SHARE_DATA.
     */
    var mGoodsDetailsData: GoodsDetailsBean.DataBean = GoodsDetailsBean.DataBean()
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 接管返回按钮事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 接管返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK && webview!!.canGoBack()) {
            // The back key first walks WebView history, and only when no history remains does it
            // fall through to the default handling.
            webview!!.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the status-bar setup applied at the start of init.
        ImmersionBar.with(this).destroy()
        webview.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        var webClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar is shown when a page starts, filled by onProgressChanged and hidden in
                // onPageFinished.
                pb_web_progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                pb_web_progress.visibility = View.GONE


                // These are plain substring tests, so a listed host anywhere in the URL counts as
                // a product page. Any other page hides search, buy and the top hint, which resets
                // the bottom bar whenever the user leaves a product page.
                if (url.contains("https://detail.m.tmall.com") || url.contains("https://detail.m.tmall.hk") || url.contains("https://h5.m.taobao.com")) {
                    // A missing id becomes "" through the elvis operator, so both cases share one
                    // check. For example, "...?id=123&x=1" yields "123".
                    val item = Uri.parse(url).getQueryParameter("id")?:""
                    if (item=="") {
                        this@WebTest.toa("未检索到商品ID")

                    } else {
                        // itemId feeds gooddetail, coupon and share. Non-product pages never clear
                        // it, so it keeps the last id seen.
                        itemId = item
                        rel_search.visibility = View.VISIBLE
                        txt_top.visibility = View.VISIBLE
                        txt_top.text = "请点击底部按钮“搜券查收益”"
                    }
                } else {
                    rel_buy.visibility = View.GONE
                    rel_search.visibility = View.GONE
                    txt_top.visibility = View.GONE
                }
                // The close text appears only when there is history, because view_left already
                // finishes the activity when history is empty.
                txt_close.visibility = if(webview.canGoBack()) View.VISIBLE else View.GONE
            }


            // Returning false lets the WebView load the URL itself. Every other path ends in
            // return true, so the URL is consumed even when no branch matches, for example an
            // unknown tdxs command.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Log.e("url", url)
                val uri = Uri.parse(url)

                if ("http".equals(uri.scheme, ignoreCase = true) || "https".equals(uri.scheme, ignoreCase = true)) {
                    // This download link goes to an external viewer, and goBack then leaves the
                    // page that triggered it.
                    if (url.contains("apimobile.meituan.com/appupdate/download")) {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        webview.goBack()
                    } else {
                        return false
                    }

                } else if ("tdxs".equals(uri.scheme, ignoreCase = true)) {
                    if (url.contains("tdxs://backandtoast")) {
                        var decoded = url.decodeUrl()
                        // Replacing "=>" lets payloads written as {"msg"=>"x"} parse as
                        // {"msg":"x"}. A payload that fails to parse still shows an empty toast
                        // before finishing.
                        var json = decoded.replace("tdxs://backandtoast(", "").removeSuffix(")").replace("=>", ":")

                        var message = json.json2Obj(Mexx::class.java)
                        var toast = Toast.makeText(this@WebTest, message?.msg ?: "", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                        finish()
                    } else if (url.contains("tdxs://opengoodinfo")) {

                        // This branch uses URLDecoder, which also turns "+" into a space.
                        var decoded = URLDecoder.decode(url, "UTF-8")

                        var json = decoded.replace("tdxs://opengoodinfo(", "").removeSuffix(")")

                        // A payload that fails to parse returns true, so the link is swallowed
                        // with no action. Otherwise item_id and platform are forwarded to the
                        // details screen.
                        var goods = json.json2Obj(JdBean::class.java) ?: return true
                        val intent = Intent(this@WebTest, GoodsDetailsActivity::class.java)
                        with(intent) {
                            putExtra(GOODS_ID, goods.item_id)
                            putExtra(PLATFORM_ID, goods.platform)
                        }
                        startActivity(intent)
                    } else if (url.contains("tdxs://do")) {
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://do(", "").removeSuffix(")")
                        val doThePage = json.json2Obj(DoThePage::class.java) ?: return true
                        // The parsed fields are passed unchanged to gotoChoosePage2, which chooses
                        // the destination.
                        gotoChoosePage2(this@WebTest, doThePage.doX, doThePage.`val`, doThePage.title, doThePage.platform, doThePage.list_id, doThePage.search_id, doThePage.openby, doThePage.shareid, doThePage.other)

                    } else if (url.contains("tdxs://h5box")) {
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://h5box(", "").removeSuffix(")")
                        val doThePage = json.json2Obj(DoThePage::class.java) ?: return true
                        // Opens DayDialog on the url field of the payload.
                        DayDialog(this@WebTest, doThePage.url).show()
                    } else if (url.contains("tdxs://goshare")) {
                        startActivity(Intent(this@WebTest, InvateAct::class.java))
                    } else if (url.contains("tdxs://openshare")) {
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://openshare(", "").removeSuffix(")")
                        val page = json.json2Obj(DoThePage::class.java) ?: return true
                        // Opens the share sheet with the title, desc, icon and url taken from the
                        // payload.
                        XShare.init(this@WebTest).setContent(page.title, page.desc, page.icon, page.url).show()


                    } else if (url.contains("tdxs://saveoneimg")) {
                        //保存单张图片
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://saveoneimg(", "").removeSuffix(")")
                        //当前一个图片
                        var bean = json.json2Obj(Wx2::class.java) ?: return true

                        // The image loads asynchronously, so saving happens in the callback after
                        // this handler has already returned. The file is named from the current
                        // time in milliseconds plus ".jpg".
                        ImageLoader.getBitmap(this@WebTest, bean.url, object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                if (ImgUtils().saveBitmap(resource, System.currentTimeMillis().toString() + ".jpg", this@WebTest)) {
                                    ToastUtil.showToast("图片保存成功")
                                } else {
                                    ToastUtil.showToast("图片保存失败")
                                }

                            }
                        })

                    } else if (url.contains("tdxs://goindex")) {
                        // Passes home=true to the main activity and closes this page.
                        startActivity(Intent(this@WebTest, CloudMainActivity::class.java).putExtra("home", true))
                        finish()
                    } else if (url.contains("tdxs://refs")) {
                        webview.reload()
                    } else if (url.contains("tdxs://gologin")) {
                        // Stores the full gologin URL in MyApplication.gotourl before opening
                        // login, then finishes this page.
                        MyApplication.gotourl = url
                        startActivity(Intent(this@WebTest, NewLoginActivity::class.java))
                        finish()
                    } else if (url.contains("tdxs://copytowx")) {
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://copytowx(", "").removeSuffix(")").replace("=>", ":")
                        var bean = json.json2Obj(WxBean::class.java) ?: return true
                        val clipboard = this@WebTest.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setText(bean.content)
                        ToastUtil.showToast("复制成功")
                        // After copying the content, launches the messaging app through
                        // getWechatApi. copytoclipboard below does the same copy without the
                        // launch.
                        getWechatApi()
                    } else if (url.contains("tdxs://copytoclipboard")) {
                        var decoded = url.decodeUrl()
                        var json = decoded.replace("tdxs://copytoclipboard(", "").removeSuffix(")").replace("=>", ":")
                        var bean = json.json2Obj(WxBean::class.java) ?: return true
                        val clipboard = this@WebTest.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setText(bean.content)
                        ToastUtil.showToast("复制成功")
                    }

                } else if ("imeituan".equals(uri.scheme, ignoreCase = true)) {
                    // Hands this scheme to an external app. Any launch failure shows a
                    // not-installed toast instead of crashing.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                        this@WebTest.toa("美团未安装")
                    }

                }
                return true//这里均表示我们自己处理了这些交易链接
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // The expression isForMainFrame != false is also true when request is null.
                // Sub-frame errors are therefore ignored, while main-frame or unknown errors swap
                // the page for about:blank, which then hides the product bar through
                // onPageFinished.
                if (request?.isForMainFrame != false) view!!.loadUrl("about:blank") // 避免出现默认的错误界面
            }

        }
        var webChrome = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A "ti" extra overrides every page title for the whole session.
                if (this@WebTest.intent.hasExtra("ti")) {
                    txt_title.text = this@WebTest.intent.getStringExtra("ti")
                } else {
                    txt_title.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pb_web_progress.progress = newProgress
            }
        }

        with(webview) {
            webViewClient = webClient
            webChromeClient = webChrome
        }
        WebViewHelper.setDefaultWebSettings(webview, null)

        val url = intent.getStringExtra("url")
        Log.e("ss", url ?: "")
        // With the "taobao" extra, AlibcTrade.openByUrl loads the URL into this same webview with
        // the same clients, so the URL routing above still applies. The trade callbacks do
        // nothing.
        if (this.intent.hasExtra("taobao")) {
            AlibcTrade.openByUrl(this, "", url, webview, webClient, webChrome, null, null, null, object : AlibcTradeCallback {
                override fun onTradeSuccess(tradeResult: AlibcTradeResult) {

                }

                override fun onFailure(code: Int, msg: String) {

                }
            })
        } else {
            webview.loadUrl(url)
        }
        if (this.intent.hasExtra("share")) {
            //分享功能
            val share = this.intent.getStringExtra("share")
            // An empty share id or "0" means no share button. Otherwise shareinfo is fetched,
            // img_share is shown, and tapping it opens the share sheet.
            if (!TextUtils.isEmpty(share) && share != "0") {

                UserApi.shareinfo(share, object : CloudCallBack<ShareData>() {
                    override fun onSuccess(t: ShareData?) {
                        if (t != null) {
                            val data = t.data
                            with(img_share) {
                                visibility = View.VISIBLE

                                setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        XShare.init(this@WebTest, v).setContent(data.title, data.desc, data.img, data.url).show()
                                    }
                                })
                            }
                        }
                    }


                })
            }
        }
    }

    var itemId: String = ""

    /**
     * Fetches goods info for itemId on platform "tb". On success it swaps the search button for
     * the buy button, shows the earnings and fills the shareView card that the share flow later
     * renders to a bitmap. A null body or null data leaves the UI unchanged.
     */
    fun gooddetail() {
        UserApi.getGoodsinfo(itemId, "tb", object : CloudCallBack<GoodsDetailsBean>() {
            override fun onStart() {


            }

            override fun onSuccess(t: GoodsDetailsBean?) {

                if (t != null) {
                    t.data?.let {
                        rel_search.visibility = View.GONE
                        rel_buy.visibility = View.VISIBLE
                        txt_money.text = it.tkmoney
                        mGoodsDetailsData = it

                        txt_top.text = "预计收益￥" + it.tkmoney
                        with(shareView) {
                            findViewById<TextView>(R.id.product_name).text = getProductTip(it.itemtitle, it.shoptype)
                            findViewById<TextView>(R.id.product_price).text =
                                    it.itemendprice ?: ""
                            with(findViewById<TextView>(R.id.txt_org_price)) {
                                text =
                                        it.itemprice ?: ""
                                // Assigning flags makes strike-through the only paint flag, so the
                                // original price is drawn crossed out.
                                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            ImageLoader.loadImage(
                                    findViewById(R.id.img_product),
                                    it.itempic.addHttp()
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Fetches coupons for itemId, stores buyurl and opens it through openTaoPage. Any API error
     * shows TaobaoDialog instead.
     */
    fun coupon() {
        UserApi.getCoupons(itemId, "tb", object : CloudCallBack<CouponsBean>() {
            override fun onStart() {

            }

            override fun onSuccess(t: CouponsBean?) {
                if (t != null) {
                    mBuyurl = t.buyurl
                    openTaoPage()
                }
            }


            override fun onError(e: ApiException, msg: String) {
                super.onError(e, msg)
                TaobaoDialog(this@WebTest).show()

            }
        })
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun openTaoPage() {
        var showParams = AlibcShowParams()
        // Requests native opening with client type "taobao". No WebView is passed here, so this
        // page is not reused.
        showParams.openType = OpenType.Native
        showParams.clientType = "taobao"
        showParams.backUrl = "'tdxs://backandtoast(' + encodeURIComponent(JSON.stringify(obj)) + ')"
        AlibcTrade.openByUrl(this, "", "http:" + mBuyurl, null, WebViewClient(), WebChromeClient(), showParams, null, null, object : AlibcTradeCallback {
            override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {

            }

            override fun onFailure(code: Int, msg: String) {

            }
        })

    }

    /**
     * Starts the messaging app's launcher activity through an explicit component with NEW_TASK. If
     * the app is not installed, the ActivityNotFoundException is caught and a toast is shown.
     */
    fun getWechatApi() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toa("检查到您手机没有安装微信，请安装后使用该功能")

        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun widgetListener() {
        txt_close.setOnClickListener { finish() }
        // Steps back through WebView history when possible, otherwise closes the page, matching
        // onKeyDown.
        view_left.setOnClickListener {
            if (webview!!.canGoBack()) {
                webview!!.goBack()
            } else {
                finish()
            }
        }
        img_refresh.setOnClickListener {
            webview!!.reload()
            // The button stays disabled for 3000 ms after a reload, so taps within three seconds
            // are ignored.
            img_refresh.isEnabled = false
            img_refresh.postDelayed(object : Runnable {
                override fun run() {
                    img_refresh.isEnabled = true
                }
            }, 3000)
        }
        txt_search_coupon.setOnClickListener {
            gooddetail()
        }
        txt_buy.setOnClickListener {
            coupon()
        }
        txt_share.setOnClickListener {

            // The share chain runs getTKL, then a 600x600 QR code with the app logo placed into
            // shareView, then a bitmap of that view, then DetailsShareActivity with
            // mGoodsDetailsData. Any API error shows TaobaoDialog.
            UserApi.getTKL(itemId, "tb", object : CloudCallBack<TKLBean>() {
                override fun onSuccess(t: TKLBean?) {
                    if (t != null) {
                        val bitmap = EasyScanner.init(this@WebTest).createQrImage(t.qrcode, 600, 600, R.mipmap.tudou_logo)
                        shareView.findViewById<ImageView>(R.id.img_code).setImageBitmap(bitmap)
                        convertViewToBitmap(shareView, this@WebTest) {
                            startActivity(Intent(this@WebTest, DetailsShareActivity::class.java).apply {
                                mGoodsDetailsData.also { mGoodsDetailsData ->
                                    with(mGoodsDetailsData) {
                                        tklBean = t
                                        // Here `it` is the bitmap from convertViewToBitmap,
                                        // because the also lambda names its own parameter. When
                                        // the bitmap is null, no bytes are attached.
                                        if (it != null) {
                                            bitMap = it.getBytes()
                                        }

                                    }
                                    // This mutates the shared field, so every share overwrites
                                    // tklBean and bitMap on the same bean.
                                    putExtra(SHARE_DATA, mGoodsDetailsData)
                                }
                            })
                        }
                    }
                }

                override fun onError(e: ApiException, msg: String) {
                    super.onError(e, msg)
                    TaobaoDialog(this@WebTest).show()
                }
            })


        }
    }
}
