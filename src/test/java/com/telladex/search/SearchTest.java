/*
 * Exercises the goods search screen: three hot-key flows load when it opens, tapping a key or
 * typing a search records history per platform and starts the result screen, and the result screen
 * lists matches per platform tab. History outlives the screen, and clearing it empties only the
 * current platform's history, as a freshly started screen shows. The result screen is opened with
 * the intent the search started, and a new search there refreshes the tab shown.
 */
package com.telladex.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.R;
import com.telladex.selection.ui.GoodsDetailsActivity;
import java.util.Arrays;
import org.junit.Test;

public class SearchTest extends AppTest {

    @Test
    public void hotKeysHistoryAndSearch() {
        SearchingActivity a = start(SearchingActivity.class, null);
        // Each platform's hot-key flow holds two keys from the server.
        assertEquals(Arrays.asList("连衣裙", "坚果"), texts(a.findViewById(R.id.hot_key_tl), View.NO_ID));
        assertEquals(Arrays.asList("耳机", "牛奶"), texts(a.findViewById(R.id.hot_key_tl2), View.NO_ID));
        assertEquals(Arrays.asList("面包", "支架"), texts(a.findViewById(R.id.flow_hot_pdd), View.NO_ID));

        // a hot key goes into history and opens its search
        click(a.findViewById(R.id.lin_b));
        // lin_b selects the JD platform, so the first JD hot key is tapped and lands in JD's
        // history flow.
        click(((ViewGroup) a.findViewById(R.id.hot_key_tl2)).getChildAt(0));
        Intent next = started();
        assertEquals("耳机", next.getStringExtra("SEARCH_KEYWORD"));
        assertEquals(Arrays.asList("耳机"), texts(a.findViewById(R.id.flow_jd), View.NO_ID));

        // lin_a goes back to Taobao; the typed search enters Taobao's history and makes rel_tb
        // visible.
        click(a.findViewById(R.id.lin_a));
        type(a, R.id.keyword_et, "连衣裙");
        click(a.findViewById(R.id.search_btn));
        next = started(SearchResultTwoAct.class);
        assertEquals(Arrays.asList("连衣裙"), texts(a.findViewById(R.id.history_key_tl), View.NO_ID));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_tb).getVisibility());
        // Clearing hides rel_tb, while a new screen still shows JD's key, so only Taobao's history
        // was cleared.
        click(a.findViewById(R.id.history_clear_tv));
        assertEquals(View.GONE, a.findViewById(R.id.rel_tb).getVisibility());
        assertEquals(Arrays.asList("耳机"), texts(start(SearchingActivity.class, null).findViewById(R.id.flow_jd), View.NO_ID));

        // the result page lists the platform's matches; the jd tab its own; a new search refreshes
        SearchResultTwoAct r = start(SearchResultTwoAct.class, next);
        RecyclerView list = r.findViewById(R.id.goods_recy);
        assertEquals(Arrays.asList("法式碎花连衣裙夏季新款收腰显瘦"), texts(list, R.id.txt_good_name));
        click(r.findViewById(R.id.lin_b));
        // The JD tab's list lives in its fragment's view; it is kept so the new search is checked
        // on the same tab.
        list = r.getJdFragemnt().requireView().findViewById(R.id.goods_recy);
        assertEquals(Arrays.asList("真丝连衣裙气质通勤"), texts(list, R.id.txt_good_name));
        type(r, R.id.keyword_et, "牛奶");
        click(r.findViewById(R.id.search_tv));
        assertEquals(Arrays.asList("纯牛奶250ml*24盒整箱"), texts(list, R.id.txt_good_name));
        // Opening the milk passes its id 100008 to the details screen.
        click(list.getChildAt(0));
        next = started(GoodsDetailsActivity.class);
        assertEquals("100008", next.getStringExtra("GOODS_ID"));
    }
}
