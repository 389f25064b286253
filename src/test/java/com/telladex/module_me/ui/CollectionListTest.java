/*
 * Checks the favourites list against the server: items are added through UserApi directly, with a
 * settle after each so every reply arrives before the next add, and then CollectionListActivity is
 * driven. The first test removes a row, checks the server and opens another row's details. The
 * second removes a row and scrolls it away before the reply, checking that the item clicked is the
 * one removed, not whatever now sits in that row.
 */
package com.telladex.module_me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.R;
import com.telladex.api.UserApi;
import com.telladex.selection.adapter.CollAdapter;
import com.telladex.selection.ui.GoodsDetailsActivity;
import com.telladex.selection.ui.GoodsDetailsTest;
import java.util.Arrays;
import org.junit.Test;

public class CollectionListTest extends AppTest {

    @Test
    public void listsRemovesAndOpens() {
        signIn("13900000321", "");
        UserApi.Companion.collection("add", "610003", "tb", new GoodsDetailsTest.Cb<String>() {});
        settle();
        UserApi.Companion.collection("add", "100008", "jd", new GoodsDetailsTest.Cb<String>() {});
        settle();

        CollectionListActivity a = start(CollectionListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.refresh_data_l);
        // The list is newest first: the JD milk added second is shown before the Taobao nuts.
        assertEquals(Arrays.asList("纯牛奶250ml*24盒整箱", "每日坚果大礼包30袋"), texts(list, R.id.txt_good_name));

        // Cancelling the first row removes the milk; the server's favourites then hold only
        // 610003.
        click(list.getChildAt(0).findViewById(R.id.txt_cancel));
        assertEquals(Arrays.asList("每日坚果大礼包30袋"), texts(list, R.id.txt_good_name));
        assertEquals(Arrays.asList("610003"), GoodsDetailsTest.favourites());

        // Opening a row passes its item id and platform to the details screen.
        click(list.getChildAt(0));
        Intent next = started(GoodsDetailsActivity.class);
        assertEquals("610003", next.getStringExtra("GOODS_ID"));
        assertEquals("tb", next.getStringExtra("platform_ID"));
    }

    @Test
    public void removingARowScrolledAwayBeforeTheReply() {
        signIn("13900000322", "");
        // Eight items make the list longer than the screen, so a scroll can reuse the first row's
        // view.
        for (String id : new String[]{"610001", "610002", "610004", "610005", "610013", "610014", "610015", "610016"}) {
            UserApi.Companion.collection("add", id, "tb", new GoodsDetailsTest.Cb<String>() {});
            settle();
        }
        CollectionListActivity a = start(CollectionListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.refresh_data_l);
        CollAdapter adapter = (CollAdapter) list.getAdapter();
        // The first item's id is kept before the click, since after the scroll the first row shows
        // another item.
        String first = adapter.getData().get(0).itemid;
        // The click is made with performClick and the scroll follows before settle, so the
        // server's reply is still pending when the row is reused.
        list.getChildAt(0).findViewById(R.id.txt_cancel).performClick();
        list.scrollBy(0, 10000); // its row is recycled for another item before the server answers
        settle();
        // Eight minus the removed one leaves seven, and the id kept earlier is the one gone.
        assertEquals(7, adapter.getData().size());
        assertFalse(adapter.getData().stream().anyMatch(p -> p.itemid.equals(first)));
    }
}
