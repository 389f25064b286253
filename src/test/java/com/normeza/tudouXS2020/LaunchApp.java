/*
 * Runs the app interactively inside a single Robolectric test. launch makes sure a stub server
 * listens on 8765, starts the launcher activity, then applies the comma-separated steps property
 * one by one. After the launch and after each step, settle idles the looper and swaps in any
 * activity that was started. show then prints the visible views and saves a screenshot of the
 * showing dialog or the activity.
 */
package com.normeza.tudouXS2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/**
 * Not a test: starts the app for a person. Starts the replacement server on 8765 when none runs, launches the
 * LAUNCHER activity from the manifest under Robolectric, follows the activities it starts, types into and clicks
 * views by id name (in the showing dialog first), prints the screen's texts and writes a PNG after each step.
 *   mvn -q test -Dtest=LaunchApp [-Dsteps=lin_search,btn_gudie,img_clo,home_me,phone_num_et=13800000000,pwd_let=123456,submit_tv]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * The current activity, which settle replaces whenever it starts another.
     */
    private Activity activity;

    @Test
    public void launch() throws Exception {
        // A successful connect means a server already listens; an IOException means nothing does,
        // and the stub server is started there.
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
            System.out.println("Replacement server already runs on 8765");
        } catch (java.io.IOException e) {
            new StubServer().start(8765);
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves this package's MAIN/LAUNCHER activity from the manifest and builds it with the
        // same intent, now naming that activity's class.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                main.setClassName(app, info.activityInfo.name)).setup().get();
        System.out.println("Started " + app.getClass().getName() + " / " + info.activityInfo.name);
        settle();
        show("launch");
        int n = 0;
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.trim().isEmpty()) continue;
            // A step is either an id name to click or name=text to type. The limit of 2 keeps any
            // further = inside the text, e.g. a=b=c types "b=c" into a.
            String[] kv = step.trim().split("=", 2);
            View v = find(kv[0]);
            if (v == null) throw new AssertionError("no view with id " + kv[0]);
            // Typing casts to TextView, so a name=text step on any other kind of view fails with
            // ClassCastException.
            if (kv.length > 1) ((TextView) v).setText(kv[1]);
            else System.out.println("click " + kv[0] + ": " + v.performClick());
            settle();
            show("step" + (++n));
        }
    }

    /** Lets the server answer and follows each activity the current one starts. */
    private void settle() throws InterruptedException {
        // Thirty rounds of 100 ms give the server about three seconds. Each round runs pending
        // main-looper work and checks for a started activity.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only explicit intents are followed. Implicit ones, such as share or view intents,
            // are taken off the queue and dropped.
            if (next != null && next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    System.out.println("-> " + next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an older dialog still showing behind it is
        // ignored.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private View find(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // getIdentifier returns 0 for an unknown name, which becomes null here and then the
        // no-view error in launch.
        if (id == 0) return null;
        View v = root().findViewById(id);
        return v != null ? v : activity.findViewById(id);
    }

    private void show(String name) throws Exception {
        View root = root();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")");
        dump(root, "");
        // Both sizes are clamped to at least 1 because createBitmap rejects zero, which a view not
        // yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getPath());
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // getResourceEntryName throws for ids with no resource entry, such as generated ones, so
        // those views print without an id.
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only views with an id or text are printed; plain containers still pass their children on
        // at deeper indentation.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
