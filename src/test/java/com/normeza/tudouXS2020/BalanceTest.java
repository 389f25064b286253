/*
 * Screen tests for the balance page and what hangs off it: binding a payment account after an SMS
 * code, withdrawal checks, the money records and their filter popup, and the earnings page per
 * platform. Each test starts from a new user on its own server and binds orders through post(), so
 * the server credits the user before a screen is opened. Screens are reopened after each change so
 * they reread the server.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.telladex.module_me.ui.balance.MyBalanceActivity;
import com.telladex.module_me.ui.balance.OptionsSuccessActivity;
import com.telladex.module_me.ui.balance.ResetAlipayActivity;
import com.telladex.module_me.ui.profit.MoneyDetailctivity;
import com.telladex.module_me.ui.profit.MyProfitActivity;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Balance and withdrawal, Alipay account and authorisation, records and earnings. */
public class BalanceTest extends AppTest {
    @Before
    public void own() throws Exception {
        // This runs after AppTest.pointAtServer, so it replaces the server chosen there.
        ownServer(); // its own order pool: the tests bind orders
    }

    /** Clicks the view (or the row holding it) that shows this text. */
    static void tap(View root, String text) {
        // An exact text match, unlike find(); the root is laid out first so popup and list rows
        // exist, then the view or its nearest ancestor with a click listener is clicked.
        View v = views(laidOut(root), x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text)).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The window last opened over the activity (a popup). */
    static View popup(Activity a) {
        // Robolectric's window manager keeps added views in order, so the last one is the newest
        // window.
        List<View> v = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return v.get(v.size() - 1);
    }

