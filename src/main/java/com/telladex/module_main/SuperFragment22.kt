/*
 * Builds a membership page from the stored user info: nickname, avatar and level icon, then, for
 * level L0 users, two progress bars toward the next level filled in from a server reply. initView
 * adds a working back button only when the host activity is SuperAct. initListener does the rest,
 * wiring buttons to dialogs, the invite screen and the main screen, and writes straight to the
 * layout's views. Users above L0 get a framed banner image in place of the level section.
 */
package com.telladex.module_main

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.TabMeInfoBean
import com.telladex.search.InvateAct
import com.telladex.search.SuperAct
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import kotlinx.android.synthetic.main.super_item22.*

class SuperFragment22 : UIFragment() {


    override fun getLayoutId(): Int {
        return R.layout.super_item22
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_category_title
    }

    override fun isTitleBarBgTrans(): Boolean {
        return true
    }

    override fun initView() {
        // Only inside SuperAct is the back button shown, and tapping it calls finish().
        if (activity is SuperAct) {
            tb_category_title.showBack()
            tb_category_title.mBack.setOnClickListener { finish() }
        }
    }

    override fun initListener() {
        txt_kefu.setOnClickListener {
            ShowInvateDialog(requireContext()).show()
        }
        rel_question.setOnClickListener {
            Tip1Dialog(requireContext()).show()

        }
        activity?.let { context ->
            txt_invate.setOnClickListener { context.startActivity(Intent(context, InvateAct::class.java)) }
        }

        txt_sshare.setOnClickListener {
            startActivity(Intent(it.context,CloudMainActivity::class.java).putExtra("home",true))
        }



        // Any level other than L0, a null level included, takes this branch: the banner gets 30 px
        // margins on each side and 20 px rounded corners, and both level views are hidden.
        if(UserManager.getInstance().readUserInfo().level!="L0"){
            (img_ll.layoutParams as RelativeLayout.LayoutParams).setMargins(30,30,30,30)
            Glide.with(img_ll.context).load(R.drawable.ic_super_bo).apply(RequestOptions().transform(
                RoundedCorners(20))).into(img_ll)
            img_level.visibility=View.GONE
            lin_level2.visibility=View.GONE}

        UserManager.getInstance().readUserInfo()?.apply {
            userinfo?.apply {
                txt_nick.text = nickName ?: ""
                val options = RequestOptions()
                // A signature of the current time gives each load a new cache key, so Glide
                // fetches the avatar again instead of reusing a cached copy.
                options.signature(ObjectKey(System.currentTimeMillis()))
                Glide.with(this@SuperFragment22).load(avatarUrl).apply(options).into(img_h)
            }
            ImageLoader.loadImage(img_hez, level_icon)
            }
            UserApi.getTabMe( object :CloudCallBack<TabMeInfoBean>(){
                override fun onStart() {
                    }

                override fun onSuccess(data: TabMeInfoBean?) {
                    // The views are gone once the user has left before the reply.
                    if (view == null) return
                    data?.apply {
                        myinfo?.apply {
                            // Only L0 users get the progress text and bars; for other levels these
                            // views are left as they are.
                            if(UserManager.getInstance().readUserInfo().level=="L0"){
                            txt_peo_show.text="直邀粉丝≥${UpLevelInfo.PushNextSum.toInt()}人"
                            txt_mon_show.text="个人本月预估结算佣金≥${UpLevelInfo.ParAmount.toInt()}元"
                            txt_people.text="${UpLevelInfo.ParNextSum.toInt()}/${UpLevelInfo.PushNextSum.toInt()}"
                            // toInt truncates, so an Estimate_month of 12.9 shows as 12.
                            txt_money.text="${Estimate_month.toDouble().toInt()}/${UpLevelInfo.ParAmount.toInt()}"
                            // Each bar is the track width scaled by progress over target,
                            // truncated to whole pixels. With a 300 px track, ParNextSum 3 and
                            // PushNextSum 10, the people bar is 300*3/10 = 90 px.
                            val fullWidth=txt_leng.width
                                val peopleWidth=fullWidth*UpLevelInfo.ParNextSum.toDouble()/UpLevelInfo.PushNextSum.toDouble()
                                txt_len_people.layoutParams.width=peopleWidth.toInt()
                                val monWidth=fullWidth*Estimate_month.toDouble()/UpLevelInfo.ParAmount.toDouble()
                                txt_show_mon.layoutParams.width=monWidth.toInt()
                            }
                        }
                    }
                }
            })
    }

    override fun initData() {
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun onViewClick(view: View?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }
}
