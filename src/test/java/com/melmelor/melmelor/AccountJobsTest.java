/*
 * Robolectric tests that drive the account screens as a user would: they build activities, fill
 * fields and click views, then check stored preferences, toasts, started intents and what the stub
 * server saved. Every click is followed by AppTestSupport.settle, so network calls and their
 * main-thread callbacks finish before the assertions run. Screens are chained by reading the
 * intent the previous activity started and building the next activity from that intent. Server
 * failures are simulated by adding paths to StubServer.DOWN, which the startServer call in the
 * @Before step empties again.
 */
package com.melmelor.melmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.activity.ChangePasswordActivity;
import com.melmelor.melmelor.activity.LoginPswActivity;
import com.melmelor.melmelor.activity.LoginVerificationCodeActivity;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.activity.MineInfoActivity;
import com.melmelor.melmelor.activity.MyNoticeActivity;
import com.melmelor.melmelor.activity.MyPublishActivity;
import com.melmelor.melmelor.activity.MyQuestionActivity;
import com.melmelor.melmelor.activity.SettingActivity;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The log-in prompt, password and SMS log-in, log-out, password change, the mine tab and the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test so that the server exists and its list of failing paths starts empty.
     */
    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * Asserts that the last activity started from `from` has class cls, then builds and sets up
     * that activity with the same intent so its extras carry over. getNextStartedActivity also
     * consumes the intent, so each follow needs its own started activity.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * performClick only starts any network call the click triggers; settle waits for that call and
     * the work it posts back to the main thread.
     */
    private static void click(View v) {
        v.performClick();
        AppTestSupport.settle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Dialogs are looked up by the tag they were shown with; a null result means the dialog was
     * never shown.
     */
    private static DialogFragment dialog(AppCompatActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", d);
        return d;
    }

    /** Logs in on the password screen. */
    private static LoginPswActivity passwordLogin(String user, String password) {
        LoginPswActivity login = Robolectric.buildActivity(LoginPswActivity.class).setup().get();
        type(login, R.id.phoneNumber, user);
        type(login, R.id.psw, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Because the click settles, the preferences already reflect the log-in outcome when this
        // method returns.
        click(login.findViewById(R.id.loding));
        return login;
    }

    @Test
    public void membersOnlyTabAsksToLogInAndOpensPasswordLogin() {
        // Selecting tab index 1 without a stored log-in shows the prompt dialog rather than
        // switching tabs.
        MainActivity main = AppTestSupport.startApp();
        click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(1));
        DialogFragment ask = dialog(main, "TextInfoDialog");
        assertEquals("是否登陆？", ((TextView) ask.getView().findViewById(R.id.text)).getText().toString());
        // The right button accepts the prompt, which starts the password screen from the main
        // activity.
        click(ask.getView().findViewById(R.id.rightbtn));
        follow(main, LoginPswActivity.class);
    }

    @Test
    public void passwordLogInStoresTokensAndRebuildsTabs() {
        MainActivity main = AppTestSupport.startApp();
        // Tab 3's fragment is captured before log-in so the test can later check that it was
        // replaced.
        Object oldMine = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                main.findViewById(R.id.vp_main)).getAdapter()).getItem(3);
        LoginPswActivity login = passwordLogin(AppTestSupport.USER, AppTestSupport.PASSWORD);
        assertTrue(SPUtils.getBooleanData(SPUtils.LOGIN));
        assertEquals(AppTestSupport.USER, SPUtils.getStringData(SPUtils.USERNAME));
        assertFalse(SPUtils.getStringData(SPUtils.AccessToken).isEmpty());
        // A successful log-in closes the login screen and starts a fresh MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Object newMine = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                main.findViewById(R.id.vp_main)).getAdapter()).getItem(3);
        // Compares identity, not equality: the rebuilt tabs hand out a new fragment object for the
        // same position.
        assertTrue(oldMine != newMine);
    }

    @Test
    public void refusedPasswordOrMissingFieldLeavesUserLoggedOut() {
        LoginPswActivity login = Robolectric.buildActivity(LoginPswActivity.class).setup().get();
        type(login, R.id.phoneNumber, AppTestSupport.USER);
        // Only the user name is filled in, so the empty-password check must stop the request and
        // show its toast.
        click(login.findViewById(R.id.loding));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Second case: the wrong password reaches the server, which refuses it, so nothing is
        // stored and the screen stays open.
        login = passwordLogin(AppTestSupport.USER, "wrong-password");
        assertFalse(SPUtils.getBooleanData(SPUtils.LOGIN));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLogInFromPasswordScreen() {
        LoginPswActivity login = Robolectric.buildActivity(LoginPswActivity.class).setup().get();
        // The SMS log-in link on the password screen opens the verification-code screen.
        click(login.findViewById(R.id.codelogin));
        LoginVerificationCodeActivity sms = follow(login, LoginVerificationCodeActivity.class);
        type(sms, R.id.phoneNumber, AppTestSupport.USER);
        click(sms.findViewById(R.id.getverificationcode));
        // The code is read back from the stub server, which records the last code it sent to each
        // number. A null result would mean no code was requested.
        String code = AppTestSupport.smsCode(AppTestSupport.USER);
        assertNotNull(code);
        type(sms, R.id.verificationcode, code);
        ((CheckBox) sms.findViewById(R.id.checkbox)).setChecked(true);
        click(sms.findViewById(R.id.loding));
        assertTrue(SPUtils.getBooleanData(SPUtils.LOGIN));
        follow(sms, MainActivity.class);
    }

    @Test
    public void logOutFromSettingsThenTabsAskAgain() {
        AppTestSupport.login();
        MainActivity main = AppTestSupport.startApp();
        // Tab 3 is the mine tab, and its settings row opens SettingActivity.
        click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(3));
        click(main.findViewById(R.id.layout_setting));
        SettingActivity setting = follow(main, SettingActivity.class);
        // The token is captured before log-out so the test can check that it was replaced rather
        // than kept.
        String userToken = SPUtils.getStringData(SPUtils.AccessToken);
        click(setting.findViewById(R.id.outloding));
        assertFalse(SPUtils.getBooleanData(SPUtils.LOGIN));
        assertEquals("", SPUtils.getStringData(SPUtils.RefreshToken));
        // After log-out the stored access token must no longer be the user's token.
        assertFalse(userToken.equals(SPUtils.getStringData(SPUtils.AccessToken)));
        follow(setting, LoginPswActivity.class);
        // The mine fragment showing its log-in layout proves the tab went back to its logged-out
        // view.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                main.findViewById(R.id.vp_main)).getAdapter()).getItem(3).getView().findViewById(R.id.layout_login).isShown());
        // Another members-only tab must now prompt for log-in again.
        click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(2));
        dialog(main, "TextInfoDialog");
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        // A separate account is used because this test changes its password, which leaves the
        // seeded USER's password intact for the other tests.
        String mobile = "13800000006", password = "123456";
        passwordLogin(mobile, password);
        assertTrue(SPUtils.getBooleanData(SPUtils.LOGIN));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.layout_safe));
        ChangePasswordActivity change = follow(setting, ChangePasswordActivity.class);
        // The phone field is pre-filled with the logged-in user's number.
        assertEquals(mobile, ((EditText) change.findViewById(R.id.phoneNumber)).getText().toString());
        click(change.findViewById(R.id.getverificationcode));
        type(change, R.id.verificationcode, AppTestSupport.smsCode(mobile));
        type(change, R.id.psw, "new-pass");
        // A mismatched confirmation is tried first, so only the toast appears and the password is
        // left unchanged.
        type(change, R.id.psw1, "other");
        click(change.findViewById(R.id.ok));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.psw1, "new-pass");
        click(change.findViewById(R.id.ok));
        // A successful change logs the user out and sends them to the password screen.
        assertFalse(SPUtils.getBooleanData(SPUtils.LOGIN));
        follow(change, LoginPswActivity.class);
        // Checked directly against the server: the old password now gets a 400 response and the
        // new one a 200.
        assertEquals(400, NetClient.getNetInstance().getToken(mobile, password).execute().code());
        assertEquals(200, NetClient.getNetInstance().getToken(mobile, "new-pass").execute().code());
    }

    @Test
    public void mineTabShowsUserAndLeadsToItsScreens() throws Exception {
        AppTestSupport.login();
        MainActivity main = AppTestSupport.startApp();
        click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(3));
        View mine = main.findViewById(R.id.layout_mine);
        assertTrue(mine.isShown());
        assertTrue(mine.findViewById(R.id.tv_unread).isShown());
        TextView name = mine.findViewById(R.id.name);
        String own = name.getText().toString();
        // The header shows the user's name, which is kept so it can be restored afterwards.
        assertFalse(own.isEmpty());
        // The header loads again whenever the tab is shown, so a name saved meanwhile shows.
        try {
            // The name is changed through the API rather than the UI. The finally block restores
            // it so other tests see the original name.
            NetClient.getNetInstance().putUserInfo("张明远", 1).execute().close();
            // Leaving the mine tab and selecting it again is what triggers the header to reload.
            click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(0));
            click(((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(3));
            assertEquals("张明远", name.getText().toString());
        } finally {
            NetClient.getNetInstance().putUserInfo(own, 1).execute().close();
        }
        click(mine.findViewById(R.id.layout_mineinfo));
        follow(main, MineInfoActivity.class);
        click(mine.findViewById(R.id.layout_mypublish));
        // The publish row is checked by its intent alone; it must pass type 1.
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getIntExtra("type", -1));
        click(mine.findViewById(R.id.layout_question));
        follow(main, MyQuestionActivity.class);
        click(mine.findViewById(R.id.layout_setting));
        follow(main, SettingActivity.class);
        click(mine.findViewById(R.id.layout_notice));
        MyNoticeActivity notices = follow(main, MyNoticeActivity.class);
        // Settling again lets the notice list's first page arrive before its rows are counted.
        AppTestSupport.settle();
        assertTrue(((android.support.v7.widget.RecyclerView) notices.findViewById(R.id.swiperecy)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void callsCarryTheUserTokenAndAServerErrorEndsTheLoad() {
        AppTestSupport.login();
        // With a valid access token, a refresh token the server no longer takes does not log the user out.
        SPUtils.setStringData(SPUtils.RefreshToken, "expired");
        MyNoticeActivity notices = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        AppTestSupport.settle();
        assertTrue(SPUtils.getBooleanData(SPUtils.LOGIN));
        assertTrue(((android.support.v7.widget.RecyclerView) notices.findViewById(R.id.swiperecy)).getAdapter().getItemCount() > 0);
        // From here on the user/message path fails at the server, so the next page load receives
        // an error.
        StubServer.DOWN.add("user/message");
        SmartRefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Idles past the refresh layout's delays so the load-more call starts, then settles it and
        // idles once more for the finishing animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A state of None means the failed load was ended rather than left spinning.
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** Answers the PictureSelector screen the activity just opened with this many picked pictures, and waits for their upload. */
    private static void pickPicture(Activity activity, int count) throws Exception {
        // PictureSelector was started for a result, and the answer must carry back this same
        // request intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each pick is a small real file on disk, so the upload has bytes to read.
            File png = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            LocalMedia media = new LocalMedia();
            media.setPath(png.getAbsolutePath());
            media.setRealPath(png.getAbsolutePath());
            picked.add(media);
        }
        // The picks are returned under extra_result_media, the key the activity reads its
        // selection from.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // settle also waits for the named upload threads, so on return the pictures have been
        // sent.
        AppTestSupport.settle();
    }

    @Test
    public void editProfileKeepsSavedMediaAndReadsBack() throws Exception {
        AppTestSupport.login();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.settle();
        click(info.findViewById(R.id.layout_wechat));
        // Both the WeChat row and the job row open a dialog shown under the tag
        // CompanyInfoModifyDialog.
        DialogFragment wechat = dialog(info, "CompanyInfoModifyDialog");
        ((EditText) wechat.getView().findViewById(R.id.edit)).setText("wx-edited");
        click(wechat.getView().findViewById(R.id.rightbtn));
        click(info.findViewById(R.id.layout_sex));
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Chooses list position 1. It shows as the text asserted below and is saved as sex value
        // 0, as the server check further down confirms.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        AppTestSupport.settle();
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());

        click(info.findViewById(R.id.layout_entJob));
        DialogFragment job = dialog(info, "CompanyInfoModifyDialog");
        ((EditText) job.getView().findViewById(R.id.edit)).setText("总经理");
        click(job.getView().findViewById(R.id.rightbtn));

        // Tapping the head opens the picker, and the single picked picture becomes the new avatar.
        click(info.findViewById(R.id.image_head));
        pickPicture(info, 1);
        RecyclerView imgs = info.findViewById(R.id.recyclerView_img);
        // The last adapter item is the add cell, so the number of pictures is the item count minus
        // one.
        int before = imgs.getAdapter().getItemCount() - 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the grid lay out its cells
        Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
        // The add cell sits right after the pictures, at index `before`.
        click(imgs.findViewHolderForAdapterPosition(before).itemView);
        pickPicture(info, 1);
        assertEquals(before + 1, imgs.getAdapter().getItemCount() - 1);

        // Saving sends the profile and then closes the screen.
        click(info.findViewById(R.id.save));
        assertTrue(info.isFinishing());
        JSONObject saved = JSON.parseObject(NetClient.getNetInstance().getEntInfo().execute().body().string()).getJSONObject("data");
        assertEquals("wx-edited", saved.getString("wechatNo"));
        assertEquals(0, saved.getIntValue("sex"));
        assertEquals("总经理", saved.getString("entJob"));
        // The avatar's file id no longer contains the seeded value, so the newly uploaded avatar
        // is the one that was saved.
        assertFalse(saved.getJSONObject("avatar").getJSONObject("fileLink").getString("id").contains("seed"));
        // The saved intro pictures are the old ones plus the new pick, and each has a non-empty
        // file id.
        assertEquals(before + 1, saved.getJSONArray("introImg").size());
        for (Object img : saved.getJSONArray("introImg")) {
            assertFalse(((JSONObject) img).getString("id").isEmpty());
        }
        // A fresh screen reads the profile back from the server and must show the edited WeChat
        // value.
        MineInfoActivity again = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.settle();
        assertEquals("wx-edited", ((TextView) again.findViewById(R.id.wechat)).getText().toString());
    }

    @Test
    public void profileSaveThatCannotGoThroughKeepsTheScreenOpen() {
        AppTestSupport.login();
        // The profile never loaded: nothing is sent, so no answer comes back to report.
        StubServer.DOWN.add("user/ent-user");
        MineInfoActivity unloaded = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.settle();
        // The toast count is taken before the click so the test can prove the save showed nothing.
        int toasts = ShadowToast.shownToastCount();
        click(unloaded.findViewById(R.id.save));
        assertFalse(unloaded.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Loaded, but the server refuses the save: the screen stays and says so.
        StubServer.DOWN.clear();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.settle();
        // Here the outage starts only after the profile has loaded, so it is the save request
        // itself that fails.
        StubServer.DOWN.add("user/ent-user");
        click(info.findViewById(R.id.save));
        assertFalse(info.isFinishing());
        // The refused save leaves the screen open and shows the network-failure toast.
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachShownDeleteIconRemovesThePictureItIsOn() throws Exception {
        AppTestSupport.login();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.settle();
        RecyclerView imgs = info.findViewById(R.id.recyclerView_img);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
        // The adapter's picture list is fetched by reflection. The size and contains checks below
        // depend on this being the list the adapter changes.
        java.lang.reflect.Method beans = imgs.getAdapter().getClass().getMethod("getImageFileBeans");
        beans.setAccessible(true);
        List<?> pictures = (List<?>) beans.invoke(imgs.getAdapter());
        // The cell after the last picture is the add cell, which opens the picker.
        click(imgs.findViewHolderForAdapterPosition(pictures.size()).itemView);
        // Six pictures, one more than the grid keeps spare cells for: on the rebind after a delete
        // each picture moves to another cell.
        pickPicture(info, 6 - pictures.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Long presses on the first two cells make their delete icons appear.
        assertTrue(imgs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performLongClick());
        assertTrue(imgs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performLongClick());
        // Deletes the first picture, which leaves five and makes the grid rebind its cells.
        click(imgs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_xcc));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Any cell still showing a delete icon must remove the picture now at its own position,
        // which leaves four of the six.
        for (int i = 0; i < pictures.size(); i++) {
            View icon = imgs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.icon_xcc);
            if (icon.getVisibility() == View.VISIBLE) {
                Object shown = pictures.get(i);
                click(icon);
                assertEquals(4, pictures.size());
                assertFalse(pictures.contains(shown));
                return;
            }
        }
        throw new AssertionError("no delete icon left");
    }
}
