/*
 * Binds each MateriItemBean to an item_su_one row: avatars, author, relative publish time, HTML
 * body, copy text, product price, income and a picture area. Exactly 3, 6 or 9 pictures fill a
 * three-column grid. Any other count shows a main picture beside a two-column grid of showfour.
 * Click handlers open ImgLookActivity with the full pics list, copy texts to the clipboard, fetch
 * a token or link through UserApi.getTKL2, start the save-all flow through SaveAllClickListener,
 * and open ShareMyDialog.
 */
package com.telladex.module_main

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.utils.DateUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.TKLBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.selection.ui.ImgLookActivity
import com.telladex.setting.dp2px2
import com.telladex.setting.formattwo
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.item_su_one.view.*
import java.text.SimpleDateFormat

/**
 * When show is false, convert hides the product block, the token-copy button and view_a on the row
 * it binds.
 */
class SuItemAdapter(
    list: List<MateriItemBean>,
    var show: Boolean
) : TelladexRecyAdapter<MateriItemBean, BaseViewHolder>(R.layout.item_su_one, list) {
    override fun convert(helper: BaseViewHolder, item: MateriItemBean) = with(helper.itemView) {
        if (!show) {
            rel_good.visibility = View.GONE
            lin_copy_taobao.visibility = View.GONE
            view_a.visibility = View.GONE
        }
        ImageLoader.loadImage(img, item.head)
        ImageLoader.loadImage(recommend_avatar, item.more.itempic)
        // These counts fill whole rows of three, so the main image is hidden and every picture
        // goes in the grid. For example, 4 pictures take the else branch.
        if (item.more.pics.size == 3 || item.more.pics.size == 6 || item.more.pics.size == 9) {
            img_main.visibility = View.GONE
            recycle_grid.layoutManager = GridLayoutManager(recycle_grid.context, 3)
            recycle_grid.adapter =
                ImgsAdapter(item.more.pics, true, false).apply {
                    // The grid here holds pics itself, so the clicked position is passed to the
                    // viewer unchanged.
                    setOnItemClickListener { adapter, view, position ->
                        view.context.startActivity(
                            Intent(view.context, ImgLookActivity::class.java).apply {
                                putStringArrayListExtra("list", item.more.pics)
                                putExtra("pos", position)
                                putExtra("su", 0)
                            }
                        )
                    }
                }
        } else {
            img_main.visibility = View.VISIBLE
            // Half the screen after subtracting 20dp in pixels plus 40. For example, phoneWidth
            // 1080 with 20dp = 60px gives (1080 - 100) / 2 = 490. A tpl of "2" uses the full width
            // instead.
            var maxWidth = (MyApplication.phoneWidth - (dp2px2(img_main.context, 20) + 40)) / 2
            if (item.tpl=="2"){
                maxWidth =MyApplication.phoneWidth
            }
            val layoutParams = LinearLayout.LayoutParams(
                maxWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ) //前两个参数是图片的宽高
            img_main.layoutParams = layoutParams
            GlideUtls.imageLoadCircle(img_main, item.more.mainpic, 33)
            recycle_grid.layoutManager = GridLayoutManager(recycle_grid.context, 2)
            recycle_grid.adapter =
                ImgsAdapter(item.more.showfour, false, item.more.pics.size > 5).apply {
                    setOnItemClickListener { adapter, view, position ->
                        view.context.startActivity(
                            Intent(view.context, ImgLookActivity::class.java).apply {
                                putStringArrayListExtra("list", item.more.pics)
                                // The position is offset by one because img_main opens index 0.
                                // This lines up with pics only if showfour holds the pictures
                                // starting at index 1.
                                putExtra("pos", position + 1)
                                putExtra("su", 0)
                            }
                        )
                    }
                }
        }
        lin_main_pic.visibility = if (TextUtils.isEmpty(item.more.mainpic)) View.GONE else
            View.VISIBLE
        img_main.setOnClickListener {
            it.context.startActivity(
                Intent(it.context, ImgLookActivity::class.java).apply {
                    putStringArrayListExtra("list", item.more.pics)
                    putExtra("pos", 0)
                    putExtra("su", 0)
                }
            )
        }
        // Rows are recycled, so the decoration is added once per RecyclerView instead of stacking
        // on every bind.
        if(recycle_grid.itemDecorationCount ==0) {
            recycle_grid.addItemDecoration(SuItemDecoration())
        }
        txt_name.text = item.author
        try {
            @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // published_time is in seconds, so 1600000000 becomes 1600000000000 ms for
            // DateUtil.when2. Any exception falls back to the raw tt text.
            val date = item.published_time * 1000L //时间戳
            txt_time.text = DateUtil.`when2`(date)
        }catch (e:Exception){
            txt_time.text = item.tt
        }

        // title2 is rendered as an HTML page in txt_content with a UTF-8 charset.
        txt_content.loadData(item.title2, "text/html; charset=UTF-8", null)
        // A null copywriting shows empty text, and the wenan block below is hidden.
        txt_copy.text = item.copywriting?:""
        rel_wenan.visibility =
            if (TextUtils.isEmpty(item.copywriting)) View.GONE
            else View.VISIBLE
        txt_share.text = item.share_count.toString()
        txt_good_name.text = item.itemtitle
        product_price_now.text = formattwo(item.endprice).toString()
        pre_profit.text = "分享赚¥" + item.income
        pre_profit.visibility = if (item.income.isNotEmpty()) View.VISIBLE else View.GONE
        /*
        复制文案
         */
        txt_copy_btn.setOnClickListener {
            val cmb: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = item.copywriting
            ToastUtil.showToast("复制成功")
        }
        // The title is decoded twice. The first pass turns escaped entities into markup text, and
        // the second renders that markup.
        txt_ttt.text =
            Html.fromHtml(Html.fromHtml(item.title).toString())
        lin_wenan.setOnClickListener {
            val cmb: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // This copies title3, not the title shown in txt_ttt.
            cmb.text = item.title3
            ToastUtil.showToast("复制成功")
        }
        // The "tb" platform copies a token, and every other platform copies a link.
        if(item.platform=="tb"){
            txt_copy_txt.text="复制口令"
        }else{
            txt_copy_txt.text="复制链接"
        }
        lin_copy_taobao.setOnClickListener {
            // Requests the copy text for item.val on this platform. A non-null result puts its
            // copytext on the clipboard, while a null result does nothing.
            UserApi.getTKL2(
                item.`val`,
                item.platform,
                object : CloudCallBack<TKLBean>() {
                    override fun onSuccess(t: TKLBean?) {
                        if (t != null) {
                            val cmb: ClipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.text = t.copytext
                            if (item.platform == "tb") ToastUtil.showToast("复制口令成功")
                            else ToastUtil.showToast("复制链接成功")
                        }
                    }

                    override fun onError(e: ApiException?, msg: String?) {
                        super.onError(e, msg)
                        // After the base error handling, any failure opens TaobaoDialog.
                        TaobaoDialog(context).show()
                    }
                })
        }
        // The listener receives the row view, this adapter and the item. SaveAllAction later reads
        // the item's pics and itemView from it.
        lin_save_all.setOnClickListener(
            SaveAllClickListener(
                this,
                this@SuItemAdapter,
                item
            )
        )
        txt_share.setOnClickListener {
            // The share dialog receives every picture, not only those shown in the grid.
            ShareMyDialog(it.context, item.more.pics).show()
        }
    }
}
