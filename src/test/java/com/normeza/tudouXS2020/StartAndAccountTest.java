package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telladex.lib_base.utils.ActivityUtil;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.login.now.NewRegisterActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.search.PrefUtils;
import com.telladex.selection.ui.GoodsDetailsActivity;
import com.telladex.selection.ui.OtherCateActivity;
import com.telladex.selection.ui.OtherCateActivityKtKt;
import com.telladex.setting.ResetNicknameActivity;
import com.telladex.setting.ResetNicknameActivityKtKt;
import com.telladex.splash.activitys.GuideActivity;
import com.telladex.splash.activitys.LunchActivity;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Issue 6: the start, register -> login -> profile change against the server, a catalogue list. */
public class StartAndAccountTest extends AppTest {

    @Test
    public void agreeOpensGuideThenHomeFilledFromServer() {
        LunchActivity lunch = start(LunchActivity.class, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_search));
        assertTrue(lunch.isFinishing());
        assertEquals("36", PrefUtils.INSTANCE.getFromPrefs(lunch, "ver", "0"));
        GuideActivity guide = start(GuideActivity.class, next(lunch, GuideActivity.class));
        click(guide.findViewById(R.id.btn_gudie));
        CloudMainActivity main = start(CloudMainActivity.class, next(guide, CloudMainActivity.class));
        String home = texts(main.getWindow().getDecorView());
        assertTrue(home, home.contains("|女装|") && home.contains("|每日坚果大礼包30袋|"));
    }

    @Test
    public void disagreeFinishesWithoutGoingOn() {
        LunchActivity lunch = start(LunchActivity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.lin_cancel));
        assertTrue(lunch.isFinishing());
        assertFalse(d.isShowing());
        assertNull(shadowOf(lunch).getNextStartedActivity());
    }

    @Test
    public void registerLoginAndRenameThroughScreens() {
        String ref = "13900600001", phone = "13900600002";
        api("Vcode.Sendno", "username", ref, "tpl", "01");
        api("Login.Regacc2", "username", ref, "pwd", "abc123", "vcode", server.smsCode(ref, "01"), "recommender", "");

        NewRegisterActivity reg = start(NewRegisterActivity.class, null);
        ActivityUtil.init(reg);
        type(reg, R.id.phone_num_et, phone);
        click(reg.findViewById(R.id.get_code));
        type(reg, R.id.pwd_let, "abc123");
        type(reg, R.id.recc_num_et, ref);
        type(reg, R.id.phone_code, server.smsCode(phone, "01") + "0");
        click(reg.findViewById(R.id.submit_tv));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("账号或密码错误", api("Login.Quickin", "username", phone, "pwd", "abc123").get("msg").getAsString());
        type(reg, R.id.phone_code, server.smsCode(phone, "01"));
        click(reg.findViewById(R.id.submit_tv));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        NewLoginActivity login = start(NewLoginActivity.class, next(reg, NewLoginActivity.class));
        type(login, R.id.phone_num_et, phone);
        type(login, R.id.pwd_let, "abc1234");
        click(login.findViewById(R.id.submit_tv));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().hasUserInfo());
        type(login, R.id.pwd_let, "abc123");
        click(login.findViewById(R.id.submit_tv));
        next(login, CloudMainActivity.class);
        String token = UserManager.getInstance().getToken();

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ResetNicknameActivity.class)
                .putExtra(ResetNicknameActivityKtKt.ISNICKNAME, true).putExtra(ResetNicknameActivityKtKt.PUT_DATA, "用户0002");
        ResetNicknameActivity nick = start(ResetNicknameActivity.class, edit);
        type(nick, R.id.modify_edit, "土豆侠");
        click(nick.findViewById(R.id.right_title_bar));
        assertTrue(nick.isFinishing());
        assertEquals("土豆侠", api("Info.Detail", "token", token).getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void catalogueListFromServerOpensDetails() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherCateActivity.class)
                .putExtra(OtherCateActivityKtKt.OTHERCATE, "list").putExtra(OtherCateActivityKtKt.CATETITLE, "数码专场")
                .putExtra("id1", "22").putExtra("id2", "").putExtra("platform_ID", "jd");
        OtherCateActivity a = start(OtherCateActivity.class, i);
        RecyclerView list = a.findViewById(R.id.recycle_othercate);
        assertEquals(1, list.getAdapter().getItemCount());
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|数码专场|") && shown.contains("主动降噪无线蓝牙耳机"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = next(a, GoodsDetailsActivity.class);
        assertEquals("100007", details.getStringExtra("GOODS_ID"));
        assertEquals("jd", details.getStringExtra("platform_ID"));
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every text of the views under v, each followed by '|'. */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder("|");
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The server's reply to one action, asked directly (its state, not through the app). */
    static JsonObject api(String action, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        try {
            Method m = StubServer.class.getDeclaredMethod("dispatch", String.class, Map.class);
            m.setAccessible(true);
            return JsonParser.parseString((String) m.invoke(server, action, p)).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
