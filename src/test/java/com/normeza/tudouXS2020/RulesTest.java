/*
 * Checks the plain rules the screens depend on, mostly without going through a screen:
 * UserManager's stored user and token, ActivityManager's stack, DateUtil's relative time wording
 * and PrefUtils' defaults. UserManager and ActivityManager are process-wide singletons and the
 * prefs are shared storage, so a test clears earlier state where its checks need an empty start.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.Gson;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.lib_datas.utils.ActivityManager;
import com.telladex.lib_datas.utils.DateUtil;
import com.telladex.search.PrefUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: the stored user and token, the activity stack, relative times, prefs. */
public class RulesTest extends AppTest {

    @Test
    public void userManagerKeepsUserAndTokenUntilLogout() {
        UserManager um = UserManager.getInstance();
        // Gson's fromJson reads leniently, so the unquoted keys and single quotes parse; only cid,
        // token and the nickname are set.
        UserInfoBean info = new Gson().fromJson(
                "{cid:'7',token:'tk1',userinfo:{nickName:'小土豆'}}", UserInfoBean.class);
        um.updateUserInfo(info);
        assertEquals("tk1", um.getToken());
        // the nickname change saves the stored user again: the new name is kept, so is the token
        UserInfoBean stored = um.readUserInfo();
        stored.userinfo.nickName = "大土豆";
        um.updateUserInfo(stored);
        assertEquals("大土豆", um.readUserInfo().userinfo.nickName);
        assertEquals("tk1", um.getToken());
        // Logout clears everything: no user info, a null read, and an empty token rather than
        // null.
        um.logout();
        assertFalse(um.hasUserInfo());
        assertNull(um.readUserInfo());
        assertEquals("", um.getToken());
    }

    @Test
    public void activityManagerStack() {
        ActivityManager am = ActivityManager.getInstance();
        // Earlier tests may have left activities on the stack, so it is emptied before the current
        // activity is checked.
        am.finishAllActivity();
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        am.addActivity(a);
        am.addActivity(b);
        // The current activity is the last one added; removing it makes the one before it current
        // again.
        assertSame(b, am.getCurrentActivity());
        am.removeActivity(b);
        assertSame(a, am.getCurrentActivity());
        am.addActivity(b);
        // Finishing all finishes every tracked activity and empties the stack, so there is no
        // current activity afterwards.
        am.finishAllActivity();
        assertTrue(a.isFinishing() && b.isFinishing());
        assertNull(am.getCurrentActivity());
    }

    @Test
    public void dateUtilRelativeTimes() {
        long now = System.currentTimeMillis();
        // Ten seconds ago reads as just now; when2 counts whole minutes, so 5 minutes 5 seconds
        // reads as 5 minutes ago.
        assertEquals("刚刚", DateUtil.when(now - 10_000L));
        assertEquals("5分钟前", DateUtil.when2(now - 5 * 60_000L - 5_000L));
        // Yesterday at 09:05: when gives only the word for yesterday, while when2 appends the time
        // as HH:mm.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        assertEquals("昨天", DateUtil.when(c.getTimeInMillis()));
        assertEquals("昨天 09:05", DateUtil.when2(c.getTimeInMillis()));
        // Three days back, both fall back to a yyyy-MM-dd date, with when2 adding 09:05; the
        // expected date is formatted in Locale.CHINA.
        c.add(Calendar.DAY_OF_MONTH, -2);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        assertEquals(day, DateUtil.when(c.getTimeInMillis()));
        assertEquals(day + " 09:05", DateUtil.when2(c.getTimeInMillis()));
    }

    @Test
    public void prefUtilsDefaultThenSaved() {
        android.content.Context cx = RuntimeEnvironment.getApplication();
        // The default comes back only while the key is absent; once "0" is saved it wins over the
        // default.
        assertEquals("1", PrefUtils.INSTANCE.getFromPrefs(cx, "one", "1"));
        PrefUtils.INSTANCE.saveToPrefs(cx, "one", "0");
        assertEquals("0", PrefUtils.INSTANCE.getFromPrefs(cx, "one", "1"));
        // a cleared history reads as empty, not as the default
        PrefUtils.INSTANCE.saveToPrefs(cx, "tb", "");
        assertEquals("", PrefUtils.INSTANCE.getFromPrefs(cx, "tb", "x"));
    }
}
