/*
 * Starts screens that no navigation in the app reaches, each through the shared start helper, and
 * checks what they leave behind: the next started activity, a toast, a title or clipboard text,
 * and whether the screen finishes. The splash test launches twice and changes preference and
 * UserManager state in between, so its steps must run in that order. The web page test loads from
 * the local test server by its port. The invite tests host each fragment in a bare
 * AppCompatActivity and call settle so pending work finishes before views are read.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.telladex.invite.InviteFragment;
import com.telladex.invite.InviteFragment2;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.search.PrefUtils;
import com.telladex.splash.activitys.LunchActivity;
import com.telladex.splash.activitys.SplashActivity;
import com.telladex.web.NavWebActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens nothing in this version starts open with their layout and do what their code says. */
public class LeftoverScreensTest extends AppTest {
    /**
     * Application context shared by every test here for building intents and writing preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashSendsFirstRunToLunchThenLaterRunsToMainAfterDelay() {
        // Before any version or guide code is stored, splash shows its welcome image, hands
        // straight over to LunchActivity and finishes itself.
        SplashActivity first = start(SplashActivity.class, null);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_welcome)).getDrawable());
        started(LunchActivity.class);
        assertTrue(first.isFinishing());
        // Storing "36" under ver and guide code 36 makes the next launch a later run, which starts
        // nothing at once.
        PrefUtils.INSTANCE.saveToPrefs(app, "ver", "36");
        UserManager.getInstance().setGuideCode(36);
        SplashActivity later = start(SplashActivity.class, null);
        assertNull(started());
        // Splash opens CloudMainActivity and finishes only after the main looper advances by 1500
        // ms.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        started(CloudMainActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void copyActivityOpensEmpty() {
        CopyActivity a = start(CopyActivity.class, null);
        assertFalse(a.isFinishing());
    }

    @Test
    public void navWebLoadsPageAndFollowsBridgeLinks() {
        // Points the page at the test server's own port, so loading it needs no outside network.
        String url = "http://127.0.0.1:" + server.port() + "/h5/help";
        NavWebActivity a = start(NavWebActivity.class, new Intent(app, NavWebActivity.class)
                .putExtra("webview_url", url).putExtra("webview_title", "帮助中心"));
        assertEquals("帮助中心", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        WebView web = a.findViewById(R.id.webview);
        // The url extra is loaded unchanged and the title extra fills the title bar.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The WebViewClient catches tdxs links and returns true for them; the show_toast argument
        // arrives percent-encoded and is shown decoded as the toast text.
        assertTrue(client.shouldOverrideUrlLoading(web, "tdxs://show_toast(%E5%B7%B2%E4%BF%9D%E5%AD%98)"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // copytowx takes a URI-encoded JSON object and puts its content field on the clipboard
        // with quotes, apostrophe and brackets intact.
        assertTrue(client.shouldOverrideUrlLoading(web, "tdxs://copytowx(" + Uri.encode("{\"content\":\"Tom's code (TD10001)\"}") + ")"));
        assertEquals("Tom's code (TD10001)", clip());
        // A cut-off JSON payload is still reported as handled; the test only requires that it does
        // not throw.
        assertTrue(client.shouldOverrideUrlLoading(web, "tdxs://copytowx(" + Uri.encode("{\"content\":") + ")"));
        // goindex opens the main screen with the home extra set to true and closes this page.
        assertTrue(client.shouldOverrideUrlLoading(web, "tdxs://goindex"));
        Intent home = started(CloudMainActivity.class);
        assertTrue(home.getBooleanExtra("home", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void inviteFragmentShowsThePostersOfTheUser() {
        signIn("13901300001", "");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteFragment()).commitNow();
        // settle lets the fragment finish loading before its card list is counted.
        settle();
        RecyclerView cards = host.findViewById(R.id.share_rcy_list);
        // This signed-in user gets three poster cards, and the title bar's right action reads
        // 一键分享.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("一键分享", ((TextView) host.findViewById(R.id.right_title_bar)).getText().toString());
    }

    @Test
    public void inviteFragment2SavesNothingBeforeItsPostersLoad() {
        // gallery() grants storage permission and installs the recording MediaStore provider, so
        // the save attempt below can reach storage.
        MaterialTest.gallery();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteFragment2()).commitNow();
        settle();
        click(host.findViewById(R.id.rel_saveimg));
        // Saving before any poster bitmap exists reports 图片保存失败.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        // Sharing in the same state only has to not throw; nothing further is checked.
        click(host.findViewById(R.id.rel_share_img));
    }
}
