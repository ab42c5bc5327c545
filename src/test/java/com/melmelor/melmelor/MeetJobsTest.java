/*
 * Robolectric tests for the meet tab, with the test server started before every test. They cover
 * the logged-out placeholder, the invitation list, replying to or joining an invitation, creating
 * a meeting in two steps with its guest and count sheets, the full-screen cover and letter
 * editors, and step 2's checks on what it sends. Screens are reached by clicking and then building
 * the started activity from its recorded intent. Results go back by handing each screen's result
 * code and intent to the previous screen's shadow. The toStep1 and step1 fields carry state from
 * openStep2 to the end of a test.
 */
package com.melmelor.melmelor;

import static com.melmelor.melmelor.AppTestSupport.login;
import static com.melmelor.melmelor.AppTestSupport.settle;
import static com.melmelor.melmelor.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.activity.MeetAddStep1Activity;
import com.melmelor.melmelor.activity.MeetAddStep2Activity;
import com.melmelor.melmelor.activity.MeetAddStep2EditContentActivity;
import com.melmelor.melmelor.activity.MeetAddStep2EditHeadActivity;
import com.melmelor.melmelor.activity.MeetDetailActivity;
import com.melmelor.melmelor.activity.SpecialInviteActivity;
import com.melmelor.melmelor.adapter.SpecialPeopleAdapter;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.dialog.MeetSettingSheetDialog;
import com.melmelor.melmelor.frigment.MeetFragment;
import com.melmelor.melmelor.net.NetClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The meet tab's invitations, answering them, and creating a meeting in two steps. */
@RunWith(RobolectricTestRunner.class)
public class MeetJobsTest {

    @Before
    public void server() {
        // Every test here loads or sends data through the server, so it is started before each
        // one.
        AppTestSupport.startServer();
    }

