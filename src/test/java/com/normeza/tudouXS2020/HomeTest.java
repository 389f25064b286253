/*
 * Drives the main screen through its tab bar, the home page with its menu pages, tiles and lists,
 * the category tab and category page, the paged product list, the 9.9 page, the developer index
 * and the free-order page, mostly against the shared stub server. Each test checks what a tap
 * starts through started(), which fresh() empties first, and reaches fragments through the
 * activity's fragment manager. Some tests change shared state such as EasyNet.baseUrl, the cached
 * home menu, the update info or the phone width. freeOrder switches to its own server because it
 * binds an order and trims the server's free-order list.
 */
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
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.telladex.api.UserApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telladex.cate.CateFragment;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_net.UpdataData;
import com.telladex.lib_net.net.interceptor.CloudCallBack;
import com.telladex.login.now.NewLoginActivity;
import com.telladex.module_home.HomeFragment;
import com.telladex.module_home.ui.CategoryActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.MaterialFragment;
import com.telladex.module_main.SuperFragment22;
import com.telladex.module_main.first.FirstOrderAct;
import com.telladex.module_main.first.RuleDialog;
import com.telladex.module_main.first.ShowBuyDialog;
import com.telladex.module_me.MeFragment;
import com.telladex.module_me.ui.EasyNet;
import com.telladex.cache.CacheUtil;
import com.telladex.model.GoodsDetailsBean;
import com.telladex.model.HomeBootBean;
import com.telladex.search.SearchResultTwoAct;
import com.telladex.search.SearchingActivity;
import com.telladex.selection.CategoryFragment;
import com.telladex.selection.HomeFirstFragment;
import com.telladex.selection.NiceGoodAct;
import com.telladex.selection.ui.GoodsDetailsActivity;
import com.telladex.selection.ui.OtherCateActivity;
import com.telladex.selection.waimai.HomeBanAct;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Main screen, home page, categories, product lists, 9.9, free order, developer index. */
public class HomeTest extends AppTest {

    @Before
    public void fresh() {
        MyApplication.Companion.setUpdainfo(null);
        started();
    }

    @Test
    public void mainScreenTabs() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        assertTrue(texts(screen(a)).contains("九块九"));
        click(a.findViewById(R.id.menu_cate));
        assertTrue(a.getMContent() instanceof CateFragment);
        assertTrue(texts(a.getMContent().requireView()).contains("连衣裙"));
        click(a.findViewById(R.id.menu_invite));
        assertTrue(texts(a.getMContent().requireView()).contains("每日爆款"));
        click(a.findViewById(R.id.menu_super));
        // While signed out, the super and me tabs only start the login screen, and the invite
        // tab's MaterialFragment stays in place.
        started(NewLoginActivity.class);
        click(a.findViewById(R.id.home_me));
        started(NewLoginActivity.class);
        assertTrue(a.getMContent() instanceof MaterialFragment);

        UserInfoBean u = signIn("13908080001", "");
        click(a.findViewById(R.id.menu_super));
        assertTrue(a.getMContent() instanceof SuperFragment22);
        click(a.findViewById(R.id.home_me));
        assertTrue(a.getMContent() instanceof MeFragment);
        // The me page shows the recode that signIn returned.
        assertTrue(texts(a.getMContent().requireView()).contains(u.recode));
        assertNull(started());

        // The first back press only shows a toast. The second, pressed within the window, finishes
        // the activity once the main looper has run for 300 ms.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainScreenLeftBeforeItsRepliesOrRecreated() {
        signIn("13908080003", "");
        ActivityController<CloudMainActivity> c;
        synchronized (server) { // the server answers only after the user has left
            // Three tabs are opened, each sending requests, and the activity is destroyed before
            // any reply arrives. settle then lets those late replies reach a destroyed screen,
            // which must not throw.
            c = Robolectric.buildActivity(CloudMainActivity.class).setup();
            for (int id : new int[]{R.id.menu_invite, R.id.menu_super, R.id.home_me}) {
                c.get().findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
            }
            c.pause().stop().destroy();
        }
        settle();

