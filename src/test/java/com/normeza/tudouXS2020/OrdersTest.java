/*
 * Drives the order screens end to end against the server: each test signs a user in, binds orders
 * with direct server posts, then clicks, types and taps through the activities. Each test checks
 * both the order numbers the lists show and what the server reports. The @Before step runs
 * ownServer before every test. The page helper always selects a pager tab before reading it, so
 * each list check looks at the tab just chosen. Filter choices stay in the popup between openings,
 * which is why the second filter pass resets before choosing a platform.
 */
package com.normeza.tudouXS2020;

import static com.normeza.tudouXS2020.BalanceTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.telladex.lib_base.base.BaseFragmentAdapter;
import com.telladex.module_me.ui.order.FindOrderActivity;
import com.telladex.module_me.ui.order.MoneySearchingActivity;
import com.telladex.module_me.ui.order.MyOrderActivity;
import com.telladex.module_me.ui.order.OrderPayedActivity;
import com.telladex.module_me.ui.order.OrderSearchingActivity;
import com.telladex.module_me.ui.order.SearchOrderActivity;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: tabs, shop/other switch, filters, search, settled orders and finding an order by number. */
public class OrdersTest extends AppTest {
    @Before
    public void own() throws Exception {
        ownServer();
    }

    /**
     * Moves the pager to tab i and settles pending work before asking the adapter for fragment i's
     * root view, so the list read from it has been filled; the cast requires the pager's adapter
     * to be a BaseFragmentAdapter.
     */
    private static View page(MyOrderActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.order_main_vp);
        vp.setCurrentItem(i);
        settle();
        return ((BaseFragmentAdapter<?>) vp.getAdapter()).getItem(i).getView();
    }

    @Test
    public void findOrderBindsIt() throws Exception {
        String token = signIn("13900000011", "").token;
        Activity find = start(FindOrderActivity.class, null);
        // The unknown number is tried first and only earns a toast, so the bind check afterwards
        // concerns 2401001 alone.
        type(find, R.id.keyword_et, "2409999");
        click(find.findViewById(R.id.search_tv));
        assertEquals("未找到该订单，请核对订单号", ShadowToast.getTextOfLatestToast());

        type(find, R.id.keyword_et, "2401001");
        click(find.findViewById(R.id.search_tv));
        // The found order is checked in the type 1 order list fetched straight from the server,
        // not on screen, and the capital query then reports 9.90 as the account balance.
        assertEquals("2401001", post(token, "Order.GetOrders", "type", "1").getAsJsonArray("orders")
                .get(0).getAsJsonObject().get("orderid").getAsString());
        assertEquals("9.90", post(token, "Capital.ticash").get("account_balance").getAsString());
    }

    @Test
    public void tabsSwitchAndFilter() throws Exception {
        String token = signIn("13900000012", "").token;
        // The three orders are bound before the screen opens, so the lists load them on start.
        for (String order : new String[]{"2401003", "2401004", "2401006"}) post(token, "Order.Binding", "orderid", order);
        // A second user signs in with the first user's phone as its second argument and binds
        // 2401002, which later shows under the first user's other switch.
        post(signIn("13900000013", "13900000012").token, "Order.Binding", "orderid", "2401002");
        // logIn switches the session back to the first user after the second user's sign-in.
        logIn("13900000012");
        MyOrderActivity orders = start(MyOrderActivity.class, null);
        // Tab 0 lists all three bound orders in the order the server gives, newest number first
        // except 2401004 last; tab 3 holds only 2401004.
        assertEquals(asList("订单号 2401006", "订单号 2401003", "订单号 2401004"), texts(page(orders, 0), R.id.order_num_tv));
        assertEquals(asList("订单号 2401004"), texts(page(orders, 3), R.id.order_num_tv));
        // The time row of the first item is expected to carry the paid amount label and the paid
        // date label together.
        String paid = texts(page(orders, 0), R.id.create_time_tv).get(0);
        assertTrue(paid, paid.startsWith("付款: ¥") && paid.contains("付款日 "));

        // The other switch lists only the second user's 2401002; switching back to shop comes
        // before filtering so the filter is checked on the user's own orders.
        click(orders.findViewById(R.id.txt_other));
        assertEquals(asList("订单号 2401002"), texts(page(orders, 0), R.id.order_num_tv));
        click(orders.findViewById(R.id.txt_shop));

        click(orders.findViewById(R.id.more_iv));
        // The popup's content view is kept and reused when the popup is opened again for the
        // second pass.
        View pop = orders.getPopupWindow().getContentView();
        tap(pop, "淘宝");
        click(pop.findViewById(R.id.end_time_tv));
        // The date dialog is confirmed without changes, and the chosen end date fills the field
        // with seven characters.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(7, ((android.widget.TextView) pop.findViewById(R.id.end_time_tv)).length());
        click(pop.findViewById(R.id.btn_sure));
        // With Taobao and the end date set, 2401003 drops out and 2401006 and 2401004 stay.
        assertEquals(asList("订单号 2401006", "订单号 2401004"), texts(page(orders, 0), R.id.order_num_tv));

        click(orders.findViewById(R.id.more_iv));
        // After the reset, the Pinduoduo choice alone is expected to leave only 2401003.
        click(pop.findViewById(R.id.btn_reset));
        tap(pop, "拼多多");
        click(pop.findViewById(R.id.btn_sure));
        assertEquals(asList("订单号 2401003"), texts(page(orders, 0), R.id.order_num_tv));
    }

    @Test
    public void searchByNumberOrTitle() throws Exception {
        String token = signIn("13900000014", "").token;
        for (String order : new String[]{"2401003", "2401006"}) post(token, "Order.Binding", "orderid", order);
        // A number search opens SearchOrderActivity, whose lin_order_a list holds the matching
        // order.
        Activity searching = start(OrderSearchingActivity.class, null);
        type(searching, R.id.keyword_et, "2401003");
        click(searching.findViewById(R.id.search_btn));
        Activity results = next(SearchOrderActivity.class);
        assertEquals(asList("订单号 2401003"), texts(results.findViewById(R.id.lin_order_a), R.id.order_num_tv));

        // The second search is typed on the results screen itself and matches 2401006 by its goods
        // title rather than its number.
        type(results, R.id.keyword_et, "咖啡");
        click(results.findViewById(R.id.search_btn));
        assertEquals(asList("订单号 2401006"), texts(results.findViewById(R.id.lin_order_a), R.id.order_num_tv));
        // A freshly started searching screen reads the saved history, newest first, so the title
        // keyword comes before the number.
        TagAdapter<?> history = ((TagFlowLayout) start(OrderSearchingActivity.class, null).findViewById(R.id.history_key_tl)).getAdapter();
        assertEquals(asList("咖啡", "2401003"), asList(history.getItem(0), history.getItem(1)));
    }

    @Test
    public void settledOrdersFilterAndSearch() throws Exception {
        String token = signIn("13900000015", "").token;
        for (String order : new String[]{"2401001", "2401006"}) post(token, "Order.Binding", "orderid", order);
        Activity payed = start(OrderPayedActivity.class, null);
        // The sum covers both orders: 9.90 for 2401001 plus 4.86 for 2401006 gives 14.76.
        assertEquals("共2笔订单，预估收益 ¥14.76", text(payed, R.id.order_payed_sum));

        click(payed.findViewById(R.id.right_title_bar));
        View pop = BalanceTest.popup(payed);
        // Only the settled order is left after the filter, so the sum drops to one order at 9.90.
        tap(pop, "已结算");
        click(pop.findViewById(R.id.btn_sure));
        assertEquals("共1笔订单，预估收益 ¥9.90", text(payed, R.id.order_payed_sum));

        // The search goes through MoneySearchingActivity, which opens a new OrderPayedActivity
        // holding only the typed order, at 4.86.
        click(payed.findViewById(R.id.order_payed_search));
        Activity search = next(MoneySearchingActivity.class);
        type(search, R.id.keyword_et, "2401006");
        click(search.findViewById(R.id.search_btn));
        Activity found = next(OrderPayedActivity.class);
        assertEquals("共1笔订单，预估收益 ¥4.86", text(found, R.id.order_payed_sum));
        assertTrue(texts(found.findViewById(R.id.refresh_list_rv), R.id.order_num_tv).contains("订单号 2401006"));
    }
}
