/*
 * Hosts the app's bottom-navigation tabs and shows one fragment at a time in fragment_container.
 * The home fragment is created at once. The category, selection, material and me fragments are
 * created on first selection and then kept. switchContent hides the current fragment, adds or
 * shows the target, and records it in mContent. The selection and me tabs need stored user info;
 * without it the login screen opens instead. On resume, a pending deep link in
 * MyApplication.gotourl is parsed and dispatched once the login flag is set, and both values are
 * then cleared. Leaving through back needs a double press.
 */
package com.telladex.module_main

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.Fragment
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.telladex.cate.CateFragment
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_base.utils.BroadcastUtil
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_datas.utils.ActivityManager
import com.telladex.login.now.NewLoginActivity
import com.telladex.module_home.HomeFragment
import com.telladex.module_main.utils.DoubleClickHelper
import com.telladex.module_me.MeFragment
import com.telladex.selection.ui.DoThePage
import com.telladex.setting.gotoChoosePage2
import com.zenrilor.orc.util.string.decodeUrl
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R

class CloudMainActivity : BaseActivityK(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Created at construction because init shows it first; the other tab fragments stay null until
     * their tab is chosen.
     */
    var homeFragment = HomeFragment()
    var cateFragment: CateFragment? = null
    var superFragment: SuperFragment22? = null
    var materialFragment: MaterialFragment? = null
    var meFragment: MeFragment? = null
    /**
     * mContent is the fragment currently shown; it starts as a blank Fragment so the first
     * switchContent call has a "from" to hide.
     */
    var mContent: Fragment = Fragment()


    override fun getContentViewId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs are built anew by init(); restoring the old ones as well would stack them.
        super.onCreate(null)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * While the material tab is showing, focus changes are not passed to the base class.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (mContent != materialFragment)
            super.onWindowFocusChanged(hasFocus)
    }

    override fun init() {
        // A null tint list keeps the menu icons' own colours instead of tinting them all one
        // colour.
        findViewById<BottomNavigationView>(R.id.bv_home_navigation).itemIconTintList = null
        findViewById<BottomNavigationView>(R.id.bv_home_navigation).setOnNavigationItemSelectedListener(this)
        // mContent is still the blank placeholder here, so this call adds homeFragment and makes
        // it current.
        switchContent(mContent, homeFragment)

        initJpush()
        ActivityUtil.init(this)
        ToastUtil.init(this)
        BroadcastUtil.init(this)
    }

    override fun widgetListener() {
        ActivityManager.getInstance().addActivity(this)
    }

    override fun onResume() {
        super.onResume()

        // Both a stored link and the login flag must be set, so the link waits until a resume that
        // follows a login.
        if (!TextUtils.isEmpty(MyApplication.gotourl) && MyApplication.login) {
            //处理跳转
            val url = MyApplication.gotourl.decodeUrl()
            val json =
                url.replace("tdxs://gologin(", "").replace(")", "")
            val page = Gson().fromJson(json, DoThePage::class.java)
            gotoChoosePage2(
                this,
                page.doX,
                page.`val`,
                "",
                page.platform,
                page.list_id,
                page.search_id,
                "",
                page.shareid,
                page.other
            )
            // Clearing both values makes the jump run only once per stored link.
            MyApplication.gotourl = ""
            MyApplication.login = false
        }
    }

    fun switchContent(from: Fragment, to: Fragment) {
        // Reselecting the tab already shown does nothing; the check compares identity, not
        // equality.
        if (mContent !== to) {
            mContent = to
            val transaction = supportFragmentManager.beginTransaction()
            // Each fragment is added once and afterwards only shown or hidden, so its views stay
            // in place between tab switches.
            if (!to.isAdded) {
                transaction.hide(from).add(R.id.fragment_container, to).commit()
            } else {
                transaction.hide(from).show(to).commit()
            }
        }
    }

    private fun initJpush() {
        // Push is set up only with stored user info, because the alias comes from the user's cid.
        if (!UserManager.getInstance().hasUserInfo()) {
            return;
        }
        JPushInterface.init(applicationContext);
        JPushInterface.setAlias(
            this, 0, UserManager.getInstance().readUserInfo().cid
        );
    }

    override fun onBackPressed() {
        // The first press only shows the exit hint. When isOnDoubleClick reports true, the task
        // moves to the background and every activity tracked by ActivityManager finishes 300 ms
        // later.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false)
            Handler().postDelayed({ ->
                ActivityManager.getInstance().finishAllActivity()
            }, 300)
        } else {
            ToastUtil.showToast(resources.getString(R.string.module_home_home_exit_hint))
        }

    }

    override fun onDestroy() {
        // The listener is detached before teardown so no selection callback reaches this activity
        // afterwards.
        findViewById<BottomNavigationView>(R.id.bv_home_navigation).setOnNavigationItemSelectedListener(null)
        super.onDestroy()
        // Pairs with the addActivity call in widgetListener, so the finished activity leaves the
        // tracked list.
        ActivityManager.getInstance().removeActivity(this)
    }

    // 底部导航栏
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true lets BottomNavigationView mark the item selected; returning false leaves
        // the previous tab highlighted.
        when (item.itemId) {
            R.id.menu_home -> {
                //首页
                homeFragment.resetss()
                //前往首页
                switchContent(mContent, homeFragment)
                return true
            }
            R.id.menu_cate -> {
                //分类
                if (cateFragment == null) {
                    cateFragment = CateFragment()
                }
                switchContent(mContent, cateFragment as CateFragment)
                cateFragment?.resetss()

                return true
            }
            R.id.menu_super -> {
                //超级选品
                if (UserManager.getInstance().hasUserInfo()) {

                    if (superFragment == null)
                        superFragment = SuperFragment22()
                    switchContent(mContent, superFragment as SuperFragment22)
                    superFragment?.resetss()
                    return true
                }
                ActivityUtil.startActivity(NewLoginActivity::class.java)
                return false
            }
            R.id.menu_invite -> {
                //素材中心
                if (materialFragment == null) {
                    materialFragment = MaterialFragment()
                }
                switchContent(mContent, materialFragment as MaterialFragment)
                // This is the only branch here that sets the status-bar font, and it chooses light
                // text.
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                return true

            }
            R.id.home_me -> {
                //我的
                if (UserManager.getInstance().hasUserInfo()) {
                    if (meFragment == null) {
                        meFragment = MeFragment()
                    }
                    switchContent(mContent, meFragment as MeFragment)
                    meFragment?.resetss()
                    return true
                }
                ActivityUtil.startActivity(NewLoginActivity::class.java)
                return false
            }
        }
        return false
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent carrying home=true switches back to the home tab.
        if (intent.getBooleanExtra("home", false)) {
            gotoOne()
        }
    }

    fun gotoOne() {
        // Setting selectedItemId goes through onNavigationItemSelected, so the home branch runs
        // just as if the tab were tapped.
        findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId =
            R.id.menu_home
    }
}
