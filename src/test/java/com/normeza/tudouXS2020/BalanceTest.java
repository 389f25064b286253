package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_me.ui.EasyNet;
import com.telladex.module_me.ui.balance.MyBalanceActivity;
import com.telladex.module_me.ui.balance.OptionsSuccessActivity;
import com.telladex.module_me.ui.balance.ResetAlipayActivity;
import com.telladex.module_me.ui.profit.MoneyDetailctivity;
import com.telladex.module_me.ui.profit.MyProfitActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import stubserver.StubServer;

/** Balance and withdrawal, Alipay account and authorisation, records and earnings (jobs A6, A9). */
public class BalanceTest extends AppTest {
    /** A server of the test's own, so the order pool it binds from is whole. */
    static StubServer own;

    @Before
    public void ownServer() throws Exception {
        serveOwn();
    }

    @After
    public void stopServer() {
        own.stop();
    }

    static void serveOwn() throws Exception {
        own = new StubServer().start(0);
        EasyNet.baseUrl = "http://127.0.0.1:" + own.port() + "/";
    }

    /** Posts one action to the test's server as the user of this token; returns the reply's data. */
    static JsonObject post(String token, String action, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", token == null ? "" : token);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(EasyNet.baseUrl + "?s=" + action)
                .post(form.build()).build()).execute()) {
            JsonObject reply = new Gson().fromJson(r.body().string(), JsonObject.class);
            assertEquals(action + ": " + reply.get("msg"), 0, reply.get("code").getAsInt());
            return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    /** Registers the phone (with a referrer or "") and logs in, keeping the user as the login screen does. */
    static String signIn(String phone, String referrer) throws Exception {
        post(null, "Vcode.Sendno", "username", phone, "tpl", "01");
        post(null, "Login.Regacc2", "username", phone, "pwd", "abc123", "vcode", own.smsCode(phone, "01"), "recommender", referrer);
        return logIn(phone);
    }

    static String logIn(String phone) throws Exception {
        UserInfoBean user = new Gson().fromJson(post(null, "Login.Quickin", "username", phone, "pwd", "abc123"), UserInfoBean.class);
        UserManager.getInstance().updateUserInfo(user);
        MyApplication.Companion.setLogin(true);
        return user.token;
    }

    /** Starts the activity the given one started last. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, i).setup().get();
        settle();
        return a;
    }

    /** Lays the view out at phone size (so lists bind their rows) and gives its views that match. */
    static List<View> views(View root, Predicate<View> p) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        walk(root, p, out);
        return out;
    }

    private static void walk(View v, Predicate<View> p, List<View> out) {
        if (v.getVisibility() == View.GONE) return;
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), p, out);
    }

    /** The texts of the shown views with this id, e.g. one per list row. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, v -> v.getId() == id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Clicks the view (or the row holding it) that shows this text. */
    static void tap(View root, String text) {
        View v = views(root, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text)).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The window last opened over the activity (a popup). */
    static View popup(Activity a) {
        List<View> v = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return v.get(v.size() - 1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** In the showing CheckCodeDialog: asks for the code (sent to the user's phone) and enters it. */
    static Dialog enterCode(String phone, String wrong) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.txt_get_sms));
        ((TextView) d.findViewById(R.id.edt_sms)).setText(wrong != null ? wrong : own.smsCode(phone, "08"));
        click(d.findViewById(R.id.btn_login));
        return d;
    }

    @Test
    public void bindAlipayAndWithdraw() throws Exception {
        String token = signIn("13900000001", "");
        post(token, "Order.Binding", "orderid", "2401001");
        MyBalanceActivity balance = start(MyBalanceActivity.class, null);
        assertEquals("¥9.90", text(balance, R.id.balance_count));
        assertEquals("绑定支付宝", text(balance, R.id.reset_alipay));

        click(balance.findViewById(R.id.reset_alipay));
        Activity reset = next(balance, ResetAlipayActivity.class);
        type(reset, R.id.name_et, "张三");
        type(reset, R.id.alipay_num_et, "zs@example.com");
        click(reset.findViewById(R.id.next));
        enterCode("13900000001", null);
        assertEquals("恭喜你, 绑定成功", text(next(reset, OptionsSuccessActivity.class), R.id.options_result_tip));

        balance = start(MyBalanceActivity.class, null);
        assertEquals("zs@example.com", text(balance, R.id.balance_alipay_account));
        assertEquals("张三", text(balance, R.id.balance_alipay_name));
        type(balance, R.id.balance_input_et, "0.5");
        click(balance.findViewById(R.id.balance_ti_btn));
        assertEquals("最低提现1 元", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(balance).getNextStartedActivity());

        type(balance, R.id.balance_input_et, "5");
        click(balance.findViewById(R.id.balance_ti_btn));
        assertEquals("恭喜你, 提现成功", text(next(balance, OptionsSuccessActivity.class), R.id.options_result_tip));
        assertEquals("¥4.90", text(start(MyBalanceActivity.class, null), R.id.balance_count));
    }

    @Test
    public void authoriseAndCancelAlipay() throws Exception {
        signIn("13900000002", "");
        MyBalanceActivity balance = start(MyBalanceActivity.class, null);
        click(balance.findViewById(R.id.txt_ali_auth));
        Dialog code = enterCode("13900000002", "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isShowing());

        ((TextView) code.findViewById(R.id.edt_sms)).setText(own.smsCode("13900000002", "08"));
        click(code.findViewById(R.id.btn_login));
        assertFalse(code.isShowing());
        assertEquals("已授权", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.lin_ali_auto).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.lin_un_auto).getVisibility());

        click(balance.findViewById(R.id.txt_cancel_auth));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.lin_un_auto).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.rel_auth_end).getVisibility());
    }

    @Test
    public void recordsFilteredByTypeAndMonths() throws Exception {
        String token = signIn("13900000003", "");
        post(token, "Order.Binding", "orderid", "2401001");
        post(token, "Vcode.Sendin", "tpl", "08");
        post(token, "Vcodein.Check", "type", "08", "vcode", own.smsCode("13900000003", "08"));
        post(token, "Realname.Alipayno", "cnname", "李四", "alipayno", "ls@example.com");
        post(token, "Withdrawal.transfer", "amount", "5");
        Activity records = start(MoneyDetailctivity.class, null);
        View list = records.findViewById(R.id.refresh_list_rv);
        assertEquals(Arrays.asList("¥5.00", "¥9.90"), texts(list, R.id.cash_amount));
        assertEquals(Arrays.asList("提现", "佣金"), texts(list, R.id.txt_type));

        click(records.findViewById(R.id.right_title_bar));
        View pop = popup(records);
        tap(pop, "收入");
        click(pop.findViewById(R.id.end_time_tv));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(pop.findViewById(R.id.btn_sure));
        assertEquals(Arrays.asList("¥9.90"), texts(list, R.id.cash_amount));
    }

    @Test
    public void earningsPerPlatform() throws Exception {
        String token = signIn("13900000004", "");
        for (String order : new String[]{"2401001", "2401002", "2401006"}) post(token, "Order.Binding", "orderid", order);
        Activity profit = start(MyProfitActivity.class, null);
        assertEquals("¥9.90\n账户余额", text(profit, R.id.profit_balance));
        assertEquals("¥24.72\n佣金收益", text(profit, R.id.profit_commission));
        assertEquals("淘宝收益", text(profit, R.id.profit_platform_name));
        assertEquals("1", text(profit, R.id.order_today_count));
        assertEquals("¥4.86", text(profit, R.id.profit_today_pre_count));

        tap(profit.findViewById(R.id.profit_type_rv), "京东");
        assertEquals("京东收益", text(profit, R.id.profit_platform_name));
        assertEquals("¥9.96", text(profit, R.id.profit_today_pre_count));
        click(profit.findViewById(R.id.profit_today_pre_question));
        assertEquals("今日预估收益", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }
}
