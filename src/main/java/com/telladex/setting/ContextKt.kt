/*
 * Holds app-wide helpers, mostly extension functions, for unit conversion, price formatting,
 * keyboard hiding and, chiefly, navigation. checkClip reads the clipboard once and clears it. It
 * then sorts the text by its markers and asks UserApi.searchtype for a match: a non-null
 * SearchResult opens ShowSearchDialog, and anything else falls back to searchDialog, where the
 * user picks a platform code before SearchResultTwoAct starts. gotoChoosePage2 is the central
 * router, mapping a type string and its value to an activity, dialog, toast, external app or
 * browser; for link types it first converts the link through UserApi.changelink and then calls
 * itself again with type H5. The platform for a search travels through the shared static
 * SearchingActivity.searchtype rather than the intent, so it must be set whenever
 * SearchResultTwoAct is started.
 */
package com.telladex.setting

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.telladex.selection.ui.openTaoPage
import com.telladex.selection.ui.openjdPage
import com.telladex.api.UserApi
import com.telladex.lib_base.base.BaseDialog
import com.telladex.lib_base.base.BaseDialogFragment
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.OtherData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SearchResult
import com.telladex.model.ShareData
import com.telladex.module_main.first.FirstOrderAct
import com.telladex.module_me.ui.VideoShowActivity
import com.telladex.module_me.ui.fans.MyFansActivity
import com.telladex.module_me.ui.order.MyOrderActivity
import com.telladex.module_me.ui.profit.MoneyDetailctivity
import com.telladex.module_me.ui.profit.PddAuthDialog
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.search.SearchResultTwoAct
import com.telladex.search.SearchingActivity
import com.telladex.selection.NiceGoodAct
import com.telladex.selection.PlayerActivity
import com.telladex.selection.day.DayRecordAct
import com.telladex.selection.day.TelToPhoneAct
import com.telladex.selection.ui.GoodsDetailsActivity
import com.telladex.selection.ui.OtherCateActivity
import com.telladex.selection.ui.WebTest
import com.telladex.selection.waimai.BuyAct
import com.telladex.selection.waimai.HomeBanAct
import com.telladex.selection.waimai.KouAct
import com.telladex.selection.waimai.MeituanAct
import com.telladex.selection.waimai.WaimaiAct
import com.telladex.selection.waimai.WaimaiDetailAct
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * dp转px
 */
fun dp2px2(context: Context, dp: Int): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.0, so 28 px.
    return (dp * scale + 0.5).toInt()
}

/**
 * Collects every substring that Patterns.WEB_URL matches, in text order. Text with no match gives
 * an empty array, and checkClip only inspects the first entry.
 */
fun findurl(text: String?):Array<String>{
    val list=ArrayList<String>()
    val matched =Patterns.WEB_URL.matcher(text)
    while (matched.find()) {
        val url=matched.group()
        Log.e("url","URL extracted: $url" )
        list.add(url)
    }
    return  list.toTypedArray()
}
/**
 * Reads only the first clip item. A null text returns before the clipboard is changed, and act
 * hosts the dialogs shown after the asynchronous lookups.
 */
