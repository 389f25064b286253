/*
 * Fetches poster data from the network, stamps each poster with the response's QR code URL and
 * shows the posters as a swipeable card stack. The stack, its adapter and the swipe callback all
 * share one ArrayList, datas. completePosterBitmap is the poster that gets shared or saved: it is
 * filled from the first item on demand and moved to the next item's bitmap after each swipe. Until
 * the poster request succeeds, datas is empty, share is null and completePosterBitmap stays null.
 */
package com.telladex.invite

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.invite.adapter.SharePicAdapter
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.bean.ShareInfoBean
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SharedPosterBean
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.fragment_share_one.*
import me.yuqirong.cardswipelayout.CardItemTouchHelperCallback
import me.yuqirong.cardswipelayout.CardLayoutManager
import me.yuqirong.cardswipelayout.OnSwipeListener

class InviteFragment : UIFragment() {
    private var beforeWaterPosterBitmap: Bitmap? = null
    protected var completePosterBitmap: Bitmap? = null

    override fun initData() {

    }

    override fun initView() {
        titleBar?.setRightBar("一键分享"){
            with(it) {
                // Fills completePosterBitmap from datas[0] only if it is still null, so a bitmap
                // already chosen by a swipe is kept.
                getCompletePosterFromDatas() //获取完成水印的海报
                XShare.init(fragmentActivity, it)
                    .setImage(
                        "土豆先生",
                        "欢迎注册土豆先生app",
                        null,
                        completePosterBitmap
                    ).show()
            }
        }
        // Read from stored user data. The share actions below use share instead.
        shareInfoBean = UserManager.getInstance().readShareInfo();

    }

    /**
     * datas中第一张就是完成水印的海报
     */
    fun getCompletePosterFromDatas(): Boolean {
        // Returns true only when the list is non-empty and a bitmap was already cached. With three
        // items and no cached bitmap, the first call assigns datas[0]'s bitmap and returns false,
        // and a second call returns true. An empty list always returns false.
        if(datas != null && datas!!.size >= 1) {
            if(completePosterBitmap == null) {
                completePosterBitmap = datas!![0].completePosterBitmap
            } else return true
        }
        return false
    }

    /**
     * Built lazily on first use in initListener, over the same adapter and list instance that
     * updateUI later refills.
     */
    private val cardCallback: CardItemTouchHelperCallback<SharedPosterBean.DataBean> by lazy {
        val callback = CardItemTouchHelperCallback(sharePicAdapter, datas)
        callback.setOnSwipedListener(object : OnSwipeListener<SharedPosterBean.DataBean> {

            override fun onSwiping(viewHolder: RecyclerView.ViewHolder?, ratio: Float, direction: Int) {

            }

            /**
             * 图片左滑完成后，需要获取水印数据
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, swiped: SharedPosterBean.DataBean, direction: Int) {
                try {
                    // Picks the bitmap of the item after the swiped one. With three items, swiping
                    // index 0 selects index 1. If swiped is last, the index is out of range, the
                    // exception is caught and the previous bitmap stays. If swiped is not found,
                    // indexOf gives -1 and index 0 is used.
                    completePosterBitmap = datas[(datas.indexOf(swiped))+1].completePosterBitmap
                }catch (e : Exception) {

                }

                //将刚刚左滑的那个itembean，放到末尾
                this@InviteFragment.datas.add(swiped);
            }

            override fun onSwipedClear() {
                // Redraws the whole stack once the card library reports it has no cards left.
                this@InviteFragment.sharePicAdapter.notifyDataSetChanged()
            }
        })
        callback
    }

    override fun initListener() {
        val itemTouchHelper = ItemTouchHelper(cardCallback)
        // The layout manager gets the same touch helper that is attached to the list three lines
        // later.
        val layoutManager = CardLayoutManager(share_rcy_list, itemTouchHelper)
        share_rcy_list.adapter = sharePicAdapter
        share_rcy_list.layoutManager = layoutManager
        itemTouchHelper.attachToRecyclerView(share_rcy_list)

        // 保存到本地
        tv_save_local_pic.setOnClickListener {
            this.getCompletePosterFromDatas()
            // The save runs only if both storage permissions are granted. On denial, a toast
            // explains why they are needed.
            AndPermission.with(this)
                .permission(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
                .onGranted { permissions ->
                    val imgUtils = ImgUtils()
                    // 保存图片到手机里
                    val fileName = System.currentTimeMillis().toString() + ".jpg"
                    // The file name is the current millisecond time, so repeated saves get
                    // different names.
                    if (imgUtils.saveBitmap(completePosterBitmap, fileName, fragmentActivity)) {
                        ToastUtil.showToast("图片保存成功")
                    } else {
                        ToastUtil.showToast("图片保存失败")
                    }
                }
                .onDenied {
                    activity?.toa("需要储存文件的权限")
                }
                .start()
        }
        tv_pick_album_pic.setOnClickListener {
            //调系统分享
            val xShare = XShare.init(this@InviteFragment.fragmentActivity, tv_pick_album_pic)
            //设置URL图片的方式
            xShare.setContent(share?.title, share?.desc, share?.imgUrl, share?.link)
                .show()
        }
    }

    /**
     * Stays empty until a poster response arrives. updateUI reads it for every bean.
     */
    protected var qrcodeUrl: String = ""


    override fun getLayoutId() = R.layout.fragment_share_one

    override fun isRegisterEventBus() = false

    override fun onViewClick(view: View?) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun getTitleBarId(): Int = R.id.title_fragment_share

    override fun isTitleBarBgTrans(): Boolean {
        return true
    }

    /**
     * 适配器绑定数据
     */
    internal val datas: ArrayList<SharedPosterBean.DataBean> by lazy { arrayListOf<SharedPosterBean.DataBean>() }

    /**
     * Built over the same datas list, so in-place changes to that list show after
     * notifyDataSetChanged.
     */
    internal val sharePicAdapter: SharePicAdapter by lazy { SharePicAdapter(datas, fragmentActivity) }

    var share: SharedPosterBean.Share? = null
    /**
     * 联网获取海报数据
     */
    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getPosters(object : CloudCallBack<SharedPosterBean?>() {
            override fun onSuccess(t: SharedPosterBean?) {
                t?.apply {
                    // Must be assigned before updateUI, because updateUI copies qrcodeUrl into
                    // each bean.
                    this@InviteFragment.qrcodeUrl = t.qrurl
                    updateUI(t.data)
                    this@InviteFragment.share = t.share
                }
            }
        })

    }

    protected var shareInfoBean: ShareInfoBean? = null

    private fun updateUI(data: List<SharedPosterBean.DataBean>) {
        data.forEach {
            it.apply {
                this.setUrlToCompletePosterBitmap(fragmentActivity, this@InviteFragment.qrcodeUrl)
                this.setQrcodeUrl(this@InviteFragment.qrcodeUrl)
            }
        }
        // Clears and refills the list in place rather than replacing it, since the adapter and
        // card callback keep references to this same list.
        datas.clear()
        datas.addAll(data)
        sharePicAdapter.notifyDataSetChanged()
    }
}
