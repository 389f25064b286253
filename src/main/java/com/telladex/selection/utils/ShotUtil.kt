/*
 * Turns views and windows into Bitmaps in one of two ways: through the view drawing cache, or by
 * drawing the view into a new ARGB_8888 Bitmap through a Canvas. The Canvas routes size the Bitmap
 * from the container's current width and its children's heights or bottoms, so the view must
 * already be laid out, and a zero width or height makes Bitmap.createBitmap throw.
 * convertViewToBitmap measures and lays out a view against the screen size, then goes through
 * viewSaveToImage to viewConversionBitmap, which returns null for an empty view.
 */
package com.telladex.selection.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.fragment.app.FragmentActivity

import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_log.LogUtil
import com.normeza.tudouXS2020.R

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException


// 全屏截图，返回整个DecorView的bitmap
fun screenShotWholeScreen(activity: Activity): Bitmap? {
    // The decor view covers the whole window, and its drawing cache is left enabled after the
    // bitmap is created from it.
    val decorView: View = activity.window.decorView
    decorView.isDrawingCacheEnabled = true
    decorView.buildDrawingCache()
    return Bitmap.createBitmap(decorView.drawingCache)
}

// 截取某个Activity的bitmap,不包含状态栏
fun activityShot(activity: Activity): Bitmap? {
    // 获取windows中最顶层的view
    val view: View = activity.getWindow().getDecorView()
    view.setDrawingCacheEnabled(true)
    view.buildDrawingCache()
    // The top of the visible display frame is taken as the status bar height; e.g. top 72 on a
    // 1080x2340 screen keeps rows 72 to 2339, a 1080x2268 crop.
    val statusBarHeight: Int =
        Rect().also { view.getWindowVisibleDisplayFrame(it) }.top

    // 获取屏幕宽和高
    val windowManager: WindowManager =
        activity.getWindowManager()
    val displayMetrics = DisplayMetrics()
    // The crop size comes from the display metrics, not the view, so the cache bitmap must be at
    // least that large or createBitmap throws.
    windowManager.getDefaultDisplay().getMetrics(displayMetrics)
    val width = displayMetrics.widthPixels
    val height = displayMetrics.heightPixels

    // 去掉状态栏
    val bmp = Bitmap.createBitmap(
        view.getDrawingCache(), 0, statusBarHeight, width,
        height - statusBarHeight
    )
    view.destroyDrawingCache()
    view.setDrawingCacheEnabled(false)
    return bmp
}


fun getBitmapByView(scrollView: ScrollView): Bitmap? {
    var h = 0
    var bitmap: Bitmap? = null
    // Height sums the children, so the whole scrollable content is drawn rather than only the
    // visible part; each child also gets the shape_white_r4_bg background before drawing.
    for (i in 0 until scrollView.childCount) {
        h += scrollView.getChildAt(i).height
        scrollView.getChildAt(i).setBackgroundResource(R.drawable.shape_white_r4_bg)
    }
    bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    scrollView.draw(canvas)
    // If the file can't be opened, the stack trace is printed and the bitmap is still returned; an
    // IOException while writing is dropped and the bitmap is still returned.
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream("/sdcard/screen_test.png")
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    if (null != out) {
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
        }
    }
    return bitmap
}

fun getListViewBitmap(listView: ListView): Bitmap? {
    var h = 0
    var bitmap: Bitmap? = null
    // childCount on a ListView covers only the rows currently attached, so three visible rows of
    // 200 px give h = 600 whatever the adapter holds.
    for (i in 0 until listView.childCount) {
        h += listView.getChildAt(i).height
    }
    bitmap = Bitmap.createBitmap(listView.width, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    listView.draw(canvas)
    // The PNG goes to the same fixed path as in getBitmapByView, so each call overwrites the
    // previous file.
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream("/sdcard/screen_test.png")
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    if (null != out) {
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
        }
    }
    return bitmap
}

/**
 * The height reaches the lowest child's bottom edge, so children side by side or overlapping count
 * once. With no children, h is 0 and Bitmap.createBitmap throws IllegalArgumentException.
 */
fun getRelativeLayoutBitmap(relativeLayout: RelativeLayout): Bitmap {
    var h = 0
    for (i in 0 until relativeLayout.childCount) {
        val childAt = relativeLayout.getChildAt(i)
        h = maxOf(h, childAt.bottom)
    }
    val bitmap = Bitmap.createBitmap(relativeLayout.width, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    relativeLayout.draw(canvas)
    return bitmap
}




fun getLinearLayoutBitmap(linearLayout: LinearLayout, back:(b:Bitmap) ->Unit) {
    // measure() only sets measured sizes; width and the child heights read below still come from
    // the last layout pass.
    linearLayout.measure(
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),  //指定宽度的确定值
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
    ) //指定高度的确定值
    var h = 0
    // Heights add up as for a vertical stack; e.g. children of 120 and 300 px give a 420 px tall
    // Bitmap.
    for (i in 0 until linearLayout.childCount) {
        val childAt = linearLayout.getChildAt(i)
        h += childAt.height
    }
    LogUtil.d("高高高:$h")
    val bitmap = Bitmap.createBitmap(linearLayout.width, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    linearLayout.draw(canvas)
    back(bitmap)
}

fun convertViewToBitmap(view: View, activity: FragmentActivity, back: (Bitmap?) -> Unit) {
    val wm: WindowManager = activity.windowManager
    val displayMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(displayMetrics)
    val screenWidth = displayMetrics.widthPixels
    val screenHeight = displayMetrics.heightPixels
    view.layout(0, 0, screenWidth, screenHeight)
    // Width is forced to the screen width while height may shrink to the content, capped at the
    // screen height; on 1080x2340 a 3000 px tall view is laid out at 1080x2340.
    val measuredWidth = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
    val measuredHeight =
        View.MeasureSpec.makeMeasureSpec(
            screenHeight,
            View.MeasureSpec.AT_MOST
        )
    view.measure(measuredWidth, measuredHeight)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    // The callback gets null when the measured width or height is 0.
    back(viewSaveToImage(view))
}

fun viewSaveToImage(view: View): Bitmap? {
    view.isDrawingCacheEnabled = true
    view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
    view.setDrawingCacheBackgroundColor(Color.WHITE)
    val bitmap = viewConversionBitmap(view)
    // 记得释放Cache，否则调用一次以后，以后参数修改就不会生效了
    view.destroyDrawingCache()
    return bitmap
}

fun viewConversionBitmap(v: View): Bitmap? {
    val w = v.width
    val h = v.height
    if (w <= 0 || h <= 0) {
        // A toast is shown and null returned instead of letting createBitmap throw on a zero size.
        ToastUtil.showToast("view's width or height are <= 0")
        return null
    }
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val c = Canvas(bitmap)
    c.drawColor(Color.WHITE)
    // 如果不设置canvas画布为白色，则生成透明
    v.layout(0, 0, w, h)
    v.draw(c)
    return bitmap
}
