/*
 * Follows a Taobao product from its details to the share screen, then checks the share text, its
 * copy buttons, picture sharing and saving the poster. The share text is a head with prices,
 * optional income and invite-code lines, then a tail with the token and the link carrying the
 * user's invite code; the two toggles remove the optional lines. Storage permissions are granted
 * before any picture is shared or saved.
 */
package com.telladex.selection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import com.normeza.tudouXS2020.AppTest;
import com.normeza.tudouXS2020.R;
import com.telladex.lib_datas.bean.common.UserInfoBean;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailsShareTest extends AppTest {

    @Test
    public void textCopiesPictureAndPoster() throws InterruptedException {
        UserInfoBean u = signIn("13900000311", "");
        GoodsDetailsTest.authoriseTaobao("13900000311");
        GoodsDetailsActivity g = GoodsDetailsTest.open("610001", "tb");
        click(g.findViewById(R.id.share_tv));
        // The share screen is started with the intent the details screen sent.
        DetailsShareActivity a = start(DetailsShareActivity.class, started());
        String link = "http://127.0.0.1:" + server.port() + "/s/tb/610001?u=" + u.recode, token = "复制这条信息¥Tk610001Xs¥打开手机淘宝";
        String head = "-----------------\n【原价】129元\n【券后价】99元\n", tail = "\n-----------------\n" + token + "\n-----------------\n【商品链接】\n" + link;
        // By default the income line and the invite-code line both sit between head and tail.
        assertEquals(head + "【用土豆先生再省】9.9元\n-----------------\n【邀请码】" + u.recode + tail, text(a, R.id.fragment_share_contentTv));
        click(a.findViewById(R.id.show_earm_tv));
        click(a.findViewById(R.id.show_code_tv));
        // With both toggled off, the text is exactly head plus tail.
        assertEquals(head + tail, text(a, R.id.fragment_share_contentTv));

        click(a.findViewById(R.id.copy_link_tv));
        // Each copy button puts a different part on the clipboard: the link with its label, the
        // token with a trailing newline, and the whole text with the edited title on top and the
        // hidden lines left out.
        assertEquals("【商品链接】\n" + link, clip());
        click(a.findViewById(R.id.copy_mode_tv));
        assertEquals(token + "\n", clip());
        type(a, R.id.goods_title_tv, "好看的裙子");
        click(a.findViewById(R.id.fragment_share_copyTv));
        assertEquals("好看的裙子\n" + head + tail, clip());

        // the poster is shared by default; picking a grid picture unselects it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.fragment_share_sharePicTv));
        // The chooser's inner intent is an ACTION_SEND carrying a stream.
        Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
        ViewGroup grid = a.findViewById(R.id.fragment_share_picGv);
        // The grid is laid out so its children exist; picking picture 1 clears the poster's
        // selection.
        laidOut(grid);
        click(grid.getChildAt(1).findViewById(R.id.view_share_pic_item_selectIv));
        assertFalse(a.findViewById(R.id.fragment_share_selectIv).isSelected());
        // After another layout pass at width 720, picture 1 is still selected.
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        assertTrue(grid.getChildAt(1).findViewById(R.id.view_share_pic_item_selectIv).isSelected());

        // the picture viewer saves the poster
        click(a.findViewById(R.id.fragment_share_posterIv));
        ImgLookActivity look = start(ImgLookActivity.class, started());
        // Toasts are reset so the wait ends on the save's own toast, not an earlier one.
        ShadowToast.reset();
        click(look.findViewById(R.id.img_save));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }
}
