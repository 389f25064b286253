/*
 * Click handlers of the product details page. FavClickListener flips the favourite on the server
 * and mirrors the new state in the button and the detail only once the call succeeds.
 * ShareClickListener requests the item's token reply, renders a poster from it, and hands the
 * filled detail to the share screen.
 */
package com.telladex.selection.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.GoodsDetailsBean
import com.telladex.model.TKLBean
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.scanner.EasyScanner
import com.telladex.selection.utils.convertViewToBitmap
import com.telladex.selection.utils.getBytes
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException

/** Adds the item to the favourites, or removes it when [favTv] is selected (already a favourite). */
class FavClickListener(
    val favTv: TextView,
    val activity: GoodsDetailsActivity,
    val detail: GoodsDetailsBean.DataBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The direction is decided at click time from the button's selected state. Nothing changes
        // locally unless the request succeeds, so a failed call leaves the button as it was.
        val add = !favTv.isSelected
        UserApi.collection(if (add) "add" else "rm", activity.goodsId, activity.platformId, object : CloudCallBack<String>() {
            override fun onSuccess(model: String?) {
                // The detail's favourites flag becomes "1" or "0" to match the button.
                detail.favorites = if (add) "1" else "0"
                favTv.isSelected = add
                favTv.text = if (add) "已收藏" else "收藏"
                ToastUtil.showToast(if (add) "收藏成功" else "已取消收藏")
            }
        })
    }
}

/**
 * Gets the item's token/link, draws its QR code into the page's poster view (shareView), and opens
 * DetailsShareActivity with the poster; a Taobao item the user has not authorised shows
 * TaobaoDialog instead.
 */
class ShareClickListener(val activity: GoodsDetailsActivity, val detail: GoodsDetailsBean.DataBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        UserApi.getTKL(activity.goodsId, activity.platformId, object : CloudCallBack<TKLBean>() {
            override fun onSuccess(t: TKLBean?) {
                if (t == null) return
                val shareView = activity.findViewById<View>(R.id.shareView)
                // Draws a 600 by 600 QR image of t.qrcode into the poster's img_code, with
                // R.mipmap.tudou_logo passed to the scanner library.
                shareView.findViewById<ImageView>(R.id.img_code).setImageBitmap(
                    EasyScanner.init(activity).createQrImage(t.qrcode, 600, 600, R.mipmap.tudou_logo)
                )
                // The poster is captured only after the QR image is set. The detail is filled and
                // the share screen started inside this callback, so it carries the captured
                // bitmap's bytes. If the capture gives null, no bytes are set.
                convertViewToBitmap(shareView, activity) {
                    detail.tklBean = t
                    detail.platformIdd = activity.platformId
                    if (it != null) detail.bitMap = it.getBytes()
                    activity.startActivity(Intent(activity, DetailsShareActivity::class.java).putExtra(SHARE_DATA, detail))
                }
            }

            override fun onError(e: ApiException?, msg: String?) {
                if (activity.platformId == "tb") TaobaoDialog(activity).show()
            }
        })
    }
}
