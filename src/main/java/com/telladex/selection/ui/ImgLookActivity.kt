/*
 * Shows a list of image paths or URLs as full swipeable pages and lets the user save the current
 * page's image to storage. init builds one ImageView per entry up front, and tapping any of them
 * closes the screen. ImagePagerAdapter only attaches and detaches those same views as the
 * ViewPager pages. The page listener keeps curr in step with the selected page, and the save
 * button uses curr to index list, so list and imageList must keep the same length and order. With
 * no "su" extra, a cached file path is put in front of the passed list.
 */
package com.telladex.selection.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.barlibrary.ImmersionBar
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.setting.toa
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.img_look.*

class ImgLookActivity : BaseActivityK(){
    // One prebuilt view per entry of list, in the same order; the adapter pages through these
    // instances rather than creating new ones.
    var imageList: ArrayList<ImageView> = arrayListOf()
    // Image sources shown in the pager; the save button indexes this list by curr, so its order
    // must match imageList.
    var list: ArrayList<String> = arrayListOf()

    override fun getContentViewId(): Int = R.layout.img_look

    // Releases the ImmersionBar that init set up for this activity.
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        // With the "su" extra every entry is loaded through ImageLoader. Without it the page count
        // grows by one: a passed list of 3 gives 4 pages with the cached file at index 0, so "pos"
        // counts that first page.
        if(intent.hasExtra("su")){
            list.addAll(intent.getStringArrayListExtra("list"))
            for ((i, s) in list.withIndex()) {
                val imageView = ImageView(this)
                imageView.setOnClickListener {
                    finish()
                }
                imageView.adjustViewBounds = true
                ImageLoader.loadImage(imageView,s)
                imageList.add(imageView)
            }
        }else {
            list.addAll(intent.getStringArrayListExtra("list"))
            // The cached file goes first and is loaded without Glide's disk cache
            list.add(0, cacheDir.absolutePath + "/" + MyApplication.filename1)
            for ((i, s) in list.withIndex()) {
                val imageView = ImageView(this)
                imageView.setOnClickListener {
                    finish()
                }
                imageView.adjustViewBounds = true
                if (i == 0) {
                    Glide.with(this).load(s).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView)
                } else {
                    ImageLoader.loadImage(imageView, s)
                }
                imageList.add(imageView)
            }
        }
        viewpager.adapter=ImagePagerAdapter()
        // Set after the adapter is attached so the position refers to the pages just built; with
        // no "pos" extra the first page shows.
        viewpager.currentItem=intent.getIntExtra("pos", 0)
    }

    // Index of the selected page, changed only in onPageSelected; it picks which entry of list the
    // save button writes out.
    var curr=0
    override fun widgetListener() {
        viewpager.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                curr=position
            }

        })
        // Asks for storage read and write permission. On grant it decodes list[curr] to a Bitmap
        // through Glide and hands it to ImgUtils; a refusal only shows a toast.
        img_save.setOnClickListener {
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted {
                        val imgUtils = ImgUtils()
                        // Named by the current time in milliseconds, so saves made at different
                        // moments get different names.
                        val fileName = "${System.currentTimeMillis()}.jpg"
                        Glide.with(this)
                                .asBitmap()
                                .load(list[curr])
                                .into(object : CustomTarget<Bitmap>() {
                                    // Nothing to release, since the bitmap is only used inside
                                    // onResourceReady.
                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        // saveBitmap's Boolean result picks the success or failure
                                        // toast.
                                        if (imgUtils.saveBitmap(resource, fileName, this@ImgLookActivity)) {
                                            ToastUtil.showToast("图片保存成功")
                                        } else {
                                            ToastUtil.showToast("图片保存失败")
                                        }

                                    }
                                })
                    }
                    .onDenied {
                        toa("需要储存文件的权限")
                    }
                    .start()
        }
    }

    // Pager adapter over the views in imageList; the key object for each page is the view itself.
    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return imageList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The same ImageView instance is added each time its page is created, which works
            // because destroyItem has removed it from the container.
            container.addView(imageList[position])
            return imageList[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity check against the view that instantiateItem returned.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