    /** In the showing CheckCodeDialog: asks for the code (sent to the user's phone) and enters it. */
    static Dialog enterCode(String phone, String wrong) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asking first makes the server issue a code for template 08; that code is then read back,
        // unless a wrong code is given to enter instead.
        click(d.findViewById(R.id.txt_get_sms));
        ((TextView) d.findViewById(R.id.edt_sms)).setText(wrong != null ? wrong : server.smsCode(phone, "08"));
        click(d.findViewById(R.id.btn_login));
        return d;
    }

    @Test
    public void bindAlipayAndWithdraw() throws Exception {
        String token = signIn("13900000001", "").token;
        // Binding order 2401001 credits 9.90, the balance read below.
        post(token, "Order.Binding", "orderid", "2401001");
        MyBalanceActivity balance = start(MyBalanceActivity.class, null);
        assertEquals("¥9.90", text(balance, R.id.balance_count));
        assertEquals("绑定支付宝", text(balance, R.id.reset_alipay));

        click(balance.findViewById(R.id.reset_alipay));
        Activity reset = next(ResetAlipayActivity.class);
        type(reset, R.id.name_et, "张三");
        type(reset, R.id.alipay_num_et, "zs@example.com");
        click(reset.findViewById(R.id.next));
        enterCode("13900000001", null);
        assertEquals("恭喜你, 绑定成功", text(next(OptionsSuccessActivity.class), R.id.options_result_tip));

        balance = start(MyBalanceActivity.class, null);
        assertEquals("zs@example.com", text(balance, R.id.balance_alipay_account));
        assertEquals("张三", text(balance, R.id.balance_alipay_name));
        // Two refused amounts come first, a lone dot and 0.5; each only shows a toast, and
        // started() then confirms no screen opened.
        type(balance, R.id.balance_input_et, ".");
        click(balance.findViewById(R.id.balance_ti_btn));
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.balance_input_et, "0.5");
        click(balance.findViewById(R.id.balance_ti_btn));
        assertEquals("最低提现1 元", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());

        // 5 passes, and the reopened page shows 9.90 - 5 = 4.90.
        type(balance, R.id.balance_input_et, "5");
        click(balance.findViewById(R.id.balance_ti_btn));
        assertEquals("恭喜你, 提现成功", text(next(OptionsSuccessActivity.class), R.id.options_result_tip));
        assertEquals("¥4.90", text(start(MyBalanceActivity.class, null), R.id.balance_count));
    }

    @Test
    public void authoriseAndCancelAlipay() throws Exception {
        signIn("13900000002", "");
        MyBalanceActivity balance = start(MyBalanceActivity.class, null);
        click(balance.findViewById(R.id.txt_ali_auth));
        // A wrong code keeps the dialog open for another try with the right one.
        Dialog code = enterCode("13900000002", "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isShowing());

        ((TextView) code.findViewById(R.id.edt_sms)).setText(server.smsCode("13900000002", "08"));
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
        String token = signIn("13900000003", "").token;
        // These five calls do through the API what the first test does on screen: bind, ask for
        // and check a code, set the account, withdraw 5.
        post(token, "Order.Binding", "orderid", "2401001");
        post(token, "Vcode.Sendin", "tpl", "08");
        post(token, "Vcodein.Check", "type", "08", "vcode", server.smsCode("13900000003", "08"));
        post(token, "Realname.Alipayno", "cnname", "李四", "alipayno", "ls@example.com");
        post(token, "Withdrawal.transfer", "amount", "5");
        Activity records = start(MoneyDetailctivity.class, null);
        View list = records.findViewById(R.id.refresh_list_rv);
        // The 5.00 withdrawal, made last, is listed before the 9.90 from the bound order.
        assertEquals(Arrays.asList("¥5.00", "¥9.90"), texts(list, R.id.cash_amount));
        assertEquals(Arrays.asList("提现", "佣金"), texts(list, R.id.txt_type));

        click(records.findViewById(R.id.right_title_bar));
        View pop = popup(records);
        // The popup filters to one type, and the date dialog is confirmed as it opens; afterwards
        // only the 9.90 record remains.
        tap(pop, "收入");
        click(pop.findViewById(R.id.end_time_tv));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(pop.findViewById(R.id.btn_sure));
        assertEquals(Arrays.asList("¥9.90"), texts(list, R.id.cash_amount));
    }

    @Test
    public void earningsPerPlatform() throws Exception {
        String token = signIn("13900000004", "").token;
        // Four orders are bound: the page totals them to a 36.89 balance and 51.71 commission, and
        // shows the first platform tab first.
        for (String order : new String[]{"2401001", "2401002", "2401005", "2401006"}) post(token, "Order.Binding", "orderid", order);
        Activity profit = start(MyProfitActivity.class, null);
        assertEquals("¥36.89\n账户余额", text(profit, R.id.profit_balance));
        assertEquals("¥51.71\n佣金收益", text(profit, R.id.profit_commission));
        assertEquals("淘宝收益", text(profit, R.id.profit_platform_name));
        assertEquals("1", text(profit, R.id.order_today_count));
        assertEquals("¥4.86", text(profit, R.id.profit_today_pre_count));
        // 上月结算: the settled orders paid last month, 2401001 (Taobao) 3 days ago and 2401005 (JD) 20 days ago
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(today <= 3 ? "¥9.90" : "¥0.00", text(profit, R.id.profit_settle_count));

        tap(profit.findViewById(R.id.profit_type_rv), "京东");
        assertEquals("京东收益", text(profit, R.id.profit_platform_name));
        assertEquals("¥9.96", text(profit, R.id.profit_today_pre_count));
        assertEquals(today <= 20 ? "¥26.99" : "¥0.00", text(profit, R.id.profit_settle_count));
        click(profit.findViewById(R.id.profit_today_pre_question));
        assertEquals("今日预估收益", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());

        ActivityController<MyProfitActivity> left = Robolectric.buildActivity(MyProfitActivity.class).setup();
        settle();
        // Holding the server's monitor keeps the reply back while the click sends its request and
        // the screen is destroyed. performClick is used instead of click, which would settle and
        // wait inside the block, and the test passes only if the late reply is handled without
        // error.
        synchronized (server) { // the figures come only after the user has left
            row(left.get().findViewById(R.id.profit_type_rv), "京东").performClick();
            left.pause().stop().destroy();
        }
        settle();
    }
}
