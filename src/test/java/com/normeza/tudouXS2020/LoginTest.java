/*
 * Drives the account screens through their real views: registration with an SMS code and a
 * referrer, password and SMS-code login, forgotten and changed passwords, and the one-click login
 * test screen. Each test types into fields, clicks submit and checks the toast, the next started
 * activity and the UserManager state. It then asks the server directly through api or login, so
 * the change is proven on the server and not only on screen. SMS codes are read back with
 * server.smsCode for the phone and a code kind, so the typed code is always the one the screen
 * requested.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonObject;
import com.telladex.lib_base.utils.ActivityUtil;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.login.AppResetPswActivity;
import com.telladex.login.now.CodeLoginActivity;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.login.now.NewRegisterActivity;
import com.telladex.login.now.NewResetPswActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.TestLoginAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register with a referrer, the three logins, forgotten and changed password, one-click login test screen. */
public class LoginTest extends AppTest {

    static JsonObject login(String phone, String pwd) {
        // Calls Login.Quickin directly and returns its data object; the refusal tests treat a null
        // result as proof that the login was refused.
        return api("", "Login.Quickin", "username", phone, "pwd", pwd).getAsJsonObject("data");
    }

    /** On the login screen: a wrong password is refused and keeps no user; abc123 opens the main screen. */
    static void wrongThenRightPassword(Activity a, String phone, String wrong) {
        type(a, R.id.phone_num_et, phone);
        type(a, R.id.pwd_let, wrong);
        click(a.findViewById(R.id.submit_tv));
        // A refused password leaves UserManager empty, so no partly written user survives the
        // failure.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().readUserInfo());
        assertFalse(UserManager.getInstance().hasUserInfo());
        // Only the password is retyped; the phone number stays from the first attempt.
        type(a, R.id.pwd_let, "abc123");
        click(a.findViewById(R.id.submit_tv));
        started(CloudMainActivity.class);
        // The application-wide login flag is set once the right password gets through.
        assertTrue(MyApplication.Companion.getLogin());
    }

    /** Submits the new password new123: the screen closes and the new password logs in. */
    private static void submitNewPassword(Activity a, String phone) {
        click(a.findViewById(R.id.submit_tv));
        // The screen finishing is the success signal; the server login then proves that the new
        // password really works.
        assertTrue(a.isFinishing());
        assertNotNull(login(phone, "new123"));
    }

    /** Opens the screen, types the phone and asks for an SMS code. */
    private static <A extends Activity> A askCode(Class<A> cls, String phone) {
        A a = screen(cls);
        type(a, R.id.phone_num_et, phone);
        click(a.findViewById(R.id.get_code));
        return a;
    }

    private static <A extends Activity> A screen(Class<A> cls) {
        A a = start(cls, null);
        // Unlike plain start, every screen opened here is also passed to ActivityUtil.init.
        ActivityUtil.init(a);
        return a;
    }

    @Test
    public void registerWithReferrer() {
        UserInfoBean referrer = newUser("13900100001", "");
        NewRegisterActivity a = askCode(NewRegisterActivity.class, "13900100002");
        // Right after the code request, the button turns into a 60-second countdown label.
        assertEquals("60秒后重新获取", text(a, R.id.get_code));
        type(a, R.id.phone_code, server.smsCode("13900100002", "01"));
        type(a, R.id.pwd_let, "abc123");
        // The referrer's invitation code links the new account under it; Ally.Fans2 checks that
        // link below.
        type(a, R.id.recc_num_et, referrer.Invitation_code);
        click(a.findViewById(R.id.submit_tv));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        started(NewLoginActivity.class);
        assertTrue(a.isFinishing());
        // Asked with relation 1, the referrer's fan count is exactly one: the account just
        // registered.
        JsonObject fans = api(referrer.token, "Ally.Fans2", "relation", "1");
        assertEquals(1, fans.getAsJsonObject("data").get("count").getAsInt());
        assertNotNull(login("13900100002", "abc123"));
    }

    @Test
    public void registerRefusesMissingReferrer() {
        NewRegisterActivity a = askCode(NewRegisterActivity.class, "13900100003");
        type(a, R.id.pwd_let, "abc123");
        // A digit is appended so the code is wrong, yet the toast asks for the referrer, so the
        // missing referrer is what the screen reports.
        type(a, R.id.phone_code, server.smsCode("13900100003", "01") + "0");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("请输入推荐人手机号或推荐码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No account exists afterwards, because its password does not log in.
        assertNull(login("13900100003", "abc123"));
    }

    @Test
    public void smsCodeLoginKeepsUserAndOpensMain() {
        UserInfoBean u = newUser("13900100021", "");
        CodeLoginActivity a = askCode(CodeLoginActivity.class, "13900100021");
        // Code kind "06" is used for this login, unlike "01" for registration and "02" for
        // password resets.
        type(a, R.id.phone_code, server.smsCode("13900100021", "06"));
        click(a.findViewById(R.id.submit_tv));
        started(CloudMainActivity.class);
        // The stored user is the one created beforehand, matched by cid.
        assertEquals(u.cid, UserManager.getInstance().readUserInfo().cid);
    }

    @Test
    public void forgotPasswordSetsNewOne() {
        newUser("13900100031", "");
        NewResetPswActivity a = askCode(NewResetPswActivity.class, "13900100031");
        String code = server.smsCode("13900100031", "02");
        type(a, R.id.phone_code, code);
        type(a, R.id.pwd_let, "new123");
        // The confirmation differs by one character, which triggers the mismatch check.
        type(a, R.id.pwd_let_second, "new124");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // A refused mismatch leaves the server's code for this phone unchanged, so the same code
        // can be submitted again.
        assertEquals(code, server.smsCode("13900100031", "02"));
        type(a, R.id.pwd_let_second, "new123");
        submitNewPassword(a, "13900100031");
    }

    @Test
    public void loggedInUserChangesPassword() {
        signIn("13900100041", "");
        AppResetPswActivity a = screen(AppResetPswActivity.class);
        // A signed-in user types no phone number; send_code_tv requests the code for the current
        // account.
        click(a.findViewById(R.id.send_code_tv));
        type(a, R.id.code_et, server.smsCode("13900100041", "02"));
        type(a, R.id.pwd_let, "new123");
        type(a, R.id.rep_pwd_let, "new123");
        submitNewPassword(a, "13900100041");
    }

    @Test
    public void oneClickLoginScreenShowsResults() {
        TestLoginAct a = screen(TestLoginAct.class);
        // Opening the screen runs its self-check at once and reports it at the start of the result
        // text.
        assertTrue(text(a, R.id.mRetTV).startsWith("终端自检成功"));
        click(a.findViewById(R.id.login));
        assertTrue(text(a, R.id.mRetTV).startsWith("获取token成功"));
        click(a.findViewById(R.id.btn_getcode));
        // The code button writes its result into the phone field.
        assertEquals("standinsucc", text(a, R.id.phone));
    }
}
