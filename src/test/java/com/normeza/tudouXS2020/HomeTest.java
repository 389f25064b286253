package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.telladex.api.UserApi;
import com.telladex.cate.CateFragment;
import com.telladex.lib_datas.bean.common.RegisSucc;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.lib_net.UpdataData;
import com.telladex.lib_net.net.interceptor.CloudCallBack;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.module_home.ui.CategoryActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.MaterialFragment;
import com.telladex.module_main.SuperFragment22;
import com.telladex.module_main.first.FirstOrderAct;
import com.telladex.module_main.first.RuleDialog;
import com.telladex.module_main.first.ShowBuyDialog;
import com.telladex.module_me.MeFragment;
import com.telladex.module_me.ui.EasyNet;
import com.telladex.model.GoodsDetailsBean;
import com.telladex.search.SearchResultTwoAct;
import com.telladex.search.SearchingActivity;
import com.telladex.selection.CategoryFragment;
import com.telladex.selection.HomeFirstFragment;
import com.telladex.selection.NiceGoodAct;
import com.telladex.selection.ui.GoodsDetailsActivity;
import com.telladex.selection.ui.OtherCateActivity;
import com.telladex.selection.waimai.HomeBanAct;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Issue 8: main screen, home page, categories, product lists, 9.9, free order, developer index. */
public class HomeTest extends AppTest {

    @Before
    public void fresh() {
        MyApplication.Companion.setUpdainfo(null);
        opened();
    }

    @Test
    public void mainScreenTabs() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        assertTrue(texts(a.getWindow().getDecorView()).contains("九块九"));
        click(a.findViewById(R.id.menu_cate));
        assertTrue(a.getMContent() instanceof CateFragment);
        assertTrue(texts(a.getMContent().requireView()).contains("连衣裙"));
        click(a.findViewById(R.id.menu_invite));
        assertTrue(texts(a.getMContent().requireView()).contains("每日爆款"));
        click(a.findViewById(R.id.menu_super));
        assertEquals(NewLoginActivity.class.getName(), opened().getComponent().getClassName());
        click(a.findViewById(R.id.home_me));
        assertEquals(NewLoginActivity.class.getName(), opened().getComponent().getClassName());
        assertTrue(a.getMContent() instanceof MaterialFragment);

