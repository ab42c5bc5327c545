/*
 * Robolectric tests that drive the app's find tab from MainActivity through the category grids,
 * the full-screen video pages, comments, favourites and publishing a new video. Each test starts
 * from the state that start() leaves in the shared field main: logged in, with the find tab
 * selected. The helpers chain together: find() locates the tab fragment, grid() picks a page's
 * RecyclerView, card() lays it out so rows exist, open() turns a card tap into a built
 * FindVideoDetailActivity, and page() fetches one of its pager fragments. Network effects are
 * checked through the views and the adapter's data after AppTestSupport.settle(), and
 * StubServer.DOWN is used to make chosen requests fail.
 */
package com.melmelor.melmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmelor.melmelor.activity.FindAddVideo;
import com.melmelor.melmelor.activity.FindVideoDetailActivity;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.adapter.FindVpSubAdapter;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.dialog.EditTextDialog;
import com.melmelor.melmelor.dialog.VideoListSheetDialog;
import com.melmelor.melmelor.dialog.VideoMsgSheetDialog;
import com.melmelor.melmelor.frigment.FindFragment;
import com.melmelor.melmelor.frigment.FindVideoDetailFragment;
import com.melmelor.melmelor.frigment.FindVpSubFragment;
import com.melmelor.melmelor.net.NetClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The find tab's videos, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    /**
     * The activity started in start(); every helper and test reads the tab, its fragments and its
     * started intents from it.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Login is done before startApp, so MainActivity starts logged in;
        // loggedOutFindShowsLoginPlaceholder switches the flag off only after startup.
        AppTestSupport.login();
        main = AppTestSupport.startApp();
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(1).performClick();
        // Child 1 of rg_main is the button whose click shows the find tab; the settle after it
        // lets the tab's first grids load before any test looks for them.
        AppTestSupport.settle();
    }

    /**
     * Only a resumed FindFragment counts, so a fragment that was added but is not the visible tab
     * is skipped, and a missing tab fails with a clear message instead of a null pointer.
     */
    private FindFragment find() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment && f.isResumed()) return (FindFragment) f;
        }
        throw new AssertionError("find tab not shown");
    }

    /** The grid of a category page (type 1, its index) or of the favourites (type 2). */
    private RecyclerView grid(int type, int pos) {
        // The category and favourites pages are child fragments of the find tab and are told apart
        // only by their arguments.
        for (Fragment f : find().getChildFragmentManager().getFragments()) {
            Bundle a = f.getArguments();
            // For type 2 the position is ignored, so grid(2, 0) returns the favourites page
            // whatever pos is passed.
            if (f instanceof FindVpSubFragment && a.getInt("type") == type && (type == 2 || a.getInt("pos") == pos)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no grid " + type + "/" + pos);
    }

    /**
     * Returns the adapter's own list, so the tests see in-place changes to the same row objects
     * that the grid and the detail screen update.
     */
    private static List<FindVideoListInfo.Data> rows(RecyclerView grid) {
        return ((FindVpSubAdapter) grid.getAdapter()).getData();
    }

    private static View card(RecyclerView grid, int i) {
        // A RecyclerView binds no holders until it is measured and laid out, so a fixed 720 by
        // 4000 pixel box is forced to get the first rows bound.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        // Returns null for a position that was not laid out in that box, so asking for a card far
        // down the list fails here with a NullPointerException.
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A click, then the main looper runs (ButterKnife's clicks are re-enabled by a post). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when no row has the id; callers test ">= 0" to ask whether a video is listed.
     */
    private static int index(List<FindVideoListInfo.Data> rows, String id) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getId().equals(id)) return i;
        return -1;
    }

    /** Taps a card and opens the video screen it starts. */
    private FindVideoDetailActivity open(RecyclerView grid, int i) {
        // Robolectric records the intent but does not start the activity, so the intent is
        // captured and the screen is built from it by hand.
        card(grid, i).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The grid passes the tapped card's index as "pos", which selects the page that the detail
        // pager opens on.
        assertEquals(i, intent.getIntExtra("pos", -1));
        // setup() runs create, start and resume, so the pager and its first fragments exist once
        // the settle below has run.
        FindVideoDetailActivity detail = Robolectric.buildActivity(FindVideoDetailActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return detail;
    }

    private static View page(FindVideoDetailActivity detail, int i) {
        // ViewPager2's fragment adapter tags each page "f" followed by its item id, which is the
        // position by default, so "f1" is the second video.
        Fragment f = detail.getSupportFragmentManager().findFragmentByTag("f" + i);
        assertTrue(f instanceof FindVideoDetailFragment);
        return f.getView();
    }

    @Test
    public void browsesVideosByCategoryAndLikesFromTheGrid() {
        TabLayout tabs = find().getView().findViewById(R.id.tabLayout);
        // The tab texts come from the server's category list; three tabs are expected and the
        // first is checked by its exact title.
        assertEquals(3, tabs.getTabCount());
        assertEquals("企业宣传", tabs.getTabAt(0).getText().toString());
        // Type 1, index 0 is the first category's grid, expected to hold exactly the two videos
        // 5001 and 5002.
        RecyclerView grid = grid(1, 0);
        assertEquals(2, rows(grid).size());
        for (FindVideoListInfo.Data d : rows(grid)) assertTrue(d.getId().equals("5001") || d.getId().equals("5002"));

        View card = card(grid, 0);
        TextView like = card.findViewById(R.id.tv_like);
        // Count and flag are read before the tap so the test works whichever way the video starts;
        // for example, 7 likes and not liked should become 8 and liked.
        int before = rows(grid).get(0).getThumbsUpCount();
        boolean liked = rows(grid).get(0).isIsThumbsUp();
        like.performClick();
        AppTestSupport.settle();
        assertEquals(!liked, rows(grid).get(0).isIsThumbsUp());
        assertEquals(before + (liked ? -1 : 1), rows(grid).get(0).getThumbsUpCount());
        // card() is called again so the holder is rebound and its label shows the new count from
        // the data rather than a stale view.
        assertEquals(String.valueOf(before + (liked ? -1 : 1)), ((TextView) card(grid, 0).findViewById(R.id.tv_like)).getText().toString());

        // another category
        tabs.getTabAt(1).select();
        AppTestSupport.settle();
        // The grid for tab 1 only exists after the tab has been selected and the page has settled.
        RecyclerView second = grid(1, 1);
        assertTrue(rows(second).size() >= 2);
        assertTrue(index(rows(second), "5003") >= 0);

        // a long category: ten a page, the next page is appended on load-more
        tabs.getTabAt(2).select();
        AppTestSupport.settle();
        RecyclerView third = grid(1, 2);
        // The first load of this category stops at ten rows.
        assertEquals(10, rows(third).size());
        ((SmartRefreshLayout) third.getParent()).autoLoadMore();
        // idleFor advances the paused main looper's clock by two seconds, so the delayed tasks
        // that autoLoadMore posts are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.settle();
        // The second page holds one row, video 5004, and it is appended at index 10 after the
        // first ten rows, not put in their place.
        assertEquals(11, rows(third).size());
        assertEquals("5004", rows(third).get(10).getId());
    }

    @Test
    public void loggedOutFindShowsLoginPlaceholder() {
        // The stored login flag is cleared, then the "login" event is posted so the find tab
        // rebuilds from the new state.
        com.melmelor.melmelor.utils.SPUtils.setBooleanData(com.melmelor.melmelor.utils.SPUtils.LOGIN, false);
        EventBus.getDefault().post("login");
        AppTestSupport.settle();
        View layout = find().getView();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.viewPager).getVisibility());
        layout.findViewById(R.id.addVideo).performClick();
        AppTestSupport.settle();
        // Logged out, the add-video button shows a dialog tagged "TextInfoDialog" and starts no
        // activity; the null intent proves the publish screen was not opened.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TextInfoDialog"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void watchesSwipesLikesAndFavouritesWithTheGridInStep() {
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, so collecting these
        // lets the test fail on errors inside event handlers that would otherwise only be logged.
        List<SubscriberExceptionEvent> failures = new ArrayList<>();
        Object watcher = new Object() {
            @Subscribe
            public void on(SubscriberExceptionEvent e) {
                failures.add(e);
            }
        };
        // The default EventBus is shared across the process, so the watcher is always unregistered
        // in the finally block to keep it out of later tests.
        EventBus.getDefault().register(watcher);
        try {
            RecyclerView grid = grid(1, 0);
            FindVideoListInfo.Data first = rows(grid).get(0);
            // the first card of the category beside it is another video and keeps its own counts
            FindVideoListInfo.Data beside = rows(grid(1, 1)).get(0);
            // Taken before any tap, so any change to a video in another category would show up as
            // a changed count.
            int besideFavs = beside.getCollectionCount();
            FindVideoDetailActivity detail = open(grid, 0);
            View page0 = page(detail, 0);
            assertEquals(first.getVideoTitle(), ((TextView) page0.findViewById(R.id.title)).getText().toString());
            // The play icon is invisible while the page's video is playing; it is shown again when
            // the video is paused.
            assertEquals(View.INVISIBLE, page0.findViewById(R.id.play).getVisibility());

            // like, then favourite: each keeps the other flag in the grid
            boolean liked = first.isIsThumbsUp();
            int likes = first.getThumbsUpCount();
            // The detail page and the grid row are checked separately, so the toggle must reach
            // both the label and the shared row object.
            page0.findViewById(R.id.tv_isLike).performClick();
            AppTestSupport.settle();
            assertEquals(String.valueOf(likes + (liked ? -1 : 1)), ((TextView) page0.findViewById(R.id.tv_isLike)).getText().toString());
            FindVideoListInfo.Data row = rows(grid).get(0);
            assertEquals(!liked, row.isIsThumbsUp());
            assertEquals(likes + (liked ? -1 : 1), row.getThumbsUpCount());
            // row is the same object as first, so after the favourite tap the like flag must still
            // be the value the like tap set.
            boolean collected = row.isIsCollection();
            page0.findViewById(R.id.tv_collect).performClick();
            AppTestSupport.settle();
            assertEquals(!collected, row.isIsCollection());
            assertEquals(!liked, row.isIsThumbsUp());
            // The page label must match whatever count the row now holds, rather than a count the
            // test works out itself.
            assertEquals(String.valueOf(row.getCollectionCount()), ((TextView) page0.findViewById(R.id.tv_collect)).getText().toString());
            assertEquals(besideFavs, beside.getCollectionCount());

            // the favourites side lists it (or no longer does)
            RadioGroup side = find().getView().findViewById(R.id.findAndFavorite);
            side.check(R.id.rdCollect);
            AppTestSupport.settle();
            // If the video was not a favourite before, it must appear on the favourites side now;
            // if it was, it must be gone.
            assertEquals(!collected, index(rows(grid(2, 0)), first.getId()) >= 0);
            TextView findSide = side.findViewById(R.id.rdFind), collectSide = side.findViewById(R.id.rdCollect);
            // The selected side is expected to show a different text colour from the other one.
            assertNotEquals(findSide.getCurrentTextColor(), collectSide.getCurrentTextColor());
            side.check(R.id.rdFind);

            // MainActivity's "login" rebuild event reaches the open page harmlessly
            EventBus.getDefault().post("login");
            // The "login" event is posted while the detail screen is open; the failures check at
            // the end catches any exception a subscriber throws while handling it.
            AppTestSupport.settle();

            // swipe to the next video: it plays, the first one pauses
            ViewPager2 pager = detail.findViewById(R.id.viewPager);
            // smoothScroll false jumps straight to page 1, so the settle only has to handle the
            // page change, not an animation.
            pager.setCurrentItem(1, false);
            AppTestSupport.settle();
            View page1 = page(detail, 1);
            assertEquals(rows(grid).get(1).getVideoTitle(), ((TextView) page1.findViewById(R.id.title)).getText().toString());
            assertEquals(View.INVISIBLE, page1.findViewById(R.id.play).getVisibility());
            // After the swipe the first page shows its play icon again, meaning its video was
            // paused when the second one started.
            assertEquals(View.VISIBLE, page0.findViewById(R.id.play).getVisibility());
            assertTrue(failures.isEmpty());
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    /** A neighbour the user drags into view prepares its video but waits, paused, until it is selected. */
    @Test
    public void aNeighbourDraggedIntoViewDoesNotPlayAlongside() {
        // A fake drag of 200 pixels to the left brings page 1 partly into view without selecting
        // it.
        FindVideoDetailActivity detail = open(grid(1, 0), 0);
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-200f);
        AppTestSupport.settle();
        View next = page(detail, 1);
        BDCloudVideoView video = (BDCloudVideoView) ((RelativeLayout) next.findViewById(R.id.view_holder)).getChildAt(0);
        // Preparing the video takes an unknown number of settle rounds, so the loop retries up to
        // 300 times until a width is reported and the assertion below fails if it never is.
        for (int i = 0; i < 300 && video.getVideoWidth() == 0; i++) AppTestSupport.settle();
        assertTrue(video.getVideoWidth() > 0);
        // Prepared but not playing: the page that is only partly in view must wait, with its play
        // icon shown, while page 0 keeps playing.
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, next.findViewById(R.id.play).getVisibility());
        assertEquals(View.INVISIBLE, page(detail, 0).findViewById(R.id.play).getVisibility());
    }

    /** A like the server doesn't take is told and undone, so the next tap sends the same toggle again. */
    @Test
    public void aFailedLikeIsUndoneAndTheNextTapSendsIt() {
        FindVideoDetailActivity detail = open(grid(1, 0), 0);
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("f0");
        // The page reads its video from the "data" argument, and the same object is checked after
        // the failed request.
        FindVideoListInfo.Data data = page.requireArguments().getParcelable("data");
        boolean liked = data.isIsThumbsUp();
        int likes = data.getThumbsUpCount();
        TextView like = page.getView().findViewById(R.id.tv_isLike);
        // Adding the endpoint name to StubServer.DOWN makes the next like request fail, so the
        // toast below and the unchanged flag can be checked.
        StubServer.DOWN.add("videoThumbsUp");
        like.performClick();
        AppTestSupport.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // The flag keeps its starting value, so the optimistic toggle was rolled back; otherwise
        // the next tap would send the opposite toggle.
        assertEquals(liked, data.isIsThumbsUp());
        // With the endpoint working again, a second tap must produce the single toggle the first
        // one tried, for example 3 likes becoming 4.
        StubServer.DOWN.clear();
        like.performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(likes + (liked ? -1 : 1)), like.getText().toString());
    }

    @Test
    public void playsAnotherVideoOfItsCollection() throws IOException {
        RecyclerView grid = grid(1, 0);
        FindVideoDetailActivity detail = open(grid, 0);
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("f0");
        View list = page.getView().findViewById(R.id.layout_videoList);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performClick();
        AppTestSupport.settle();
        // The sheet is added to the page's child fragment manager under the tag "videolist".
        VideoListSheetDialog sheet = (VideoListSheetDialog) page.getChildFragmentManager().findFragmentByTag("videolist");
        assertEquals("2条合集", ((TextView) sheet.getView().findViewById(R.id.tv_msgcount)).getText().toString());
        RecyclerView rv = sheet.getView().findViewById(R.id.recyclerView);
        // As in card(), the list must be measured and laid out before
        // findViewHolderForAdapterPosition returns rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        FindVideoListInfo.Data shown = page.requireArguments().getParcelable("data");
        String shownId = shown.getId();
        // Picks whichever of the two playlist entries is not the video on screen; with shown id
        // 5001 and entries 5001 and 5002, j is 1.
        int j = shownId.equals(shown.getContentList().get(0).getId()) ? 1 : 0;
        FindVideoListInfo.Data.ContentList other = shown.getContentList().get(j);
        TextView name = rv.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.tv_name);
        assertEquals(other.getVideoTitle(), name.getText().toString());
        rv.findViewHolderForAdapterPosition(j).itemView.performClick();
        AppTestSupport.settle();
        assertFalse(sheet.isAdded());
        // Choosing an entry closes the sheet and rebinds the page's counters to the chosen video's
        // numbers.
        assertEquals(String.valueOf(other.getThumbsUpCount()), ((TextView) page.getView().findViewById(R.id.tv_isLike)).getText().toString());
        assertEquals(String.valueOf(other.getReplyCount()), ((TextView) page.getView().findViewById(R.id.tv_message)).getText().toString());
        // A like and the comments now go to the chosen video, not to the one the page opened with.
        page.getView().findViewById(R.id.tv_isLike).performClick();
        AppTestSupport.settle();
        // The category's first page is fetched straight from NetClient and parsed with fastjson,
        // so the server's record, not the page, shows which video received the like.
        for (Object o : JSON.parseObject(NetClient.getNetInstance().getVideoList("1", 1).execute().body().string()).getJSONArray("data")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("id").equals(other.getId()) || v.getString("id").equals(shownId)) {
                // Of the two playlist videos, only the chosen one may be liked on the server.
                assertEquals(v.getString("id").equals(other.getId()), v.getBooleanValue("isThumbsUp"));
            }
        }
        // The second like tap is followed directly by the comment tap, so this part only checks
        // which video id the comment sheet receives.
        page.getView().findViewById(R.id.tv_isLike).performClick();
        page.getView().findViewById(R.id.tv_message).performClick();
        AppTestSupport.settle();
        // The comment sheet is tagged "comment" and gets its video through the "videoId" argument.
        assertEquals(other.getId(), page.getChildFragmentManager().findFragmentByTag("comment").requireArguments().getString("videoId"));
    }

    /** A video that comes without a playlist opens with the playlist entry hidden. */
    @Test
    public void opensAVideoThatHasNoPlaylist() {
        // The entry has an id, a title and a URL and no contentList, which is the case where the
        // page hides its playlist entry.
        String video = "[{\"id\":\"5003\",\"videoTitle\":\"新品发布：智能水表\",\"videoUrl\":\"video/seed/v3.mp4\"}]";
        // The video list goes in as a JSON string under "data" with no "pos", so the pager opens
        // on the first page.
        FindVideoDetailActivity detail = Robolectric.buildActivity(FindVideoDetailActivity.class,
                new Intent(main, FindVideoDetailActivity.class).putExtra("data", video)).setup().get();
        AppTestSupport.settle();
        View page = page(detail, 0);
        assertEquals("新品发布：智能水表", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.layout_videoList).getVisibility());
    }

    @Test
    public void commentsOnAVideoAndLikesTheComment() {
        // The first video of the second category is expected to start with no comments; the counts
        // asserted below rely on that.
        FindVideoDetailActivity detail = open(grid(1, 1), 0);
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("f0");
        page.getView().findViewById(R.id.tv_message).performClick();
        AppTestSupport.settle();
        VideoMsgSheetDialog sheet = (VideoMsgSheetDialog) page.getChildFragmentManager().findFragmentByTag("comment");
        View v = sheet.getView();
        assertEquals("0条评论", ((TextView) v.findViewById(R.id.tv_msgcount)).getText().toString());
        v.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment input opens as a PopupWindow, which the application's shadow records as the
        // latest one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.editview)).setText("拍得真好");
        // A failed send is reported, and the text waits in the field for the next try.
        StubServer.DOWN.add("findVideoReview");
        // Adding "findVideoReview" to StubServer.DOWN makes this send fail, giving the toast
        // checked below.
        pop.getContentView().findViewById(R.id.mSend).performClick();
        AppTestSupport.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // The text is not set again, so the successful send below can only post what stayed in the
        // field after the failed try.
        StubServer.DOWN.remove("findVideoReview");
        v.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pop.getContentView().findViewById(R.id.mSend).performClick();
        AppTestSupport.settle();
        // One successful comment updates both the sheet's header and the page's comment counter to
        // one.
        assertEquals("1条评论", ((TextView) v.findViewById(R.id.tv_msgcount)).getText().toString());
        assertEquals("1", ((TextView) page.getView().findViewById(R.id.tv_message)).getText().toString());
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("拍得真好", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.tv_like).performClick();
        AppTestSupport.settle();
        // A new comment starts with no likes, so one tap should show 1 after the holder at
        // position 0 is fetched again.
        assertEquals("1", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void publishesAVideoThatIsThenListedInItsCategory() throws IOException {
        // Logged in, the add-video button starts FindAddVideo, which is built from the captured
        // intent as in open().
        find().getView().findViewById(R.id.addVideo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindAddVideo.class.getName(), intent.getComponent().getClassName());
        FindAddVideo add = Robolectric.buildActivity(FindAddVideo.class, intent).setup().get();
        AppTestSupport.settle();

        // what it checks before sending
        tap(add.findViewById(R.id.publish));
        // Each publish tap below checks the next empty field, in order: the type, then the title
        // once a type is chosen, then the video once a title is set.
        assertEquals("请选择视频类型", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.layout_publishType));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the item at position 1 of the type list; the grid checked at the end is the
        // category at index 1, where the video is expected to appear.
        types.getListView().performItemClick(null, 1, 1);
        assertEquals("产品展示", ((TextView) add.findViewById(R.id.tv_publishType)).getText().toString());
        tap(add.findViewById(R.id.publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // a new collection, then pick it
        tap(add.findViewById(R.id.addList));
        AppTestSupport.settle();
        // The new collection's name is typed into the dialog tagged "EditTextDialog" and confirmed
        // with its right button.
        EditTextDialog name = (EditTextDialog) add.getSupportFragmentManager().findFragmentByTag("EditTextDialog");
        ((EditText) name.getView().findViewById(R.id.edit)).setText("沙龙合集");
        name.getView().findViewById(R.id.rightbtn).performClick();
        AppTestSupport.settle();
        assertEquals("增加成功", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.tv_selectList));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog albums = (AlertDialog) ShadowDialog.getLatestDialog();
        // getLatestDialog returns the newest dialog, so this check confirms that the collection
        // list opened a new dialog and not the type dialog from before.
        assertTrue(albums != types);
        // The new collection is expected at the end of the list, so the last position is chosen:
        // with three items, position 2.
        int last = albums.getListView().getCount() - 1;
        albums.getListView().performItemClick(null, last, last);
        assertEquals("沙龙合集", ((TextView) add.findViewById(R.id.tv_selectList)).getText().toString());

        ((EditText) add.findViewById(R.id.ed_title)).setText("沙龙现场");
        tap(add.findViewById(R.id.publish));
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());

        // pick a video and upload it
        tap(add.findViewById(R.id.bt_upload));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // A 4096-byte temporary file stands in as the picked video; its nonzero size is what the
        // size label has to show.
        File file = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's result is delivered under "extra_result_media" as a list of LocalMedia,
        // which is how the screen learns the file path.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_file).getVisibility());
        assertFalse(((TextView) add.findViewById(R.id.tv_fileSize)).getText().toString().isEmpty());

        tap(add.findViewById(R.id.publish));
        AppTestSupport.settle();
        // A successful publish finishes the screen.
        assertTrue(add.isFinishing());

        // back on the grid: its category (already loaded beside the first) lists it after a refresh
        RecyclerView grid = grid(1, 1);
        // The grid was loaded before publishing, so the new video must not be at the top until a
        // refresh.
        assertFalse("沙龙现场".equals(rows(grid).get(0).getVideoTitle()));
        ((SmartRefreshLayout) grid.getParent()).autoRefresh();
        // As with load-more, the looper clock is advanced so the refresh's delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.settle();
        // After the refresh the new video is the first row of its category.
        assertEquals("沙龙现场", rows(grid).get(0).getVideoTitle());
    }
}
