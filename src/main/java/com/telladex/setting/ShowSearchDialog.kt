/*
 * Shows a single search result as a centered dialog with its picture, title, final price and
 * original price. The content is built in init from the SearchResult. The window width is set in
 * onCreate, when the dialog is first shown. Cancel only dismisses. The search button opens
 * GoodsDetailsActivity with the item id and platform, then dismisses.
 */
package com.telladex.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.SearchResult
import com.telladex.selection.ui.GoodsDetailsActivity
import com.normeza.tudouXS2020.R

class ShowSearchDialog(con: Context, theme: Int, result: SearchResult) : Dialog(con, theme) {
    /**
     * Uses the good_dialog2 style when no theme is given.
     */
    constructor(con: Context, result: SearchResult) : this(con, R.style.good_dialog2, result)

    init {
        setContentView(View.inflate(con, R.layout.detail_search, null))
        ImageLoader.loadImage(findViewById<ImageView>(R.id.img), result.itempic)
        findViewById<TextView>(R.id.txt_title).text = result.itemtitle
        findViewById<TextView>(R.id.product_price_now).text = "¥${result.itemendprice}"
        findViewById<TextView>(R.id.product_price_old).text = "¥${result.itemprice}"
        // For example, an end price of 9.9 against an original 19.9 shows the struck-through old
        // price; equal prices hide it.
        findViewById<TextView>(R.id.product_price_old).visibility =
            if (result.itemendprice != result.itemprice) View.VISIBLE else View.GONE
        // OR-ing keeps the paint's existing flags and adds the strike-through line.
        findViewById<TextView>(R.id.product_price_old).paint.flags =
            findViewById<TextView>(R.id.product_price_old).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<LinearLayout>(R.id.lin_cancel).setOnClickListener { dismiss() }
        findViewById<LinearLayout>(R.id.lin_search).setOnClickListener {
            // The item id and platform travel under the keys GOODS_ID and platform_ID, which the
            // details screen must read with the same names.
            con.startActivity(Intent(con, GoodsDetailsActivity::class.java).apply {
                putExtra("GOODS_ID", result.itemid)
                putExtra("platform_ID", result.platform)
            })
            dismiss()
        }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setGravity(Gravity.CENTER)
            val attributes = it.attributes
            val windowManager = it.windowManager
            val display = windowManager.defaultDisplay
            // The dialog takes three quarters of the display width using integer math; for
            // example, a 1080-pixel-wide display gives 810.
            attributes.width = display.width * 3 / 4
            it.attributes = attributes
        }
        setCanceledOnTouchOutside(true)
    }
}
