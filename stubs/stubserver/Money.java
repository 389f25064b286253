// Part of the stand-in backend (see StubServer): balance and withdrawals, earnings, credits,
// orders (claimed by id from the order pool in catalog.json) and favourites.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Store.fmt;
import static stubserver.Store.m;

class Money {
    private final StubServer s;
    private final Store st;

    Money(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.on("Capital.ticash", c -> {
            Store.User u = c.me();
            return m("account_balance", fmt(u.balance), "alipayno", u.alipayno, "cnname", u.cnname,
                    "isband", u.zfbAuth ? "1" : "0", "button", "立即提现", "mincash", st.cfg.get("mincash").getAsString(),
                    "maxcash", st.cfg.get("maxcash").getAsString(), "nick_name", u.nickname, "tip", st.cfg.get("tip").getAsString(),
                    "tipnew", st.cfg.get("tipnew").getAsString(), "showhand", "请确认支付宝信息无误后再提现");
        });
        s.on("Withdrawal.transfer", this::withdraw);
        s.on("Payment.Searchkey", c -> filters(m("title", "收支类型", "file", "entry", "list", options("全部", "", "收入", "+", "支出", "-"))));
        s.on("Credits.Searchkey", c -> filters(m("title", "积分类型", "file", "entry", "list", options("全部", "", "获得", "+", "使用", "-"))));
        s.on("Payment.lists", c -> records(c, c.me().cash, c.me().balance));
        s.on("Credits.lists", c -> records(c, c.me().creditLog, c.me().credits));
        s.on("Capital.info", c -> {
            Store.User u = c.me();
            String pl = c.p("platform").equals("all") ? "" : c.p("platform");
            double share = st.share(u);
            long month = Store.monthStart(0), today = Store.dayStart(0), yesterday = Store.dayStart(1), max = Long.MAX_VALUE;
            return m("h11", fmt(st.estimate(u, Store.monthStart(1), month, true, pl, share)), "h12", fmt(st.estimate(u, month, max, false, pl, share)),
                    "h13", fmt(st.estimate(u, Store.monthStart(1), month, false, pl, share)),
                    "h21", String.valueOf(count(u, today, max, pl)), "h22", fmt(st.estimate(u, today, max, false, pl, share)),
                    "h31", String.valueOf(count(u, yesterday, today, pl)), "h32", fmt(st.estimate(u, yesterday, today, false, pl, share)));
        });
        s.on("Capital.top", c -> {
            Store.User u = c.me();
            return m("account_balance", fmt(u.balance), "accumulated_income", fmt(u.income),
                    "commission_revenues", fmt(st.estimate(u, 0, Long.MAX_VALUE, false, "", st.share(u))),
                    "activity_income", "0.00", "url", StubServer.BASE + "h5/profit", "icons", s.data.get("profit_icons"));
        });
        s.on("Credits.Goods", c -> m("lists", s.data.get("credit_goods")));
        s.on("Credits.exchange", c -> {
            Store.User u = c.me();
            for (JsonElement e : s.data.getAsJsonArray("credit_goods")) {
                JsonObject good = e.getAsJsonObject();
                if (!good.get("good_id").getAsString().equals(c.p("goodid"))) continue;
                int cost = good.get("credits").getAsInt();
                if (u.credits < cost) throw new StubServer.Fail("积分不足");
                Store.ledger(u.creditLog, "兑换", "-", cost, u.credits, u.credits - cost, "兑换" + good.get("goodname").getAsString());
                u.credits -= cost;
                return "兑换成功";
            }
            throw new StubServer.Fail("商品不存在");
        });
        s.on("Order.Searchkey", c -> filters(m("title", "订单平台", "file", "platform", "list",
                options("全部", "", "淘宝", "tb", "京东", "jd", "拼多多", "pdd"))));
        s.on("Sorder.Searchkey", c -> filters(m("title", "订单状态", "file", "status", "list",
                options("全部", "", "已付款", "12", "已结算", "3", "已失效", "13"))));
        s.on("Order.GetOrders", c -> {
            Store.User u = c.me();
            List<Store.User> team = st.fans(u, false);
            team.addAll(st.fans(u, true));
            List<Store.Order> list = orders(c, c.p("type").equals("2") ? team : Collections.singletonList(u));
            return m("type", c.p("type"), "orders", rows(Store.page(list, c.p("page"), 10)));
        });
        s.on("Sorder.SelOrders", c -> {
            List<Store.Order> list = orders(c, Collections.singletonList(c.me()));
            double sum = 0;
            for (Store.Order o : list) sum += st.orderMoney(o, st.share(c.me()));
            return m("OrderTotal", String.valueOf(list.size()), "OrderSum", fmt(sum), "Orders", rows(Store.page(list, c.p("page"), 10)));
        });
        s.on("Order.Binding", this::bind);
        s.on("Favorites.collection", c -> {
            JsonObject p = st.products.get(c.p("itemid"));
            if (p == null || !p.get("platform").getAsString().equals(c.p("platform"))) throw new StubServer.Fail("商品不存在");
            if (c.p("type").equals("rm")) {
                c.me().favs.remove(c.p("itemid"));
                return "已取消收藏";
            }
            c.me().favs.add(c.p("itemid"));
            return "收藏成功";
        });
        s.on("Favorites.lists", c -> {
            List<String> ids = new ArrayList<>(c.me().favs);
            Collections.reverse(ids);
            List<Object> out = new ArrayList<>();
            for (String id : Store.page(ids, c.p("page"), 10)) out.add(st.bean(st.products.get(id), c.me()));
            return out;
        });
    }

