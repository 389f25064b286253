/*
 * Walks the first start and the account flow through real screens. The launch dialog either agrees
 * and leads on to the guide and a home page filled from the server, or cancels and ends without
 * starting anything. Registration, login and a nickname change are checked on screen and again by
 * direct calls to the server. server.smsCode reads back the code the server issued, so the test
 * can enter it wrong once and then right.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import com.telladex.lib_base.utils.ActivityUtil;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.login.now.NewRegisterActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.search.PrefUtils;
import com.telladex.setting.ResetNicknameActivity;
import com.telladex.setting.ResetNicknameActivityKtKt;
import com.telladex.splash.activitys.GuideActivity;
import com.telladex.splash.activitys.LunchActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start with the home page from the server, register -> login -> profile change against the server. */
public class StartAndAccountTest extends AppTest {

    @Test
    public void agreeOpensGuideThenHomeFilledFromServer() {
        LunchActivity lunch = start(LunchActivity.class, null);
        // Clicking lin_search in the launch dialog finishes the launch screen, stores ver as 36
        // and starts the guide.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_search));
        assertTrue(lunch.isFinishing());
        assertEquals("36", PrefUtils.INSTANCE.getFromPrefs(lunch, "ver", "0"));
        GuideActivity guide = next(GuideActivity.class);
        click(guide.findViewById(R.id.btn_gudie));
        CloudMainActivity main = next(CloudMainActivity.class);
        // The home texts are checked for a category and a product name from the server, each
        // between | separators.
        String home = texts(screen(main));
        assertTrue(home, home.contains("|女装|") && home.contains("|每日坚果大礼包30袋|"));
    }

    @Test
    public void disagreeFinishesWithoutGoingOn() {
        LunchActivity lunch = start(LunchActivity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and finishes the launch screen, and no next screen is
        // started.
        click(d.findViewById(R.id.lin_cancel));
        assertTrue(lunch.isFinishing());
        assertFalse(d.isShowing());
        assertNull(started());
    }

    @Test
    public void registerLoginAndRenameThroughScreens() {
        String ref = "13900600001", phone = "13900600002";
        // The referrer account must exist before registration uses its phone.
        newUser(ref, "");

        NewRegisterActivity reg = start(NewRegisterActivity.class, null);
        ActivityUtil.init(reg);
        type(reg, R.id.phone_num_et, phone);
        // get_code makes the server issue a code for the phone and the "01" purpose, which smsCode
        // reads back.
        click(reg.findViewById(R.id.get_code));
        type(reg, R.id.pwd_let, "abc123");
        type(reg, R.id.recc_num_et, ref);
        // Appending a digit makes the code wrong: the toast reports it, and the login call
        // afterwards shows no account was created.
        type(reg, R.id.phone_code, server.smsCode(phone, "01") + "0");
        click(reg.findViewById(R.id.submit_tv));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("账号或密码错误", api("", "Login.Quickin", "username", phone, "pwd", "abc123").get("msg").getAsString());
        type(reg, R.id.phone_code, server.smsCode(phone, "01"));
        click(reg.findViewById(R.id.submit_tv));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The login helper leaves the session token in UserManager, which is read next and checked
        // against the server.
        LoginTest.wrongThenRightPassword(next(NewLoginActivity.class), phone, "abc1234");
        String token = UserManager.getInstance().getToken();
        assertEquals(phone, post(token, "Info.Detail").get("phone").getAsString());

        // The editor opens in nickname mode with the current name passed in; saving from the title
        // bar finishes it, and the server then returns the new nickname.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ResetNicknameActivity.class)
                .putExtra(ResetNicknameActivityKtKt.ISNICKNAME, true).putExtra(ResetNicknameActivityKtKt.PUT_DATA, "用户0002");
        ResetNicknameActivity nick = start(ResetNicknameActivity.class, edit);
        type(nick, R.id.modify_edit, "土豆侠");
        click(nick.findViewById(R.id.right_title_bar));
        assertTrue(nick.isFinishing());
        assertEquals("土豆侠", post(token, "Info.Detail").get("nickname").getAsString());
    }
}
