// Part of the stand-in backend (see StubServer): the catalogue read from catalog.json (products,
// categories, boot pages, themes, materials, articles, videos) and the per-user buy/share links.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static stubserver.Store.fmt;
import static stubserver.Store.m;

class Catalog {
    private static final List<String> ROUTE = Arrays.asList("type", "val", "title", "platform", "list_id", "search_id", "openby", "shareid");
    private final StubServer s;
    private final Store st;
    private final Map<String, String> parentOf = new HashMap<>();

    Catalog(StubServer s) {
        this.s = s;
        this.st = s.store;
        fillRoutes(s.data);
        Map<String, Object> cates = new LinkedHashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("cates")) {
            JsonObject cate = e.getAsJsonObject();
            cate.addProperty("thumbnail", StubServer.BASE + "img/cate" + cate.get("cate_id").getAsString() + ".png");
            for (JsonElement sub : cate.getAsJsonArray("data")) {
                JsonObject subCate = sub.getAsJsonObject();
                subCate.addProperty("thumbnail", StubServer.BASE + "img/cate" + subCate.get("cate_id").getAsString() + ".png");
                parentOf.put(subCate.get("cate_id").getAsString(), cate.get("cate_id").getAsString());
            }
            cates.put(cate.get("cate_id").getAsString(), cate);
        }
        for (Map.Entry<String, JsonElement> group : s.data.getAsJsonObject("material_cates").getAsJsonObject("Cates").entrySet())
            for (JsonElement sub : group.getValue().getAsJsonObject().getAsJsonArray("data"))
                parentOf.put("m" + sub.getAsJsonObject().get("id").getAsString(), sub.getAsJsonObject().get("parent_id").getAsString());
        for (String key : new String[]{"version", "about", "nine", "waimai", "meituan", "material_cates"})
            s.on(action(key), c -> s.data.get(key));
        s.on("Additional.Firstboot2", c -> s.data.get("boot"));
        s.on("Additional.devboot", c -> s.data.get("devboot"));
        s.on("Cate.getcate", c -> m("Cates", cates));
        s.on("Search.hotkeysnew", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("hotkeys")) {
                JsonObject hot = e.getAsJsonObject();
                String pl = hot.get("platform").getAsString(), kw = hot.get("keywords").getAsString();
                if (c.p("platform").isEmpty() || c.p("platform").equals(pl))
                    out.add(m("keywords", kw, "color", hot.get("color").getAsString(), "type", "Search", "val", kw, "platform", pl,
                            "list_id", "", "search_id", "", "shareid", ""));
            }
            return m("hotkey", out);
        });
        s.on("Search.Material", this::material);
        s.on("Detail.goodsinfo", c -> {
            Store.User u = c.user != null ? c.user : st.users.get(c.p("cid"));
            return detail(st, item(c), u);
        });
        s.on("Shopinfo.info", c -> {
            JsonObject p = item(c);
            JsonObject shop = s.data.getAsJsonObject("shops").getAsJsonObject(p.get("shop").getAsString()).deepCopy();
            shop.addProperty("shop_icon", StubServer.BASE + "img/" + p.get("shop").getAsString() + ".png");
            shop.addProperty("shoptype", p.get("shoptype").getAsString());
            return shop;
        });
        s.on("Fast.format", c -> {
            for (JsonObject p : st.products.values()) {
                String id = p.get("itemid").getAsString();
                if (!c.p("platform").isEmpty() && !c.p("platform").equals(p.get("platform").getAsString())) continue;
                if (c.p("str").equals(code(p)) || Pattern.compile("(^|\\D)" + id + "(\\D|$)").matcher(c.p("str")).find())
                    return search(st, p, c.user);
            }
            return null;
        });
        s.on("Good.lists", this::newfree);
        s.on("Img.FindImg", c -> s.data.getAsJsonObject("imgs").has(c.p("key"))
                ? s.data.getAsJsonObject("imgs").get(c.p("key")) : new JsonArray());
        s.on("Material.lists", this::materials);
        s.on("Article.lists", c -> m("cateid", 1, "catename", c.p("catename"), "page", c.p("page"),
                "list", Store.page(select("articles", "catename", c.p("catename")), c.p("page"), 10)));
        s.on("Activity.lists", c -> m("page", c.p("page"), "list", Store.page(select("activities", "", ""), c.p("page"), 10)));
        s.on("Article.Getdolist", c -> m("list", Store.page(select("videos", "tip", c.p("tip")), c.p("page"), 10)));
        s.on("Tkl.getkey", this::tkl);
        s.on("Skip.buylink", c -> {
            JsonObject p = item(c);
            String id = p.get("itemid").getAsString(), pl = p.get("platform").getAsString();
            tbCheck(c.me(), pl);
            return m("buyurl", pl.equals("tb") ? "//uland.taobao.com/coupon/edetail?itemId=" + id + "&relationId=" + c.me().cid
                    : pl.equals("jd") ? "https://item.m.jd.com/product/" + id + ".html?u=" + c.me().cid
                    : "goods.html?goods_id=" + id + "&uid=" + c.me().cid);
        });
        s.on("Additional.Actlink", c -> {
            if (c.p("type").equals("Tblink")) tbCheck(c.me(), "tb");
            String val = c.p("val");
            if (val.isEmpty()) throw new StubServer.Fail("链接不能为空");
            if (!val.contains("://")) val = StubServer.BASE + "h5/act/" + val;
            String link = val + (val.contains("?") ? "&" : "?") + "uid=" + c.me().cid;
            return m("link", link, "openby", c.p("openby"), "shareid", "",
                    "tkl", c.p("gettkl").equals("1") ? "¥" + Integer.toString(link.hashCode() & 0x7FFFFFFF, 36) + "Tk¥" : "",
                    "wx_qrcode_url", StubServer.BASE + "img/wxqr" + c.me().cid + ".png");
        });
        s.on("Share.Infos", c -> {
            JsonObject share = s.data.getAsJsonObject("shares").getAsJsonObject(c.p("shareid"));
            if (share == null) throw new StubServer.Fail("分享内容不存在");
            share = share.deepCopy();
            if (c.user != null) share.addProperty("url", share.get("url").getAsString() + "?code=" + c.user.recode);
            return m("data", share);
        });
    }

    private static String action(String key) {
        switch (key) {
            case "version": return "Version.check";
            case "about": return "About.vs";
            case "material_cates": return "Material.cates";
            default: return "Theme." + key;
        }
    }

    /** Gives every jump item in the data all the router fields, so none reaches the app as null. */
    private static void fillRoutes(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) fillRoutes(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) fillRoutes(f.getValue());
        if (o.has("type")) for (String k : ROUTE) if (!o.has(k)) o.addProperty(k, "");
    }

    private JsonObject item(StubServer.Call c) {
        JsonObject p = st.products.get(c.p("itemid"));
        if (p == null || (!c.p("platform").isEmpty() && !c.p("platform").equals(p.get("platform").getAsString())))
            throw new StubServer.Fail("商品不存在或已下架");
        return p;
    }

    private static void tbCheck(Store.User u, String platform) {
        if (platform.equals("tb") && !u.tbAuth) throw new StubServer.Fail(402, "请先完成淘宝授权");
    }

    /** The product's Taobao-style token text (between the currency signs), found again by Fast.format. */
    private static String code(JsonObject p) { return "Tk" + p.get("itemid").getAsString() + "Xs"; }

    private static long couponEnd(JsonObject p) { return System.currentTimeMillis() + p.get("days").getAsLong() * Store.DAY; }

    static Map<String, Object> detail(Store st, JsonObject p, Store.User u) {
        Map<String, Object> d = search(st, p, u);
        String id = p.get("itemid").getAsString();
        d.put("couponmoney", p.get("couponmoney").getAsInt());
        d.put("platformIdd", p.get("platform").getAsString());
        d.put("item_id", id);
        d.put("favorites", u != null && u.favs.contains(id) ? "1" : "0");
        return m("data", d);
    }

    /** A product with its coupon dates and images (SearchResult / goods detail fields). */
    private static Map<String, Object> search(Store st, JsonObject p, Store.User u) {
        Map<String, Object> d = st.bean(p, u);
        String id = p.get("itemid").getAsString();
        d.put("rate", p.get("rate").getAsString());
        d.put("start_time", Store.day(System.currentTimeMillis()));
        d.put("end_time", Store.day(couponEnd(p)));
        d.put("small_images", Arrays.asList(StubServer.BASE + "img/" + id + "_2.png", StubServer.BASE + "img/" + id + "_3.png"));
        return d;
    }

    private Object material(StubServer.Call c) {
        String type = c.p("type"), pl = c.p("platform"), kw = "", cate = "", skip = "", sort = c.p("sort");
        Comparator<JsonObject> order = null;
        Comparator<JsonObject> sales = Comparator.comparingDouble(p -> -p.get("itemsale").getAsDouble());
        switch (type) {
            case "keyword":
                kw = c.p("keyword");
                if (kw.isEmpty()) throw new StubServer.Fail("请输入搜索关键词");
                if (sort.equals("price_asc")) order = Comparator.comparingDouble(Store::endprice);
                if (sort.equals("price_desc")) order = Comparator.comparingDouble(p -> -Store.endprice(p));
                if (sort.equals("sales")) order = sales;
                break;
            case "cate": cate = c.p("cate_id"); break;
            case "db":
                cate = c.p("favoritesid");
                order = Comparator.comparingDouble(Store::endprice);
                break;
            case "resemble":
                JsonObject it = item(c);
                cate = it.get("cate").getAsString();
                skip = it.get("itemid").getAsString();
                pl = "";
                break;
            case "timehot": order = Comparator.comparingLong(p -> p.get("days").getAsLong()); break;
            case "dayhot": case "youlike": order = sales; break;
            default:
                cate = c.p("list_id");
                kw = c.p("search_id");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.products.values()) {
            String productCate = p.get("cate").getAsString();
            if (!pl.isEmpty() && !pl.equals(p.get("platform").getAsString()) || p.get("itemid").getAsString().equals(skip)) continue;
            if (!cate.isEmpty() && !cate.equals(productCate) && !cate.equals(parentOf.get(productCate))) continue;
            if (matches(p.get("itemtitle").getAsString(), kw)) list.add(p);
        }
        if (order != null) list.sort(order);
        List<Object> out = new ArrayList<>();
        for (JsonObject p : Store.page(list, c.p("page"), 10)) out.add(st.bean(p, c.user));
        return m("type", type, "itemid", c.p("itemid"), "keyword", kw, "sort", sort, "page", c.p("page"), "pagesize", 10,
                "PageSize", 10, "min_id", c.p("page"), "data", out);
    }

    private static boolean matches(String title, String kw) {
        for (String w : kw.trim().split("\\s+")) if (!title.toLowerCase().contains(w.toLowerCase())) return false;
        return true;
    }

    private Object newfree(StubServer.Call c) {
        if (!c.p("idf").equals("Newfree")) throw new StubServer.Fail("列表不存在");
        boolean fresh = true;
        for (Store.Order o : st.orders) if (c.user != null && c.user.cid.equals(o.owner)) fresh = false;
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("newfree")) {
            JsonObject p = st.products.get(e.getAsJsonObject().get("item").getAsString());
            String id = p.get("itemid").getAsString(), newuser = e.getAsJsonObject().get("newuser").getAsString();
            out.add(m("goodinfo", m("itempic", Store.pic(p), "itemtitle", p.get("itemtitle").getAsString(),
                    "shoptype", p.get("shoptype").getAsString(), "newuser", newuser, "itemprice", fmt(p.get("itemprice").getAsDouble()),
                    "itemendprice", fmt(Store.endprice(p) - Double.parseDouble(newuser)), "itemid", id),
                    "type", fresh ? "Goodid" : "Alert", "val", fresh ? id : "新人专享，仅限首单", "platform", p.get("platform").getAsString(),
                    "list_id", "", "search_id", "", "shareid", "1"));
        }
        return m("islogin", c.user != null ? "1" : "0", "list", out);
    }

    private Object materials(StubServer.Call c) {
        String cate = c.p("cateid");
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("materials")) {
            JsonObject material = e.getAsJsonObject();
            String materialCate = material.get("cate").getAsString();
            n++;
            if (!cate.equals(materialCate) && !cate.equals(parentOf.get("m" + materialCate))) continue;
            JsonObject p = st.products.get(material.get("item").getAsString());
            List<String> pics = new ArrayList<>();
            for (int i = 1; i <= material.get("pics").getAsInt(); i++) pics.add(StubServer.BASE + "img/mat" + n + "_" + i + ".png");
            boolean grid = pics.size() % 3 == 0;
            long time = System.currentTimeMillis() - material.get("hours").getAsLong() * 3_600_000L;
            String copy = material.get("copywriting").getAsString(), title = material.get("title").getAsString();
            out.add(m("title", title, "title2", title, "title3", copy, "copywriting", copy, "itemtitle", p.get("itemtitle").getAsString(),
                    "platform", p.get("platform").getAsString(), "do", "1", "val", p.get("itemid").getAsString(),
                    "share_count", material.get("share_count").getAsString(), "published_time", (int) (time / 1000), "tt", Store.time(time),
                    "author", material.get("author").getAsString(), "head", StubServer.BASE + "img/author.png", "tpl", "1",
                    "endprice", fmt(Store.endprice(p)), "income", fmt(Store.commission(p, st.share(c.user))),
                    "more", m("itempic", Store.pic(p), "pics", pics, "mainpic", grid ? "" : pics.get(0),
                            "showfour", grid ? pics : pics.subList(1, Math.min(pics.size(), 5)), "template", "1")));
        }
        return Store.page(out, c.p("page"), 10);
    }

    /** Items of a data list whose field equals the value (all items when the field is empty). */
    private List<JsonElement> select(String list, String field, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list))
            if (field.isEmpty() || value.isEmpty() || value.equals(e.getAsJsonObject().get(field).getAsString())) out.add(e);
        return out;
    }

    private Object tkl(StubServer.Call c) {
        JsonObject p = item(c);
        Store.User u = c.me();
        String pl = p.get("platform").getAsString(), title = p.get("itemtitle").getAsString();
        tbCheck(u, pl);
        String link = StubServer.BASE + "s/" + pl + "/" + p.get("itemid").getAsString() + "?u=" + u.recode;
        String tkl = pl.equals("tb") ? "¥" + code(p) + "¥" : link;
        String tklstr = pl.equals("tb") ? "复制这条信息" + tkl + "打开手机淘宝" : link;
        return m("start", "", "end", "", "shorturl", link, "sharepage", link, "tkl", tkl, "tklstr", tklstr, "qrcode", link,
                "copytext", title + "\n【原价】" + fmt(p.get("itemprice").getAsDouble()) + "元\n【券后价】"
                        + fmt(Store.endprice(p)) + "元\n" + tklstr);
    }
}
