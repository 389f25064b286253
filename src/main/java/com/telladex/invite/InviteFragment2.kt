/*
 * Shows invite posters in a swipeable pager and lets the user share the visible poster's image,
 * save it to storage, or share an invite link. getDataFromNet turns each returned poster into an
 * InviImageFrag in listf, stores the link data in share, then calls initAdapter to bind the
 * ViewPager. The page listener keeps curr equal to the visible page index, and both image handlers
 * read the poster through listf.getOrNull(curr). Image sharing and saving run only after both
 * storage permissions are granted; a denial shows a toast instead.
 */
package com.telladex.invite

import android.Manifest
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telladex.api.UserApi
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.solrevex.lib_cloudbase.event.Event
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.yanzhenjie.permission.AndPermission

class InviteFragment2 : UIFragment() {

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_one2
    }

    override fun initView() {

        // The permission request runs on every tap, and the share sheet opens only from onGranted.
        view!!.findViewById<RelativeLayout>(R.id.rel_share_img).setOnClickListener {
            AndPermission.with(this@InviteFragment2)
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    ).onGranted {
                        // The currently selected poster; null while no posters have loaded yet.
                        XShare.init(fragmentActivity)
                                .setImage("土豆先生", "欢迎注册土豆先生app", null, listf.getOrNull(curr)?.sharepic())
                                .show()
                    }.onDenied { activity?.toa("需要储存文件的权限") }
                    .start()

        }
    }

    override fun initData() {
    }


    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: Event<*>) {
    }

    override fun receiveStickyEvent(event: Event<*>) {
    }

    override fun onViewClick(v: View) {
    }

    override fun initListener() {

        view!!.findViewById<RelativeLayout>(R.id.rel_saveimg).setOnClickListener {
            AndPermission.with(this@InviteFragment2)
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    ).onGranted {
                        val imgUtils = ImgUtils()
                        // The name comes from the current epoch milliseconds, for example
                        // "1234567890123.jpg", so saves made in different milliseconds get
                        // distinct files.
                        val filename: String = System.currentTimeMillis().toString() + ".jpg"
                        // Fails while no poster has loaded.
                        val pic = listf.getOrNull(curr)?.sharepic()
                        // The && short-circuits, so saveBitmap is never called with a null poster;
                        // a missing poster and a failed write both show the failure toast.
                        val issuccess = pic != null && imgUtils.saveBitmap(pic, filename, fragmentActivity)
                        if (issuccess) {
                            ToastUtil.showToast("图片保存成功")
                        } else {
                            ToastUtil.showToast("图片保存失败")
                        }
                    }.onDenied { activity?.toa("需要储存文件的权限") }
                    .start()
        }

        // This path asks for no permission and reads share as it stands at tap time, so before the
        // response arrives it shares the default ShareBean fields.
        view!!.findViewById<RelativeLayout>(R.id.rel_share_link).setOnClickListener {
            XShare.init(fragmentActivity, view!!.findViewById<RelativeLayout>(R.id.rel_share_link))
                .setContent(share.title, share.desc, share.imgurl, share.link)
                .show()

        }
    }

    /**
     * Holds a default-constructed ShareBean until the first successful response replaces it.
     */
    var share: ShareDa.ShareBean = ShareDa.ShareBean()
    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getPosters2(object : CloudCallBack<ShareDa>() {
            override fun onSuccess(t: ShareDa?) {
                if (t != null) {
                    share = t.share
                    val link = t.share.link
                    // Each poster becomes its own page fragment, and every page receives the same
                    // link.
                    for (poster in t.data) {
                        listf.add(InviImageFrag(poster, link))
                    }
                    // listf is not cleared before the loop, so each successful call appends to the
                    // pages already held and then builds a new adapter.
                    initAdapter()
                }
            }
        })
    }

    /**
     * Index order here matches pager positions, which is what lets curr select the poster.
     */
    var listf = ArrayList<InviImageFrag>()

    /**
     * Starts at 0 to match the pager's first page, since onPageSelected fires only after a page
     * change.
     */
    var curr: Int = 0

    private fun initAdapter() {
        // The adapter reads listf directly, so getItem and getCount use the list as it is when the
        // pager asks.
        val adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return listf[position]
            }

            override fun getCount(): Int {
                return listf.size
            }
        }
        view!!.findViewById<ViewPager>(R.id.view_pager).setAdapter(adapter)
        // ViewPager takes this margin in pixels, so the gap between pages is 30 px on every screen
        // density.
        view!!.findViewById<ViewPager>(R.id.view_pager).setPageMargin(30)
        view!!.findViewById<ViewPager>(R.id.view_pager).setPageTransformer(false, MyPageTransformer())
        //设置滑动过程中，实时监听
        view!!.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The selected index is the only thing the share and save handlers use to choose
                // which poster to read.
                curr = position
            }

        })
    }


}
