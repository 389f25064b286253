package com.telladex.selection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.MyApplication;
import com.normeza.tudouXS2020.R;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.search.SearchResultTwoAct;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WebPageTest extends AppTest {

    /** The page asks for a tdxs:// link, its JSON argument encoded as encodeURIComponent does; returns the started screen. */
    static Intent bridge(WebTest a, String call, String json) throws Exception {
        WebView web = a.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client must claim the tdxs link, so the WebView never tries to load it as a page.
        assertTrue(client.shouldOverrideUrlLoading(web, "tdxs://" + call + "(" + URLEncoder.encode(json, "UTF-8") + ")"));
        settle();
        // Returns null when the call started nothing, as the broken-argument check relies on.
        return started();
    }

    @Test
    public void pageTitleShareAndBridge() throws Exception {
        String base = "http://127.0.0.1:" + server.port() + "/";
        // The share extra "1" gives the page its share button.
        WebTest a = start(WebTest.class, new Intent(RuntimeEnvironment.getApplication(), WebTest.class)
                .putExtra("url", base + "h5/act").putExtra("share", "1"));
        WebView web = a.findViewById(R.id.webview);
        assertEquals(base + "h5/act", shadowOf(web).getLastLoadedUrl());
        // The title the page reports through the chrome client replaces the bar's title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新人活动");
        assertEquals("新人活动", text(a, R.id.txt_title));
        click(a.findViewById(R.id.img_share));
        Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the registration page on the same base.
        assertEquals("邀请你一起省钱\n购物先领券，分享还能赚\n" + base + "h5/reg", sent.getStringExtra(Intent.EXTRA_TEXT));

        Intent goods = bridge(a, "opengoodinfo", "{\"item_id\":\"610002\",\"platform\":\"tb\"}");
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("610002", goods.getStringExtra("GOODS_ID"));
        Intent search = bridge(a, "do", "{\"do\":\"Search\",\"val\":\"坚果\",\"platform\":\"tb\"}");
        assertEquals(SearchResultTwoAct.class.getName(), search.getComponent().getClassName());
        assertEquals("坚果", search.getStringExtra("SEARCH_KEYWORD"));
        // A loose argument using single quotes and => still yields its content.
        bridge(a, "copytoclipboard", "{'content'=>'TD10001'}");
        assertEquals("TD10001", clip());
        // h5box opens a DayDialog loading the given URL in its own WebView; img_clo closes it.
        bridge(a, "h5box", "{\"url\":\"" + base + "h5/day\"}");
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof DayDialog && box.isShowing());
        assertEquals(base + "h5/day", shadowOf((WebView) box.findViewById(R.id.webview)).getLastLoadedUrl());
        box.findViewById(R.id.img_clo).performClick();

        // goindex starts the home screen and finishes the web page.
        Intent home = bridge(a, "goindex", "");
        assertEquals(CloudMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The whole raw link, encoded argument included, is what gologin stores in MyApplication's
        // gotourl.
        String login = "tdxs://gologin(" + URLEncoder.encode("{\"url\":\"" + base + "h5/act\"}", "UTF-8") + ")";
        assertEquals(NewLoginActivity.class.getName(), bridge(a, "gologin", "{\"url\":\"" + base + "h5/act\"}").getComponent().getClassName());
        assertEquals(login, MyApplication.Companion.getGotourl());
    }

    @Test
    public void failedPictureQuotedTextAndBrokenBridgeLinks() throws Exception {
        String page = "http://127.0.0.1:" + server.port() + "/h5/act";
        WebTest a = start(WebTest.class, new Intent(RuntimeEnvironment.getApplication(), WebTest.class).putExtra("url", page));
        WebView web = a.findViewById(R.id.webview);
        // The failed request is not for the main frame, so the page's own URL stays the last one
        // loaded.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() { // one picture of the page fails
            @Override public Uri getUrl() { return Uri.parse(page + "/logo.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The apostrophe and the parentheses survive, though the call's argument is itself wrapped
        // in parentheses.
        bridge(a, "copytoclipboard", "{\"content\":\"Tom's code (TD10001)\"}");
        assertEquals("Tom's code (TD10001)", clip());
        // Truncated JSON starts no screen.
        assertNull(bridge(a, "opengoodinfo", "{\"item_id\":"));
        bridge(a, "backandtoast", "");
        assertTrue(a.isFinishing());
    }
}