fun Context.checkClip(act: FragmentActivity) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
//获取剪贴板内容
    if (clipboard.hasPrimaryClip()
    ) {
        // The primary clip can still be null or hold no items, so the count defaults to 0 and
        // nothing is read.
        if ((clipboard.primaryClip?.itemCount ?: 0) > 0) {
            // 取剪贴板中第一项的文本
            val text = clipboard.primaryClip?.getItemAt(0)?.text ?: return

            val addedTextString = text.toString().trim()

            // A clip equal to this fixed string is left untouched. Any other text is cleared at
            // once, so the next call finds an empty clipboard instead of handling the same text
            // again.
            if (addedTextString!="tudouxs889") {
                clipboard.setText("")
                if (!TextUtils.isEmpty(addedTextString)) {
                    val urls = findurl(addedTextString)
                     // Matches a token framed by two currency-sign characters with 8 to 12 word
                     // characters between them. This check runs before any URL check, so text
                     // carrying both a token and a URL is looked up as a tb token.
                     val  pattern = Pattern.compile("([\\p{Sc}])\\w{8,12}([\\p{Sc}])")

                    val matcher = pattern.matcher(addedTextString)

                    if (matcher.find()) {
                        Log.e("url",matcher.group())
                         val token=matcher.group()
                        // substring(1, length - 1) strips the two framing signs, so a match of
                        // ¥AbCd1234¥ is sent as AbCd1234 under platform code tb.
                        UserApi.searchtype("tb", token.substring(1,token.length-1), object : CloudCallBack<SearchResult>() {

                            // Every lookup callback here follows the same rule: a null
                            // SearchResult falls back to the platform-choice dialog with the full
                            // clipboard text, and a non-null one opens ShowSearchDialog.
                            override fun onSuccess(bean: SearchResult?){
                                if(bean==null){
                                    searchDialog(act,addedTextString)
                                }else{
                                    ShowSearchDialog(act,bean).show()
                                }

                            }

                        })
                    }  else if(urls.isNotEmpty()&&urls[0].contains("jd")){
                        // For m.jd and jd.hk URLs the query string is cut at the first ?, so
                        // ...item/1.html?from=x becomes ...item/1.html. Other URLs containing jd
                        // are sent whole.
                        val jdUrl =if(urls[0].contains("m.jd")&&urls[0].contains("?")){urls[0].substring(0,urls[0].indexOf("?"))}else if(urls[0].contains("jd.hk")&&urls[0].contains("?")){urls[0].substring(0,urls[0].indexOf("?"))} else urls[0]
                        UserApi.searchtype("jd", jdUrl, object : CloudCallBack<SearchResult>() {

                            override fun onSuccess(bean: SearchResult?){
                                if(bean==null){
                                    searchDialog(act,addedTextString)
                                }else{
                                    ShowSearchDialog(act,bean).show()
                                }

                            }

                        })
                    } else if (urls.isNotEmpty()&&urls[0].contains("taobao")) {
                        // URLs containing a.m.taobao.com take the text between the first i and the
                        // first .h as the id. Other taobao URLs use the id query parameter, and a
                        // missing parameter becomes the empty string, which sends the raw text to
                        // the dialog.
                        val goodId =if(urls[0].contains("a.m.taobao.com")){  urls[0].subSequence((urls[0].indexOf("i")+1),urls[0].indexOf(".h")).toString()}else{
                            val uri = Uri.parse(urls[0])
                            uri.getQueryParameter("id")?:""
                        }
                        if(goodId==""){
                            searchDialog(act,addedTextString)
                        }else{
                            UserApi.searchtype("tb",goodId, object : CloudCallBack<SearchResult>(){

                                override fun onSuccess(bean: SearchResult?){
                                    if(bean==null){
                                        searchDialog(act,addedTextString)
                                    }else{
                                        ShowSearchDialog(act,bean).show()
                                    }
                                }
                            })
                        }
                    }

                    else if (urls.isNotEmpty()&&urls[0].contains("yangkeduo")) {

                        val uri = Uri.parse(urls[0])
                        // Only the goods_id query parameter is used. Without it, the raw text goes
                        // to the dialog instead of a lookup.
                        val goodId = uri.getQueryParameter("goods_id")?:""
                        if (goodId=="") {
                            searchDialog(act,addedTextString)

                        } else {
                            UserApi.searchtype("pdd", goodId, object : CloudCallBack<SearchResult>() {
                                override fun onSuccess(bean: SearchResult?){
                                    if(bean==null){
                                        searchDialog(act,addedTextString)
                                    }else{
                                        ShowSearchDialog(act,bean).show()
                                    }
                                }

                            })
                        }
                    }
                    else{
                        // Text containing a run of ten dashes is cut down to its first line before
                        // searching. If DigitUtil.isNumeric accepts that line's first character,
                        // the character is dropped, so a first line of 1Shoes is searched as
                        // Shoes.
                        if(addedTextString.contains("----------")){
                            val lines=addedTextString.split("\n")
                             var firstLine=lines[0]
                            val firstChar=firstLine.substring(0,1)
                            if(DigitUtil.isNumeric(firstChar)){
                                firstLine=firstLine.substring(1)
                                searchDialog(act,firstLine)
                            }else{
                                searchDialog(act,lines[0])
                            }
                        }else{
                            searchDialog(act,addedTextString)
                        }


                    }
                }
            }

        }
    }

}
/**
 * Shows the text with one button per platform code. Each button stores its code in the static
 * SearchingActivity.searchtype, starts SearchResultTwoAct with the text as SEARCH_KEYWORD and
 * dismisses the dialog; the close button only dismisses.
 */
