/*
 * Screen tests for exchanging credits for phone top-up, the credit records, and the takeaway
 * pages. Those pages fetch coupon tokens from the server, which the user can copy, open as links
 * and share as pictures. Each test starts from a new user and reaches pages from the home menu or
 * directly; gallery() and sharedPicture() come from MaterialTest.
 */
package com.normeza.tudouXS2020;

import static com.normeza.tudouXS2020.MaterialTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.telladex.selection.day.DayRecordAct;
import com.telladex.selection.day.TelToPhoneAct;
import com.telladex.selection.ui.WebTest;
import com.telladex.selection.waimai.BuyAct;
import com.telladex.selection.waimai.KouAct;
import com.telladex.selection.waimai.MeituanAct;
import com.telladex.selection.waimai.WaimaiAct;
import com.telladex.selection.waimai.WaimaiDetailAct;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Credits, phone top-up, takeaway and coupon pages. */
public class CreditsTakeawayTest extends AppTest {
    @Test
    public void exchangingCreditsForTopUpLowersTheCreditsOrShowsTheFailure() throws Exception {
        signIn("13612060011", "");
        TelToPhoneAct shop = fromHomeMenu("话费兑换", TelToPhoneAct.class);
        View ten = row(screen(shop), "话费10元");
        // Waits until the row's picture, loaded on Glide's threads, is set before tapping.
        await(() -> ((ImageView) ten.findViewById(R.id.img_a)).getDrawable() != null);
        assertEquals("100积分兑换", text(ten, R.id.txt_tudou));
        click(ten.findViewById(R.id.txt_buy));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("兑换话费10元", text(confirm.getWindow().getDecorView(), R.id.txt_aone));
        // Confirming spends 100 credits, all a new user has: the record below shows -100.00
        // leaving 0.00, so the next exchange fails.
        click(confirm.findViewById(R.id.lin_search));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        click(row(screen(shop), "话费30元").findViewById(R.id.txt_buy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_search));
        // The failure comes as a new dialog over the confirmation, naming the item and the reason.
        View fail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("兑换话费30元", text(fail, R.id.txt_aone));
        assertEquals("积分不足", text(fail, R.id.txt_btwo));

        DayRecordAct records = start(DayRecordAct.class, null);
        assertEquals("当前积分：0.00", text(records, R.id.txt_day_balance));
        RecyclerView list = records.findViewById(R.id.refresh_data_l);
        // The first tab holds two records, the reward and the exchange; the second tab keeps one.
        assertEquals(2, list.getAdapter().getItemCount());
        View spent = row(list, "兑换话费10元");
        assertEquals("-100.00", text(spent, R.id.txt_code));
        assertEquals("余额0.00", text(spent, R.id.txt_money));
        TabLayout tabs = records.findViewById(R.id.tab_day_record);
        assertEquals("获得", tabs.getTabAt(1).getText().toString());
        click(tabs.getTabAt(1).view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, "新用户注册奖励"));
    }

    @Test
    public void takeawayPagesShowServerTokensToCopyOpenAndShare() throws Exception {
        signIn("13612060012", "");
        WaimaiAct hub = start(WaimaiAct.class, null);
        // Lets 20 ms of main-looper time pass so the banner list lays out its two rows.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        RecyclerView banners = hub.findViewById(R.id.recycle_list);
        assertEquals(2, banners.getChildCount());
        click(banners.getChildAt(0));
        // Built through a controller so the test can pause and resume the detail screen later.
        ActivityController<WaimaiDetailAct> eleme = Robolectric.buildActivity(WaimaiDetailAct.class, started()).setup();
        settle();
        WaimaiDetailAct detail = eleme.get();
        assertEquals("", text(detail, R.id.txt_coupon));
        // The dialog's submit opens a web screen; the token stays empty until the screen resumes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        started(WebTest.class);
        // Pausing and resuming, as on return from that page, loads the token from the server.
        eleme.pause().resume();
        settle();
        String token = text(detail, R.id.txt_coupon);
        // A token is ¥, word characters, Tk, then ¥.
        assertTrue(token, token.matches("¥\\w+Tk¥"));
        click(detail.findViewById(R.id.txt_copy));
        assertEquals(token, clip());
        click(detail.findViewById(R.id.img_now));
        assertTrue(started().getDataString().matches("http://.+/h5/act/1571715733668\\?uid=\\d+"));
        // gallery() is taken before sharing; each share adds one entry, giving 1 after this one
        // and 2 after the last page's.
        List<ByteArrayOutputStream> gallery = gallery();
        await(() -> ((ImageView) detail.findViewById(R.id.img_bg)).getDrawable() != null);
        click(detail.findViewById(R.id.txt_share));
        sharedPicture();
        assertEquals(1, gallery.size());

        for (Class<? extends Activity> page : Arrays.asList(BuyAct.class, KouAct.class)) {
            // Only the first page is reached from the home menu; both pages have the same copy and
            // open buttons.
            Activity a = page == BuyAct.class ? fromHomeMenu("饿了么买菜", BuyAct.class) : start(page, null);
            click(a.findViewById(R.id.txt_copy));
            assertTrue(clip(), clip().matches("¥\\w+Tk¥"));
            click(a.findViewById(R.id.img_tb));
            assertTrue(started().getDataString().matches("http://.+/h5/act/158\\d+\\?uid=\\d+"));
        }

        MeituanAct mt = start(MeituanAct.class, null);
        assertEquals("15", text(mt, R.id.txt_money));
        assertNotNull(find(screen(mt), "美团外卖红包"));
        click(mt.findViewById(R.id.img_gotomeituan));
        // The last page opens its link through a url extra, not through the intent's data.
        assertTrue(started().getStringExtra("url").endsWith("/h5/meituan"));
        click(mt.findViewById(R.id.imgshare));
        sharedPicture();
        assertEquals(2, gallery.size());
    }
}
