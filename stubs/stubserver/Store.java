// Part of the stand-in backend (see StubServer): the in-memory state (users, sessions, SMS codes,
// orders) and the product and money arithmetic the actions share.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Store {
    static final long DAY = 86_400_000L;

    static class User {
        String cid, phone, pwd, nickname, recode, parent, wxId = "", head = "", wx = "";
        String cnname = "", alipayno = "";
        boolean tbAuth, zfbAuth, verified;
        long regTime = System.currentTimeMillis();
        double balance, income;
        int credits;
        final Map<String, String> notes = new HashMap<>();
        final LinkedHashSet<String> favs = new LinkedHashSet<>();
        final List<Map<String, Object>> cash = new ArrayList<>(), creditLog = new ArrayList<>(), notices = new ArrayList<>();
    }

    static class Order {
        String orderid, item, status, owner;
        long paid;
        int num;
    }

    final JsonObject cfg;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> heads = new HashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();

    Store(StubServer s) {
        cfg = s.data.getAsJsonObject("config");
        for (JsonElement e : s.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("itemid").getAsString(), p);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : s.data.getAsJsonArray("orders")) {
            JsonObject j = e.getAsJsonObject();
            Order o = new Order();
            o.orderid = j.get("orderid").getAsString();
            o.item = j.get("item").getAsString();
            o.status = j.get("status").getAsString();
            o.num = j.get("num").getAsInt();
            o.paid = now - j.get("days").getAsLong() * DAY;
            orders.add(o);
        }
    }

    User byToken(String token) { return token == null ? null : tokens.get(token); }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    /** Sends (prints and keeps) a new SMS code for this phone and template. */
    void sendCode(String phone, String tpl) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        codes.put(phone + "/" + tpl, code);
        System.out.println("[SMS] to " + phone + " (tpl " + tpl + "): " + code);
    }

    /** Checks and uses up the code sent to this phone for this template. */
    void useCode(String phone, String tpl, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "/" + tpl))) throw new StubServer.Fail("验证码错误");
        codes.remove(phone + "/" + tpl);
    }

    List<User> fans(User u, boolean indirect) {
        List<User> direct = new ArrayList<>(), out = new ArrayList<>();
        for (User f : users.values()) if (u.cid.equals(f.parent)) direct.add(f);
        if (!indirect) return direct;
        for (User f : users.values()) if (f.parent != null && direct.contains(users.get(f.parent))) out.add(f);
        return out;
    }

    String level(User u) {
        return fans(u, false).size() >= cfg.get("push_next").getAsInt()
                && estimate(u, monthStart(0), Long.MAX_VALUE, false, "", num("share_l0")) >= num("par_amount") ? "L1" : "L0";
    }

    double share(User u) { return num(u != null && level(u).equals("L1") ? "share_l1" : "share_l0"); }

    double num(String key) { return cfg.get(key).getAsDouble(); }

    static double endprice(JsonObject p) {
        return p.get("itemprice").getAsDouble() - p.get("couponmoney").getAsDouble();
    }

    static double commission(JsonObject p, double share) {
        return endprice(p) * p.get("rate").getAsDouble() / 100 * share;
    }

    static String pic(JsonObject p) { return StubServer.BASE + "img/" + p.get("itemid").getAsString() + ".png"; }

    static String mall(String shoptype) {
        switch (shoptype) {
            case "T": return "天猫";
            case "J": return "京东";
            case "P": return "拼多多";
            default: return "淘宝";
        }
    }

    /** The list-item form of a product (SelectionProductBean) with the commission this user earns. */
    Map<String, Object> bean(JsonObject p, User u) {
        String st = p.get("shoptype").getAsString();
        return m("itemid", p.get("itemid").getAsString(), "platform", p.get("platform").getAsString(), "shoptype", st,
                "itemtitle", p.get("itemtitle").getAsString(), "itempic", pic(p),
                "itemprice", fmt(p.get("itemprice").getAsDouble()), "itemendprice", fmt(endprice(p)),
                "couponmoney", p.get("couponmoney").getAsString(), "itemsale", p.get("itemsale").getAsString(),
                "tkmoney", fmt(commission(p, share(u))), "tkmoneys", fmt(commission(p, num("share_l1"))), "mall_name", mall(st));
    }

    double orderMoney(Order o, double share) {
        JsonObject p = products.get(o.item);
        return o.status.equals("13") ? 0 : commission(p, share) * o.num;
    }

    /** Commission of the user's own orders paid in [from, to), optionally settled ones only. */
    double estimate(User u, long from, long to, boolean settled, String platform, double share) {
        double sum = 0;
        for (Order o : orders) {
            if (!u.cid.equals(o.owner) || o.paid < from || o.paid >= to || (settled && !o.status.equals("3"))) continue;
            if (platform.isEmpty() || products.get(o.item).get("platform").getAsString().equals(platform)) sum += orderMoney(o, share);
        }
        return sum;
    }

    /** Adds a row to a ledger (cash or credits), newest first. */
    static void ledger(List<Map<String, Object>> log, String type, String entry, double amount, double before, double after, String note) {
        log.add(0, m("type", type, "entry", entry, "amount", fmt(amount), "s_balance", fmt(before), "e_balance", fmt(after),
                "note", note, "addtime", time(System.currentTimeMillis())));
    }

    static void notice(User u, String type, String title, String text) {
        u.notices.add(0, m("type", type, "addtime", time(System.currentTimeMillis()), "title", title, "text", text,
                "do", "None", "val", "", "platform", "", "list_id", "", "search_id", "", "shareid", ""));
    }

    static long monthStart(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -monthsAgo);
        return c.getTimeInMillis();
    }

    static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    static String fmt(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** True when the "yyyy-MM-dd..." time lies within the given days or months ("yyyy-MM"; empty bounds are open). */
    static boolean within(String time, String from, String to) {
        String d = time.length() >= 10 ? time.substring(0, 10) : time;
        return (from.isEmpty() || d.compareTo(from) >= 0)
                && (to.isEmpty() || d.substring(0, Math.min(d.length(), to.length())).compareTo(to) <= 0);
    }

    /** One page (1-based, the given size) of a list. */
    static <T> List<T> page(List<T> all, String page, int size) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = Math.min(all.size(), (n - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