fun searchDialog(act: FragmentActivity, addedTextString: String){
    BaseDialogFragment.Builder(act)
        .setContentView(R.layout.dialog_confirm_copy_search)
        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
        .setText(R.id.dialog_confim_content, addedTextString)
        .setOnClickListener(R.id.lin_taobao, object : BaseDialog.OnClickListener<View> {
            override  fun onClick(dialog: Dialog, view: View) {// click
                SearchingActivity.searchtype = "tb"
                act.startActivity(Intent(act, SearchResultTwoAct::class.java).putExtra("SEARCH_KEYWORD", addedTextString))
                dialog.dismiss()
            }
        }).setOnClickListener(R.id.lin_jd, object : BaseDialog.OnClickListener<View> {
            override  fun onClick(dialog: Dialog, view: View) {// click
                SearchingActivity.searchtype = "jd"
                act.startActivity(Intent(act, SearchResultTwoAct::class.java).putExtra("SEARCH_KEYWORD", addedTextString))
                dialog.dismiss()
            }
        }).setOnClickListener(R.id.lin_pdd, object : BaseDialog.OnClickListener<View> {
            override  fun onClick(dialog: Dialog, view: View) {// click
                SearchingActivity.searchtype = "pdd"
                act.startActivity(Intent(act, SearchResultTwoAct::class.java).putExtra("SEARCH_KEYWORD", addedTextString))

                dialog.dismiss()
            }
        }).setOnClickListener(R.id.img_aclose, object : BaseDialog.OnClickListener<View>{
            override  fun onClick(dialog: Dialog, view: View) {// click
                dialog.dismiss();
            }
        }).show();
}
//扩展函数
fun Context.toa(cont:String){
    Toast.makeText(this,cont,Toast.LENGTH_SHORT).show()
}
/**
 * Opens WebTest with the url extra. The ti extra is added only for a non-empty title, so an empty
 * title leaves the extra absent rather than blank.
 */
fun gotoweb(con: Context, url: String, title: String) = with(con) {
    val intent = Intent(this, WebTest::class.java)
    intent.putExtra("url", url)
    if(!TextUtils.isEmpty(title) ) {
            intent.putExtra("ti", title)
    }
    startActivity(intent)
}

/**
 * Returns 0 for null, empty or non-numeric input. Otherwise DecimalFormat #.## keeps at most two
 * decimals and drops trailing zeros, so 7.00 gives 7 and 3.10 gives 3.1.
 */
fun formattwo(price: String?): String {
    if (TextUtils.isEmpty(price)) {
        return "0"
    }
    return try {
        // The !! cannot fail here because TextUtils.isEmpty has already returned true for null.
        val value = price!!.toDouble()
        val df = DecimalFormat("#.##")
        df.format(value)
    } catch (e: NumberFormatException) {
        "0"
    }
}

/**
 * type selects the action, and myvalue is its main argument: a goods id, category, media URL, page
 * key, message or web link. pl falls back to tb where a platform is needed, the remaining
 * parameters are read only by the branches that use them, and an unknown type shows the upgrade
 * toast.
 */
