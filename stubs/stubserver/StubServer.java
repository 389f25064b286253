// Stand-in for the app's backend: answers every "Class.Action" that UserApi posts through EasyNet
// ({code, msg, data} replies, code 0 = OK), on real in-memory state plus the catalogue in catalog.json.
// SMS codes are printed on the console in place of an SMS gateway and can be read with smsCode().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Placeholder in the data file and in stored URLs, replaced by this server's address in replies. */
    static final String BASE = "{base}";

    interface Action { Object run(Call c); }

    /** A refusal: becomes {code, msg} with no data. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(1, msg); }
    }

    /** One request: its form params and the user its token names (null when none). */
    static class Call {
        final Map<String, String> params;
        final Store.User user;
        Call(Map<String, String> params, Store.User user) { this.params = params; this.user = user; }
        String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        Store.User me() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    final JsonObject data;
    final Store store;
    final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        data = loadData();
        store = new Store(this);
        new Accounts(this);
        new Money(this);
        new Catalog(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StubServer().start(port);
        System.out.println("StubServer listening on port " + port);
    }

    /** Starts listening; port 0 picks a free port (see port()). */
    public StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code sent to this phone for this template ("01", "02", "06", "08"), or null. */
    public synchronized String smsCode(String phone, String tpl) { return store.codes.get(phone + "/" + tpl); }

    void on(String action, Action a) { actions.put(action, a); }

    private static JsonObject loadData() {
        try {
            File f = new File("stubs/stubserver/catalog.json");
            InputStream in = f.exists() ? Files.newInputStream(f.toPath())
                    : StubServer.class.getResourceAsStream("catalog.json");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read catalog.json", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                Map<String, String> params = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                reply(ex, 200, "application/json; charset=utf-8",
                        dispatch(query.get("s"), params).replace(BASE, base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") || path.startsWith("/head/")) {
                byte[] head = path.startsWith("/head/") ? store.heads.get(path.substring(6)) : null;
                reply(ex, 200, head != null ? "application/octet-stream" : "image/png", head != null ? head : png(path));
            } else {
                reply(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    synchronized String dispatch(String action, Map<String, String> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Action a = actions.get(action);
            if (a == null) throw new Fail(404, "未知接口: " + action);
            Object result = a.run(new Call(params, store.byToken(params.get("token"))));
            out.put("code", 0);
            out.put("msg", "");
            out.put("data", result);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", 500);
            out.put("msg", "服务器错误: " + e);
        }
        return GSON.toJson(out);
    }

    /** Small HTML pages for the links the data names; /h5/tbauth ends the Taobao authorisation page. */
    private static String page(String path) {
        String body = "/h5/tbauth".equals(path)
                ? "<script>location.href=\"tdxs://backandtoast({'msg'=>'淘宝授权成功'})\";</script>淘宝授权成功"
                : "<h3>" + path + "</h3>";
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** A plain picture whose colour follows the image name, for every image URL the data gives; posters have poster size. */
    private static byte[] png(String path) throws IOException {
        boolean poster = path.startsWith("/img/poster");
        int w = poster ? 750 : 200, h = poster ? 1334 : 200;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
