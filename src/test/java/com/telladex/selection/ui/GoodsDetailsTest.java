package com.telladex.selection.ui;

import static com.telladex.search.SearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.MyApplication;
import com.normeza.tudouXS2020.R;
import com.telladex.api.UserApi;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.lib_net.net.interceptor.CloudCallBack;
import com.telladex.model.GoodsDetailsBean;
import com.telladex.lib_datas.bean.common.RegisSucc;
import com.telladex.model.SelectionProductBean;
import com.telladex.module_me.ui.profit.TaobaoDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailsTest extends AppTest {

    /** Keeps the answer; no loading dialog. */
    public static class Cb<T> extends CloudCallBack<T> {
        public T got;
        @Override public void onStart() {}
        @Override public void onCompleted(String msg) {}
        @Override public void onSuccess(T t) { got = t; }
    }

    /** Registers and logs in a user through the server and keeps it as the login screen does. */
    public static UserInfoBean login(String phone, boolean taobaoAuth) {
        UserApi.Companion.getCode(phone, "01", new Cb<String>() {});
        settle();
        UserApi.Companion.register(phone, "abc123", server.smsCode(phone, "01"), "", new Cb<RegisSucc>() {});
        settle();
        Cb<UserInfoBean> in = new Cb<UserInfoBean>() {};
        UserApi.Companion.login(phone, "abc123", "0.0", "0.0", "", "", in);
        settle();
        MyApplication.Companion.setLogin(true);
        MyApplication.Companion.setIssuper(!"L0".equals(in.got.level));
        UserManager.getInstance().updateUserInfo(in.got);
        if (taobaoAuth) UserApi.Companion.taoAuthor("open" + phone, "", "tok", "", "", "", new Cb<String>() {});
        settle();
        return in.got;
    }

    /** The item ids in the user's favourites on the server. */
    public static List<String> favourites() {
        Cb<ArrayList<SelectionProductBean>> cb = new Cb<ArrayList<SelectionProductBean>>() {};
        UserApi.Companion.collectionList("1", cb);
        settle();
        List<String> ids = new ArrayList<>();
        for (SelectionProductBean p : cb.got) ids.add(p.itemid);
        return ids;
    }

    public static GoodsDetailsActivity open(String id, String platform) {
        return start(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("GOODS_ID", id).putExtra("platform_ID", platform));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace("前缀 ", "");
    }

    @Test
    public void productFavouriteBuyAndShare() {
        UserInfoBean u = login("13900000301", true);
        GoodsDetailsActivity a = open("610001", "tb");
        assertEquals("法式碎花连衣裙夏季新款收腰显瘦", text(a, R.id.title_tv));
        assertEquals("¥99", text(a, R.id.price_tv));
        assertEquals("30元优惠券", text(a, R.id.pre_goods_coupon_tv));
        assertEquals("预估收益 ¥ 9.90", text(a, R.id.pre_profit));
        assertEquals("升级赚 ¥ 15.84", text(a, R.id.back_monkey));

        a.findViewById(R.id.content_nsv).scrollTo(0, 10);
        settle();
        assertEquals(Arrays.asList("真丝连衣裙气质通勤"), texts(a.findViewById(R.id.guess_goods_rv), R.id.product_name));

        click(a.findViewById(R.id.fav_tv));
        assertEquals(Arrays.asList("610001"), favourites());
        assertEquals("已收藏", text(a, R.id.fav_tv));
        click(a.findViewById(R.id.fav_tv));
        assertEquals(new ArrayList<String>(), favourites());

        click(a.findViewById(R.id.quan_tv));
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals("http://uland.taobao.com/coupon/edetail?itemId=610001&relationId=" + u.cid, buy.getDataString());

        click(a.findViewById(R.id.share_tv));
        Intent share = shadowOf(a).getNextStartedActivity();
        GoodsDetailsBean.DataBean d = (GoodsDetailsBean.DataBean) share.getSerializableExtra("SHARE_DATA");
        assertEquals(DetailsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("复制这条信息¥Tk610001Xs¥打开手机淘宝", d.tklBean.tklstr);
        assertTrue(d.bitMap.length > 0);

        GoodsDetailsActivity jd = open("100007", "jd");
        click(jd.findViewById(R.id.quan_tv));
        assertEquals("https://item.m.jd.com/product/100007.html?u=" + u.cid, shadowOf(jd).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTaobaoAuthorisationBuyShowsTaobaoDialog() {
        login("13900000302", false);
        GoodsDetailsActivity a = open("610003", "tb");
        click(a.findViewById(R.id.quan_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaobaoDialog);
        assertNull(shadowOf(a).getNextStartedActivity());

        GoodsDetailsActivity pdd = open("200010", "pdd");
        click(pdd.findViewById(R.id.quan_tv));
        assertEquals("拼多多未安装", ShadowToast.getTextOfLatestToast());
    }
}
