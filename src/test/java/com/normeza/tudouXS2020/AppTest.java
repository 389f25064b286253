/*
 * Base for Robolectric screen tests that run the app against a StubServer in the same process.
 * Before each test EasyNet.baseUrl points at the shared server, or at the test's own one after
 * ownServer(). After each test, own servers, Glide and open windows are torn down. Tests prepare
 * accounts and orders by posting straight to the server (api, post, newUser, logIn), drive screens
 * with start, click and type, and read them back by text. click and start call settle, so a
 * screen's requests are answered before the test goes on.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_me.ui.EasyNet;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** Base of the screen tests: the replacement server in-process on a free port, EasyNet pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Started by the first test that runs and kept for the later ones; nothing here stops it.
     */
    private static StubServer shared;
    /** The server of the running test: the shared one, or its own after ownServer(). */
    protected static StubServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (shared == null) shared = new StubServer().start(0);
        serve(shared);
    }

    /**
     * Stops an own server, and Glide's loads, which outlive a test: none ends in the next one. Closes the test's
     * windows too: a code countdown ticks on for a minute from another thread, and a tick that lays out a window
     * while Robolectric sets up the next test fails there.
     */
    @After
    public void stopOwnServer() {
        // An identity check: the shared server keeps running for later tests.
        if (server != shared) server.stop();
        Glide.tearDown();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /** Gives the running test a server of its own (a whole order pool), stopped after the test. */
    protected static void ownServer() throws IOException {
        serve(new StubServer().start(0));
    }

    private static void serve(StubServer s) {
        server = s;
        EasyNet.baseUrl = "http://127.0.0.1:" + s.port() + "/";
    }

    /** Runs the main looper until every request EasyNet sent has been answered and handed on. */
    public static void settle() {
        try {
            // EasyNet's own OkHttpClient, read by reflection, is the one whose dispatcher counts
            // the app's requests; calls made through api() use a separate client and are not
            // counted.
            Field f = EasyNet.class.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(EasyNet.INSTANCE);
            // At most 200 rounds of 20 ms, about 4 s, before it fails with requests still running.
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                // It needs at least four rounds, plus a second idle with no call running, because
                // a reply handled on the main looper can start the next request.
                if (client.dispatcher().runningCallsCount() == 0 && i > 2) {
                    ShadowLooper.idleMainLooper();
                    if (client.dispatcher().runningCallsCount() == 0) return;
                }
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("requests still running");
    }

    /** Runs the main looper until the condition holds (e.g. pictures load on Glide's threads). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each wait, so one already true returns at once; 500
        // rounds of 20 ms give about 10 s.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // With no intent, an explicit one for cls is made; setup() runs create through resume and
        // makes the activity visible.
        A a = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        settle();
        return a;
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    /** The activity started last and not yet taken (then the one before it, ...), or null. */
    protected static Intent started() {
        // getNextStartedActivity takes the intent off Robolectric's record, so each started intent
        // is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The same, checked to be this screen. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent i = started();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts the activity started last, checked to be this one. */
    protected static <A extends Activity> A next(Class<A> expected) {
        // The very intent is reused, so its extras reach the new activity.
        return start(expected, started(expected));
    }

    /** Taps the home page's menu cell with this title and starts the screen it opens. */
    protected static <A extends Activity> A fromHomeMenu(String title, Class<A> screen) {
        // A new CloudMainActivity is started each time; requireView() needs its home fragment's
        // view to exist.
        click(row(start(CloudMainActivity.class, null).getHomeFragment().requireView(), title));
        return next(screen);
    }

    /** Posts an action straight to the server, as the user of this token ("" for none); gives the whole reply. */
    protected static JsonObject api(String token, String action, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        // kv is name and value pairs: (t, "Order.Binding", "orderid", "2401001") posts token=t and
        // orderid=2401001 to the base URL with ?s=Order.Binding.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // A fresh client sends the call synchronously on the test thread, and the response is
        // closed after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(EasyNet.baseUrl + "?s=" + action)
                .post(form.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same for an action that must succeed; gives the reply's data. */
    protected static JsonObject post(String token, String action, String... kv) {
        JsonObject reply = api(token, action, kv);
        // A nonzero code fails the test, with the action and the server's msg in the message.
        assertEquals(action + ": " + reply.get("msg"), 0, reply.get("code").getAsInt());
        // The reply itself comes back when data is missing or is not an object, e.g. a list.
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
    }

    /** Registers this phone (password abc123) with a referrer's phone or code, or ""; gives its login, not kept. */
    protected static UserInfoBean newUser(String phone, String referrer) {
        // The code sent with template 01 is read back from the server and used to register.
        post("", "Vcode.Sendno", "username", phone, "tpl", "01");
        post("", "Login.Regacc2", "username", phone, "pwd", "abc123", "vcode", server.smsCode(phone, "01"), "recommender", referrer);
        // Logs in once to read the user and its token, but leaves UserManager alone.
        return new Gson().fromJson(post("", "Login.Quickin", "username", phone, "pwd", "abc123"), UserInfoBean.class);
    }

    /** Logs this registered phone in and keeps the user with UserManager, as the login screen does. */
    protected static UserInfoBean logIn(String phone) {
        UserInfoBean u = new Gson().fromJson(post("", "Login.Quickin", "username", phone, "pwd", "abc123"), UserInfoBean.class);
        // After this, screens that read UserManager act as this user.
        UserManager.getInstance().updateUserInfo(u);
        return u;
    }

    /** A new user, logged in and kept. */
    protected static UserInfoBean signIn(String phone, String referrer) {
        newUser(phone, referrer);
        return logIn(phone);
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String shownText(View t) {
        return ((TextView) t).getText().toString().replace("前缀 ", "");
    }

    /** The shown text (a product title without its icon's stand-in) of the view with this id. */
    protected static String text(View v, int id) {
        return shownText(v.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(screen(a), id);
    }

    /** The views under v that pass p, those under a view not shown left out. */
    protected static List<View> views(View v, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        // The root is tested whatever its own visibility; below it, an invisible or gone child
        // hides its whole subtree.
        if (p.test(v)) out.add(v);
        // Depth-first in child order, so list rows come out in the order they are shown.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c.getVisibility() == View.VISIBLE) out.addAll(views(c, p));
        }
        return out;
    }

    /** Lays v out at phone width, so lists bind their rows. */
    protected static View laidOut(View v) {
        // 720 px is 360 dp at xhdpi, the @Config width; the height may grow to 4000 px, so a list
        // binds as many rows as fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
        return v;
    }

    /** Every shown text under v, each closed by '|': "|a|b|". */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder("|");
        for (View t : views(v, x -> x instanceof TextView)) b.append(shownText(t)).append('|');
        return b.toString();
    }

    /** The texts of the shown views with this id under root (laid out), e.g. one per list row; View.NO_ID: a flow layout's tags. */
    protected static List<String> texts(View root, int id) {
        // Runs posted work, such as a list's new data, before laying out.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (View t : views(laidOut(root), x -> x.getId() == id)) out.add(shownText(t));
        return out;
    }

    /** The first shown text view under root holding this text, or null (a list lays its rows out first). */
    protected static View find(View root, String text) {
        // Advances the main looper 20 ms so delayed posts run; unlike texts(root, id), it does not
        // lay the tree out.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // A substring match: "9.90" also finds "¥9.90".
        List<View> found = views(root, v -> v instanceof TextView && shownText(v).contains(text));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The list row under root that shows this text. */
    protected static View row(View root, String text) {
        // The found text view is climbed up to the RecyclerView's direct child, the row itself;
        // the failure message lists every text on screen.
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    protected static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The copied text, or null. */
    protected static String clip() {
        CharSequence t = clipboard().getText();
        return t == null ? null : t.toString();
    }
}
