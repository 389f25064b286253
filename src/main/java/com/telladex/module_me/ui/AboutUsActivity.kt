/*
 * Loads the about-us data from the server through UserApi.aboutUs and fills the version and update
 * rows from the response. The callback stores the privacy and agreement links in privacyUrl and
 * agreementUrl. The two rows wired in setListener read those fields only when clicked, so a click
 * before a successful response passes the empty initial string to gotoweb. Clicking the update row
 * compares the running build's version name with the version the server returned.
 */
package com.telladex.module_me.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.layout.CommonListItemView
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.VersionUpdateBean
import com.telladex.setting.gotoweb
import com.telladex.setting.toa
import com.normeza.tudouXS2020.BuildConfig
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class AboutUsActivity : UIActivitys() {

    override fun statusBarDarkFont(): Boolean {
        return true
    }


    override fun initView(savedInstanceState: Bundle?) {


    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.aboutUs(object : CloudCallBack<VersionUpdateBean>(){
            override fun onSuccess(t: VersionUpdateBean?) {
                if(t!=null){

                    // The click handlers from setListener read these fields at click time, so they
                    // use whatever the latest non-null response stored.
                    privacyUrl = t.privacy
                    agreementUrl = t.agreement
                    findViewById<CommonListItemView>(R.id.about_current_version).run {
                        // A null or empty version hides the row. For example, version "2.1" shows
                        // the row with right text "V2.1", while null leaves it gone even though
                        // its text is set to "V".
                        visibility = if ((t.version?:"").isNotEmpty()) View.VISIBLE else View.GONE
                        setRightText("V" + (t.version ?: ""))
                    }
                    findViewById<CommonListItemView>(R.id.about_update).run {
                        setRightText(t.tip?:"")
                        // The comparison is exact string inequality. A build "1.0.1" against a
                        // server "1.0.0", or against a null version, still counts as different and
                        // opens the link.
                        setOnClickListener {
                            // A different version on the server opens its download link in the browser
                            if (BuildConfig.VERSION_NAME != t.version) {
                                val intent =  Intent(Intent.ACTION_VIEW);
                                // The browsable category limits the view intent to activities that
                                // can be opened from a browser link.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                val uri =  Uri.parse(t.link?:"")
                                intent.data = uri;
                                startActivity(intent)
                            } else this@AboutUsActivity.toa("已是最新版本")
                        }
                    }

                }
            }
        })

    }

    /**
     * Stays empty until aboutUs succeeds with a non-null bean, because only that callback assigns
     * it.
     */
    var privacyUrl =""

    var agreementUrl =""

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun setListener() {
        // This row opens the agreement link.
        findViewById<CommonListItemView>(R.id.about_suggest).setOnClickListener {
            gotoweb(this@AboutUsActivity,agreementUrl,"用户协议")
        }
        // This row opens the privacy link.
        findViewById<CommonListItemView>(R.id.about_complained).setOnClickListener {
            gotoweb(this@AboutUsActivity,privacyUrl,"隐私协议")
        }

    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_about_me
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_about_us
    }


    override fun isRegisterEventBus(): Boolean {
        return false
    }

}