    private Object withdraw(StubServer.Call c) {
        Store.User u = c.me();
        double amount;
        try {
            amount = Double.parseDouble(c.p("amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("请输入正确的提现金额");
        }
        if (amount < st.num("mincash")) throw new StubServer.Fail("最低提现" + st.cfg.get("mincash").getAsString() + "元");
        if (amount > st.num("maxcash")) throw new StubServer.Fail("单次最多提现" + st.cfg.get("maxcash").getAsString() + "元");
        if (amount > u.balance + 1e-9) throw new StubServer.Fail("余额不足");
        if (u.alipayno.isEmpty() && !u.zfbAuth) throw new StubServer.Fail("请先绑定支付宝");
        String to = "提现到支付宝 " + (u.alipayno.isEmpty() ? "授权账号" : u.alipayno);
        Store.ledger(u.cash, "提现", "-", amount, u.balance, u.balance - amount, to);
        u.balance -= amount;
        Store.notice(u, "3", "提现申请已提交", to + " " + fmt(amount) + "元，1-3个工作日内到账");
        return "提现申请已提交";
    }

    /** Filter groups for a record screen; the last entry carries the default time range. */
    private static List<Object> filters(Map<String, Object> group) {
        List<Object> out = new ArrayList<>();
        out.add(group);
        out.add(m("title", "时间", "file", "time", "list",
                m("strat_time", Store.day(Store.dayStart(30)), "end_time", Store.day(System.currentTimeMillis()))));
        return out;
    }

    private static List<Object> options(String... nv) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < nv.length; i += 2) out.add(m("name", nv[i], "val", nv[i + 1]));
        return out;
    }

    private static Object records(StubServer.Call c, List<Map<String, Object>> log, double balance) {
        String from = first(c, "btime", "start_time"), to = first(c, "etime", "end_time");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : log) {
            if (!c.p("entry").isEmpty() && !c.p("entry").equals(r.get("entry"))) continue;
            if (!((String) r.get("note")).contains(c.p("keyword")) || !Store.within((String) r.get("addtime"), from, to)) continue;
            out.add(r);
        }
        return m("account_balance", fmt(balance), "lists", Store.page(out, c.p("page"), 20));
    }

    private static String first(StubServer.Call c, String a, String b) { return c.p(a).isEmpty() ? c.p(b) : c.p(a); }

    private int count(Store.User u, long from, long to, String pl) {
        int n = 0;
        for (Store.Order o : st.orders)
            if (u.cid.equals(o.owner) && o.paid >= from && o.paid < to && !o.status.equals("13")
                    && (pl.isEmpty() || st.products.get(o.item).get("platform").getAsString().equals(pl))) n++;
        return n;
    }

    /** Orders of these owners matching status, platform, keyword and time range, newest first. */
    private List<Store.Order> orders(StubServer.Call c, List<Store.User> owners) {
        String from = first(c, "btime", "start_time"), to = first(c, "etime", "end_time"), kw = c.p("keyword");
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st.orders) {
            JsonObject p = st.products.get(o.item);
            if (!owners.contains(st.users.get(o.owner))) continue;
            if (!c.p("status").isEmpty() && !c.p("status").equals(o.status)) continue;
            if (!c.p("platform").isEmpty() && !c.p("platform").equals(p.get("platform").getAsString())) continue;
            if (!kw.isEmpty() && !o.orderid.contains(kw) && !p.get("itemtitle").getAsString().contains(kw)) continue;
            if (Store.within(Store.day(o.paid), from, to)) out.add(o);
        }
        out.sort((a, b) -> Long.compare(b.paid, a.paid));
        return out;
    }

    private List<Object> rows(List<Store.Order> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Order o : list) {
            JsonObject p = st.products.get(o.item);
            String cnstatus = o.status.equals("3") ? "已结算" : o.status.equals("13") ? "已失效" : "已付款";
            out.add(m("orderid", o.orderid, "status", o.status, "cnstatus", cnstatus,
                    "tkmoney", fmt(st.orderMoney(o, st.share(st.users.get(o.owner)))),
                    "zuancn", o.status.equals("3") ? "结算收益" : "预估收益", "item_id", o.item, "item_img", Store.pic(p),
                    "item_title", p.get("itemtitle").getAsString(), "paid_time", Store.time(o.paid),
                    "total_price", fmt(Store.endprice(p) * o.num), "cause", o.status.equals("13") ? "订单已退款" : "",
                    "shoptype", Store.mall(p.get("shoptype").getAsString()), "platform", p.get("platform").getAsString(),
                    "goinfo", "Y", "mnote", o.status.equals("12") ? "确认收货后次月结算" : "", "tip", Store.mall(p.get("shoptype").getAsString())));
        }
        return out;
    }

    private Object bind(StubServer.Call c) {
        Store.User u = c.me();
        for (Store.Order o : st.orders) {
            if (!o.orderid.equals(c.p("orderid"))) continue;
            if (o.owner != null) throw new StubServer.Fail(o.owner.equals(u.cid) ? "该订单已绑定" : "该订单已被其他用户绑定");
            o.owner = u.cid;
            if (o.status.equals("3")) {
                double money = st.orderMoney(o, st.share(u));
                Store.ledger(u.cash, "佣金", "+", money, u.balance, u.balance + money, "订单" + o.orderid + "结算");
                u.balance += money;
                u.income += money;
            }
            Store.notice(u, "3", "订单绑定成功", "订单" + o.orderid + "已绑定到你的账号");
            return Catalog.detail(st, st.products.get(o.item), u);
        }
        throw new StubServer.Fail("未找到该订单，请核对订单号");
    }
}
