/*
 * Shows the signed-in user's profile and settings, and lets the user change the avatar, nickname
 * and the wx field, log out, or clear caches. getDataFromNet fetches the profile and hands it to
 * updateUI, which fills the labels, stores it in mInfo and rebinds the account-safety row. An
 * avatar change runs picker, compression, base64 upload and then another fetch, so the screen
 * shows the server's new state. Nickname and wx edits go through ResetNicknameActivity, each told
 * apart by its own request code.
 */
package com.telladex.setting.now

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.event.EventCode
import com.solrevex.lib_cloudbase.utils.CacheDataManager
import com.solrevex.lib_cloudbase.utils.File64Util
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_base.utils.startFragmentForResult
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.lib_photo.EasyPhoto
import com.telladex.model.DetailsInfoBean
import com.telladex.search.PrefUtils
import com.telladex.setting.BIND_DATA
import com.telladex.setting.ISNICKNAME
import com.telladex.setting.PUT_DATA
import com.telladex.setting.ResetNicknameActivity
import com.telladex.setting.toa
import com.telladex.widget.RoundImageView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.OnImagePickerResultListener
import com.normeza.tudouXS2020.BusEvent
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.zhouyou.http.EasyHttp
import com.zhowin.library.radius.RadiusRelativeLayout

class NewSettingActivity : UIActivitys() {
    /**
     * Starts as an empty bean and is replaced by every non-null profile that updateUI receives.
     */
    private var mInfo = DetailsInfoBean()
    private var isShow = "0"


