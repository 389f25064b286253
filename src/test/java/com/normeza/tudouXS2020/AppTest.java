package com.normeza.tudouXS2020;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.telladex.module_me.ui.EasyNet;
import java.lang.reflect.Field;
import okhttp3.OkHttpClient;
import com.bumptech.glide.Glide;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** Base of the job tests: the replacement server in-process on a free port, EasyNet pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) server = new StubServer().start(0);
        EasyNet.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    /** Glide outlives a test: stop its loads, so none ends in the next test. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    /** Runs the main looper until every request EasyNet sent has been answered and handed on. */
    public static void settle() {
        try {
            Field f = EasyNet.class.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(EasyNet.INSTANCE);
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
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

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        A a = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        settle();
        return a;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }
}