        c = Robolectric.buildActivity(CloudMainActivity.class).setup();
        settle();
        // The rebuilt activity must keep a single HomeFragment and not add a second one.
        c.recreate();
        settle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void homePage() throws Exception {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        View home = a.getHomeFragment().requireView();
        String t = texts(home);
        // The failure message carries the whole page text, so a missing label is easy to spot.
        for (String s : new String[]{"精选", "女装", "数码", "食品", "新人免单", "新手视频"}) assertTrue(s + " in " + t, t.contains(s));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_selection_banner).getVisibility());
        assertEquals(3, count(home, R.id.home_gong3_recy));
        assertTrue(count(home, R.id.home_hottime_recy) > 0);
        assertTrue(count(home, R.id.recycle_baok) > 0);
        HomeFirstFragment first = (HomeFirstFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFirstFragment).findFirst().get();
        // Choosing the second menu page moves the pager to index 1 and fills the second bottom
        // list with that page's products.
        click(home.findViewById(R.id.lin_choose_two));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.menu_viewpager2)).getCurrentItem());
        assertTrue(texts(first.getListbottom().get(1).requireView()).contains("蓝牙耳机"));
        click(home.findViewById(R.id.img_more_baok));
        assertEquals("dayhot", started().getStringExtra("othercate"));

        // The first gong3 tile opens list category 1 on tb, with the tile's title as othertitle.
        click(((RecyclerView) home.findViewById(R.id.home_gong3_recy)).getChildAt(0));
        Intent i = started(OtherCateActivity.class);
        assertEquals("list", i.getStringExtra("othercate"));
        assertEquals("1", i.getStringExtra("id1"));
        assertEquals("tb", i.getStringExtra("platform_ID"));
        assertEquals("女装", i.getStringExtra("othertitle"));

        View four = home.findViewById(R.id.rel_gang4); // the 2x2 tiles show once their first picture has loaded
        // Counts the ImageViews that are laid out and have a drawable; the click below needs all
        // four.
        await(() -> views(four, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getWidth() > 0).size() == 4);
        click(((RecyclerView) four.findViewById(R.id.recycle_four)).getChildAt(0));
        assertEquals("100007", started(GoodsDetailsActivity.class).getStringExtra("GOODS_ID"));
    }

    @Test
    public void homeOpensFromItsCacheWhileTheMenuSignMatches() {
        start(CloudMainActivity.class, null);
        UpdataData up = new UpdataData();
        up.app_menu_sign = "3";
        MyApplication.Companion.setUpdainfo(up);
        // With the address pointing at port 1 no reply arrives, so whatever the home page shows
        // must come from the cache written by the first start.
        EasyNet.baseUrl = "http://127.0.0.1:1/";
        String t = texts(start(CloudMainActivity.class, null).getHomeFragment().requireView());
        assertTrue(t, t.contains("数码") && t.contains("新人免单"));
        // With a sign that no longer matches, the page still shows 数码 but drops 新人免单.
        up.app_menu_sign = "4";
        t = texts(start(CloudMainActivity.class, null).getHomeFragment().requireView());
        assertTrue(t, t.contains("数码") && !t.contains("新人免单"));
    }

    @Test
    public void homeGridShowsAThirdTile() throws Exception {
        start(CloudMainActivity.class, null);
        HomeBootBean menu = CacheUtil.INSTANCE.readHomeMenu();
        menu.getCenBanner().getGong4().remove(3); // three tiles: the last row holds one
        CacheUtil.INSTANCE.setHomeMenu(menu);
        UpdataData up = new UpdataData();
        // Giving the update info the cached menu's own Sign makes the home page build from this
        // edited cache.
        up.app_menu_sign = menu.Sign;
        MyApplication.Companion.setUpdainfo(up);
        MyApplication.Companion.setPhoneWidth(720); // as the launcher reads it from this screen
        View four = start(CloudMainActivity.class, null).getHomeFragment().requireView().findViewById(R.id.rel_gang4);
        await(() -> views(four, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getWidth() > 0).size() == 3);
        // The width lives on the application companion and is shared across tests, so it is put
        // back afterwards.
        MyApplication.Companion.setPhoneWidth(1080);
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
        // The type is set to jd before the tap, so the assertion below shows that the tap set it
        // back to tb.
        SearchingActivity.Companion.setSearchtype("jd");
        click(row(v.findViewById(R.id.cate_right_recy), "连衣裙"));
        Intent i = started();
        assertEquals("连衣裙", i.getStringExtra("SEARCH_KEYWORD"));
        assertEquals("tb", SearchingActivity.Companion.getSearchtype());
        SearchResultTwoAct r = start(SearchResultTwoAct.class, i);
        assertTrue(texts(screen(r)).contains("法式碎花连衣裙"));
        for (String[] sub : new String[][]{{"数码", "手机"}, {"数码", "配件"}, {"食品", "零食"}, {"食品", "饮品"}}) { // each lists Taobao products
            click(row(v, sub[0]));
            click(row(v.findViewById(R.id.cate_right_recy), sub[1]));
            List<String> found = texts(start(SearchResultTwoAct.class, started()).findViewById(R.id.goods_recy), R.id.txt_good_name);
            assertTrue(sub[1] + " " + found, !found.isEmpty() && found.stream().allMatch(t -> t.contains(sub[1])));
        }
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
        assertEquals("T恤", started().getStringExtra("SEARCH_KEYWORD"));
        click(row(page.findViewById(R.id.cate_goods_recy), "法式碎花连衣裙"));
        assertEquals("610001", started().getStringExtra("GOODS_ID"));

        // The edit tab opens CategoryActivity, whose back button is visible and finishes the
        // activity.
        click(home.findViewById(R.id.main_vg_edit_tab));
        CategoryActivity c = start(CategoryActivity.class, started());
        View back = c.findViewById(R.id.cate_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(texts(screen(c)).contains("连衣裙"));
        click(back);
        assertTrue(c.isFinishing());
    }

    @Test
    public void productListPages() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherCateActivity.class)
                .putExtra("othercate", "dayhot").putExtra("othertitle", "今日爆款");
        OtherCateActivity a = start(OtherCateActivity.class, i);
        RecyclerView list = a.findViewById(R.id.recycle_othercate);
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(texts(screen(a)).contains("今日爆款"));
        String base = EasyNet.baseUrl;
        EasyNet.baseUrl = "http://127.0.0.1:1/"; // the next page fails: asked again at the next scroll
        list.smoothScrollBy(0, 10000);
        settle();
        // Worked trace: the failed load keeps the index at 1. After the address is restored, a
        // small scroll up and back down asks for the page again, the index reaches 2 and isEnd
        // becomes true. One more scroll leaves the index at 2.
        assertEquals(1, a.getPageIndex());
        EasyNet.baseUrl = base;
        list.smoothScrollBy(0, -10);
        list.smoothScrollBy(0, 10000);
        settle();
        assertEquals(2, a.getPageIndex());
        assertTrue(a.isEnd());
        list.smoothScrollBy(0, 10000);
        settle();
        assertEquals(2, a.getPageIndex());
        // A row in the loaded list opens its product, 610005.
        click(row(list, "冷萃速溶黑咖啡粉"));
        assertEquals("610005", started().getStringExtra("GOODS_ID"));
    }

    @Test
    public void nineAndDevIndex() {
        NiceGoodAct n = start(NiceGoodAct.class, null);
        String t = texts(n.findViewById(R.id.category_tab));
        assertTrue(t, t.contains("全部") && t.contains("零食") && t.contains("配件"));
        ((ViewPager) n.findViewById(R.id.viewPager_art)).setCurrentItem(1);
        settle();
        // Reads the fragment at index 1 of the manager's list, which after the page change lists
        // only snacks.
        String snacks = texts(n.getSupportFragmentManager().getFragments().get(1).requireView());
        assertTrue(snacks, snacks.contains("每日坚果") && !snacks.contains("连衣裙"));

        // The developer index is reached through fromHomeMenu by its menu title. It shows the
        // banner but hides the gong3 row.
        HomeBanAct h = fromHomeMenu("开发者首页", HomeBanAct.class);
        assertEquals(View.VISIBLE, h.findViewById(R.id.home_selection_banner).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.home_gong3_recy).getVisibility());
        click(row(screen(h), "全部商品"));
        started(OtherCateActivity.class);
        // A fresh HomeBanAct is built and then recreated, and it must still list 全部商品 afterwards.
        ActivityController<HomeBanAct> dev = Robolectric.buildActivity(HomeBanAct.class).setup();
        settle();
        dev.recreate(); // e.g. the phone turned: the system rebuilds the menu pages
        settle();
        assertTrue(texts(screen(dev.get())).contains("全部商品"));
    }

    @Test
    public void freeOrder() throws Exception {
        ownServer(); // its own order pool: this test binds an order
        // While signed out, the list shows 3 items, tapping one starts login, and the rule link
        // shows a RuleDialog.
        FirstOrderAct f = start(FirstOrderAct.class, null);
        RecyclerView list = f.findViewById(R.id.recycle_first);
        assertEquals(3, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        started(NewLoginActivity.class);
        click(f.findViewById(R.id.txt_rule));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RuleDialog);

        UserInfoBean u = signIn("13908080002", "");
        f = start(FirstOrderAct.class, null);
        // Once signed in, the page shows the user's recode, and the second item opens product
        // 610004.
        assertTrue(texts(f.findViewById(R.id.txt_code)).contains(u.recode));
        click(((RecyclerView) f.findViewById(R.id.recycle_first)).getChildAt(1));
        Intent i = started(GoodsDetailsActivity.class);
        assertEquals("610004", i.getStringExtra("GOODS_ID"));
        // Storage permissions are granted before sharing. The share then fills img_code, builds a
        // bitmap and starts a chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(f.findViewById(R.id.txt_share));
        assertNotNull(((ImageView) f.findViewById(R.id.img_code)).getDrawable());
        assertNotNull(f.getBitmap());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        // Binds order 2401006 through orderFind with a callback that ignores the reply. After
        // settle, the first item opens a ShowBuyDialog, and its look link opens product 200012.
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
        assertEquals("200012", started().getStringExtra("GOODS_ID"));

        // The stub server's data field is read through reflection and its newfree array is cut to
        // two entries, so the new page's second list shows exactly 2.
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray free = ((JsonObject) data.get(server)).getAsJsonArray("newfree");
        while (free.size() > 2) free.remove(2);
        f = start(FirstOrderAct.class, null);
        assertEquals(2, count(screen(f), R.id.recycle_first2));
    }

    /**
     * Returns the item count of the RecyclerView with that id under root. It throws if the view is
     * missing or is not a RecyclerView.
     */
    static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }
}