    override fun isRegisterEventBus(): Boolean = false
    override fun statusBarDarkFont(): Boolean = true
    override fun initView(savedInstanceState: Bundle?) {
        // The cache-size label is computed once here and again after the clear-cache dialog is
        // confirmed.
        findViewById<TextView>(R.id.cache_count).text = CacheDataManager.getTotalCacheSize(this)

    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun onViewClick(v: View?) {

    }

    override fun setListener() {

        //注册点击事件(打开photopicker)
        findViewById<RelativeLayout>(R.id.head_layout).setOnClickListener {
            openPhotoPicker()
        }

        findViewById<RadiusRelativeLayout>(R.id.nickname_rl).setOnClickListener {

            // The callback runs with the request code it was given, so the 110 check keeps this
            // handler apart from the wx one. ISNICKNAME true puts the shared editor into nickname
            // mode, and PUT_DATA pre-fills it with the current label text.
            startFragmentForResult(
                Intent(this, ResetNicknameActivity::class.java)
                    .putExtra(ISNICKNAME, true)
                    .putExtra(PUT_DATA, findViewById<TextView>(R.id.info_nickname).text.toString()), 110
            ) { requestCode, data ->
                if (requestCode == 110) {
                    // If no data comes back, the label becomes "" and an empty nickname is still
                    // broadcast.
                    val nickname = data?.getStringExtra(BIND_DATA) ?: ""
                    findViewById<TextView>(R.id.info_nickname).text = nickname
                    // Lets other screens pick up the new nickname without refetching the profile.
                    BusEvent.send(EventCode.USER_NICKNAME, nickname)
                }
            }
        }
        findViewById<RelativeLayout>(R.id.wxnb_rl).setOnClickListener {

            // Same editor in its other mode (ISNICKNAME false) under code 111. This result only
            // updates the local label; no event is sent.
            startFragmentForResult(
                Intent(this, ResetNicknameActivity::class.java)
                    .putExtra(ISNICKNAME, false)
                    .putExtra(PUT_DATA, findViewById<TextView>(R.id.info_wxnb).text.toString()), 111
            ) { requestCode, data ->
                if (requestCode == 111) {
                    val wx = data?.getStringExtra(BIND_DATA) ?: ""
                    findViewById<TextView>(R.id.info_wxnb).text = wx
                }
            }
        }


        findViewById<TextView>(R.id.logout).setOnClickListener {
            showTipLoginoutDialog()
        }

        findViewById<RelativeLayout>(R.id.clear_cache).setOnClickListener {
            showTipCacheClearDialog()
        }

        findViewById<RelativeLayout>(R.id.account_safe).setOnClickListener {
            // This first handler opens the screen with no extras. Once a profile loads, updateUI
            // replaces it with one that passes info.sq.
            ActivityUtil.startActivity(AccountSafeActivity::class.java)
        }

    }

    override fun onRestart() {
        super.onRestart()
        // Runs each time the activity comes back from the stopped state, for example after
        // returning from another screen.
        refreshData()
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_setting

    override fun getTitleBarId(): Int = R.id.title_activity_setting_new

    /**
     * pageIndex is not used. A null profile leaves the screen unchanged.
     */
    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getMyInfo(object : CloudCallBack<DetailsInfoBean>() {
            override fun onSuccess(t: DetailsInfoBean?) {
                if (t != null) {
                    updateUI(t)
                }
            }

        })
    }

    private fun updateUI(info: DetailsInfoBean) {
        mInfo = info
        if (info.user_head != null) {
            val options = RequestOptions()
            // A new time-based signature gives every load a distinct Glide cache key. The avatar
            // is then fetched again even when the URL has not changed after an upload.
            options.signature(ObjectKey(System.currentTimeMillis()))
            Glide.with(this).load(info.user_head).apply(options)
                .into(findViewById<RoundImageView>(R.id.image_avatar))

            // The avatar is broadcast only when the profile has one.
            BusEvent.send(EventCode.USER_PROFILE, info.user_head)
        }
        // phone and wx are assigned as-is, while a null nickname or regday becomes "".
        findViewById<TextView>(R.id.txt_cellphone).text = info.phone
        findViewById<TextView>(R.id.info_nickname).text = info.nickname ?: ""
        findViewById<TextView>(R.id.info_wxnb).text = info.wx
        findViewById<TextView>(R.id.register_time).text = info.regday ?: ""

        // Replaces the listener set in setListener, so from here on the account-safety screen gets
        // info.sq under WECHAT_BIND with request code 11.
        findViewById<RelativeLayout>(R.id.account_safe).setOnClickListener {
            startFragmentForResult(
                Intent(this, AccountSafeActivity::class.java)
                    .putExtra(WECHAT_BIND, info.sq), 11
            )
        }
    }

    /**
     * 打开photopicker
     */
    private fun openPhotoPicker() {
        EasyPhoto.init(this).imagePicker().setOnResultListener(object : OnImagePickerResultListener {
            override fun onResult(images: ArrayList<ImageItem>?, picker: ImagePicker?) {
                // Only the first picked image is used. A null or empty result does nothing.
                if (images != null && images.size > 0) {
                    val imgPath = images[0].path
                    // The compressed file is read into a base64 string and sent as the value of
                    // the user_head field.
                    val finalPath = EasyPhoto.init(this@NewSettingActivity).compressToFile(imgPath)
                    val image64Str: String = File64Util.fileTo64(finalPath)

                    UserApi.updateMyInfo("user_head", image64Str, object : CloudCallBack<String>() {
                        override fun onSuccess(t: String?) {
                            this@NewSettingActivity.toa("修改成功")
                            // The refetch goes through updateUI, which reloads the avatar and
                            // broadcasts it.
                            getDataFromNet(1)
                        }

                    })
                }
            }

        }).start()
    }

    private fun showTipLoginoutDialog() {
        AlertDialog.Builder(this).setMessage("是否退出当前账号").setPositiveButton(
            "确定"
        ) { dialog, which ->
            JPushInterface.deleteAlias(this@NewSettingActivity, 0)
            UserManager.getInstance().logout()
            UserManager.getInstance().setToken("")
            MyApplication.issuper = false
        }.setNegativeButton("取消", null).show()
    }


    private fun showTipCacheClearDialog() {
        AlertDialog.Builder(this).setMessage("是否清除缓存").setPositiveButton(
            "确定"
        ) { dialog, which ->
            EasyHttp.clearCache()
            // Along with the HTTP cache, the saved cachetime preference is blanked and the app
            // caches are cleared. The size is then read again, so the label shows what is left.
            PrefUtils.saveToPrefs(this@NewSettingActivity, "cachetime", "")
            CacheDataManager.clearAllCache(this@NewSettingActivity)
            findViewById<TextView>(R.id.cache_count).text = CacheDataManager.getTotalCacheSize(this)
        }.setNegativeButton("取消", null).show()
    }
}
