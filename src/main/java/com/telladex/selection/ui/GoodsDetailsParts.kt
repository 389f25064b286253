/*
 * Helpers the details page plugs into its views. They cover image loading and tap handling for the
 * banner, a factory for the similar-items adapter, grid spacing, the shop request's callback and
 * the home button. Only the adapter factory and the shop callback keep the activity; the others
 * hold no state.
 */
package com.telladex.selection.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.CloudMainActivity
import com.telladex.selection.adapter.DoubleAdapter
import com.telladex.selection.utils.ShopBean
import com.telladex.setting.gotogooddetail
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

/** Pictures of the details page banner. */
class TopBannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}

/** A tap on a banner picture does nothing; the pictures are also shown below the details. */
object TopBannerListener : OnBannerListener {
    override fun OnBannerClick(position: Int) {
    }
}

/** "Similar items" grid; a tap opens that item's details. */
class SimilarAdapterProvider(val activity: GoodsDetailsActivity) : () -> DoubleAdapter {
    /**
     * Each call builds a new adapter over an empty list. A tap reads the item back and opens its
     * details from this activity, skipping anything that is not a SelectionProductBean.
     */
    override fun invoke(): DoubleAdapter = DoubleAdapter(ArrayList()).apply {
        setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? SelectionProductBean ?: return@setOnItemClickListener
            activity.gotogooddetail(item.itemid, item.platform)
        }
    }
}

/** Gaps around the cards of the two-column "similar items" grid. */
class GoodsDetailsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (4 * view.resources.displayMetrics.density).toInt()
        // 4dp on every side, so neighbouring cards end up 8dp apart.
        outRect.set(gap, gap, gap, gap)
    }
}

/**
 * Result of the shop request of a Taobao item. The details layout has no shop views, so nothing is
 * shown; no loading dialog either (the goods request already has one).
 */
class ShopInfoCallBack(val activity: GoodsDetailsActivity) : CloudCallBack<ShopBean>() {
    /**
     * All three overrides are empty. They replace the base callback's start, success and
     * completion handling with nothing.
     */
    override fun onStart() {
    }

    override fun onSuccess(model: ShopBean?) {
    }

    override fun onCompleted(msg: String?) {
    }
}

/** "首页": back to the home tab of the main screen. */
object MainTvClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Starts CloudMainActivity from the tapped view's context with the boolean extra "home"
        // set to true.
        v.context.startActivity(Intent(v.context, CloudMainActivity::class.java).putExtra("home", true))
    }
}
