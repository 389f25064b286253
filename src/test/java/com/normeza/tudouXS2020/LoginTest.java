package com.normeza.tudouXS2020;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: register with a referrer, the three logins, forgotten and changed password, one-click login test screen. */
public class LoginTest extends AppTest {

    /** Posts an action to the server as the user with this token (or none: ""); returns the whole reply. */
    static JsonObject api(String token, String action, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/?s=" + action).openConnection();
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder("token=" + token);
            for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            c.getOutputStream().write(form.toString().getBytes(UTF_8));
            try (Reader r = new InputStreamReader(c.getInputStream(), UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers this phone (password abc123) on the server and logs it in; returns the login data. */
    static JsonObject newUser(String phone, String referrer) {
        api("", "Vcode.Sendno", "username", phone, "tpl", "01");
        api("", "Login.Regacc2", "username", phone, "pwd", "abc123", "vcode", server.smsCode(phone, "01"), "recommender", referrer);
        return login(phone, "abc123");
    }

    static JsonObject login(String phone, String pwd) {
        return api("", "Login.Quickin", "username", phone, "pwd", pwd).getAsJsonObject("data");
    }

    /** A new user, kept as the app keeps the one that logged in. */
    static JsonObject loggedIn(String phone) {
        JsonObject u = newUser(phone, "");
        UserManager.getInstance().updateUserInfo(new Gson().fromJson(u, UserInfoBean.class));
        return u;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static <A extends Activity> A screen(Class<A> cls) {
        A a = start(cls, null);
        ActivityUtil.init(a);
        return a;
    }

    @Test
    public void registerWithReferrer() {
        JsonObject referrer = newUser("13900100001", "");
        NewRegisterActivity a = screen(NewRegisterActivity.class);
        type(a, R.id.phone_num_et, "13900100002");
        click(a.findViewById(R.id.get_code));
        assertEquals("60秒后重新获取", text(a, R.id.get_code));
        type(a, R.id.phone_code, server.smsCode("13900100002", "01"));
        type(a, R.id.pwd_let, "abc123");
        type(a, R.id.recc_num_et, referrer.get("Invitation_code").getAsString());
        click(a.findViewById(R.id.submit_tv));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        JsonObject fans = api(referrer.get("token").getAsString(), "Ally.Fans2", "relation", "1");
        assertEquals(1, fans.getAsJsonObject("data").get("count").getAsInt());
        assertNotNull(login("13900100002", "abc123"));
    }

    @Test
    public void registerRefusesMissingReferrerAndWrongCode() {
        newUser("13900100004", "");
        NewRegisterActivity a = screen(NewRegisterActivity.class);
        type(a, R.id.phone_num_et, "13900100003");
        click(a.findViewById(R.id.get_code));
        type(a, R.id.pwd_let, "abc123");
        type(a, R.id.phone_code, server.smsCode("13900100003", "01") + "0");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("请输入推荐人手机号或推荐码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.recc_num_et, "13900100004");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(login("13900100003", "abc123"));
    }

    @Test
    public void passwordLoginKeepsUserAndOpensMain() {
        JsonObject u = newUser("13900100011", "");
        NewLoginActivity a = screen(NewLoginActivity.class);
        type(a, R.id.phone_num_et, "13900100011");
        type(a, R.id.pwd_let, "abc12");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().readUserInfo());
        type(a, R.id.pwd_let, "abc123");
        click(a.findViewById(R.id.submit_tv));
        assertEquals(CloudMainActivity.class.getName(), next(a));
        assertEquals(u.get("cid").getAsString(), UserManager.getInstance().readUserInfo().cid);
        assertTrue(MyApplication.Companion.getLogin());
        assertEquals(u.get("cid").getAsString(), api(UserManager.getInstance().getToken(), "Info.Detail")
                .getAsJsonObject("data").get("user_id").getAsString());
    }

    @Test
    public void smsCodeLoginKeepsUserAndOpensMain() {
        JsonObject u = newUser("13900100021", "");
        CodeLoginActivity a = screen(CodeLoginActivity.class);
        type(a, R.id.phone_num_et, "13900100021");
        click(a.findViewById(R.id.get_code));
        type(a, R.id.phone_code, server.smsCode("13900100021", "06"));
        click(a.findViewById(R.id.submit_tv));
        assertEquals(CloudMainActivity.class.getName(), next(a));
        assertEquals(u.get("cid").getAsString(), UserManager.getInstance().readUserInfo().cid);
    }

    @Test
    public void forgotPasswordSetsNewOne() {
        newUser("13900100031", "");
        NewResetPswActivity a = screen(NewResetPswActivity.class);
        type(a, R.id.phone_num_et, "13900100031");
        click(a.findViewById(R.id.get_code));
        String code = server.smsCode("13900100031", "02");
        type(a, R.id.phone_code, code);
        type(a, R.id.pwd_let, "new123");
        type(a, R.id.pwd_let_second, "new124");
        click(a.findViewById(R.id.submit_tv));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(code, server.smsCode("13900100031", "02"));
        type(a, R.id.pwd_let_second, "new123");
        click(a.findViewById(R.id.submit_tv));
        assertTrue(a.isFinishing());
        assertNotNull(login("13900100031", "new123"));
    }

    @Test
    public void loggedInUserChangesPassword() {
        loggedIn("13900100041");
        AppResetPswActivity a = screen(AppResetPswActivity.class);
        click(a.findViewById(R.id.send_code_tv));
        type(a, R.id.code_et, server.smsCode("13900100041", "02"));
        type(a, R.id.pwd_let, "new123");
        type(a, R.id.rep_pwd_let, "new123");
        click(a.findViewById(R.id.submit_tv));
        assertTrue(a.isFinishing());
        assertNotNull(login("13900100041", "new123"));
    }

    @Test
    public void oneClickLoginScreenShowsResults() {
        TestLoginAct a = screen(TestLoginAct.class);
        assertTrue(text(a, R.id.mRetTV).startsWith("终端自检成功"));
        click(a.findViewById(R.id.login));
        assertTrue(text(a, R.id.mRetTV).startsWith("获取token成功"));
        click(a.findViewById(R.id.btn_getcode));
        assertEquals("standinsucc", text(a, R.id.phone));
    }
}
