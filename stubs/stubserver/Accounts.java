// Part of the stand-in backend (see StubServer): accounts, SMS codes, login, profile, WeChat /
// Taobao / Alipay bindings, fans and their notes, messages and the user's invite posters.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Store.fmt;
import static stubserver.Store.m;

class Accounts {
    private final StubServer s;
    private final Store st;

    Accounts(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.on("Vcode.Sendno", c -> sendCode(c.p("username"), c.p("tpl")));
        s.on("Vcode.Sendin", c -> sendCode(c.me().phone, c.p("tpl")));
        s.on("Vcodein.Check", c -> {
            st.useCode(c.me().phone, c.p("type"), c.p("vcode"));
            c.me().verified = true;
            return "验证成功";
        });
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            newUser(e.getAsJsonObject().get("phone").getAsString(), e.getAsJsonObject().get("pwd").getAsString(), null);
        }
        s.on("Login.Regacc2", this::register);
        s.on("Login.Quickin", c -> {
            Store.User u = st.byPhone(c.p("username"));
            if (u == null || !u.pwd.equals(c.p("pwd"))) throw new StubServer.Fail("账号或密码错误");
            return userInfo(u);
        });
        s.on("Login.Vclogin", c -> {
            Store.User u = known(c.p("username"));
            st.useCode(u.phone, "06", c.p("vcode"));
            return userInfo(u);
        });
        s.on("Wxapp.ymlogin", c -> {
            String id = wxId(c);
            for (Store.User u : st.users.values()) if (!id.isEmpty() && id.equals(u.wxId)) return userInfo(u);
            throw new StubServer.Fail("该微信未绑定账号，请先用手机号登录后在账号安全中绑定微信");
        });
        s.on("Wxapp.ymband", c -> {
            String id = wxId(c);
            if (id.isEmpty()) throw new StubServer.Fail("微信授权失败");
            for (Store.User u : st.users.values())
                if (id.equals(u.wxId) && u != c.me()) throw new StubServer.Fail("该微信已绑定其他账号");
            c.me().wxId = id;
            return "绑定成功";
        });
        s.on("Pwd.Resetpwd", c -> resetPwd(known(c.p("username")), c));
        s.on("Pwd.Inresetpwd", c -> resetPwd(c.me(), c));
        s.on("Info.Detail", c -> detail(c.me()));
        s.on("Info.Setinfo", this::setInfo);
        s.on("Info.Myinfo2", c -> myInfo(c.me()));
        s.on("Tbao.bcsq", c -> {
            if (c.p("openid").isEmpty() && c.p("TopAccessToken").isEmpty()) throw new StubServer.Fail("淘宝授权失败");
            c.me().tbAuth = true;
            return StubServer.BASE + "h5/tbauth";
        });
        s.on("Zhifubao.sq", c -> {
            verified(c.me());
            if (!c.p("resultStatus").equals("9000")) throw new StubServer.Fail("支付宝授权失败");
            c.me().zfbAuth = true;
            return "授权成功";
        });
        s.on("Realname.Alipayno", c -> {
            if (c.p("cnname").isEmpty() || c.p("alipayno").isEmpty()) throw new StubServer.Fail("请填写姓名和支付宝账号");
            verified(c.me());
            c.me().cnname = c.p("cnname");
            c.me().alipayno = c.p("alipayno");
            return "绑定成功";
        });
        s.on("Withdrawal.close", c -> {
            c.me().zfbAuth = false;
            return "已解除绑定";
        });
        s.on("Ally.Fans2", this::fansList);
        s.on("Ally.Fanstop", c -> {
            int direct = st.fans(c.me(), false).size(), indirect = st.fans(c.me(), true).size();
            return m("data", m("total", direct + indirect, "zt", direct, "jj", indirect));
        });
        s.on("User.Setnote", c -> {
            Store.User fan = st.users.get(c.p("ncid"));
            if (fan == null || !(st.fans(c.me(), false).contains(fan) || st.fans(c.me(), true).contains(fan)))
                throw new StubServer.Fail("该用户不是你的粉丝");
            c.me().notes.put(fan.cid, c.p("note"));
            return "备注已保存";
        });
        s.on("Notice.lists", this::notices);
        s.on("Share.qrimg", c -> m("share", m("title", "邀请你一起省钱", "desc", "购物先领券，分享还能赚",
                "imgurl", StubServer.BASE + "img/share1.png", "link", regLink(c.me())), "data", posters(c.me())));
        s.on("Share.posters", c -> m("qrurl", regLink(c.me()), "share", m("title", "邀请你一起省钱",
                "desc", "购物先领券，分享还能赚", "imgUrl", StubServer.BASE + "img/share1.png", "link", regLink(c.me())),
                "data", posters(c.me())));
    }

    private String sendCode(String phone, String tpl) {
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号");
        Store.User u = st.byPhone(phone);
        if (tpl.equals("01") && u != null) throw new StubServer.Fail("该手机号已注册");
        if ((tpl.equals("02") || tpl.equals("06")) && u == null) throw new StubServer.Fail("该手机号未注册");
        st.sendCode(phone, tpl);
        return "验证码已发送";
    }

    private Store.User known(String phone) {
        Store.User u = st.byPhone(phone);
        if (u == null) throw new StubServer.Fail("该手机号未注册");
        return u;
    }

    private static void verified(Store.User u) {
        if (!u.verified) throw new StubServer.Fail("请先完成短信验证");
        u.verified = false;
    }

    private static String wxId(StubServer.Call c) { return c.p("unionId").isEmpty() ? c.p("openid") : c.p("unionId"); }

    private static void checkPwd(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 16) throw new StubServer.Fail("密码为6-16位");
    }

    private Object register(StubServer.Call c) {
        String phone = c.p("username"), referrer = c.p("recommender");
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号");
        if (st.byPhone(phone) != null) throw new StubServer.Fail("该手机号已注册");
        checkPwd(c.p("pwd"));
        Store.User parent = null;
        if (!referrer.isEmpty()) {
            for (Store.User u : st.users.values()) if (referrer.equalsIgnoreCase(u.recode) || referrer.equals(u.phone)) parent = u;
            if (parent == null) throw new StubServer.Fail("邀请人不存在");
        }
        st.useCode(phone, "01", c.p("vcode"));
        Store.User u = newUser(phone, c.p("pwd"), parent);
        if (parent != null) Store.notice(parent, "2", "新粉丝加入", u.nickname + " 通过你的邀请注册成功");
        return m("msg", "注册成功", "data", m("cid", u.cid));
    }

    /** A new account: the house accounts of the data file at start, then each registration. */
    private Store.User newUser(String phone, String pwd, Store.User parent) {
        Store.User u = new Store.User();
        u.cid = String.valueOf(10001 + st.users.size());
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = "用户" + phone.substring(7);
        u.recode = "TD" + u.cid;
        u.parent = parent == null ? null : parent.cid;
        u.credits = st.cfg.get("signup_credits").getAsInt();
        Store.ledger(u.creditLog, "注册奖励", "+", u.credits, 0, u.credits, "新用户注册奖励");
        st.users.put(u.cid, u);
        return u;
    }

    private Object userInfo(Store.User u) {
        return m("cid", u.cid, "token", st.login(u), "level", st.level(u), "level_icon", levelIcon(u),
                "Invitation_code", u.recode, "recode", u.recode, "invitation", regLink(u),
                "url_super", StubServer.BASE + "h5/super", "userinfo", m("nickName", u.nickname, "avatarUrl", u.head));
    }

    private String levelIcon(Store.User u) { return StubServer.BASE + "img/" + st.level(u) + ".png"; }

    private static String regLink(Store.User u) { return StubServer.BASE + "h5/reg?code=" + u.recode; }

    private String resetPwd(Store.User u, StubServer.Call c) {
        if (!c.p("newpwd").equals(c.p("repassword"))) throw new StubServer.Fail("两次输入的密码不一致");
        checkPwd(c.p("newpwd"));
        st.useCode(u.phone, "02", c.p("vcode"));
        u.pwd = c.p("newpwd");
        return "密码修改成功";
    }

    private Object detail(Store.User u) {
        return m("user_id", Integer.parseInt(u.cid), "nickname", u.nickname, "user_head", u.head, "wx", u.wx, "wxcode", u.wx,
                "regday", Store.day(u.regTime), "phone", u.phone,
                "sq", m("tbao", u.tbAuth ? "1" : "0", "zfbao", u.zfbAuth ? "1" : "0", "wx", u.wxId.isEmpty() ? 0 : 1,
                        "real", u.alipayno.isEmpty() ? "0" : "1"));
    }

    private Object setInfo(StubServer.Call c) {
        Store.User u = c.me();
        String v = c.p("value");
        switch (c.p("key")) {
            case "nickname":
                if (v.isEmpty() || v.length() > 20) throw new StubServer.Fail("昵称为1-20个字");
                u.nickname = v;
                break;
            case "wx":
                u.wx = v;
                break;
            case "user_head":
                try {
                    st.heads.put(u.cid, Base64.getMimeDecoder().decode(v.substring(v.indexOf(',') + 1)));
                } catch (IllegalArgumentException e) {
                    throw new StubServer.Fail("头像格式错误");
                }
                u.head = StubServer.BASE + "head/" + u.cid + "?t=" + System.currentTimeMillis();
                break;
            default:
                throw new StubServer.Fail("不支持修改该项");
        }
        return "修改成功";
    }

    private Object myInfo(Store.User u) {
        double share = st.share(u);
        double month = st.estimate(u, Store.monthStart(0), Long.MAX_VALUE, false, "", share);
        return m("myinfo", m("tip", st.cfg.get("tip").getAsString(), "Fans", String.valueOf(st.fans(u, false).size()),
                "Balance", fmt(u.balance), "Estimate_month", fmt(month),
                "Estimate_day", fmt(st.estimate(u, Store.dayStart(0), Long.MAX_VALUE, false, "", share)),
                "Estimate_premonth", fmt(st.estimate(u, Store.monthStart(1), Store.monthStart(0), false, "", share)),
                "Settlement_month", fmt(st.estimate(u, Store.monthStart(1), Store.monthStart(0), true, "", share)),
                "url_super", StubServer.BASE + "h5/super", "url_service", StubServer.BASE + "h5/kefu",
                "url_problem", StubServer.BASE + "h5/problem", "banners", s.data.get("me_banners"),
                "UpLevelInfo", m("ParAmount", st.num("par_amount"), "ParNextSum", st.fans(u, false).size(),
                        "PushNextSum", st.num("push_next"))));
    }

    private Object fansList(StubServer.Call c) {
        Store.User me = c.me();
        String relation = c.p("relation").equals("2") ? "2" : "1";
        List<Store.User> all = st.fans(me, relation.equals("2"));
        List<Object> out = new ArrayList<>();
        for (Store.User fan : Store.page(all, c.p("page"), 20)) {
            Store.User parent = st.users.get(fan.parent);
            out.add(m("allyname", fan.nickname, "cid", fan.cid, "note", me.notes.getOrDefault(fan.cid, ""),
                    "tel", mask(fan.phone), "partel", mask(parent.phone), "reg_time", Store.time(fan.regTime),
                    "level", st.level(fan), "level_icon", levelIcon(fan), "user_head", fan.head,
                    "sonsum", String.valueOf(st.fans(fan, false).size()), "relation", relation));
        }
        return m("count", all.size(), "relation", relation, "allys", out);
    }

    private static String mask(String phone) { return phone.substring(0, 3) + "****" + phone.substring(7); }

    private Object notices(StubServer.Call c) {
        List<Map<String, Object>> all = new ArrayList<>();
        if (c.user != null) all.addAll(c.user.notices);
        for (JsonElement e : s.data.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            Map<String, Object> row = m("type", "", "addtime", Store.time(System.currentTimeMillis() - notice.get("hours").getAsLong() * 3_600_000L),
                    "title", "", "text", "", "do", "None", "val", "", "platform", "", "list_id", "", "search_id", "", "shareid", "");
            for (Map.Entry<String, JsonElement> field : notice.entrySet()) if (!field.getKey().equals("hours")) row.put(field.getKey(), field.getValue().getAsString());
            all.add(row);
        }
        all.removeIf(r -> !c.p("type").isEmpty() && !c.p("type").equals(r.get("type")));
        all.sort((a, b) -> ((String) b.get("addtime")).compareTo((String) a.get("addtime")));
        return m("data", all);
    }

    private List<Object> posters(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("posters")) {
            JsonObject poster = e.getAsJsonObject();
            out.add(m("src", poster.get("src").getAsString(), "sort", poster.get("sort").getAsInt(), "qrContent", regLink(u)));
        }
        return out;
    }
}
