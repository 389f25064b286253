/*
 * Shows invite posters fetched from the server in a swipeable pager and lets the user share or
 * save the poster on screen, or share an invite link. initData requests the posters. Its callback
 * stores the share data, builds one InviImageFrag per poster and only then calls initAdapter to
 * attach the pager. Page changes update curr. The three click handlers set in setListener read
 * listf, curr and share at click time, so they act on whatever has loaded by then.
 */
package com.telladex.search

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.invite.InviImageFrag
import com.telladex.invite.MyPageTransformer
import com.telladex.invite.ShareDa
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.invate_act.*

class InvateAct:UIActivitys() {
    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun setListener() {
        val rel_share_img=findViewById<RelativeLayout>(R.id.rel_share_img)
        // Storage permissions are requested first, and sharing runs only in onGranted. getOrNull
        // gives null when curr has no fragment, as before posters arrive, and that null is passed
        // to setImage.
        rel_share_img.setOnClickListener{
            AndPermission.with(this@InvateAct)
                .permission (Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    XShare.init(this@InvateAct)
                        .setImage(
                            "土豆先生", "欢迎注册土豆先生app", null,
                            listf.getOrNull(curr)?.sharepic()
                        )
                        .show()
                }
                .onDenied {
                    this@InvateAct.toa("需要储存文件的权限")
                }
                .start()

        }
        val rel_saveimg=findViewById<RelativeLayout>(R.id.rel_saveimg)
        rel_saveimg.setOnClickListener {
            AndPermission.with(this@InvateAct)
                .permission (Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    val imgUtils= ImgUtils()
                    // The name comes from the current millisecond time, so each save gets its own
                    // file; a time of 12345 ms gives 12345.jpg.
                    val filename="${System.currentTimeMillis()}.jpg"

                    // Fails while no poster has loaded.
                    val pic=listf.getOrNull(curr)?.sharepic()
                    // Because of the short-circuit &&, saveBitmap is not called when pic is null,
                    // and the failure toast is shown instead.
                    val issave= pic!=null && imgUtils.saveBitmap(pic,filename,this@InvateAct)
                    if (issave){
                        ToastUtil.showToast("图片保存成功")
                    }else{
                        ToastUtil.showToast("图片保存失败")
                    }
                }
                .onDenied {
                    this@InvateAct.toa("需要储存文件的权限")
                }
                .start()


        }
        val rel_share_link=findViewById<RelativeLayout>(R.id.rel_share_link)
        // Link sharing asks for no permission and reads share, which stays a default-constructed
        // ShareBean until onSuccess replaces it.
        rel_share_link.setOnClickListener {
            XShare.init(this@InvateAct,findViewById<RelativeLayout>(R.id.rel_share_link))
                .setContent(share.title,
                    share.desc,share.imgurl,share.link)
                .show()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.invate_act
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
        UserApi.getPosters2(object : CloudCallBack<ShareDa>() {


            // A null result does nothing, and the pager is left without an adapter. Every poster
            // fragment gets the same link from the share bean. initAdapter runs after listf is
            // filled, so getCount sees every poster.
            override fun onSuccess(t: ShareDa?) {
                t?.let {
                    share=it.share
                    val link=it.share.link
                    it.data.forEach { poster ->
                        listf.add(InviImageFrag(poster,link))
                    }
                    initAdapter()
                }
            }
        })
    }

    override   fun initView(savedInstanceState: Bundle?){
    }
    private  fun initAdapter(){
        // getItem and getCount read listf directly, so the pager serves the fragments in the list
        // as it is when pages are created.
        val adapter = object :FragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment =listf[position]

            override fun getCount():Int=listf.size

        }
        view_pager.adapter=adapter
        // This sets a gap of 30 pixels between adjacent pages, which the transformer's effect is
        // drawn around.
        view_pager.pageMargin=30
        view_pager.setPageTransformer(false, MyPageTransformer())
        view_pager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // curr starts at 0 to match the pager's first page, since this callback fires only
            // when the selection changes.
            override fun onPageSelected(position: Int) {
                curr=position
            }
        })
    }
    var curr=0
    var  share=ShareDa.ShareBean()
    override fun getTitleBarId(): Int {
        return R.id.title_fragment_share2
    }
    // This list is filled only in onSuccess, in the server's poster order, and its index matches
    // the pager position used by curr.
    var listf=ArrayList<InviImageFrag>()
    override  fun statusBarDarkFont(): Boolean {
        return true
    }
    override fun onViewClick(v: View?) {

    }
    override fun receiveEvent(event: Event<*>?) {

    }
    override fun receiveStickyEvent(event: Event<*>?) {

    }
}
