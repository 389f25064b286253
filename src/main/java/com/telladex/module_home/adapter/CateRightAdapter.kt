/*
 * Renders each category as a titled section that holds a three-column grid of its subcategories,
 * each with a name and an icon. Binding a section builds a nested adapter from item.data and sets
 * its click handler. Tapping a subcategory sets SearchingActivity.searchtype to "tb", then opens
 * SearchResultTwoAct with the subcategory name as both title and keyword, through
 * startFragmentForResult with request code 11. Icons come either from a URL or from a bundled
 * mipmap resource named after the thumbnail path.
 */
package com.telladex.module_home.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.cate.getMipmapId
import com.telladex.lib_base.utils.startFragmentForResult
import com.telladex.model.HomeCateBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.search.SearchResultTwoAct
import com.telladex.search.SearchingActivity
import com.normeza.tudouXS2020.R

class CateRightAdapter(list: List<HomeCateBean.CatesBean>) :
    TelladexRecyAdapter<HomeCateBean.CatesBean, BaseViewHolder>(R.layout.item_home_type_right_layout, list) {

    override fun convert(helper: BaseViewHolder, item: HomeCateBean.CatesBean) {
        helper.getView<TextView>(R.id.item_type_right_tip).text = item.catename

        //获取RecyclerView
        val grid = helper.getView<RecyclerView>(R.id.item_type_right_grid)

        // A new GridLayoutManager and adapter are set on every bind, so a recycled section never
        // keeps the previous category's grid or click handler.
        grid.layoutManager = GridLayoutManager(grid.context, 3)

        val adapter = SubCateAdapter(item.data)
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            (baseQuickAdapter.getItem(position) as? HomeCateBean.CatesBean.DataBean)
                ?.run {
                    //页面跳转
                    SearchingActivity.searchtype = "tb"

                    grid.context
                        ?.let { context ->
                            val intent = Intent(grid.context, SearchResultTwoAct::class.java)
                                .putExtra("title", catename)
                                .putExtra("SEARCH_KEYWORD", catename)
                            context.startFragmentForResult(intent, 11)
                        }
                }


        }
        grid.adapter = adapter

    }

    class SubCateAdapter(list: List<HomeCateBean.CatesBean.DataBean>) :
        TelladexRecyAdapter<HomeCateBean.CatesBean.DataBean, BaseViewHolder>(R.layout.item_cate_menu, list) {
        override fun convert(helper: BaseViewHolder, item: HomeCateBean.CatesBean.DataBean?) {
            helper.getView<TextView>(R.id.item_type_right_content_tv).text = item?.catename
            val iconView = helper.getView<ImageView>(R.id.item_type_right_iv)

                item?.thumbnail
                    ?.let {
                        // Thumbnails starting with "http" are loaded remotely; anything else is
                        // treated as a local path that names a bundled mipmap.
                        if (it.startsWith("http")) {
                            ImageLoader.loadImage(iconView, it)
                        } else {
                            // The resource name is the text between the first "/" and the first
                            // ".", with hyphens turned into underscores: "icons/cate-food.png"
                            // gives "cate_food". With no "/", indexOf gives -1 and the name starts
                            // at index 0.
                            val mipmapId = iconView.context.getMipmapId(
                                it.substring(it.indexOf("/") + 1, it.indexOf("."))
                                    .replace("-", "_")
                            )
                            ImageLoader.loadImage(iconView, mipmapId)
                        }
                    }

        }

    }
}
