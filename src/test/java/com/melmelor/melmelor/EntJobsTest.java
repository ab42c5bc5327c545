/*
 * Robolectric tests of the entrepreneur screens: the company show by industry, the member
 * directory with search and dialing, member profiles with media, cases, contacts, follows and
 * messages, and adding success cases. Every test starts with the stub server running and the
 * seeded user logged in. Helpers click and then settle, lay lists out at a fixed size so their
 * rows exist, and follow started intents into new activities. State the server keeps, such as
 * follows and messages, is checked by building a screen again from the same intent.
 */
package com.melmelor.melmelor;

import static com.melmelor.melmelor.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.activity.CompanyShowActivity;
import com.melmelor.melmelor.activity.ContactsActivity;
import com.melmelor.melmelor.activity.Entrepreneurs;
import com.melmelor.melmelor.activity.EntrepreneursAddCase;
import com.melmelor.melmelor.activity.LoginPswActivity;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.activity.MyPublishActivity;
import com.melmelor.melmelor.bean.AddCaseInfo;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.customui.FolderTextView;
import com.melmelor.melmelor.dialog.CompanyMoreDialog;
import com.melmelor.melmelor.dialog.EditTextDialog;
import com.melmelor.melmelor.dialog.WeChatNumberDialog;
import com.melmelor.melmelor.frigment.EntrepreneursVPFragment;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Company show, member directory, profiles, follow, messages, success cases. */
@RunWith(RobolectricTestRunner.class)
public class EntJobsTest {

    /**
     * Logs in before every test, so each screen sees a stored log-in unless a test clears the flag
     * itself.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    // ---- helpers ----

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The activity started last must be cls; building it from that intent keeps the extras it
        // was opened with.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        // Settling after setup lets the new screen's first network load arrive before the caller
        // inspects it.
        settle();
        return a;
    }

    private static void click(View v) {
        // Asserting the result of performClick catches a view that has no click listener, which
        // would otherwise pass silently.
        assertTrue(v.performClick());
        settle();
    }

    /** Lays the list out so its rows exist, then returns row i. */
    private static View row(RecyclerView rv, int i) {
        // Measuring 1080 px wide and up to 20000 px tall, then laying out, makes the list bind
        // rows so that a view holder exists for position i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ContactsActivity openContacts() {
        MainActivity main = AppTestSupport.startApp();
        click(main.findViewById(R.id.tv_contacts));
        return follow(main, ContactsActivity.class);
    }

