/*
 * Checks the fans screen of the first user in a chain of three registrations, each made with the
 * previous phone number as the second argument of signIn. It reads the three counters and the
 * direct page, edits a fan's note through a dialog, then reads the indirect page. ownServer runs
 * before each test, so the registrations and the note are made on that test's own server.
 */
package com.normeza.tudouXS2020;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.telladex.lib_base.base.BaseFragmentAdapter;
import com.telladex.module_me.ui.fans.MyFansActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My fans: counts, direct and indirect fans from registrations with a referrer, a fan's note. */
public class FansTest extends AppTest {
    @Before
    public void own() throws Exception {
        ownServer();
    }

    @Test
    public void directAndIndirectFansWithNote() throws Exception {
        // Chain 21 ← 22 ← 23: for 21, user 22 is direct and 23 is indirect, so the three counters
        // read 2, 1 and 1.
        signIn("13900000021", "");
        signIn("13900000022", "13900000021");
        signIn("13900000023", "13900000022");
        logIn("13900000021");
        MyFansActivity fans = start(MyFansActivity.class, null);
        assertEquals(asList("2人", "1人", "1人"), asList(text(fans, R.id.txt_all), text(fans, R.id.txt_quick), text(fans, R.id.txt_noqu)));
        ViewPager vp = fans.findViewById(R.id.order_main_vp);
        View direct = ((BaseFragmentAdapter<?>) vp.getAdapter()).getItem(0).getView();
        assertEquals(asList("用户0022"), texts(direct, R.id.my_follow_list_name));
        assertEquals(asList("直邀粉丝数: 1人"), texts(direct, R.id.txt_fans_count));

        click(direct.findViewById(R.id.my_follow_list_live_status));
        Dialog note = ShadowDialog.getLatestDialog();
        // Confirming with the field still empty leaves the dialog open. Only a filled note closes
        // it and replaces the fan's name in the row.
        click(note.findViewById(R.id.btn_login));
        assertTrue(note.isShowing());
        ((TextView) note.findViewById(R.id.edt_sms)).setText("老同学");
        click(note.findViewById(R.id.btn_login));
        assertFalse(note.isShowing());
        assertEquals(asList("老同学"), texts(direct, R.id.my_follow_list_name));

        vp.setCurrentItem(1);
        // settle lets the second page lay out before its fragment's view is read.
        settle();
        View indirect = ((BaseFragmentAdapter<?>) vp.getAdapter()).getItem(1).getView();
        assertEquals(asList("用户0023"), texts(indirect, R.id.my_follow_list_name));
        assertEquals(asList("邀请人: 139****0022"), texts(indirect, R.id.txt_fans_phone));
    }
}