        UserInfoBean u = logIn(server, "13908080001");
        click(a.findViewById(R.id.menu_super));
        assertTrue(a.getMContent() instanceof SuperFragment22);
        click(a.findViewById(R.id.home_me));
        assertTrue(a.getMContent() instanceof MeFragment);
        assertTrue(texts(a.getMContent().requireView()).contains(u.recode));
        assertNull(opened());

        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void homePage() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        View home = a.getHomeFragment().requireView();
        String t = texts(home);
        for (String s : new String[]{"精选", "女装", "数码", "食品", "新人免单", "新手视频"}) assertTrue(s + " in " + t, t.contains(s));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_selection_banner).getVisibility());
        assertEquals(3, count(home, R.id.home_gong3_recy));
        assertTrue(count(home, R.id.home_hottime_recy) > 0);
        assertTrue(count(home, R.id.recycle_baok) > 0);
        HomeFirstFragment first = (HomeFirstFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFirstFragment).findFirst().get();
        click(home.findViewById(R.id.lin_choose_two));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.menu_viewpager2)).getCurrentItem());
        assertTrue(texts(first.getListbottom().get(1).requireView()).contains("蓝牙耳机"));
        click(home.findViewById(R.id.img_more_baok));
        assertEquals("dayhot", opened().getStringExtra("othercate"));

        click(((RecyclerView) home.findViewById(R.id.home_gong3_recy)).getChildAt(0));
        Intent i = opened();
        assertEquals(OtherCateActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("list", i.getStringExtra("othercate"));
        assertEquals("1", i.getStringExtra("id1"));
        assertEquals("tb", i.getStringExtra("platform_ID"));
        assertEquals("女装", i.getStringExtra("othertitle"));
    }

    @Test
    public void homeOpensFromItsCacheWhileTheMenuSignMatches() {
        start(CloudMainActivity.class, null);
        UpdataData up = new UpdataData();
        up.app_menu_sign = "3";
        MyApplication.Companion.setUpdainfo(up);
        EasyNet.baseUrl = "http://127.0.0.1:1/";
        String t = texts(start(CloudMainActivity.class, null).getHomeFragment().requireView());
        assertTrue(t, t.contains("数码") && t.contains("新人免单"));
        up.app_menu_sign = "4";
        t = texts(start(CloudMainActivity.class, null).getHomeFragment().requireView());
        assertTrue(t, t.contains("数码") && !t.contains("新人免单"));
    }

    @Test
    public void cateTab() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        click(a.findViewById(R.id.menu_cate));
        View v = a.getMContent().requireView();
        click(row(v, "数码"));
        String right = texts(v.findViewById(R.id.cate_right_recy));
        assertTrue(right, right.contains("手机") && !right.contains("连衣裙"));
        click(row(v, "女装"));
        SearchingActivity.Companion.setSearchtype("jd");
        click(row(v.findViewById(R.id.cate_right_recy), "连衣裙"));
        Intent i = opened();
        assertEquals("连衣裙", i.getStringExtra("SEARCH_KEYWORD"));
        assertEquals("tb", SearchingActivity.Companion.getSearchtype());
        SearchResultTwoAct r = start(SearchResultTwoAct.class, i);
        assertTrue(texts(r.getWindow().getDecorView()).contains("法式碎花连衣裙"));
    }

    @Test
    public void homeCategoryTabAndAllCategories() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        View home = a.getHomeFragment().requireView();
        ((ViewPager) home.findViewById(R.id.home_tab_pager)).setCurrentItem(1);
        settle();
        View page = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryFragment).findFirst().get().requireView();
        String t = texts(page);
        assertTrue(t, t.contains("连衣裙") && t.contains("T恤") && t.contains("法式碎花连衣裙") && !t.contains("每日坚果"));
        click(row(page.findViewById(R.id.cate_menu_recy), "T恤"));
        assertEquals("T恤", opened().getStringExtra("SEARCH_KEYWORD"));
        click(row(page.findViewById(R.id.cate_goods_recy), "法式碎花连衣裙"));
        assertEquals("610001", opened().getStringExtra("GOODS_ID"));

        click(home.findViewById(R.id.main_vg_edit_tab));
        CategoryActivity c = start(CategoryActivity.class, opened());
        View back = c.findViewById(R.id.cate_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(texts(c.getWindow().getDecorView()).contains("连衣裙"));
        click(back);
        assertTrue(c.isFinishing());
    }

    @Test
    public void productListPages() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherCateActivity.class)
                .putExtra("othercate", "dayhot").putExtra("othertitle", "今日爆款");
        OtherCateActivity a = start(OtherCateActivity.class, i);
        RecyclerView list = a.findViewById(R.id.recycle_othercate);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(a.getWindow().getDecorView()).contains("今日爆款"));
        list.smoothScrollBy(0, 10000);
        settle();
        assertEquals(2, a.getPageIndex());
        assertTrue(a.isEnd());
        list.smoothScrollBy(0, 10000);
        settle();
        assertEquals(2, a.getPageIndex());
        click(row(list, "每日坚果"));
        assertEquals("610003", opened().getStringExtra("GOODS_ID"));
    }

    @Test
    public void nineAndDevIndex() {
        NiceGoodAct n = start(NiceGoodAct.class, null);
        String t = texts(n.findViewById(R.id.category_tab));
        assertTrue(t, t.contains("全部") && t.contains("零食") && t.contains("配件"));
        ((ViewPager) n.findViewById(R.id.viewPager_art)).setCurrentItem(1);
        settle();
        String snacks = texts(n.getSupportFragmentManager().getFragments().get(1).requireView());
        assertTrue(snacks, snacks.contains("每日坚果") && !snacks.contains("连衣裙"));

        HomeBanAct h = start(HomeBanAct.class, null);
        assertEquals(View.VISIBLE, h.findViewById(R.id.home_selection_banner).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.home_gong3_recy).getVisibility());
        click(row(h.getWindow().getDecorView(), "全部商品"));
        assertEquals(OtherCateActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void freeOrder() throws Exception {
        StubServer own = new StubServer().start(0); // its own order pool: this test binds an order
        EasyNet.baseUrl = "http://127.0.0.1:" + own.port() + "/";
        try {
            FirstOrderAct f = start(FirstOrderAct.class, null);
            RecyclerView list = f.findViewById(R.id.recycle_first);
            assertEquals(3, list.getAdapter().getItemCount());
            click(list.getChildAt(0));
            assertEquals(NewLoginActivity.class.getName(), opened().getComponent().getClassName());
            click(f.findViewById(R.id.txt_rule));
            assertTrue(ShadowDialog.getLatestDialog() instanceof RuleDialog);

            UserInfoBean u = logIn(own, "13908080002");
            f = start(FirstOrderAct.class, null);
            assertTrue(texts(f.findViewById(R.id.txt_code)).contains(u.recode));
            click(((RecyclerView) f.findViewById(R.id.recycle_first)).getChildAt(1));
            Intent i = opened();
            assertEquals(GoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("610004", i.getStringExtra("GOODS_ID"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            click(f.findViewById(R.id.txt_share));
            assertNotNull(((ImageView) f.findViewById(R.id.img_code)).getDrawable());
            assertNotNull(f.getBitmap());
            assertEquals(Intent.ACTION_CHOOSER, opened().getAction());

            UserApi.Companion.orderFind("2401006", new CloudCallBack<GoodsDetailsBean>() {
                @Override public void onStart() { }
                @Override public void onSuccess(GoodsDetailsBean b) { }
            });
            settle();
            f = start(FirstOrderAct.class, null);
            click(((RecyclerView) f.findViewById(R.id.recycle_first)).getChildAt(0));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof ShowBuyDialog);
            click(d.findViewById(R.id.lin_look));
            assertEquals("200012", opened().getStringExtra("GOODS_ID"));
        } finally {
            own.stop();
        }
    }

    // ---- helpers ----

    /** Logs a new user in as the login screen does: registered with the server's SMS code, then stored. */
    static UserInfoBean logIn(StubServer server, String phone) {
        UserApi.Companion.getCode(phone, "01", new CloudCallBack<String>() {
            @Override public void onStart() { }
            @Override public void onSuccess(String s) { }
        });
        settle();
        UserApi.Companion.register(phone, "abc123", server.smsCode(phone, "01"), "", new CloudCallBack<RegisSucc>() {
            @Override public void onStart() { }
            @Override public void onSuccess(RegisSucc s) { }
        });
        settle();
        UserInfoBean[] out = new UserInfoBean[1];
        UserApi.Companion.login(phone, "abc123", "", "", "", "", new CloudCallBack<UserInfoBean>() {
            @Override public void onStart() { }
            @Override public void onSuccess(UserInfoBean u) {
                out[0] = u;
                UserManager.getInstance().updateUserInfo(u);
            }
        });
        settle();
        assertNotNull(out[0]);
        return out[0];
    }

    /** The last activity started since the previous call, or null. */
    static Intent opened() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** The list row under root that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
