/*
 * Robolectric tests of the main screen that run the @Before startServer hook ahead of each test
 * and then start the app through AppTestSupport. They check that the pages of the pager's
 * HomeMainAdapter match the four radio buttons one to one, in both directions. They also check
 * that a "login" string posted on the default EventBus swaps in new, attached pages, and that two
 * quick back presses finish MainActivity.
 */
package com.melmelor.melmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.adapter.HomeMainAdapter;
import com.melmelor.melmelor.frigment.FindFragment;
import com.melmelor.melmelor.frigment.HomeFragment;
import com.melmelor.melmelor.frigment.MeetFragment;
import com.melmelor.melmelor.frigment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from the launcher, shows its four tabs and keeps pager and tab bar in step. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.vp_main);
    }

    private static RadioGroup tabs(MainActivity main) {
        return main.findViewById(R.id.rg_main);
    }

    @Test
    public void startsOnMainWithFourTabsAndTabSwitchMovesPager() {
        MainActivity main = AppTestSupport.startApp();
        HomeMainAdapter adapter = (HomeMainAdapter) pager(main).getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof FindFragment);
        assertTrue(adapter.getItem(2) instanceof MeetFragment);
        assertTrue(adapter.getItem(3) instanceof MineFragment);
        assertEquals(4, tabs(main).getChildCount());
        assertEquals(0, pager(main).getCurrentItem());

        AppTestSupport.login();
        // Clicking the fourth radio button after login must move the pager to page 3 and resume
        // the Mine fragment, and settle is called before these assertions.
        tabs(main).getChildAt(3).performClick();
        AppTestSupport.settle();
        assertEquals(3, pager(main).getCurrentItem());
        assertTrue(adapter.getItem(3).isResumed());

        // The other direction is checked without settle: setting page 1 directly must check the
        // second radio button straight away.
        pager(main).setCurrentItem(1);
        assertEquals(tabs(main).getChildAt(1).getId(), tabs(main).getCheckedRadioButtonId());
    }

    @Test
    public void loginEventShowsFreshTabs() {
        MainActivity main = AppTestSupport.startApp();
        // Kept from before the event so that assertNotSame below can prove the event built a new
        // Mine page instead of reusing this one.
        Fragment oldMine = ((HomeMainAdapter) pager(main).getAdapter()).getItem(3);
        AppTestSupport.login();
        EventBus.getDefault().post("login");
        AppTestSupport.settle();
        HomeMainAdapter adapter = (HomeMainAdapter) pager(main).getAdapter();
        // Each page must be added and must also have a view that has a parent, so the new
        // fragments are actually attached in the pager and not just created.
        for (int i = 0; i < 4; i++) {
            Fragment page = adapter.getItem(i);
            assertTrue(page.isAdded());
            assertNotNull(page.getView());
            assertNotNull(page.getView().getParent());
        }
        assertNotSame(oldMine, adapter.getItem(3));
        assertEquals(View.VISIBLE, adapter.getItem(3).getView().findViewById(R.id.layout_mine).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = AppTestSupport.startApp();
        // One ACTION_DOWN event is sent twice with no clock change in between, so the second press
        // falls inside the two-second window, while the first press only keeps the activity open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
