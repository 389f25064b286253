/*
 * Tests the clipboard check a screen makes when it regains window focus. A product token or link
 * shows that product in a dialog, other text shows a search dialog whose platform choice starts a
 * search, and some text shows nothing. focus() copies text, calls the focus callback and hands
 * back the dialog.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import com.telladex.module_home.ui.CategoryActivity;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.search.SearchingActivity;
import com.telladex.selection.ui.GoodsDetailsActivity;
import com.telladex.setting.ShowSearchDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Clipboard watcher: a copied product opens its preview, other text offers the platform search. */
public class ClipboardTest extends AppTest {

    @Test
    public void copiedTokenOpensProduct() {
        CloudMainActivity a = start(CloudMainActivity.class, null);
        String title = texts(focus(a, "复制这条信息￥Tk610001Xs￥打开手机淘宝").getWindow().getDecorView());
        assertTrue(title, title.contains("法式碎花连衣裙") && title.contains("¥99"));
        // After the token is recognised, the clipboard reads empty.
        assertEquals("", clip());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_search));
        // The preview's button opens the product screen with its id and platform code as extras.
        Intent i = started(GoodsDetailsActivity.class);
        assertEquals("610001", i.getStringExtra("GOODS_ID"));
        assertEquals("tb", i.getStringExtra("platform_ID"));
    }

    @Test
    public void linksTextAndUnknownProducts() {
        CategoryActivity a = start(CategoryActivity.class, null);
        String[][] links = {
                {"https://item.m.jd.com/product/100007.html?utm=x", "主动降噪无线蓝牙耳机"},
                {"看看 https://item.taobao.com/item.htm?spm=a&id=610002", "纯棉短袖T恤女"},
                {"https://mobile.yangkeduo.com/goods.html?goods_id=200012", "桌面手机支架"}};
        for (String[] l : links) {
            Dialog d = focus(a, l[0]);
            assertTrue(l[0], d instanceof ShowSearchDialog && texts(d.getWindow().getDecorView()).contains(l[1]));
            // Dismissed so the next focus() sees its own dialog.
            d.dismiss();
        }
        for (String text : new String[]{"降噪耳机", "￥Tk999999Xs￥"}) {
            Dialog d = focus(a, text);
            assertFalse(d instanceof ShowSearchDialog);
            assertTrue(texts(d.getWindow().getDecorView()).contains(text));
            // The dialog is more than 540 px wide, three quarters of the 720 px test width.
            assertTrue(d.getWindow().getDecorView().getWidth() > 720 * 3 / 4); // the search dialog fits a phone's width
            click(d.findViewById(R.id.lin_jd));
            assertEquals(text, started().getStringExtra("SEARCH_KEYWORD"));
            // Choosing a platform starts a search with the copied text and sets the search type
            // that every search screen reads.
            assertEquals("jd", SearchingActivity.Companion.getSearchtype());
        }
        SearchingActivity.Companion.setSearchtype("tb"); // shared by every search screen
        // Cleared so the check below fails if any dialog at all appears.
        ShadowDialog.reset();
        clipboard().setPrimaryClip(ClipData.newPlainText("", "tudouxs889"));
        a.onWindowFocusChanged(true);
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // This text is left on the clipboard, and no dialog is shown.
        assertEquals("tudouxs889", clip());
    }

    /** Copies the text, returns to the screen and gives the dialog the watcher showed. */
    private static Dialog focus(Activity a, String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
        // Calls the focus callback directly, as when the user comes back to the screen.
        a.onWindowFocusChanged(true);
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text, d != null && d.isShowing());
        return d;
    }
}
