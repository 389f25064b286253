/*
 * Tests the Me tab and the screens reached from it: settings, account security, the super member
 * page and About. Expected figures are fetched from the server through post, so the screen is
 * checked against live data and not against fixed numbers. A screen opened for a result is driven
 * by taking the pending intent from shadowOf and starting the target with it. Its result code and
 * intent are then fed back with receiveResult, followed by settle so the caller can refresh.
 * right(), dialogTitle() and confirm() read a row's value, read the latest dialog's title and
 * press an AlertDialog's positive button.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.first.FirstOrderAct;
import com.telladex.module_me.MeFragment;
import com.telladex.module_me.ui.AboutUsActivity;
import com.telladex.search.SuperAct;
import com.telladex.selection.ui.WebTest;
import com.telladex.setting.ResetNicknameActivity;
import com.telladex.setting.now.AccountSafeActivity;
import com.telladex.setting.now.NewSettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, settings, account security, the upgrade page and About. */
public class MeTest extends AppTest {

    private static String sq(String token, String key) {
        // Reads one flag from the sq object of Info.Detail; the authorisation tests expect "1"
        // there after binding.
        return post(token, "Info.Detail").getAsJsonObject("sq").get(key).getAsString();
    }

    private static String right(Activity a, int row) {
        // Reads the text of the row's second child, at index 1.
        return ((TextView) ((ViewGroup) a.findViewById(row)).getChildAt(1)).getText().toString();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // settle after the click lets the dialog's action finish before the test checks its
        // effects.
        settle();
    }

    @Test
    public void meTabShowsFiguresCopiesCodeAndOpensShortcuts() {
        UserInfoBean u = signIn("13900100051", "");
        CloudMainActivity a = start(CloudMainActivity.class, null);
        ((BottomNavigationView) a.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        // Selecting the Me item on the bottom navigation shows the Me tab; settle waits for its
        // data.
        settle();
        // Myinfo2 is fetched with the same token so each shown figure can be compared with the
        // server's value; last month's settlement is shown with a ¥ prefix.
        JsonObject my = post(u.token, "Info.Myinfo2").getAsJsonObject("myinfo");
        assertEquals(my.get("Balance").getAsString(), text(a, R.id.me_balance_value));
        assertEquals(my.get("tip").getAsString(), text(a, R.id.me_withdraw_tip));
        assertEquals(my.get("Estimate_day").getAsString(), text(a, R.id.tab_me_profit_today));
        assertEquals("¥" + my.get("Settlement_month").getAsString(), text(a, R.id.tab_me_profit_last_month));
        // The expected default nickname 用户0051 carries the last four digits of 13900100051.
        assertEquals("用户0051", text(a, R.id.me_nickname));
        String code = u.Invitation_code;
        assertEquals("邀请码: " + code, text(a, R.id.me_invitate_code));
        click(a.findViewById(R.id.me_copy_btn));
        assertEquals(code, clip());
        // The banner's first child is its ViewPager, which holds one item that opens
        // FirstOrderAct.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.me_mid_banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        started(FirstOrderAct.class);
        // ids and screens are parallel arrays of sixteen: clicking ids[i] must start an activity
        // whose class name ends with "." plus screens[i]. Both profit entries open
        // MyProfitActivity, and the last two open WebTest.
        int[] ids = {R.id.icon_my_order, R.id.me_setting, R.id.me_icon_fans, R.id.me_withdraw_now, R.id.tab_me_order_search,
                R.id.tab_me_collection, R.id.tab_me_about, R.id.icon_profit, R.id.lin_jiesuan1, R.id.txt_mon_pay, R.id.icon_newbie,
                R.id.icon_active, R.id.icon_calculate, R.id.tab_me_up_now, R.id.tab_me_problem, R.id.tab_me_service};
        String[] screens = ("MyOrderActivity NewSettingActivity MyFansActivity MyBalanceActivity FindOrderActivity CollectionListActivity"
                + " AboutUsActivity MyProfitActivity MyProfitActivity OrderPayedActivity NewBieActivity HuodongActivity InvateAct SuperAct"
                + " WebTest WebTest").split(" ");
        for (int i = 0; i < ids.length; i++) {
            click(a.findViewById(ids[i]));
            // The leading dot forces a match on the full simple class name, and the screen name
            // serves as the failure message.
            assertTrue(screens[i], started().getComponent().getClassName().endsWith("." + screens[i]));
        }
        MeFragment me = a.getMeFragment();
        // Removing the fragment must unregister it from the default EventBus.
        a.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(me));
    }