fun gotoChoosePage2(ctx: Context,
    type: String?,
    myvalue: String,
    title:String?,
    pl:String?,
    listid: String?,
    searId:String?,
    openby: String?,
    shareid: String?,
    other: OtherData?
): Unit = with(ctx) {
        when (type) {
            "Goodid" -> {
                val intent = Intent(this, GoodsDetailsActivity::class.java)
                intent.putExtra("GOODS_ID", myvalue)

                // A null or empty pl opens the detail page under platform code tb.
                if(TextUtils.isEmpty(pl)) {
                    intent.putExtra("platform_ID", "tb")
                }else{
                    intent.putExtra("platform_ID", pl)
                }
                startActivity(intent)

            }
            "Material" -> {
                val intent = Intent(this, OtherCateActivity::class.java)
                intent.putExtra("othercate", myvalue)
                intent.putExtra("othertitle", title)
                intent.putExtra("id1", listid)
                intent.putExtra("id2", searId)
                if(TextUtils.isEmpty(pl)) {
                    intent.putExtra("platform_ID", "tb")
                }else{
                    intent.putExtra("platform_ID", pl)
                }
                startActivity(intent)
            }
            "Video" -> {
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("url", myvalue)
                intent.putExtra("title",title)
                intent.putExtra("share",shareid)
                startActivity(intent)
            }
            "Pddlink", "Jdlink", "Tblink" ->
            {
                // 转链后按H5打开
                UserApi.changelink(type, myvalue, if (openby==null)"" else openby, "", object : CloudCallBack<ChangeData>() {
                    // A converted link re-enters this function as type H5 with the server's
                    // openby, shareid and other and an empty title. A null bean does nothing, and
                    // an error opens TaobaoDialog.
                    override fun onSuccess(bean: ChangeData?){
                        if (bean != null) {
                            gotoChoosePage2(ctx, "H5",bean.link,"","","","",bean.openby,bean.shareid,bean.other)
                            return
                        }
                    }
                    override fun onError(e: ApiException?, msg: String?) {
                        super.onError(e, msg)
                        TaobaoDialog(ctx).show()
                    }
                })
            }
            "Page" ->{
                // Each known page key opens one screen, and CashList also passes type 3 to
                // MoneyDetailctivity. An unrecognised key shows the upgrade toast instead.
                if(myvalue=="Newfree"){
                    startActivity(Intent(this,FirstOrderAct::class.java))
                }else if(myvalue=="Nine"){
                    startActivity(Intent(this,NiceGoodAct::class.java))
                }else if(myvalue=="Credits"){
                    startActivity(Intent(this,DayRecordAct::class.java))
                }else if(myvalue=="CreditsPage"){
                    startActivity(Intent(this,TelToPhoneAct::class.java))
                }else if(myvalue=="OrderList"){
                    //订单
                    startActivity(Intent(this,MyOrderActivity::class.java))
                }else if(myvalue=="AllyList"){
                    //我的粉丝
                    startActivity(Intent(this,MyFansActivity::class.java))
                }else if(myvalue=="CashList"){
                    //提现
                    startActivity(Intent(this,MoneyDetailctivity::class.java).putExtra("type",3))
                }else if(myvalue=="Waimai"){
                    //外卖
                    startActivity(Intent(this,WaimaiAct::class.java))
                }else if(myvalue=="Eleme"){
                    //饿了么
                    startActivity(Intent(this,WaimaiDetailAct::class.java))
                }else if(myvalue=="Elememc"){
                    //饿了么
                    startActivity(Intent(this,BuyAct::class.java))
                }else if(myvalue=="Koubei"){
                    //口碑
                    startActivity(Intent(this,KouAct::class.java))
                }else if(myvalue=="Meituan"){
                    //美团
                    startActivity(Intent(this,MeituanAct::class.java))
                }
                else if(myvalue=="DevIndex"){
                    //开发者首页
                    startActivity(Intent(this,HomeBanAct::class.java))
                }else if(myvalue=="Xsvideo"){
                    //视频
                    startActivity(Intent(this,VideoShowActivity::class.java))
                }
                else
                {
                    toa("请升级最新版本")

                }
                return
            }
            "Search"->{
                // The platform code is written to SearchingActivity.searchtype right after the
                // search screen is started, defaulting to tb when pl is empty. The !! holds
                // because isEmpty has already excluded null.
                startActivity(Intent(this, SearchResultTwoAct::class.java).putExtra("SEARCH_KEYWORD", myvalue))
                if(TextUtils.isEmpty(pl)){
                    SearchingActivity.searchtype = "tb"
                }
                else
                {
                    SearchingActivity.searchtype = pl!!
                }
                return
            }
            "Action"->{
                // tbauth always opens TaobaoDialog. pddauth opens PddAuthDialog only when other is
                // non-null, and ToShareLink fetches share data for shareid before showing XShare.
                if(myvalue=="tbauth"){
                    TaobaoDialog(this).show()
                }else if(myvalue=="pddauth"){
                    if (other != null) {
                        PddAuthDialog(this,other).show()
                    }
                }else if(myvalue=="ToShareLink"){
                    UserApi.shareinfo(shareid,object :CloudCallBack<ShareData>(){
                        override fun onSuccess(bean: ShareData?) {
                            if(bean!=null) {
                                val xdata=bean.data
                                // The cast requires ctx to be an Activity. A null bean shows
                                // nothing.
                                XShare.init(ctx as Activity,null).setContent(xdata.title, xdata.desc, xdata.img, xdata.url).show()

                            }
                        }

                    })
                }
             return
            }
            "None"->{return }
            "Alert"->{
                toa(myvalue)
                return
            }
            "H5"->{
                // openby selects how the link opens. pddapp, tbapp and jdapp hand it to the
                // matching app, browser sends it to an external viewer, and anything else loads it
                // in WebTest with the user token attached.
                if(openby=="pddapp"){//拼多多APP唤醒
                 val installed= checkAppInstalled(this,"com.xunmeng.pinduoduo")
                    if(installed){
                        // A link that does not already contain the app scheme is placed after a
                        // scheme-and-package prefix. When the package is not installed, only a
                        // toast is shown.
                        val appUrl=if (myvalue.contains("pinduoduo://")) {
                            myvalue
                        } else {
                            "pinduoduo://com.xunmeng.pinduoduo/$myvalue"
                        }
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))
                    }else{
                        toa("拼多多未安装")
                    }
                    return
                }else if(openby=="tbapp"){//淘宝APP唤醒
                    // The cast requires this context to be an Activity.
                    openTaoPage(myvalue, this as Activity)
                    return
                }else if(openby=="jdapp"){//京东APP唤醒
                    openjdPage(myvalue, this)
                }else if(openby=="browser"){//H5在外部浏览器打开
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(myvalue)))
                    return
                }else{
                    var uri=Uri.parse(myvalue)
                    var goodToken: String = ""
                    var webURL:String=myvalue
                    // A link that already has a non-empty token parameter is kept as is. When
                    // token= is present but empty, that text is removed and the stored token
                    // appended, so x?token=&a=1 becomes x?&a=1&token=T.
                    if(myvalue.contains("token=")){
                         goodToken = uri.getQueryParameter("token")?:""
                        if(goodToken==""){//token参数为空
                             webURL=myvalue.replace("token=","")
                            // Appends with & when a ? is present and with ?& otherwise, so ...page
                            // becomes ...page?&token=T and ...page?a=1 becomes
                            // ...page?a=1&token=T.
                            webURL=if (webURL.contains("?")){
                                webURL+"&token="+ UserManager.getInstance().token
                            }else{
                                webURL+"?&token="+ UserManager.getInstance().token
                            }
                        }

                    }else{
                        webURL=if (myvalue.contains("?")){
                            myvalue+"&token="+ UserManager.getInstance().token
                        }else{
                            myvalue+"?&token="+ UserManager.getInstance().token
                        }
                    }

                    // shareid is forwarded as share, and ti is added only for a non-empty title,
                    // as in gotoweb.
                    val intent = Intent(this, WebTest::class.java)
                    intent.putExtra("url", webURL)
                    intent.putExtra("share",shareid)

                    if(!TextUtils.isEmpty(title) ) {
                        intent.putExtra("ti", title)
                    }
                    startActivity(intent)
                }

            }
            else->{
                toa("请升级最新版本")
            }
        }
}

