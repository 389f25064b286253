/*
 * Checks the product details screen and holds helpers the other screen tests share: a callback
 * that keeps the reply, Taobao authorisation, reading favourites from the server and opening a
 * product. The main test checks the shown prices, the guess list, the favourite toggle, buy links
 * per platform, the jump dialog across a lifecycle round trip and the share payload. The helpers
 * call UserApi directly and settle, so their results are ready when they return.
 */
package com.telladex.selection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.R;
import com.telladex.api.UserApi;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_net.net.interceptor.CloudCallBack;
import com.telladex.model.GoodsDetailsBean;
import com.telladex.model.SelectionProductBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailsTest extends AppTest {

    /** Keeps the answer; no loading dialog. */
    public static class Cb<T> extends CloudCallBack<T> {
        /**
         * Holds the value from onSuccess; it stays null until a reply arrives, so it is read only
         * after settle.
         */
        public T got;
        @Override public void onStart() {}
        @Override public void onCompleted(String msg) {}
        @Override public void onSuccess(T t) { got = t; }
    }

    /** The user authorises Taobao, as the Taobao login stand-in answers. */
    static void authoriseTaobao(String phone) {
        // The open id is "open" plus the phone, tying the authorisation to that user; settle waits
        // for the reply.
        UserApi.Companion.taoAuthor("open" + phone, "", "tok", "", "", "", new Cb<String>() {});
        settle();
    }

    /** The item ids in the user's favourites on the server. */
    public static List<String> favourites() {
        // The empty braces make an anonymous subclass, whose generic superclass keeps the list's
        // element type at runtime.
        Cb<ArrayList<SelectionProductBean>> cb = new Cb<ArrayList<SelectionProductBean>>() {};
        UserApi.Companion.collectionList("1", cb);
        settle();
        List<String> ids = new ArrayList<>();
        // If no reply arrived, got is null and this loop throws.
        for (SelectionProductBean p : cb.got) ids.add(p.itemid);
        return ids;
    }

    public static GoodsDetailsActivity open(String id, String platform) {
        return start(GoodsDetailsActivity.class, intent(id, platform));
    }

    private static Intent intent(String id, String platform) {
        // The extras GOODS_ID and platform_ID are the same keys the list screens are checked to
        // send.
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("GOODS_ID", id).putExtra("platform_ID", platform);
    }

    @Test
    public void productFavouriteBuyAndShare() {
        UserInfoBean u = signIn("13900000301", "");
        authoriseTaobao("13900000301");
        // Built through an ActivityController rather than start, so the same instance can be
        // paused, stopped and resumed later.
        ActivityController<GoodsDetailsActivity> page = Robolectric.buildActivity(GoodsDetailsActivity.class, intent("610001", "tb")).setup();
        settle();
        GoodsDetailsActivity a = page.get();
        assertEquals("法式碎花连衣裙夏季新款收腰显瘦", text(a, R.id.title_tv));
        assertEquals("¥99", text(a, R.id.price_tv));
        assertEquals("30元优惠券", text(a, R.id.pre_goods_coupon_tv));
        // Estimated income 9.90 and the upgrade figure 15.84 come from the server's product data.
        assertEquals("预估收益 ¥ 9.90", text(a, R.id.pre_profit));
        assertEquals("升级赚 ¥ 15.84", text(a, R.id.back_monkey));

        // The guess list is checked after a small scroll and a settle.
        a.findViewById(R.id.content_nsv).scrollTo(0, 10);
        settle();
        assertEquals(Arrays.asList("真丝连衣裙气质通勤"), texts(a.findViewById(R.id.guess_goods_rv), R.id.product_name));

        // The first click adds the item on the server and relabels the button; the second removes
        // it again.
        click(a.findViewById(R.id.fav_tv));
        assertEquals(Arrays.asList("610001"), favourites());
        assertEquals("已收藏", text(a, R.id.fav_tv));
        click(a.findViewById(R.id.fav_tv));
        assertEquals(new ArrayList<String>(), favourites());

        click(a.findViewById(R.id.quan_tv));
        Intent buy = started();
        // The Taobao buy link is the coupon page with the user's cid as relationId, and a dialog
        // shows while leaving for Taobao.
        assertEquals("http://uland.taobao.com/coupon/edetail?itemId=610001&relationId=" + u.cid, buy.getDataString());
        Dialog skip = ShadowDialog.getLatestDialog();
        assertTrue(skip.isShowing() && texts(skip.getWindow().getDecorView()).contains("正在前往淘宝"));
        // Going through stop and restart back to resume closes the dialog; a second buy click
        // shows the same dialog again with the same link.
        page.pause().stop().restart().start().resume(); // back from Taobao: the dialog closes
        settle();
        assertFalse(skip.isShowing());
        click(a.findViewById(R.id.quan_tv)); // a second time: the dialog shows again
        assertEquals(buy.getDataString(), started().getDataString());
        assertTrue(skip.isShowing());

        click(a.findViewById(R.id.share_tv));
        Intent share = started();
        // The share payload carries the token string and non-empty picture bytes.
        GoodsDetailsBean.DataBean d = (GoodsDetailsBean.DataBean) share.getSerializableExtra("SHARE_DATA");
        assertEquals(DetailsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("复制这条信息¥Tk610001Xs¥打开手机淘宝", d.tklBean.tklstr);
        assertTrue(d.bitMap.length > 0);

        GoodsDetailsActivity jd = open("100007", "jd");
        click(jd.findViewById(R.id.quan_tv));
        // The JD buy link is the product page with the user's cid as u.
        assertEquals("https://item.m.jd.com/product/100007.html?u=" + u.cid, started().getDataString());
    }

    @Test
    public void pinduoduoBuyWithoutTheApp() {
        signIn("13900000302", "");
        GoodsDetailsActivity pdd = open("200010", "pdd");
        click(pdd.findViewById(R.id.quan_tv));
        // Buying on Pinduoduo without its app only shows a toast.
        assertEquals("拼多多未安装", ShadowToast.getTextOfLatestToast());
    }
}