    /** The directory row of the member with this name. */
    private static View memberRow(ContactsActivity contacts, String name) {
        RecyclerView rv = contacts.findViewById(R.id.recyclerView);
        // Walks every adapter position, laying the list out each time, and stops at the first row
        // whose name view matches.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView n = row.findViewById(R.id.name);
            // Rows without a name view are skipped; contentEquals compares against the
            // CharSequence directly.
            if (n != null && name.contentEquals(n.getText())) return row;
        }
        throw new AssertionError("no member " + name);
    }

    private static Entrepreneurs openProfile(String name) {
        ContactsActivity contacts = openContacts();
        click(memberRow(contacts, name));
        return follow(contacts, Entrepreneurs.class);
    }

    private static Entrepreneurs reopen(Entrepreneurs profile) {
        // Builds a new profile from the same intent, so everything it shows is loaded from the
        // server again.
        Entrepreneurs again = Robolectric.buildActivity(Entrepreneurs.class, profile.getIntent()).setup().get();
        settle();
        return again;
    }

    private static int topIconRes(TextView tv) {
        // Index 1 of the compound drawables is the top one, and the shadow reports which resource
        // it was created from.
        return shadowOf(tv.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    // ---- jobs ----

    @Test
    public void companyShowListsEntrepreneursByIndustryAndJumpsToAnIndustry() {
        MainActivity main = AppTestSupport.startApp();
        click(main.findViewById(R.id.tv_companyShow));
        CompanyShowActivity show = follow(main, CompanyShowActivity.class);

        TabLayout tabs = show.findViewById(R.id.tabLayout);
        // Five tabs, with the first covering everyone and holding 6 cards.
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("商贸服务", tabs.getTabAt(4).getText().toString());
        ViewPager pager = show.findViewById(R.id.viewPager);
        RecyclerView all = currentList(show, pager);
        assertEquals(6, all.getAdapter().getItemCount());

        // The more button shows the industry dialog under the tag "tag".
        click(show.findViewById(R.id.img_more));
        CompanyMoreDialog more = (CompanyMoreDialog) show.getSupportFragmentManager().findFragmentByTag("tag");
        RecyclerView industries = more.requireView().findViewById(R.id.recyclerView);
        assertEquals(5, industries.getAdapter().getItemCount());
        // Choosing row 1 of the industry list moves the pager to page 1 and dismisses the dialog.
        click(row(industries, 1));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(more.isAdded());

        RecyclerView manufacturing = currentList(show, pager);
        assertEquals(2, manufacturing.getAdapter().getItemCount());
        View card = row(manufacturing, 0);
        assertEquals("李华", text(card, R.id.name));
        assertEquals("华智科技有限公司", text(card, R.id.companyName));
        // Tapping a card opens that member's profile, with their id passed as a string extra.
        click(card);
        Entrepreneurs profile = follow(show, Entrepreneurs.class);
        assertEquals("2", profile.getIntent().getStringExtra("id"));
        assertEquals("李华", text(profile.getWindow().getDecorView(), R.id.tv_name));

        // Logged out by now, a card asks for the password log-in instead.
        SPUtils.setBooleanData(SPUtils.LOGIN, false);
        // With the log-in flag cleared, tapping the next card leads to the password screen
        // instead.
        click(row(manufacturing, 1));
        follow(show, LoginPswActivity.class);
    }

    private static RecyclerView currentList(CompanyShowActivity show, ViewPager pager) {
        // Settles first so the page just selected has resumed and its list has loaded.
        settle();
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            // The resumed page fragment holds the list. Dialog fragments are skipped because the
            // industry dialog also contains a recyclerView.
            if (f.isResumed() && f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null
                    && !(f instanceof DialogFragment)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page shown at " + pager.getCurrentItem());
    }

    @Test
    public void directoryListsMembersByPostSearchesByNameAndCalls() {
        ContactsActivity contacts = openContacts();
        // The header counts 6 members, while the unfiltered list has 10 rows, so it holds rows
        // that are not members, such as the post header at row 0.
        assertEquals("(6人)", text(contacts.getWindow().getDecorView(), R.id.totalCount));
        RecyclerView rv = contacts.findViewById(R.id.recyclerView);
        assertEquals("会长", text(row(rv, 0), R.id.jobName));
        assertEquals("(1人)", text(row(rv, 0), R.id.count));

        EditText search = contacts.findViewById(R.id.edit_search);
        // Search filters as the text changes, with no button press; only the settle is needed.
        search.setText("王");
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        View wang = row(rv, 1);
        assertEquals("王芳", text(wang, R.id.name));

        // The call button starts a dial intent with the row's mobile number rather than placing a
        // call.
        click(wang.findViewById(R.id.call));
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(wang, R.id.mobile), dial.getData().toString());

        // Clearing the search brings back the full list of 10 rows.
        search.setText("");
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void profileShowsMediaCasesPhoneWeChatAndResources() {
        Entrepreneurs profile = openProfile("李华");
        View root = profile.getWindow().getDecorView();
        assertEquals("副会长", text(root, R.id.tv_position));
        assertEquals("他的资源", text(root, R.id.tv_heresource));
        assertTrue(text(root, R.id.brief).startsWith("简介："));
        ViewPager media = profile.findViewById(R.id.viewPager);
        // The media pager has two pages, and the video page is found by its type argument of 2.
        assertEquals(2, media.getAdapter().getCount());
        Fragment video = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof EntrepreneursVPFragment && f.requireArguments().getInt("type") == 2) video = f;
        }
        // The player is the first child of the video page's holder view.
        BDCloudVideoView player = (BDCloudVideoView) ((ViewGroup) video.requireView().findViewById(R.id.view_holder)).getChildAt(0);
        click(video.requireView().findViewById(R.id.play));
        assertTrue(player.isPlaying());
        // Paging away from the video must stop playback.
        media.setCurrentItem(1);
        settle();
        assertFalse(player.isPlaying());

        RecyclerView cases = profile.findViewById(R.id.rvCase);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_successcase).getVisibility());
        assertEquals(2, cases.getAdapter().getItemCount());
        assertEquals("城市智能水表部署", text(row(cases, 1), R.id.name));
        // Tapping a case opens a dialog viewer, which is dismissed before the contact checks.
        click(row(cases, 1));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.dismiss();

        // The contacts row dials this member's own number.
        click(profile.findViewById(R.id.layout_contacts));
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals("tel:13800000002", dial.getData().toString());

        click(profile.findViewById(R.id.tv_addWeChart));
        WeChatNumberDialog wx = (WeChatNumberDialog) profile.getSupportFragmentManager().findFragmentByTag("s");
        assertEquals("微信号：lihua_tech", text(wx.requireView(), R.id.wechart));
        // Copying puts the bare WeChat id on the clipboard, without the label text the dialog
        // shows.
        click(wx.requireView().findViewById(R.id.copy));
        ClipboardManager cm = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lihua_tech", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The resources link opens the publish list with type 2 and this member's id as the
        // publisher.
        click(profile.findViewById(R.id.tv_heresource));
        Intent res = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyPublishActivity.class.getName(), res.getComponent().getClassName());
        assertEquals(2, res.getIntExtra("type", -1));
        assertEquals("2", res.getStringExtra("publisherId"));
    }

    @Test
    public void followAndUnfollowStayAcrossOpenings() {
        Entrepreneurs profile = openProfile("王芳");
        TextView like = profile.findViewById(R.id.tv_like);
        // The top icon's resource reflects the follow state: the dislike icon before the click and
        // the like icon after it.
        assertEquals(R.mipmap.icon_dislike_a, topIconRes(like));
        click(like);
        assertEquals(R.mipmap.icon_like_a, topIconRes(like));

        // Reopened screens read the state back from the server, so a follow that was only shown
        // locally would fail here.
        Entrepreneurs again = reopen(profile);
        TextView like2 = again.findViewById(R.id.tv_like);
        assertEquals(R.mipmap.icon_like_a, topIconRes(like2));
        click(like2);
        assertEquals(R.mipmap.icon_dislike_a, topIconRes(like2));
        assertEquals(R.mipmap.icon_dislike_a, topIconRes(reopen(again).findViewById(R.id.tv_like)));
    }

    @Test
    public void leaveAMessageAndLikeIt() {
        Entrepreneurs profile = openProfile("赵强");
        RecyclerView rv = profile.findViewById(R.id.rv_comments);
        int before = rv.getAdapter().getItemCount();

        click(profile.findViewById(R.id.tv_written));
        // The write button opens a popup window, and Robolectric keeps a reference to the latest
        // one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.editview)).setText("期待合作");
        click(pop.getContentView().findViewById(R.id.mSend));
        // Sending closes the popup and adds exactly one message row.
        assertFalse(pop.isShowing());
        assertEquals(before + 1, rv.getAdapter().getItemCount());
        View mine = null;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The new message is found by its text rather than by its position.
            if ("期待合作".equals(text(row(rv, i), R.id.tv_content))) mine = row(rv, i);
        }
        assertNotNull(mine);
        assertEquals("张明", text(mine, R.id.tv_name));
        assertEquals("0", text(mine, R.id.tv_like));
        click(mine.findViewById(R.id.tv_like));
        // The list is looked up again after the like before the count is read.
        RecyclerView rv2 = profile.findViewById(R.id.rv_comments);
        for (int i = 0; i < rv2.getAdapter().getItemCount(); i++) {
            if ("期待合作".equals(text(row(rv2, i), R.id.tv_content))) mine = row(rv2, i);
        }
        assertEquals("1", text(mine, R.id.tv_like));
    }

    @Test
    public void messagesLoadTenAtATimeAndMoreOnLoadMore() throws Exception {
        // Twelve messages are posted through the API before the profile opens, two more than the
        // first page holds.
        for (int i = 0; i < 12; i++) {
            NetClient.getNetInstance().publishEntMessage("留言" + i, "5").execute().close();
        }
        Entrepreneurs profile = openProfile("陈静");
        RecyclerView rv = profile.findViewById(R.id.rv_comments);
        // The first page holds ten, and load-more fetches the remaining two.
        assertEquals(10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) profile.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Idles past the load-more delay so the call starts, then settles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Entrepreneurs profile = openProfile("赵强");
        RecyclerView rv = profile.findViewById(R.id.rv_comments);
        int before = rv.getAdapter().getItemCount();
        click(profile.findViewById(R.id.tv_written));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sending with an empty field still closes the popup, but a reopened profile shows the
        // same message count, so nothing was sent.
        click(pop.getContentView().findViewById(R.id.mSend));
        assertFalse(pop.isShowing());
        assertEquals(before, reopen(profile).<RecyclerView>findViewById(R.id.rv_comments).getAdapter().getItemCount());
    }

    @Test
    public void addedSuccessCasesShowOnTheProfile() throws Exception {
        EntrepreneursAddCase add = Robolectric.buildActivity(EntrepreneursAddCase.class).setup().get();
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        // Tapping row 0 adds a case, which brings the list to two rows.
        click(row(rv, 0));
        assertEquals(2, rv.getAdapter().getItemCount());

        // The title opens an EditTextDialog, found by its type among the fragments.
        click(row(rv, 0).findViewById(R.id.title));
        EditTextDialog titleDialog = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditTextDialog) titleDialog = (EditTextDialog) f;
        }
        assertNotNull(titleDialog);
        View dv = titleDialog.requireView();
        ((EditText) dv.findViewById(R.id.edit)).setText("园区光伏项目");
        click(dv.findViewById(R.id.rightbtn));
        assertEquals("园区光伏项目", text(row(rv, 0), R.id.title));

        // The cover image opens the gallery, which is answered with a single picture.
        click(row(rv, 0).findViewById(R.id.img));
        Intent gallery = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, pickedCover(add, "cover.png"));
        settle();

        // With a titled case and a cover, the send button is visible.
        assertTrue(add.findViewById(R.id.appbar_right).isShown());
        // A send the server refuses keeps the screen and its cases for another try.
        StubServer.DOWN.add("ent/successcase");
        click(add.findViewById(R.id.appbar_right));
        // Waits, up to 300 settles, while NetClient's posting thread is still alive.
        for (int i = 0; i < 300 && sendingCases(); i++) settle();
        assertFalse(add.isFinishing());
        StubServer.DOWN.clear();
        click(add.findViewById(R.id.appbar_right));
        // The cases go out on a plain thread that settle() can't see; wait for the close it ends with.
        for (int i = 0; i < 300 && !add.isFinishing(); i++) settle();
        assertTrue(add.isFinishing());

        // Member 1's profile must now list the new case as its only case.
        Entrepreneurs me = Robolectric.buildActivity(Entrepreneurs.class, new Intent().putExtra("id", "1")).setup().get();
        settle();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_successcase).getVisibility());
        RecyclerView cases = me.findViewById(R.id.rvCase);
        assertEquals(1, cases.getAdapter().getItemCount());
        assertEquals("园区光伏项目", text(row(cases, 0), R.id.name));
    }

    /** The picker's answer: one picture, written under this name. */
    private static Intent pickedCover(Activity add, String name) throws java.io.IOException {
        // Written into the activity's cache directory, so the path checked later can be rebuilt
        // from the name alone.
        File cover = new File(add.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        media.setRealPath(cover.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picks are returned under PictureConfig.EXTRA_RESULT_SELECTION, the key the activity
        // reads.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
    }

    /** Whether NetClient's thread that posts the success cases is still running. */
    private static boolean sendingCases() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                // A run method in an inner class of NetClient on any thread's stack marks the
                // case-posting thread as still running.
                if (e.getClassName().startsWith(NetClient.class.getName() + "$") && e.getMethodName().equals("run")) return true;
            }
        }
        return false;
    }

    @Test
    public void aCoverGoesToTheCaseItWasPickedForWhenAnotherIsTappedDuringTheUpload() throws Exception {
        EntrepreneursAddCase add = Robolectric.buildActivity(EntrepreneursAddCase.class).setup().get();
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        click(row(rv, 0));
        click(row(rv, 1));
        Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
        click(row(rv, 0).findViewById(R.id.img));
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // Holding the stub server's LOCK makes the cover upload wait, so the tap on the second
        // case's cover happens while the upload is in progress.
        java.lang.reflect.Field lock = StubServer.class.getDeclaredField("LOCK");
        lock.setAccessible(true);
        synchronized (lock.get(null)) { // the upload waits at the stand-in while the second case's cover is tapped
            shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, pickedCover(add, "cover0.png"));
            assertTrue(row(rv, 1).findViewById(R.id.img).performClick());
        }
        settle();
        java.lang.reflect.Method getList = rv.getAdapter().getClass().getMethod("getList");
        getList.setAccessible(true);
        List<?> cases = (List<?>) getList.invoke(rv.getAdapter());
        // The first case keeps the cover picked for it, and the second case, tapped during the
        // upload, has no local cover.
        assertEquals(new File(add.getCacheDir(), "cover0.png").getPath(), ((AddCaseInfo) cases.get(0)).getCaseCoverImg().getFileLink().getLocalUrl());
        assertEquals(null, ((AddCaseInfo) cases.get(1)).getCaseCoverImg().getFileLink().getLocalUrl());
    }

    @Test
    public void profileWithoutCasesHidesTheirSection() {
        Entrepreneurs profile = openProfile("陈静");
        assertEquals(View.GONE, profile.findViewById(R.id.layout_successcase).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void folderTextFoldsALongTextAndUnfoldsOnTap() {
        FolderTextView tv = openProfile("陈静").findViewById(R.id.brief);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 400; i++) sb.append('字');
        tv.setText(sb);
        // At 400 px wide, 400 characters fold to at most three lines ending with the expand label.
        measure(tv);
        assertTrue(tv.getText().toString().endsWith("…展开"));
        assertTrue(tv.getLineCount() <= 3);
        tv.performClick();
        measure(tv);
        // Unfolded, the whole text shows, followed by a space and the collapse label.
        assertEquals(sb + " 收起", tv.getText().toString());
        tv.performClick();
        measure(tv);
        // A second tap folds it again.
        assertTrue(tv.getText().toString().endsWith("…展开"));

        // A short text is shown unchanged, with no label added.
        tv.setText("短");
        measure(tv);
        assertEquals("短", tv.getText().toString());
    }

    private static void measure(View v) {
        // A fixed width of 400 px with unlimited height, followed by layout, gives the view a
        // width to fold against.
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 400, v.getMeasuredHeight());
    }
}
