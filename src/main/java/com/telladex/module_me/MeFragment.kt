/*
 * Builds the "me" tab: wires the buttons that open the other account screens, loads the tab data
 * on refresh and fills the header, earnings figures and banner from it. initListener starts a
 * refresh right away, and getDataFromNet sends two independent requests. The tab reply goes to
 * updateUI, which reads the header fields from the user info stored through UserManager and the
 * figures from the reply itself. receiveEvent applies avatar and nickname changes to both the
 * screen and that stored user info, so later updateUI calls show the same values. The code field
 * links updateUI to the copy button.
 */
package com.telladex.module_me

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.event.EventCode
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.bean.common.UserInfoBean
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.DetailsInfoBean
import com.telladex.model.TabMeInfoBean
import com.telladex.module_me.ui.HuodongActivity
import com.telladex.module_me.ui.NewBieActivity
import com.telladex.module_me.ui.balance.MyBalanceActivity
import com.telladex.module_me.ui.fans.MyFansActivity
import com.telladex.module_me.ui.order.FindOrderActivity
import com.telladex.module_me.ui.order.MyOrderActivity
import com.telladex.module_me.ui.order.OrderPayedActivity
import com.telladex.module_me.ui.profit.MyProfitActivity
import com.telladex.module_me.ui.CollectionListActivity
import com.telladex.module_me.ui.AboutUsActivity
import com.telladex.search.InvateAct
import com.telladex.search.SuperAct
import com.telladex.setting.gotoChoosePage2
import com.telladex.setting.gotoweb
import com.telladex.setting.now.NewSettingActivity
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.umeng.analytics.MobclickAgent
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface
import jp.wasabeef.blurry.Blurry
import kotlinx.android.synthetic.main.fragment_me.view.*

