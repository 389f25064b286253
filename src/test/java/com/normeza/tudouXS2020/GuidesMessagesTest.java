/*
 * Drives the video list and player, the beginner-guide and activity lists, and the message hub
 * with its three message kinds. Each step is checked by the intent that a tap starts and that
 * intent's extras. The message test registers a second user under the signed-in one so that a fan
 * message exists. It then opens each kind from the hub as its own MessListActivity. The last steps
 * call gotoChoosePage2 directly to check how a page address is given the signed-in token.
 */
package com.normeza.tudouXS2020;

import static com.normeza.tudouXS2020.MaterialTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_main.first.FirstOrderAct;
import com.telladex.module_me.ui.HuodongActivity;
import com.telladex.module_me.ui.MessListActivity;
import com.telladex.module_me.ui.NewBieActivity;
import com.telladex.module_me.ui.VideoShowActivity;
import com.telladex.selection.PlayerActivity;
import com.telladex.selection.ui.OtherCateActivity;
import com.telladex.selection.ui.WebTest;
import com.telladex.setting.ContextKtKt;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Videos, beginner guides, activities and messages. */
public class GuidesMessagesTest extends AppTest {
    @Test
    public void videoListOpensThePlayerWhichSwitchesClipsSharesAndDownloads() throws Exception {
        VideoShowActivity list = start(VideoShowActivity.class, null);
        View first = row(screen(list), "一分钟学会领券");
        click(first.findViewById(R.id.article_share));
        // The share button starts an intent whose shared text ends in the video page path.
        assertTrue(shared(started()).endsWith("/h5/video"));
        click(first);
        Intent open = started(PlayerActivity.class);
        assertTrue(open.getStringExtra("url").endsWith("/video/1.mp4"));

        PlayerActivity player = start(PlayerActivity.class, open);
        assertTrue(player.getPlayer().getPlayWhenReady());
        click(player.findViewById(R.id.lin_list));
        RecyclerView clips = player.findViewById(R.id.recycle_video);
        // Tapping the clip already playing only shows a toast. Tapping another clip hides the
        // list, shows that clip's title and switches the URL from 1.mp4 to 2.mp4.
        click(row(clips, "一分钟学会领券"));
        assertEquals("视频正在播放中", ShadowToast.getTextOfLatestToast());
        click(row(clips, "如何提现到支付宝"));
        assertEquals(View.GONE, clips.getVisibility());
        assertNotNull(find(screen(player), "如何提现到支付宝"));
        assertTrue(player.getUrl().endsWith("/video/2.mp4"));
        click(player.findViewById(R.id.img_share));
        assertTrue(shared(started()).endsWith("/h5/video"));
        gallery();
        click(player.findViewById(R.id.txt_download));
        // The download finishes asynchronously, so the test polls until the completion toast
        // appears.
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guidesAndActivitiesOpenTheirPagesAndShareOnlyWhereAllowed() throws Exception {
        NewBieActivity guides = start(NewBieActivity.class, null);
        // One guide row hides its share button. The first guide both shares its page and opens it,
        // with the guide's title in the ti extra.
        assertEquals(View.GONE, row(screen(guides), "佣金如何结算").findViewById(R.id.article_share).getVisibility());
        View first = row(screen(guides), "如何领券下单");
        click(first.findViewById(R.id.article_share));
        assertTrue(shared(started()).endsWith("/h5/article/1"));
        click(first);
        Intent web = started(WebTest.class);
        assertEquals("如何领券下单", web.getStringExtra("ti"));
        assertTrue(web.getStringExtra("url").endsWith("/h5/article/1"));

        HuodongActivity activities = start(HuodongActivity.class, null);
        click(row(screen(activities), "邀请好友得积分"));
        assertTrue(started().getStringExtra("url").endsWith("/h5/activity/2"));
    }

    @Test
    public void eachKindOfMessageListsItsOwnAndARowOpensWhatItNames() throws Exception {
        signIn("13612060021", "");
        // The new user is registered with the signed-in user's recode, which is what puts the
        // 用户0022 line in the fan list.
        newUser("13612060022", UserManager.getInstance().readUserInfo().recode);
        MessListActivity hub = start(MessListActivity.class, null);
        click(hub.findViewById(R.id.lin_note_b));
        MessListActivity fans = start(MessListActivity.class, started());
        assertEquals("用户0022 通过你的邀请注册成功", text(row(screen(fans), "新粉丝加入"), R.id.txt_content));
        assertNull(find(screen(fans), "新人免单开始啦"));

        click(hub.findViewById(R.id.lin_note_a));
        MessListActivity events = start(MessListActivity.class, started());
        // Each list holds only its own kind: the system notice is absent from the event list, and
        // the fan message is absent from the system list.
        assertNull(find(screen(events), "系统升级通知"));
        click(row(screen(events), "数码专场"));
        Intent cate = started(OtherCateActivity.class);
        assertEquals("22", cate.getStringExtra("id1"));
        click(row(screen(events), "新人免单开始啦"));
        started(FirstOrderAct.class);

        click(hub.findViewById(R.id.lin_note_c));
        MessListActivity system = start(MessListActivity.class, started());
        assertNull(find(screen(system), "新粉丝加入"));
        click(row(screen(system), "系统升级通知"));
        // Tapping a system notice row starts no activity.
        assertNull(started());
        ContextKtKt.gotoChoosePage2(hub, "H5", "http://127.0.0.1/h5?token=&from=note", "", null, null, null, null, null, null);
        assertEquals("http://127.0.0.1/h5?&from=note&token=" + UserManager.getInstance().getToken(),
                started(WebTest.class).getStringExtra("url"));
    }
}
