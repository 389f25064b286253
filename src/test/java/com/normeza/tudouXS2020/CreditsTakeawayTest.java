package com.normeza.tudouXS2020;

import static com.normeza.tudouXS2020.MaterialTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.telladex.selection.day.DayRecordAct;
import com.telladex.selection.day.TelToPhoneAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Credits, phone top-up, takeaway and coupon pages (jobs.md A11). */
public class CreditsTakeawayTest extends AppTest {
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangingCreditsForTopUpLowersTheCreditsOrShowsTheFailure() throws Exception {
        login("13900000011");
        TelToPhoneAct shop = start(TelToPhoneAct.class, null);
        View ten = row(shop.getWindow().getDecorView(), "话费10元");
        assertEquals("100积分兑换", text(ten, R.id.txt_tudou));
        click(ten.findViewById(R.id.txt_buy));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("兑换话费10元", text(confirm.getWindow().getDecorView(), R.id.txt_aone));
        click(confirm.findViewById(R.id.lin_search));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        click(row(shop.getWindow().getDecorView(), "话费30元").findViewById(R.id.txt_buy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_search));
        View fail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("兑换话费30元", text(fail, R.id.txt_aone));
        assertEquals("积分不足", text(fail, R.id.txt_btwo));

        DayRecordAct records = start(DayRecordAct.class, null);
        assertEquals("当前积分：0.00", text(records.getWindow().getDecorView(), R.id.txt_day_balance));
        RecyclerView list = records.findViewById(R.id.refresh_data_l);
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
}