class MeFragment : UIFragment() {
    // Written only by updateUI from the stored user info; until that has run, the copy button
    // copies this initial value.
    var code = ""
    override fun onDataFilled() {}
    override fun initListener() {
        // Only when the MyApplication.issuper flag is set are the upgrade prompt and its button
        // label replaced; otherwise the layout's own text stays.
        if (MyApplication.issuper) {
            requireView().txt_susu.text = "升级超强合作伙伴享有更多权益"
            requireView().tab_me_up_now.text = "立即查看"
        }
        // Load-more and over-scroll are switched off, so only pull-down refresh is left, and
        // startRefresh begins a refresh at once so the screen loads without a pull.
        setTwinkRefreshListener(requireView().refreshview)
        requireView().refreshview.setEnableLoadmore(false)
        requireView().refreshview.setEnableOverScroll(false)
        requireView().refreshview.startRefresh()

        requireView().icon_my_order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Records an analytics event under the key "order" before the order list opens;
                // the fans button does the same with "ally".
                MobclickAgent.onEvent(activity, "order")
                ActivityUtil.startActivity(MyOrderActivity::class.java)
            }
        })
        requireView().me_setting.setOnClickListener {
            ActivityUtil.startActivity(
                NewSettingActivity::class.java
            )
        }
        // Both settings entries open the same screen.
        requireView().me_setting2.setOnClickListener {
            ActivityUtil.startActivity(
                NewSettingActivity::class.java
            )
        }
        requireView().me_copy_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever code holds at tap time, so a tap before the first successful
                // updateUI does not copy the stored invitation code.
                clipboard.setText(code)
                ToastUtil.showToast("复制邀请码成功")
            }
        })
        requireView().me_icon_fans.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(activity, "ally")
                ActivityUtil.startActivity(MyFansActivity::class.java)
            }
        })
        requireView().me_withdraw_now.setOnClickListener {
            ActivityUtil.startActivity(
                MyBalanceActivity::class.java
            )
        }
        requireView().tab_me_order_search.setOnClickListener {
            ActivityUtil.startActivity(
                FindOrderActivity::class.java
            )
        }
        requireView().tab_me_collection.setOnClickListener {
            ActivityUtil.startActivity(
                CollectionListActivity::class.java
            )
        }
        requireView().tab_me_about.setOnClickListener {
            ActivityUtil.startActivity(
                AboutUsActivity::class.java
            )
        }
        // This icon and the two settlement rows below all lead to the same profit screen.
        requireView().icon_profit.setOnClickListener {
            ActivityUtil.startActivity(
                MyProfitActivity::class.java
            )
        }
        requireView().lin_jiesuan1.setOnClickListener {
            ActivityUtil.startActivity(
                MyProfitActivity::class.java
            )
        }
        requireView().lin_jiesuan2.setOnClickListener {
            ActivityUtil.startActivity(
                MyProfitActivity::class.java
            )
        }
        requireView().txt_mon_pay.setOnClickListener {
            ActivityUtil.startActivity(
                OrderPayedActivity::class.java
            )
        }
        requireView().icon_newbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, NewBieActivity::class.java))
            }
        })
        requireView().icon_active.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, HuodongActivity::class.java))
            }
        })
        requireView().icon_calculate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity,InvateAct::class.java))
            }
        })

        // Show the top bar only once the nickname has scrolled out of view
        requireView().scroll_me.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val localVisibleRect = Rect()
                requireView().scroll_me.getHitRect(localVisibleRect)
                // This runs on every scroll change; getLocalVisibleRect returns true while any
                // part of the nickname is on screen, which decides between hiding and showing the
                // top bar.
                if (requireView().me_nickname.getLocalVisibleRect(localVisibleRect)) {
                    requireView().rel_me_top.visibility = View.GONE
                } else {
                    requireView().rel_me_top.visibility = View.VISIBLE
                }
            }

        })

    }

    override fun initData() {}
    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun initView() {}
    // pageIndex is not used. Both requests go out on every refresh with no order between them, and
    // neither waits for the other.
    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getTabMe(object : CloudCallBack<TabMeInfoBean>() {
            override fun onStart() {}
            override fun onSuccess(t: TabMeInfoBean?) {
                // loadComplete runs before the view check and whether or not the body is null, so
                // a discarded reply still ends the load.
                loadComplete()
                // The views are gone once the user has left before the reply.
                if (view != null) t?.myinfo?.let { updateUI(it) }
            }
        })
        UserApi.getMyInfo(object : CloudCallBack<DetailsInfoBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: DetailsInfoBean?) {
                // A null body leaves the previously stored phone unchanged; this reply only sets
                // MyApplication.phone and touches no view.
                t?.let {
                    MyApplication.phone = it.phone
                }
            }
        })

    }

    // The nickname, avatar, level icon and invitation code come from the locally stored user info,
    // not from info. If nothing is stored, those views keep their old content and code is not
    // updated. The figures and banner always come from info.
    private fun updateUI(info: TabMeInfoBean.MyinfoBean) //邀请码 收益
    {
        var userInfo = UserManager.getInstance().readUserInfo()
        if (userInfo != null) {
            var user = userInfo.userinfo
            if (user != null) {
                requireView().me_nickname.text = user.nickName ?: ""
                val options = RequestOptions()
                // The current time as signature gives each load a new Glide cache key, so the
                // avatar is fetched again and a new image at the same URL shows up.
                options.signature(ObjectKey(System.currentTimeMillis()))
                Glide.with(this).load(user.avatarUrl).apply(options).into(requireView().me_avatar)
            }
            ImageLoader.loadImage(requireView().me_level_icon, userInfo.level_icon)
            requireView().me_invitate_code.text = "邀请码: " + userInfo.Invitation_code
            code = userInfo.Invitation_code
        }

        requireView().me_withdraw_tip.text = info.tip ?: ""
        // Fields are shown as they arrive; only the last-month settlement and the previous-month
        // estimate get the ¥ prefix.
        requireView().me_balance_value.text = "${info.Balance}"
        requireView().tab_me_pre_month.text = "${info.Estimate_month}"
        requireView().tab_me_profit_today.text = "${info.Estimate_day}"
        requireView().tab_me_profit_last_month.text = "¥${info.Settlement_month}"
        requireView().tab_me_pre_profit_last_month.text = "¥${info.Estimate_premonth}"

        // These listeners are set again on every refresh, replacing the earlier ones, so the
        // problem and service pages open the URLs from the latest reply.
        requireView().tab_me_up_now.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, SuperAct::class.java))
            }
        })
        requireView().tab_me_problem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.let {
                    gotoweb(
                        it,
                        info.url_problem,
                        "常见问题"
                    )
                }
            }
        })
        requireView().tab_me_service.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.let { gotoweb(it, info.url_service, "") }
            }
        })
        // The loader and click listener are replaced on each refresh. A click looks up
        // info.banners by position, so positions follow the order of the list given to setImages.
        val banner = requireView().me_mid_banner
        banner.setImageLoader(object : ImageLoaderInterface<ImageView> {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                Glide.with(context).load(path).into(imageView)
            }

            override fun createImageView(context: Context): ImageView {
                var imageView = ImageView(context)
                // CENTER_CROP with match-parent size fills the banner area and crops images whose
                // shape differs from it.
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setLayoutParams(
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                return imageView
            }

        })
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // item carries the routing fields that gotoChoosePage2 receives unchanged.
                var item = info.banners[position]
                activity?.let {
                    gotoChoosePage2(
                        it,
                        item.type,
                        item.`val`,
                        item.getTitle(),
                        item.platform,
                        item.list_id,
                        item.search_id,
                        item.openby,
                        item.shareid, item.other
                    )
                }
            }
        })
        // A null or empty list hides the banner. The else branch does not touch me_bac_banner, so
        // any backdrop from an earlier refresh stays.
        if (info.banners != null && info.banners.size > 0) {
            requireView().me_mid_banner.visibility = View.VISIBLE
            // Each banner is mapped to its imgsrc, and start begins showing the images in list
            // order.
            banner.setImages(info.banners.map { it.imgsrc }).start()
            // Only the first banner image feeds the blurred backdrop, whichever page is showing.
            // The load is bound to this fragment, so it ends when the fragment does.
            Glide.with(this)
                .asBitmap()
                .load(info.banners[0].imgsrc)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap?>?
                    ) { //得到bitmap之后，做自己想要的操作
                        // sampling(2) scales the bitmap down before a radius-25 blur, and the
                        // transparent color adds no tint; the result is drawn into me_bac_banner.
                        Blurry.with(banner.context)
                            .radius(25).sampling(2).color(Color.TRANSPARENT)
                            .from(resource)
                            .into(requireView().me_bac_banner)
                    }

                    // This target holds nothing of its own, so there is nothing to clear.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            requireView().me_mid_banner.visibility = View.GONE
        }
    }

    // Only the avatar and nickname codes are handled; other codes are ignored. Each change is
    // shown at once and written back through updateUserInfo, because updateUI reads the header
    // from that stored copy.
    override fun receiveEvent(event: Event<*>?) {
        val eventCode = event?.code
        if (eventCode == EventCode.USER_PROFILE) {  //更新头像
            // An avatar event without data is dropped before anything changes.
            if (event!!.data == null) return
            val imgurl = event.data as String
            val options = RequestOptions()
            // Same time signature as in updateUI, so the new avatar is not served from Glide's
            // cache.
            options.signature(ObjectKey(System.currentTimeMillis()))
            activity?.let {
                Glide.with(it).load(imgurl).apply(options)
                    .into(requireView().me_avatar)
            }
            val info: UserInfoBean = UserManager.getInstance().readUserInfo()
            info.userinfo.avatarUrl = imgurl
            UserManager.getInstance().updateUserInfo(info)
        } else if (eventCode == EventCode.USER_NICKNAME) {  //更新名称
            // The nickname branch does not check for null data before the cast.
            val nickname = event!!.data as String
            requireView().me_nickname.text = nickname
            val info: UserInfoBean = UserManager.getInstance().readUserInfo()
            info.userinfo.nickName = nickname
            UserManager.getInstance().updateUserInfo(info)
        }
    }

    override fun onViewClick(v: View) {}
    override fun isRegisterEventBus(): Boolean {
        // Returning true opts this fragment into event delivery, which the avatar and nickname
        // updates in receiveEvent rely on.
        return true
    }

    override fun receiveStickyEvent(event: Event<*>?) {}
}
