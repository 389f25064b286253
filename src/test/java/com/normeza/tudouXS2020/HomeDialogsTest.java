/*
 * Exercises the app's pop-ups. Going from the launch screen to the home screen shows an update
 * dialog and an ad carousel, one ad opens the Pinduoduo authorisation dialog, and buying a Taobao
 * product shows the Taobao one. shown picks the dialog to act on from all the dialogs Robolectric
 * has recorded, and tapAd waits for the carousel before clicking. Each test runs on its own server
 * from ownServer, so the authorisation flag set by the second test is read back from that server.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.first.FirstOrderAct;
import com.telladex.module_me.ui.profit.PddAuthDialog;
import com.telladex.module_me.ui.profit.ShowAdDialog;
import com.telladex.module_me.ui.profit.ShowUpdateDialog;
import com.telladex.module_me.ui.profit.TaobaoDialog;
import com.telladex.search.PrefUtils;
import com.telladex.selection.ui.GoodsDetailsTest;
import com.telladex.selection.ui.WebTest;
import com.telladex.splash.activitys.LunchActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home pop-ups: ad carousel, update picture, Pinduoduo and Taobao authorisation. */
public class HomeDialogsTest extends AppTest {
    @Before
    public void own() throws Exception {
        ownServer();
    }

    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D shown(Class<D> cls) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (cls.isInstance(all.get(i)) && all.get(i).isShowing()) return (D) all.get(i);
        throw new AssertionError("no " + cls.getSimpleName() + " showing");
    }

    /** Taps the n-th picture of the ad carousel (filled once Glide has loaded the first one). */
    private static void tapAd(ShowAdDialog ad, int n) throws InterruptedException {
        View banner = ad.findViewById(R.id.ad_banner);
        // More than n clickable views are needed: tapping picture 1 requires at least two to be
        // present.
        await(() -> views(laidOut(banner), View::hasOnClickListeners).size() > n);
        click(views(banner, View::hasOnClickListeners).get(n));
    }

    @Test
    public void adAndUpdatePopups() throws Exception {
        // The stored version and the update flag are set before the launch screen is left, and the
        // home screen that follows shows the update dialog.
        PrefUtils.INSTANCE.saveToPrefs(RuntimeEnvironment.getApplication(), "ver", "36");
        Activity lunch = start(LunchActivity.class, null);
        MyApplication.Companion.getUpdainfo().setIsupdate("1");
        click(lunch.findViewById(R.id.txt_go));
        Activity home = next(CloudMainActivity.class);

        click(shown(ShowUpdateDialog.class).findViewById(R.id.img));
        Intent browse = started();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(server.port(), browse.getData().getPort());
        assertEquals("/h5/download", browse.getData().getPath());

        ShowAdDialog ad = shown(ShowAdDialog.class);
        tapAd(ad, 0);
        started(FirstOrderAct.class);

        // The second ad leads to the Pinduoduo dialog rather than to an activity.
        tapAd(ad, 1);
        PddAuthDialog pdd = shown(PddAuthDialog.class);
        assertEquals("完成拼多多授权后下单才能获得返利", ((TextView) pdd.findViewById(R.id.txt_content)).getText().toString());
        click(pdd.findViewById(R.id.txt_learnmore));
        assertEquals("/h5/pddauth", android.net.Uri.parse(started().getStringExtra("url")).getPath());
        click(pdd.findViewById(R.id.txt_gotopdd));
        // With no Pinduoduo app installed under Robolectric, the tap only shows a toast and starts
        // nothing.
        assertEquals("拼多多未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }

    @Test
    public void taobaoAuthorisationWhenBuying() throws Exception {
        String token = signIn("13900000031", "").token;
        Activity goods = GoodsDetailsTest.open("610001", "tb");
        click(goods.findViewById(R.id.buy_now));
        click(shown(TaobaoDialog.class).findViewById(R.id.submit_tv));
        Intent web = started(WebTest.class);
        assertEquals("/h5/tbauth", android.net.Uri.parse(web.getStringExtra("url")).getPath());
        // After the tap, the server's Info.Detail reply carries tbao set to "1" under sq.
        assertEquals("1", post(token, "Info.Detail").getAsJsonObject("sq").get("tbao").getAsString());
    }
}
