/*
 * Robolectric tests that walk the resource-sharing features from a signed-in app start: browsing
 * and paging the lists, liking, favouriting, commenting, viewing pictures and attachments, hiding
 * a publisher, publishing, and the "my published" and profile resource lists. Each test reaches
 * its screen by tapping, and `follow` turns each started intent into a real activity, so the
 * screens are entered the way a user would enter them. `StubServer.DOWN` holds endpoint names that
 * fail while listed; tests add a name just before the step under test and clear it afterwards.
 * Favourites and the blacklist change server data, so tests that touch them undo the change in a
 * `finally` block.
 */
package com.melmelor.melmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.activity.Entrepreneurs;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.activity.MyPublishActivity;
import com.melmelor.melmelor.activity.ResourcePublishActivity;
import com.melmelor.melmelor.activity.ResourceSharingActivity;
import com.melmelor.melmelor.activity.ResourceSharingDetailActivity;
import com.melmelor.melmelor.adapter.ResourceSharingAdapter;
import com.melmelor.melmelor.frigment.CommonResourceListFragment;
import com.melmelor.melmelor.frigment.HomeFragment;
import com.melmelor.melmelor.frigment.MineFragment;
import com.melmelor.melmelor.net.NetClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** Resource sharing, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest {

    /**
     * Contents of seeded resources, used to find a card by its `tv_content` text; the digits match
     * the ids passed to `resourceCollect`, e.g. `RES_8001` with "8001".
     */
    private static final String RES_8002 = "清源水务有闲置仓储空间约2000平方米，欢迎会员企业洽谈。";
    private static final String RES_8001 = "华智科技寻找智能硬件方向的合作伙伴，可提供生产线与渠道资源。";
    private static final String RES_8003 = "本季度行业数据报告已整理完成，供会员参考。";
    private static final String RES_8004 = "绿源农业开放合作基地参观，欢迎报名。";
    private static final String RES_8005 = "本会秘书处征集年会场地，欢迎会员单位推荐。";

    /**
     * Set anew before every test by `start()`; `tab` and `openSharing` read it.
     */
    private MainActivity main;

    @Before
    public void start() {
        AppTestSupport.login();
        // Each test starts from a freshly started main activity, after `AppTestSupport.login()`
        // has run.
        main = AppTestSupport.startApp();
    }

    // ---- helpers ----

    private static void click(View v) {
        // Settling after the click lets the callbacks and network answers it sets off finish
        // before the caller asserts.
        v.performClick();
        AppTestSupport.settle();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Takes the last intent `from` started; reading it removes it, so a second `follow` needs
        // a new start. A tap that started nothing fails with "nothing started".
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The target is built with the same intent and taken through its full setup lifecycle, so
        // it sees the extras the app put in.
        T a = Robolectric.buildActivity(cls, next).setup().get();
        AppTestSupport.settle();
        return a;
    }

    private View tab(Class<? extends Fragment> cls, int index) {
        // Clicks the bottom bar child at `index`, then returns the view of the first fragment of
        // class `cls`. The tests pair 0 with `HomeFragment` and 3 with `MineFragment`.
        click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(index));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("tab not shown");
    }

    private ResourceSharingActivity openSharing() {
        click(tab(HomeFragment.class, 0).findViewById(R.id.tv_share));
        return follow(main, ResourceSharingActivity.class);
    }

    private static CommonResourceListFragment page(FragmentActivity a) {
        // Only a resumed list fragment counts, so other list fragments the manager holds but has
        // not resumed are skipped; the first resumed one found is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonResourceListFragment && f.isResumed()) return (CommonResourceListFragment) f;
        }
        throw new AssertionError("no list shown");
    }

    private static RecyclerView list(FragmentActivity a) {
        return page(a).getView().findViewById(R.id.recyclerView);
    }

    /** The card showing this text, laid out. */
    private static View card(RecyclerView rv, String content) {
        // Measuring and laying out the list (1080 by 20000 px) makes the RecyclerView bind rows.
        // Without this `getChildCount()` would not reflect the loaded items, so `null` here means
        // "not among the bound rows".
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // A card is matched only on its exact `tv_content` text.
            if (content.equals(text(c, R.id.tv_content))) return c;
        }
        return null;
    }

    /** Pulls the shown page down to refresh, or up to load more, and waits for its answer. */
    private static void pull(FragmentActivity a, boolean more) {
        SmartRefreshLayout refresh = page(a).getView().findViewById(R.id.refreshLayout);
        // These calls only start the refresh or load-more. Advancing the main looper two seconds
        // lets the triggered load run before settling.
        if (more) refresh.autoLoadMore(); else refresh.autoRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.settle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(View v, int id) {
        // Throws `NumberFormatException` if the view shows anything but an integer.
        return Integer.parseInt(text(v, id));
    }

    private static File myFile(Context c, String name) {
        // `getDir("myFiles")` gives a private app directory; tests expect downloaded attachments
        // to be saved there under their own file name.
        return new File(c.getDir("myFiles", Context.MODE_PRIVATE), name);
    }

    // ---- jobs ----

    @Test
    public void browseSharedAndFavouriteResourcesByCategory_withRefreshAndLoadMore() throws IOException {
        ResourceSharingActivity a = openSharing();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Page 0 is the shared-resources list, shown without any tap.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(card(list(a), RES_8001));
        assertNotNull(card(list(a), RES_8004));

        click(a.findViewById(R.id.rb_resource));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView demand = list(a);
        // The first page holds 10 items, so a load-more that succeeds must raise the count above
        // 10.
        assertEquals(10, demand.getAdapter().getItemCount());
        pull(a, true);
        assertTrue(demand.getAdapter().getItemCount() > 10);

        // A resource sent meanwhile shows after a pull to refresh, which goes back to page 1.
        NetClient.getNetInstance().resourcesCommit("{\"type\":\"2\",\"content\":\"刷新可见\"}").execute().close();
        // Refresh goes back to page 1, so the count returns to exactly 10 and the new resource
        // must be on that first page.
        pull(a, false);
        assertEquals(10, demand.getAdapter().getItemCount());
        assertNotNull(card(demand, "刷新可见"));

        // Favourites of the chosen category: nobody keeps type 3, so its first page is the empty view;
        // once one is kept a refresh shows the list again, and letting it go brings the empty view (the
        // frame's second child) back.
        click(a.findViewById(R.id.rb_collect));
        click(a.findViewById(R.id.rb_other));
        // The pager pages are grouped: shared lists come first, favourites lists from index 3.
        // Choosing the favourites group and then the other category lands on 5.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, list(a).getVisibility());
        try {
            NetClient.getNetInstance().resourceCollect("8003", true).execute().close();
            pull(a, false);
            assertEquals(View.VISIBLE, list(a).getVisibility());
            assertNotNull(card(list(a), RES_8003));
        } finally {
            // Un-favouriting in `finally` keeps type 3 free of favourites for other tests, even
            // when an assertion above fails.
            NetClient.getNetInstance().resourceCollect("8003", false).execute().close();
        }
        // After the favourite is removed, a refresh must bring the empty view back.
        pull(a, false);
        assertEquals(View.GONE, list(a).getVisibility());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) page(a).getView()).getChildAt(1).getVisibility());
    }

    @Test
    public void failedLoadMoreIsTold_andTheNextAsksForTheSamePage() {
        ResourceSharingActivity a = openSharing();
        click(a.findViewById(R.id.rb_resource));
        RecyclerView demand = list(a);
        assertEquals(10, demand.getAdapter().getItemCount());
        // Only the list endpoint fails, so the load-more answer fails while the rest of the screen
        // works.
        StubServer.DOWN.add("getResourcesList");
        pull(a, true);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // The failed page is not appended. The next load-more, after `DOWN` is cleared, grows the
        // list, which shows the page number was not advanced on failure.
        assertEquals(10, demand.getAdapter().getItemCount());
        StubServer.DOWN.clear();
        pull(a, true);
        assertTrue(demand.getAdapter().getItemCount() > 10);
    }

    @Test
    public void swipingThePager_checksItsButtonsSoTheyStillLeadBack() {
        ResourceSharingActivity a = openSharing();
        ViewPager pager = a.findViewById(R.id.viewPager);
        click(a.findViewById(R.id.rb_other));
        // Page 3 is the favourites group with the supply category, so both `rb_collect` and
        // `rb_supply` must be checked.
        pager.setCurrentItem(3, true); // where a swipe to the next page ends
        AppTestSupport.settle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_collect)).isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_supply)).isChecked());
        // A radio button fires a change only when it was unchecked. Going back to 0 therefore
        // needs the swipe to have moved the check away from `rb_share`.
        click(a.findViewById(R.id.rb_share));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void likeAndFavouriteFromTheCard_countsChangeAndFavouritesListIt() throws IOException {
        ResourceSharingActivity a = openSharing();
        View c = card(list(a), RES_8001);
        // The card is looked up again after each click, since the list may rebind the item into a
        // different view.
        int likes = count(c, R.id.tv_isLike);
        click(c.findViewById(R.id.tv_isLike));
        c = card(list(a), RES_8001);
        assertEquals(likes + 1, count(c, R.id.tv_isLike));
        click(c.findViewById(R.id.tv_isLike));
        c = card(list(a), RES_8001);
        // Two taps on like return the count to where it began, so no server state is left changed.
        assertEquals(likes, count(c, R.id.tv_isLike));

        int favs = count(c, R.id.tv_collect);
        click(c.findViewById(R.id.tv_collect));
        assertEquals(favs + 1, count(card(list(a), RES_8001), R.id.tv_collect));
        try {
            click(a.findViewById(R.id.rb_collect));
            // Choosing favourites with the default shared category lands on page 3.
            assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
            assertNotNull(card(list(a), RES_8001));
        } finally {
            // The favourite added above is removed even if the favourites check fails.
            NetClient.getNetInstance().resourceCollect("8001", false).execute().close();
        }
    }

    @Test
    public void viewPicturesFullScreenAndOpenAnAttachment() throws IOException {
        ResourceSharingActivity a = openSharing();
        RecyclerView imgs = card(list(a), RES_8004).findViewById(R.id.recyclerView);
        // `RES_8004`'s card has a nested picture list of 3 items, bound because `card` laid out
        // the outer list.
        assertEquals(3, imgs.getAdapter().getItemCount());
        imgs.getChildAt(1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager photos = findPager(viewer.getWindow().getDecorView());
        assertEquals(3, photos.getAdapter().getCount());
        // Tapping the second picture opens the viewer on that picture, so the viewer's pager
        // starts at index 1 of the 3.
        assertEquals(1, photos.getCurrentItem());
        viewer.dismiss();

        File saved = myFile(a, "合作介绍.pdf");
        // Deleting first makes `exists()` after the tap prove the file was just downloaded.
        saved.delete();
        View row = ((android.view.ViewGroup) card(list(a), RES_8001).findViewById(R.id.layout_file)).getChildAt(0);
        assertEquals("合作介绍.pdf", text(row, R.id.tv_filename));
        // An error answer is reported and not kept as the attachment, so the next tap downloads it.
        StubServer.DOWN.add("link/doc");
        click(row.findViewById(R.id.tv_fileShow));
        // After the failed download no file is left behind, so the second tap has to fetch it
        // again rather than open a saved error body.
        assertFalse(saved.exists());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        StubServer.DOWN.clear();
        click(row.findViewById(R.id.tv_fileShow));
        assertTrue(saved.exists());
        assertReaderShown();
        // The saved bytes must begin with the PDF header.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("%PDF"));
    }

    /** The X5 reader took the saved file: without its file provider it returns before showing anything. */
    private static void assertReaderShown() {
        Dialog reader = ShadowDialog.getLatestDialog();
        // The reader is recognised only by the package of its dialog class, since the latest
        // dialog is checked.
        assertTrue(reader.getClass().getName().startsWith("com.tencent.smtt."));
        assertTrue(reader.isShowing());
    }

    private static ViewPager findPager(View v) {
        // Depth-first search; returns the first `ViewPager` found in child order, or `null` if the
        // tree has none.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void hideAPublisher_theirResourcesLeaveTheList() throws IOException {
        ResourceSharingActivity a = openSharing();
        click(a.findViewById(R.id.rb_resource));
        pull(a, true); // the reload after hiding starts again at page 1
        RecyclerView rv = list(a);
        View c = card(rv, RES_8002);
        // The holder's `resourceSettingPop` field is read directly to check whether the row's
        // settings popup is showing.
        ResourceSharingAdapter.SubViewHolder holder = (ResourceSharingAdapter.SubViewHolder) rv.getChildViewHolder(c);
        click(c.findViewById(R.id.tv_share));
        assertTrue(holder.resourceSettingPop.isShowing());
        try {
            // Hiding this publisher must close the popup, drop `RES_8002` and keep `RES_8005`, so
            // those two have different publishers.
            click(holder.resourceSettingPop.getContentView().findViewById(R.id.notInteresting));
            assertFalse(holder.resourceSettingPop.isShowing());
            assertEquals(View.VISIBLE, rv.getVisibility());
            assertNull(card(rv, RES_8002));
            assertNotNull(card(rv, RES_8005));
        } finally {
            // Takes user "3" off the blacklist again so later tests see the full list.
            NetClient.getNetInstance().updateUserBlackList(false, "3").execute().close();
        }
    }

    @Test
    public void commentOnAResourceAndLikeTheComment() {
        ResourceSharingActivity a = openSharing();
        click(card(list(a), RES_8004).findViewById(R.id.tv_message));
        // Here the comment sheet is a child of the list fragment. From "my published" it sits in
        // the activity's fragment manager instead.
        DialogFragment sheet = (DialogFragment) page(a).getChildFragmentManager().findFragmentByTag("comment");
        assertNotNull(sheet);
        View v = sheet.getView();
        RecyclerView comments = v.findViewById(R.id.recyclerView);
        int before = comments.getAdapter().getItemCount();
        click(v.findViewById(R.id.tv_comment));
        // The latest popup of the application is the input popup that `tv_comment` just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.editview)).setText("想了解参观时间");
        // A failed send is reported, and the text waits in the field for the next try.
        StubServer.DOWN.add("resourcesReview");
        click(pop.getContentView().findViewById(R.id.mSend));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Only this endpoint is removed, leaving any other `DOWN` entries as they are.
        StubServer.DOWN.remove("resourcesReview");
        click(v.findViewById(R.id.tv_comment));
        // The `pop` reference from the first try is used again, so this passes only if
        // `tv_comment` reopens the same popup with its text kept.
        click(pop.getContentView().findViewById(R.id.mSend));
        assertEquals(before + 1, comments.getAdapter().getItemCount());
        assertEquals((before + 1) + "条评论", text(v, R.id.tv_msgcount));

        // Laying out the comment list binds its rows. The new comment is expected at position 0,
        // ahead of older ones.
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 5000);
        View row = comments.getChildAt(0);
        assertEquals("想了解参观时间", text(row, R.id.tv_content));
        click(row.findViewById(R.id.tv_like));
        // A first like on a fresh comment shows "1".
        assertEquals("1", text(comments.getChildAt(0), R.id.tv_like));
    }

    @Test
    public void openTheDetailPage_likeFavouriteCommentAndAttachment() {
        ResourceSharingActivity a = openSharing();
        // Tapping the card body, not one of its buttons, opens the detail page.
        click(card(list(a), RES_8001));
        ResourceSharingDetailActivity d = follow(a, ResourceSharingDetailActivity.class);
        assertEquals(RES_8001, text(d.getWindow().getDecorView(), R.id.tv_content));
        View root = d.getWindow().getDecorView();

        int likes = count(root, R.id.tv_like);
        click(d.findViewById(R.id.tv_like));
        // Like and favourite are each tapped twice, so the counts and server state end as they
        // began.
        assertEquals(likes + 1, count(root, R.id.tv_like));
        click(d.findViewById(R.id.tv_like));
        assertEquals(likes, count(root, R.id.tv_like));
        int favs = count(root, R.id.tv_collect);
        click(d.findViewById(R.id.tv_collect));
        assertEquals(favs + 1, count(root, R.id.tv_collect));
        click(d.findViewById(R.id.tv_collect));
        assertEquals(favs, count(root, R.id.tv_collect));

        RecyclerView comments = d.findViewById(R.id.recyclerView);
        int before = comments.getAdapter().getItemCount();
        click(d.findViewById(R.id.tv_comment));
        // `tv_comment` reveals the input area. An empty send must be refused with a toast and add
        // no comment.
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_comment).getVisibility());
        ((EditText) d.findViewById(R.id.et_comment)).setText("");
        click(d.findViewById(R.id.bt_comment_send));
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        // `tv_comment` is tapped again before the second try to bring the input back.
        click(d.findViewById(R.id.tv_comment));
        ((EditText) d.findViewById(R.id.et_comment)).setText("详情页的评论");
        click(d.findViewById(R.id.bt_comment_send));
        assertEquals(before + 1, comments.getAdapter().getItemCount());

        File saved = myFile(d, "合作介绍.pdf");
        saved.delete();
        // The detail page's first attachment row downloads into the same private directory as the
        // card does.
        click(((android.view.ViewGroup) d.findViewById(R.id.layout_file)).getChildAt(0).findViewById(R.id.tv_fileShow));
        assertTrue(saved.exists());
        assertReaderShown();
    }

    @Test
    public void detailPageWhenTheServerFails_tapsAreSafeAndAFailedCommentIsKept() {
        ResourceSharingActivity a = openSharing();
        // The detail request fails, so the page has no loaded data. Like and favourite taps must
        // then neither crash nor leave `tv_like` disabled.
        StubServer.DOWN.add("ent-user-resources/8001");
        click(card(list(a), RES_8001));
        ResourceSharingDetailActivity d = follow(a, ResourceSharingDetailActivity.class);
        click(d.findViewById(R.id.tv_like));
        click(d.findViewById(R.id.tv_collect));
        assertTrue(d.findViewById(R.id.tv_like).isEnabled());

        // Clearing earlier toasts means the check below can only see a toast from this send.
        ShadowToast.reset();
        StubServer.DOWN.add("resourcesReview");
        click(d.findViewById(R.id.tv_comment));
        ((EditText) d.findViewById(R.id.et_comment)).setText("没发出去的评论");
        click(d.findViewById(R.id.bt_comment_send));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals("没发出去的评论", text(d.getWindow().getDecorView(), R.id.et_comment));
    }

    @Test
    public void publishAResourceWithAPictureAndAFile() throws IOException {
        ResourceSharingActivity a = openSharing();
        click(a.findViewById(R.id.addResource));
        ResourcePublishActivity p = follow(a, ResourcePublishActivity.class);

        click(p.findViewById(R.id.bt_commit));
        // The form checks the type before the content, so the first commit reports the missing
        // type.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(p.findViewById(R.id.layout_publishType));
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third entry of the type dialog. The published item later shows under the
        // other-category tab.
        types.getListView().performItemClick(null, 2, 2);
        AppTestSupport.settle();
        assertEquals("其他", text(p.getWindow().getDecorView(), R.id.tv_publishType));
        click(p.findViewById(R.id.bt_commit));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.ed_publishContent)).setText("新发布的行业资料");

        RecyclerView imgs = p.findViewById(R.id.recyclerView_img);
        // The first child is the add slot; tapping it starts the picture picker for a result.
        click(imgs.getChildAt(0));
        File png = File.createTempFile("pic", ".png");
        // The file gets the bytes of a test resource; only its path is handed to the form through
        // `LocalMedia`.
        Files.copy(getClass().getResourceAsStream("/seed/resource.json"), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        AppTestSupport.settle();
        // Two items: the picked picture plus the add slot.
        assertEquals(2, imgs.getAdapter().getItemCount());

        RecyclerView files = p.findViewById(R.id.recyclerView_file);
        click(files.getChildAt(0));
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file is written to external storage and returned as a `file:` Uri in the
        // `ACTION_GET_CONTENT` result.
        File doc = new File(android.os.Environment.getExternalStorageDirectory(), "Download/资料.txt");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("资料内容".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        AppTestSupport.settle();
        assertEquals(2, files.getAdapter().getItemCount());
        // After picking, the new file is at position 0, ahead of the add slot.
        click(files.getChildAt(0).findViewById(R.id.fileshow));
        assertReaderShown();

        click(p.findViewById(R.id.bt_commit));
        // A successful commit finishes the publish screen and returns to the sharing list.
        assertTrue(p.isFinishing());
        click(a.findViewById(R.id.rb_other));
        View c = card(list(a), "新发布的行业资料");
        assertNotNull(c);
        // The published card must carry the one picture and the file name picked above.
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("资料.txt", text(((android.view.ViewGroup) c.findViewById(R.id.layout_file)).getChildAt(0), R.id.tv_filename));
    }

    @Test
    public void publishForm_twoPicturesMarkedForDeletionAreBothDeleted() throws IOException {
        ResourceSharingActivity a = openSharing();
        click(a.findViewById(R.id.addResource));
        ResourcePublishActivity p = follow(a, ResourcePublishActivity.class);
        RecyclerView imgs = p.findViewById(R.id.recyclerView_img);
        click(imgs.getChildAt(0));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int n = 0; n < 2; n++) {
            File png = File.createTempFile("pic", ".png");
            LocalMedia media = new LocalMedia();
            media.setPath(png.getPath());
            media.setRealPath(png.getPath());
            picked.add(media);
        }
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        AppTestSupport.settle();
        imgs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        imgs.layout(0, 0, 1080, 2000);
        // Three items: the two picked pictures plus the add slot at the end.
        assertEquals(3, imgs.getAdapter().getItemCount());

        View first = imgs.getChildAt(0), second = imgs.getChildAt(1);
        first.findViewById(R.id.img).performLongClick();
        second.findViewById(R.id.img).performLongClick();
        click(first.findViewById(R.id.icon_xcc));
        // Long-pressing marks both pictures for deletion. Deleting the first must not clear the
        // second's mark, and after both deletions only the add slot is left.
        assertEquals(View.VISIBLE, second.findViewById(R.id.icon_xcc).getVisibility());
        click(second.findViewById(R.id.icon_xcc));
        assertEquals(1, imgs.getAdapter().getItemCount());
    }

    @Test
    public void myPublishedResources_fromTheMineTab_commentFromTheCard() {
        // Mine tab (index 3) leads to the user's own published resources. Its second tab lists
        // `RES_8005`.
        click(tab(MineFragment.class, 3).findViewById(R.id.layout_mypublish));
        MyPublishActivity m = follow(main, MyPublishActivity.class);
        assertEquals("我的发布", text(m.getWindow().getDecorView(), R.id.tv_title));
        click(((RadioGroup) m.findViewById(R.id.rg_main)).getChildAt(1));
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        View c = card(rv, RES_8005);
        assertNotNull(c);

        click(c.findViewById(R.id.tv_message));
        // Here the comment sheet lives in the activity's fragment manager, not a page's.
        DialogFragment sheet = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("comment");
        assertNotNull(sheet);
        int before = ((RecyclerView) sheet.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        click(sheet.getView().findViewById(R.id.tv_comment));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.editview)).setText("场地已推荐");
        click(pop.getContentView().findViewById(R.id.mSend));
        // A comment sent from this screen must add exactly one row to the sheet.
        assertEquals(before + 1, ((RecyclerView) sheet.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void myPublishedResources_anEarlierTabsLateAnswerIsNotShown() throws Exception {
        click(tab(MineFragment.class, 3).findViewById(R.id.layout_mypublish));
        MyPublishActivity m = follow(main, MyPublishActivity.class);
        RadioGroup tabs = m.findViewById(R.id.rg_main);
        // `performClick` without settling leaves the second tab's answer pending. The loop below
        // waits up to 5 seconds for the call to finish on the network side while its callback
        // still waits on the main thread.
        tabs.getChildAt(1).performClick();
        // The second tab's answer waits on the main thread while the third tab, which has nothing, is checked.
        for (int i = 0; i < 500 && AppTestSupport.calls().runningCallsCount() > 0; i++) Thread.sleep(10);
        // The third tab's own request fails, so nothing legitimately fills the list. A `RES_8005`
        // card could only come from the second tab's late answer.
        StubServer.DOWN.add("getMyResourcesList");
        click(tabs.getChildAt(2));
        assertNull(card(m.findViewById(R.id.recyclerView), RES_8005));
    }

    @Test
    public void oneEntrepreneursResources_fromTheirProfile() {
        // The profile is opened directly with id "2" rather than by taps.
        Entrepreneurs profile = Robolectric.buildActivity(Entrepreneurs.class,
                new Intent(main, Entrepreneurs.class).putExtra("id", "2")).setup().get();
        AppTestSupport.settle();
        click(profile.findViewById(R.id.tv_heresource));
        MyPublishActivity m = follow(profile, MyPublishActivity.class);
        assertEquals("资源", text(m.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        // This publisher has exactly one resource, `RES_8001`.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertNotNull(card(rv, RES_8001));
        click(((RadioGroup) m.findViewById(R.id.rg_main)).getChildAt(2));
        assertEquals(View.GONE, rv.getVisibility());
        // Its third tab has nothing, so the list hides and `viewSub` is shown in its place.
        assertEquals(View.VISIBLE, m.findViewById(R.id.viewSub).getVisibility());
    }
}
