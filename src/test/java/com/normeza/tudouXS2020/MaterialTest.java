/*
 * Tests the Materials tab of the main screen and the invite poster screen. A recording MediaStore
 * provider counts saved images, and Robolectric shadows catch started intents, dialogs and toasts.
 * gallery() must run before a screen saves anything: it installs the provider, grants storage
 * permission and empties the shared list that each test reads. openMaterials signs in, opens the
 * main screen's invite tab and returns its MaterialFragment. page() resolves whichever category
 * page the ViewPager shows, so a tab click changes what later row lookups see. Poster tests decode
 * the drawn QR code with ZXing to check the real invite link.
 */
package com.normeza.tudouXS2020;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telladex.invite.utils.WaterMarkUtils;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.module_main.MaterialFragment;
import com.telladex.module_main.MaterialOneFragment;
import com.telladex.search.InvateAct;
import com.telladex.selection.ui.ImgLookActivity;
import com.telladex.selection.ui.WebTest;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Materials tab and invite posters; its helpers serve other tests too. */
public class MaterialTest extends AppTest {
    /** The text a chooser hands on. */
    static String shared(Intent chooser) {
        // A chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Checks that the next started activity is a chooser handing on a picture. */
    static void sharedPicture() {
        // started() must return a chooser here, and its inner intent carries the image type and
        // the stream.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** An empty gallery that keeps what MediaStore is given, with storage permission granted. */
    static List<ByteArrayOutputStream> gallery() {
        // Registers Media under the authority "media", the one MediaStore uses, so the app's
        // MediaStore inserts land in this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // saved is static and outlives each test, so it is cleared here and the caller gets the
        // same live list.
        Media.saved.clear();
        return Media.saved;
    }

    public static class Media extends ContentProvider {
        /**
         * Holds one stream per inserted image, in insertion order; tests compare its size with the
         * number of pictures saved.
         */
        static final List<ByteArrayOutputStream> saved = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // Each insert allocates a stream and gives it a 1-based id: the first insert returns
            // uri/1, the second uri/2.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            saved.add(out);
            Uri u = ContentUris.withAppendedId(uri, saved.size());
            // Registering the stream on the shadow resolver sends whatever the app writes to this
            // uri into out.
            shadowOf(getContext().getContentResolver()).registerOutputStream(u, out);
            return u;
        }
        /**
         * Update always reports one changed row; delete, query and getType answer with nothing,
         * since only inserts are recorded.
         */
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
    }

    private static MaterialFragment openMaterials(String phone) {
        signIn(phone, "");
        CloudMainActivity a = start(CloudMainActivity.class, null);
        click(a.findViewById(R.id.menu_invite));
        // Scans the attached fragments after the tab click; if none is a MaterialFragment, it
        // throws an AssertionError instead of returning null.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof MaterialFragment) return (MaterialFragment) f;
        throw new AssertionError("no materials tab");
    }

    private static View page(MaterialOneFragment one) {
        // getListf() is indexed by the pager's current item, so the returned page follows the
        // selected category tab.
        return one.getListf().get(((ViewPager) one.requireView().findViewById(R.id.viewPager_art)).getCurrentItem()).requireView();
    }

    @Test
    public void postsOfACategoryAreCopiedSavedSharedAndOpened() throws Exception {
        List<ByteArrayOutputStream> gallery = gallery();
        MaterialOneFragment one = openMaterials("13612060001").getOne();
        TabLayout tabs = one.requireView().findViewById(R.id.category_tab);
        // There are three categories with 全部 first; picking the third tab filters out the first
        // tab's top post.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("好物推荐", tabs.getTabAt(2).getText().toString());
        assertNotNull(row(page(one), "今日爆款：碎花连衣裙"));
        click(tabs.getTabAt(2).view);
        assertNull(find(page(one), "今日爆款：碎花连衣裙"));
        View post = row(page(one), "降噪耳机好评如潮");

        // Copying the text puts the post's text on the clipboard; this post's goods button reads
        // 复制链接, and its copy gives a product line with a link carrying u=TD.
        click(post.findViewById(R.id.lin_wenan));
        assertEquals("通勤路上的安静时光", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("复制链接", text(post, R.id.txt_copy_txt));
        click(post.findViewById(R.id.lin_copy_taobao));
        // The clip itself is the assertion message, so a failure shows what was copied.
        assertTrue(clip(), clip().startsWith("主动降噪无线蓝牙耳机") && clip().contains("/s/jd/100007?u=TD"));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());

        // Saving all runs in the background, so the test waits until six images are inserted, one
        // per picture in the post.
        click(post.findViewById(R.id.lin_save_all));
        await(() -> gallery.size() == 6);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());

        // Installing a package named com.tencent.mm makes it count as present, so the lin_wx
        // choice starts its image share screen.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        click(post.findViewById(R.id.txt_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_wx));
        Intent[] sent = new Intent[1];
        // The share intent starts after background work, so the lambda polls started() and keeps
        // the first non-null intent in the array.
        await(() -> (sent[0] = started()) != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent[0].getComponent().getClassName());
        // All six pictures travel as one stream list in a single intent.
        assertEquals(6, sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The third grid cell opens the viewer at position 2 with the full list of six.
        click(((RecyclerView) post.findViewById(R.id.recycle_grid)).getChildAt(2));
        Intent look = started(ImgLookActivity.class);
        assertEquals(2, look.getIntExtra("pos", -1));
        assertEquals(6, look.getStringArrayListExtra("list").size());
    }

    @Test
    public void taobaoTokenWaitsForTaobaoAuthorisationQqShareForQqAndOwnMaterialsHaveNoGoods() throws Exception {
        MaterialFragment tab = openMaterials("13612060002");
        MaterialOneFragment one = tab.getOne();
        View post = row(page(one), "今日爆款：碎花连衣裙");
        // This post offers a token, labelled 复制口令, instead of a link.
        assertEquals("复制口令", text(post, R.id.txt_copy_txt));
        click(post.findViewById(R.id.lin_copy_taobao));
        // Without authorisation the copy leaves the clipboard empty and a dialog appears instead.
        assertNull(clip());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        // The dialog's submit opens WebTest; after that, the same copy succeeds and the clipboard
        // holds the token.
        started(WebTest.class);
        click(post.findViewById(R.id.lin_copy_taobao));
        assertTrue(clip(), clip().contains("¥Tk610001Xs¥"));
        assertEquals("复制口令成功", ShadowToast.getTextOfLatestToast());

        click(post.findViewById(R.id.txt_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_qq));
        // With no qq package installed, the share is refused by a toast and no intent is started.
        assertEquals("qq未安装", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // txt_su_b switches to the second material set; settle lets its categories load.
        click(tab.requireView().findViewById(R.id.txt_su_b));
        settle();
        assertEquals("宣传素材", ((TabLayout) tab.getTwo().requireView().findViewById(R.id.category_tab)).getTabAt(1).getText().toString());
        View own = row(page(tab.getTwo()), "邀请好友一起省钱");
        // Posts in this set hide both the goods block and the goods copy button.
        assertEquals(View.GONE, own.findViewById(R.id.rel_good).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.lin_copy_taobao).getVisibility());
    }

    @Test
    public void invitePostersCarryTheInviteLinkAsQrAndAreSharedAndSaved() throws Exception {
        List<ByteArrayOutputStream> gallery = gallery();
        InvateAct none = start(InvateAct.class, null);
        // Before sign-in, saving reports failure; sharing the picture only has to not throw.
        click(none.findViewById(R.id.rel_saveimg));
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        click(none.findViewById(R.id.rel_share_img));
        signIn("13612060003", "");
        InvateAct a = start(InvateAct.class, null);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Posters are drawn in the background, and sharepic() stays null until the first one is
        // ready.
        await(() -> a.getListf().get(0).sharepic() != null);
        Bitmap poster = a.getListf().get(0).sharepic();
        ImageView shown = a.getListf().get(0).requireView().findViewById(R.id.iv_avatar);
        // The avatar view shows the very bitmap instance that is shared, and that view is on
        // screen.
        assertSame(poster, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertTrue(shown.getGlobalVisibleRect(new Rect()));
        // Pixels are copied row by row into an int array of width times height, the layout
        // RGBLuminanceSource expects.
        int[] px = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(px, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), px)))).getText();
        // The QR payload ends with the register path and the user's recode as the code parameter.
        assertTrue(link, link.endsWith("/h5/reg?code=" + UserManager.getInstance().readUserInfo().recode));

        click(a.findViewById(R.id.rel_share_link));
        // Sharing the link hands on text that ends with the same link the QR code carries.
        assertTrue(shared(started()).endsWith(link));
        click(a.findViewById(R.id.rel_saveimg));
        // Saving writes one image; sharing the picture writes a second, so the count reaches 2.
        assertEquals(1, gallery.size());
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.rel_share_img));
        sharedPicture();
        assertEquals(2, gallery.size());
    }

    /** At the source's own size the immutable source itself is drawn, so it must not be recycled. */
    @Test
    public void watermarkAtTheSourceSizeKeepsTheDrawnSource() {
        // copy with false yields an immutable 40 by 20 bitmap, the same size the next line
        // requests.
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        WaterMarkUtils.createWaterMaskBitmap(40, 20, src, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), WaterMarkUtils.PositionEnum.LeftTop);
        assertFalse(src.isRecycled());
    }
}