    private static MeetFragment meetTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeetFragment) return (MeetFragment) f;
        }
        throw new AssertionError("no meet tab");
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Gives the list a fixed 1080x4000 size, since RecyclerView creates row views only during
        // layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row of a list whose view shows the given text (the list is laid out first). */
    private static View row(RecyclerView rv, int id, String text) {
        // Scrolls to each position and lays out again so rows below the first screen also get a
        // holder. It returns the first row whose view with the given id shows exactly the given
        // text, or null if no row does.
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            laidOut(rv);
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView t = v.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return v;
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Starts made for a result are recorded apart from plain starts. The peek decides which
        // queue to take from, and taking removes the entry. settle after setup lets the new
        // screen's loading finish.
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = next != null ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return t;
    }

    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        // The picker is the latest dialog shown by the click. Its month is zero-based, so (2027,
        // 2, 8) is shown as 2027-03-08.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The start-for-result from the tab to step 1, kept so step 1's result can later be delivered
     * to the main activity.
     */
    private ShadowActivity.IntentForResult toStep1;
    /**
     * Kept so a test can hand step 2's result back to step 1.
     */
    private MeetAddStep1Activity step1;

    /** Meet tab (logged in) → add → first template → step 2. */
    private MeetAddStep2Activity openStep2(MainActivity main, MeetFragment meet) {
        meet.getView().findViewById(R.id.image_add).performClick();
        settle();
        toStep1 = shadowOf(main).peekNextStartedActivityForResult();
        step1 = follow(main, MeetAddStep1Activity.class);
        // Laid out first so the holder for the first template exists and can be clicked.
        laidOut(step1.findViewById(R.id.recyclerView));
        ((RecyclerView) step1.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        MeetAddStep2Activity step2 = follow(step1, MeetAddStep2Activity.class);
        // The first template puts type 1 on the step 2 intent.
        assertEquals(1, step2.getIntent().getIntExtra("type", 0));
        return step2;
    }

    private static MeetSettingSheetDialog sheet(MeetAddStep2Activity step2, int id, String tag) {
        click(step2, id);
        // Each setting row opens a MeetSettingSheetDialog under a fixed tag, and the click must
        // add it before the lookup.
        MeetSettingSheetDialog sheet = (MeetSettingSheetDialog) step2.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(sheet);
        return sheet;
    }

    @Test
    public void loggedOutMeetTabShowsLoginPlaceholder() {
        MeetFragment meet = meetTab(startApp());
        // With no login, the placeholder is shown and the list is hidden.
        assertEquals(View.VISIBLE, meet.getView().findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, meet.getView().findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void myInvitationsAreListed() {
        login();
        MeetFragment meet = meetTab(startApp());
        assertEquals(View.GONE, meet.getView().findViewById(R.id.layout_login).getVisibility());
        RecyclerView rv = meet.getView().findViewById(R.id.recyclerView);
        // Rows are found by title rather than by position, so the order of the seed data does not
        // matter.
        View row = row(rv, R.id.tv_title, "年终会员联谊会");
        assertNotNull(row);
        assertEquals("2026-12-28", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertNotNull(row(rv, R.id.tv_title, "智能制造项目对接会"));
    }

    @Test
    public void replyToAnInvitationIsStoredAndShownAgain() throws Exception {
        login();
        MainActivity main = startApp();
        MeetFragment meet = meetTab(main);
        row(meet.getView().findViewById(R.id.recyclerView), R.id.tv_title, "年终会员联谊会").performClick();
        MeetDetailActivity detail = follow(main, MeetDetailActivity.class);
        // Invitation 12001 opens with no one confirmed out of 10 and the answer button still
        // active.
        assertEquals("12001", detail.getIntent().getStringExtra("id"));
        assertEquals("诚邀您参加商会年终会员联谊会，届时将有项目对接与交流环节。", text(detail, R.id.tv_content));
        assertEquals("已确定参加人员（0/10人）", text(detail, R.id.tv_count));
        assertEquals("回复", text(detail, R.id.btn));

        click(detail, R.id.btn);
        // The reply popup is the latest PopupWindow recorded by the application shadow. For this
        // invitation it shows the group with a message field.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pv = pop.getContentView();
        assertEquals(View.VISIBLE, pv.findViewById(R.id.layout_group).getVisibility());
        ((EditText) pv.findViewById(R.id.edittext)).setText("准时到场");
        pv.findViewById(R.id.pop_ok).performClick();
        settle();
        assertFalse(pop.isShowing());
        // After confirming, the popup closes, the button changes its text and is disabled, and the
        // confirmed count goes from 0 to 1 of 10.
        assertEquals("已处理", text(detail, R.id.btn));
        assertFalse(detail.findViewById(R.id.btn).isEnabled());
        assertEquals("已确定参加人员（1/10人）", text(detail, R.id.tv_count));

        // A new detail built from the same intent loads again and still shows the handled state
        // and count.
        MeetDetailActivity again = Robolectric.buildActivity(MeetDetailActivity.class, detail.getIntent()).setup().get();
        settle();
        assertEquals("已处理", text(again, R.id.btn));
        assertEquals("已确定参加人员（1/10人）", text(again, R.id.tv_count));
        // execute() runs the call on this thread; the server's reaction record for 12001 contains
        // the typed message.
        assertTrue(NetClient.getNetInstance().getReaction("12001").execute().body().string().contains("准时到场"));
    }

    @Test
    public void joinAnOpenInvitation() {
        login();
        MainActivity main = startApp();
        MeetFragment meet = meetTab(main);
        row(meet.getView().findViewById(R.id.recyclerView), R.id.tv_title, "智能制造项目对接会").performClick();
        MeetDetailActivity detail = follow(main, MeetDetailActivity.class);
        assertEquals("参加", text(detail, R.id.btn));
        click(detail, R.id.btn);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This invitation's popup hides the message group and only confirms. Afterwards the count
        // is 1 of 6 and the guest list holds two entries.
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.layout_group).getVisibility());
        pop.getContentView().findViewById(R.id.pop_ok).performClick();
        settle();
        assertEquals("已处理", text(detail, R.id.btn));
        assertEquals("已确定参加人员（1/6人）", text(detail, R.id.tv_count));
        RecyclerView guests = laidOut(detail.findViewById(R.id.recyclerView));
        assertEquals(2, guests.getAdapter().getItemCount());
    }

    @Test
    public void createMeetingInTwoSteps() {
        login();
        MainActivity main = startApp();
        MeetFragment meet = meetTab(main);
        MeetAddStep2Activity step2 = openStep2(main, meet);

        pickDate(step2, R.id.tv_date, 2027, 2, 8);
        // The cover date, picked with month 2, is shown as March.
        assertEquals("2027-03-08", text(step2, R.id.tv_date));
        ((EditText) step2.findViewById(R.id.tv_title)).setText("春季创业沙龙");
        ((EditText) step2.findViewById(R.id.tv_coverSubtitle)).setText("交流 合作 共赢");
        ((EditText) step2.findViewById(R.id.tv_blick2_content)).setText("诚邀各位会员参加春季创业沙龙。");
        ((EditText) step2.findViewById(R.id.tv_company)).setText("民革企业家联谊会");
        // Month 1, day 20 is the invite date, which the detail later shows as 2027-02-20.
        pickDate(step2, R.id.tv_inviteDate, 2027, 1, 20);

        // guests: the sheet's add cell opens the member directory
        MeetSettingSheetDialog people = sheet(step2, R.id.tv_specialPeople, "specialPeople");
        RecyclerView grid = laidOut(people.getView().findViewById(R.id.recyclerView));
        // Position 0 of the guest grid is the add cell. Its img starts SpecialInviteActivity for a
        // result.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        settle();
        ShadowActivity.IntentForResult forResult = shadowOf(step2).getNextStartedActivityForResult();
        SpecialInviteActivity invite = Robolectric.buildActivity(SpecialInviteActivity.class, forResult.intent).setup().get();
        settle();
        RecyclerView members = laidOut(invite.findViewById(R.id.recyclerView));
        SpecialPeopleAdapter adapter = (SpecialPeopleAdapter) members.getAdapter();
        int pos = -1;
        // Picks the first entry of type 1 whose guest id is not "1", then finds that member's row
        // by name and ticks its checkbox.
        for (int i = 0; i < adapter.getItemCount() && pos < 0; i++) {
            ContactsConvertInfo c = adapter.getList().get(i);
            if (c.getType() == 1 && !"1".equals(c.getGuestId())) pos = i;
        }
        String guestName = adapter.getList().get(pos).getName();
        View memberRow = row(members, R.id.name, guestName);
        memberRow.findViewById(R.id.checkbox_select).performClick();
        click(invite, R.id.button_ok);
        // The picker answers with result code 200, the success code these screens use. Its result
        // intent is then handed to step 2's shadow as the system would deliver it.
        assertEquals(200, shadowOf(invite).getResultCode());
        shadowOf(step2).receiveResult(forResult.intent, 200, shadowOf(invite).getResultIntent());
        settle();
        // The grid now holds the add cell plus the one guest. Confirming the sheet stores the
        // guest and sets the count to the number of guests, 1.
        assertEquals(2, grid.getAdapter().getItemCount());
        people.getView().findViewById(R.id.button_ok).performClick();
        settle();
        assertEquals(1, step2.getInvitationGuestList().size());
        assertEquals("1", step2.getAllCount());

        // count: one open place besides the guest
        MeetSettingSheetDialog count = sheet(step2, R.id.tv_countSetting, "countSetting");
        // plus raises the sheet's count from 1 to 2, and confirming writes it back to step 2.
        count.getView().findViewById(R.id.plus).performClick();
        settle();
        count.getView().findViewById(R.id.button_ok).performClick();
        settle();
        assertEquals("2", step2.getAllCount());

        // With every field set, sending shows the sent toast, sets result 200 and finishes step 2.
        click(step2, R.id.layout_send);
        assertEquals("已发出邀请", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(step2).getResultCode());
        assertTrue(step2.isFinishing());

        // step 1 passes 200 on, and the tab reloads
        shadowOf(step1).receiveResult(step2.getIntent(), 200, null);
        assertEquals(200, shadowOf(step1).getResultCode());
        assertTrue(step1.isFinishing());
        // The main activity receives 200 for the request recorded in toStep1. After settle the new
        // meeting appears in the tab's list with its cover date.
        shadowOf(main).receiveResult(toStep1.intent, 200, null);
        settle();
        RecyclerView rv = meet.getView().findViewById(R.id.recyclerView);
        View created = row(rv, R.id.tv_title, "春季创业沙龙");
        assertNotNull(created);
        assertEquals("2027-03-08", ((TextView) created.findViewById(R.id.tv_date)).getText().toString());
        created.performClick();
        MeetDetailActivity detail = follow(main, MeetDetailActivity.class);
        assertEquals("2027-02-20", text(detail, R.id.tv_inviteDate));
        // The detail of the new meeting shows 0 of 2 confirmed, no answer button and one guest in
        // its list.
        assertEquals("已确定参加人员（0/2人）", text(detail, R.id.tv_count));
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());
        assertEquals(1, laidOut(detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void editCoverAndLetterFullScreen() {
        login();
        MainActivity main = startApp();
        MeetAddStep2Activity step2 = openStep2(main, meetTab(main));
        ((EditText) step2.findViewById(R.id.tv_title)).setText("旧主题");

        click(step2, R.id.layout_block1);
        // Step 2 passes its current title as the coverTheme extra, and the head editor shows it.
        ShadowActivity.IntentForResult head = shadowOf(step2).getNextStartedActivityForResult();
        assertEquals("旧主题", head.intent.getStringExtra("coverTheme"));
        MeetAddStep2EditHeadActivity editHead = Robolectric.buildActivity(MeetAddStep2EditHeadActivity.class, head.intent).setup().get();
        assertEquals("旧主题", text(editHead, R.id.tv_title));
        // The editor is used as choose field, type into edit_content, apply with image_commit,
        // then return with image_ok and result 200.
        click(editHead, R.id.tv_title);
        ((EditText) editHead.findViewById(R.id.edit_content)).setText("新主题");
        click(editHead, R.id.image_commit);
        click(editHead, R.id.image_ok);
        assertEquals(200, shadowOf(editHead).getResultCode());
        // The editor's result intent, delivered to step 2, replaces the title.
        shadowOf(step2).receiveResult(head.intent, 200, shadowOf(editHead).getResultIntent());
        assertEquals("新主题", text(step2, R.id.tv_title));

        click(step2, R.id.layout_block2);
        ShadowActivity.IntentForResult content = shadowOf(step2).getNextStartedActivityForResult();
        MeetAddStep2EditContentActivity editContent = Robolectric.buildActivity(MeetAddStep2EditContentActivity.class, content.intent).setup().get();
        // The letter editor works the same way for the company and also takes an invite date:
        // month 4 is shown as May.
        click(editContent, R.id.tv_company);
        ((EditText) editContent.findViewById(R.id.edit_content)).setText("科技商会");
        click(editContent, R.id.image_commit);
        pickDate(editContent, R.id.tv_inviteDate, 2027, 4, 1);
        click(editContent, R.id.image_ok);
        shadowOf(step2).receiveResult(content.intent, 200, shadowOf(editContent).getResultIntent());
        assertEquals("科技商会", text(step2, R.id.tv_company));
        assertEquals("2027-05-01", text(step2, R.id.tv_inviteDate));
    }

    @Test
    public void stepTwoRefusesEmptyFieldsAndZeroCount() {
        // Step 2 is built directly with type 3 and no login. Each send shows a toast for the first
        // missing field: cover date first, then title, then invited count.
        MeetAddStep2Activity step2 = Robolectric.buildActivity(MeetAddStep2Activity.class,
                new Intent().putExtra("type", 3)).setup().get();
        click(step2, R.id.layout_send);
        assertEquals("请输入封面日期", ShadowToast.getTextOfLatestToast());
        pickDate(step2, R.id.tv_date, 2027, 0, 1);
        click(step2, R.id.layout_send);
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.tv_title)).setText("主题");
        ((EditText) step2.findViewById(R.id.tv_coverSubtitle)).setText("副标题");
        ((EditText) step2.findViewById(R.id.tv_blick2_content)).setText("正文");
        ((EditText) step2.findViewById(R.id.tv_company)).setText("单位");
        pickDate(step2, R.id.tv_inviteDate, 2027, 0, 2);
        click(step2, R.id.layout_send);
        // With every text filled but no count set, sending stops at the count check and step 2
        // stays open.
        assertEquals("请输入受邀人数", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
    }

    @Test
    public void countCanBeLoweredAgainDownToTheGuests() {
        MeetAddStep2Activity step2 = Robolectric.buildActivity(MeetAddStep2Activity.class, new Intent()).setup().get();
        // setAllCount seeds the sheet's starting value, so minus lowers 3 to 2.
        step2.setAllCount("3");
        MeetSettingSheetDialog count = sheet(step2, R.id.tv_countSetting, "countSetting");
        EditText field = count.getView().findViewById(R.id.edit_count);
        count.getView().findViewById(R.id.minus).performClick();
        settle();
        assertEquals("2", field.getText().toString());
        field.setText("0");
        // At 0, minus keeps the field at 0 and shows the refusal toast.
        count.getView().findViewById(R.id.minus).performClick();
        settle();
        assertEquals("0", field.getText().toString());
        assertEquals("数量无法减少", ShadowToast.getTextOfLatestToast());
        // A cleared field counts as the guests: minus refuses and plus adds one.
        field.setText("");
        // The toast count is compared instead of the text, because the same refusal text is
        // already the latest toast.
        int toasts = ShadowToast.shownToastCount();
        count.getView().findViewById(R.id.minus).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // With no guests picked, an empty field counts as 0, so plus gives 1.
        count.getView().findViewById(R.id.plus).performClick();
        assertEquals("1", field.getText().toString());
        // Confirmed cleared, the count is the guests' and not an empty text that sending can't read.
        field.setText("");
        count.getView().findViewById(R.id.button_ok).performClick();
        // No guests are picked, so confirming an empty field stores 0 in step 2.
        assertEquals("0", step2.getAllCount());
    }

    @Test
    public void guestPickerStartsWithTheGuestsAlreadyPicked() {
        login();
        ContactsConvertInfo picked = new ContactsConvertInfo();
        picked.setType(1);
        picked.setGuestId("3");
        ArrayList<ContactsConvertInfo> list = new ArrayList<>();
        list.add(picked);
        // The picker opens with one guest of type 1 and id 3 already in dialogList. Confirming
        // without any change returns that guest in "list", with a name filled in after the member
        // directory has loaded.
        SpecialInviteActivity invite = Robolectric.buildActivity(SpecialInviteActivity.class,
                new Intent().putParcelableArrayListExtra("dialogList", list)).setup().get();
        settle();
        click(invite, R.id.button_ok);
        ArrayList<ContactsConvertInfo> back = shadowOf(invite).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, back.size());
        assertEquals("3", back.get(0).getGuestId());
        assertNotNull(back.get(0).getName());
    }
}