/**
 * The reified T lets the target class be named at the call site, as in clickNextPage<T>(view).
 * Each click starts T again from this context.
 */
inline fun <reified T : Activity> Context.clickNextPage(view: View){
    view.setOnClickListener {
        val intent = Intent(this, T::class.java)
        startActivity(intent)
    }
}


/**
 * Uses the same reified pattern as clickNextPage, but starts T immediately instead of on a click.
 */
inline fun <reified T : Activity> Context.gotoAct(){
    startActivity(Intent(this, T::class.java))
}


/**
 * 隐藏软键盘
 */
fun Activity.hideSoftKeyboard() {
    // With no focused view there is no window token to hide the keyboard from, so nothing is done.
    val localView = currentFocus
    if (localView != null) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(localView.windowToken, 0)
    }
}

/**
 * Unlike the Goodid branch of gotoChoosePage2, the platform code is passed through with no tb
 * default.
 */
fun Context.gotogooddetail(goodsId: String, platformId: String){
    val intent = Intent(this, GoodsDetailsActivity::class.java)
    intent.putExtra("GOODS_ID", goodsId)
    intent.putExtra("platform_ID", platformId)
    startActivity(intent)
}

fun checkAppInstalled(con: Context, pck: String): Boolean {
    var appInstalled = false
    try {
        // getPackageInfo throws PackageManager.NameNotFoundException for an unknown package. That
        // and any other exception are swallowed, so every failure reads as not installed.
        if (con.packageManager.getPackageInfo(pck, 0) != null) {
            appInstalled = true
        }
    } catch (e: Exception) {
    }
    return appInstalled
}