    @Test
    public void settingsChangeAvatarNicknameAndWechatId() throws IOException {
        String token = signIn("13900100061", "").token;
        NewSettingActivity a = start(NewSettingActivity.class, null);
        assertEquals("13900100061", text(a, R.id.txt_cellphone));
        click(a.findViewById(R.id.head_layout));
        // The avatar row starts an activity for a result; the test answers with a real 40 by 40
        // PNG written to the cache dir and passed as a file Uri.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's user_head now points under /head/.
        assertTrue(post(token, "Info.Detail").get("user_head").getAsString().contains("/head/"));

        // Each pair is the row to click and the text view that must then show the new value.
        int[][] rows = {{R.id.nickname_rl, R.id.info_nickname}, {R.id.wxnb_rl, R.id.info_wxnb}};
        String[] values = {"土豆", "tudou_wx"};
        for (int i = 0; i < 2; i++) {
            click(a.findViewById(rows[i][0]));
            Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
            ResetNicknameActivity r = start(ResetNicknameActivity.class, edit);
            // For the nickname only, an empty value is refused under the 1 to 20 character rule
            // and the editor stays open.
            if (i == 0) {
                type(r, R.id.modify_edit, "");
                click(r.findViewById(R.id.right_title_bar));
                assertEquals("昵称为1-20个字", ShadowToast.getTextOfLatestToast());
                assertFalse(r.isFinishing());
            }
            type(r, R.id.modify_edit, values[i]);
            click(r.findViewById(R.id.right_title_bar));
            assertTrue(r.isFinishing());
            // The editor's result is passed back to settings by hand, as the framework would
            // deliver it.
            shadowOf(a).receiveResult(edit, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
            settle();
            assertEquals(values[i], text(a, rows[i][1]));
        }
        // The server holds both new values afterwards.
        JsonObject detail = post(token, "Info.Detail");
        assertEquals("土豆", detail.get("nickname").getAsString());
        assertEquals("tudou_wx", detail.get("wx").getAsString());
    }

    @Test
    public void clearCacheEmptiesCacheDir() throws IOException {
        signIn("13900100071", "");
        NewSettingActivity a = start(NewSettingActivity.class, null);
        File junk = new File(a.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2 << 20 is 2,097,152 bytes, 2 MB, so the cache size is nonzero before clearing.
            out.write(new byte[2 << 20]);
        }
        click(a.findViewById(R.id.clear_cache));
        confirm();
        assertFalse(junk.exists());
        // After clearing, the size label reads 0.00MB.
        assertEquals("0.00MB", text(a, R.id.cache_count));
    }

    @Test
    public void wechatBoundInAccountSafetyLogsInAfterLogout() {
        String cid = signIn("13900100081", "").cid;
        NewSettingActivity s = start(NewSettingActivity.class, null);
        click(s.findViewById(R.id.account_safe));
        // Account security is opened for a result from settings and started with that same intent.
        AccountSafeActivity a = start(AccountSafeActivity.class, shadowOf(s).getNextStartedActivityForResult().intent);
        assertEquals("未绑定", right(a, R.id.wx_bind_status));
        click(a.findViewById(R.id.wx_bind_status));
        // Binding finishes the screen at once and sets the wx flag on the server to "1".
        assertTrue(a.isFinishing());
        assertEquals("1", sq(UserManager.getInstance().getToken(), "wx"));

        // Logout needs the confirmation; afterwards no user info is kept and the token is an empty
        // string.
        click(s.findViewById(R.id.logout));
        confirm();
        assertNull(UserManager.getInstance().readUserInfo());
        assertEquals("", UserManager.getInstance().getToken());

        NewLoginActivity l = start(NewLoginActivity.class, null);
        // The bound wx login brings back the same account, matched by cid.
        click(l.findViewById(R.id.login_by_wx));
        started(CloudMainActivity.class);
        assertEquals(cid, UserManager.getInstance().readUserInfo().cid);
    }

    @Test
    public void taobaoAndAlipayAuthorisation() {
        String token = signIn("13900100091", "").token;
        AccountSafeActivity a = start(AccountSafeActivity.class, null);
        click(a.findViewById(R.id.tao_auth_status));
        // The tao authorisation opens WebTest on /h5/tbauth, and the server flag is already "1"
        // when the check runs.
        Intent web = started(WebTest.class);
        assertTrue(web.getStringExtra("url").endsWith("/h5/tbauth"));
        assertEquals("1", sq(token, "tbao"));

        click(a.findViewById(R.id.zhifubao_auth_status));
        // BalanceTest.enterCode answers the SMS-code dialog for this phone; the dialog then closes
        // and the row reads 已授权.
        Dialog d = BalanceTest.enterCode("13900100091", null);
        assertFalse(d.isShowing());
        assertEquals("已授权", right(a, R.id.zhifubao_auth_status));
        assertEquals("1", sq(token, "zfbao"));
    }

    @Test
    public void superPageShowsLevelProgressAndDialogs() {
        UserInfoBean u = signIn("13900100101", "");
        // Registering one user with this user's invitation code makes one direct fan, hence 1/10
        // against the threshold of ten.
        newUser("13900100102", u.Invitation_code);
        SuperAct a = start(SuperAct.class, null);
        assertEquals("直邀粉丝≥10人", text(a, R.id.txt_peo_show));
        assertEquals("1/10", text(a, R.id.txt_people));
        assertEquals("0/100", text(a, R.id.txt_money));
        // The service and question entries open dialogs whose title view names them.
        click(a.findViewById(R.id.txt_kefu));
        assertEquals("联系客服", dialogTitle());
        click(a.findViewById(R.id.rel_question));
        assertEquals("常见问题", dialogTitle());
        click(a.findViewById(R.id.txt_invate));
        assertTrue(started().getComponent().getClassName().endsWith(".InvateAct"));
        // Recreating the activity, as on a configuration change, must leave exactly one child in
        // the container, not one per creation.
        SuperAct turned = Robolectric.buildActivity(SuperAct.class).setup().recreate().get();
        settle();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.super_ss_container)).getChildCount());
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementAndPrivacy() {
        AboutUsActivity a = start(AboutUsActivity.class, null);
        // The version row shows V1.6.0, and the update check reports that this is the latest
        // version.
        assertEquals("V1.6.0", right(a, R.id.about_current_version));
        click(a.findViewById(R.id.about_update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.about_suggest));
        // The suggestion and complaint rows open web pages on the agreement and privacy paths.
        assertTrue(started().getStringExtra("url").endsWith("/h5/agreement"));
        click(a.findViewById(R.id.about_complained));
        assertTrue(started().getStringExtra("url").endsWith("/h5/privacy"));
    }
}
