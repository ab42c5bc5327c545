/*
 * Robolectric tests that drive the home tab of a started MainActivity and check what the app shows
 * and opens: the type tabs and headline texts, the news lists for each type, articles opening in
 * the browser or the detail screen, the video player, the agreement dialog, the fund page and the
 * member buttons. Helpers find the HomeFragment's view and the HomeVpSubFragment page for a type
 * id, and lay a list out at 1080x4000 so its rows exist. They also follow the next started
 * activity by building it from the recorded intent. The one test that changes HomeApi's static
 * news array puts it back in a finally block.
 */
package com.melmelor.melmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.melmelor.melmelor.activity.CompanyShowActivity;
import com.melmelor.melmelor.activity.ContactsActivity;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.activity.NewsDetailActivity;
import com.melmelor.melmelor.activity.ResourceSharingActivity;
import com.melmelor.melmelor.adapter.ImageAdapter;
import com.melmelor.melmelor.bean.BannerInfo;
import com.melmelor.melmelor.bean.NewsListInfo;
import com.melmelor.melmelor.customui.BDCloudVideoView;
import com.melmelor.melmelor.customui.webview.X5WebView;
import com.melmelor.melmelor.customui.webview.XXBrowserActivity;
import com.melmelor.melmelor.dialog.PolicyDialog;
import com.melmelor.melmelor.dialog.TextInfoDialog;
import com.melmelor.melmelor.frigment.FundActivity;
import com.melmelor.melmelor.frigment.HomeFragment;
import com.melmelor.melmelor.frigment.HomeVpSubFragment;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.SPUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.HomeApi;

/** The home tab, its news, articles and videos, the user agreement and the fund page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Looks through the activity's top-level fragments and returns the view of the first
     * HomeFragment. It fails the test instead of returning null, so callers can chain findViewById
     * directly.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** The list of the news type page with the given type id, laid out. */
    private static RecyclerView newsList(MainActivity main, String typeId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof HomeFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                // Pages are matched by the "id" argument they were created with, not by tab
                // position. Only pages the pager has already created are found, which is why tests
                // select tab 3 or 4 and settle before asking for that type.
                if (page instanceof HomeVpSubFragment && typeId.equals(page.getArguments().getString("id"))) {
                    RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
                    // A RecyclerView creates its row views only during layout. Measuring and
                    // laying it out at a fixed 1080x4000 lets getChildAt and
                    // findViewHolderForAdapterPosition return rows without a window pass.
                    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 1080, 4000);
                    return rv;
                }
            }
        }
        throw new AssertionError("no page for type " + typeId);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded intent, so each started screen can be
        // followed only once. The class-name check catches a click that started a different
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume with the same intent, so the new screen reads its
        // extras from it.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The player thread is not one that settle() waits for: wait until the video view leaves preparing. */
    private static void awaitPlayer(BDCloudVideoView video, List<BDCloudVideoView.PlayerState> states) {
        // Polls up to 500 times, about five seconds, idling the main looper each round so state
        // callbacks posted there are delivered. It keeps waiting while the list is empty and stops
        // at the first last-state that is not preparing. If the limit runs out it returns quietly,
        // and the asserts that follow fail instead.
        for (int i = 0; i < 500 && (states.isEmpty()
                || states.get(states.size() - 1) == BDCloudVideoView.PlayerState.STATE_PREPARING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static BDCloudVideoView video(NewsDetailActivity detail) {
        // The video view is expected as the first child of view_holder; the cast fails if anything
        // else sits there.
        RelativeLayout holder = detail.findViewById(R.id.view_holder);
        return (BDCloudVideoView) holder.getChildAt(0);
    }

    @Test
    public void browsesNewsByTypeWithBannerAndHeadlines() {
        // The expected texts and counts come from the data the test server serves: four tabs in
        // fixed mode, two headline slots and four banner pages.
        MainActivity main = AppTestSupport.startApp();
        View home = home(main);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("政务要闻", tabs.getTabAt(0).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals("全市民营经济发展大会召开", ((TextView) home.findViewById(R.id.tv_news1)).getText().toString());
        assertEquals("商会走访会员企业，听取发展建议", ((TextView) home.findViewById(R.id.tv_news2)).getText().toString());
        assertEquals(4, ((Banner) home.findViewById(R.id.banner)).getRealCount());

        RecyclerView first = newsList(main, "1");
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("全市民营经济发展大会召开", ((TextView) first.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // The second row of type 1 uses the image-news layout, recognised by its third cover view.
        assertNotNull(first.getChildAt(1).findViewById(R.id.tv_img3));

        // Selecting the third tab makes the pager create the type 3 page. settle lets its list
        // request finish before the page is searched.
        tabs.getTabAt(2).select();
        AppTestSupport.settle();
        RecyclerView videos = newsList(main, "3");
        assertEquals(2, videos.getAdapter().getItemCount());
        assertNotNull(videos.getChildAt(0).findViewById(R.id.image_video));
        // tv_see on a video row shows the record's view count.
        assertEquals("240", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_see)).getText().toString());
    }

    /** A server with a single hot headline: it shows in the first slot and opens. */
    @Test
    public void aSingleHotHeadlineShowsAndOpens() throws ReflectiveOperationException {
        AppTestSupport.startServer();
        // HomeApi keeps its hot news in a private static JSONArray. The test reaches it through
        // reflection and trims it to its first item, so the app receives a single headline.
        Field field = HomeApi.class.getDeclaredField("news");
        field.setAccessible(true);
        JSONArray news = (JSONArray) field.get(null);
        // Every item is copied first so the finally block can restore the array. Without the
        // restore, later tests in the same JVM would see only one headline.
        List<Object> all = new ArrayList<>(news);
        news.subList(1, news.size()).clear();
        try {
            MainActivity main = AppTestSupport.startApp();
            assertEquals("全市民营经济发展大会召开", ((TextView) home(main).findViewById(R.id.tv_news1)).getText().toString());
            // With one item the first slot still shows it, and a click on it starts
            // XXBrowserActivity.
            home(main).findViewById(R.id.tv_news1).performClick();
            follow(main, XXBrowserActivity.class);
        } finally {
            news.clear();
            news.addAll(all);
        }
    }

    @Test
    public void imageNewsWithFourCoversOrNoneFitsTheThreeSlots() {
        // The type 4 page holds four image-news records. Position 2 carries four covers and
        // position 3 none, while a row has only three cover slots.
        MainActivity main = AppTestSupport.startApp();
        ((TabLayout) home(main).findViewById(R.id.tabLayout)).getTabAt(3).select();
        AppTestSupport.settle();
        RecyclerView policies = newsList(main, "4");
        assertEquals(4, policies.getAdapter().getItemCount());
        // Holders for positions 2 and 3 exist because newsList laid the list out tall enough for
        // all four rows.
        RecyclerView.ViewHolder four = policies.findViewHolderForAdapterPosition(2);
        assertNotNull(policies.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_img3));
        // The four-cover record still fills the third slot, so binding copes with more covers than
        // slots.
        assertNotNull(((ImageView) four.itemView.findViewById(R.id.tv_img3)).getDrawable());
        // Reused for the record without covers, as scrolling does, the holder keeps none of the four.
        policies.getAdapter().bindViewHolder(four, 3);
        // All three slots are checked, because a bind that only set the covers a record has would
        // leave the earlier record's drawables in place.
        for (int id : new int[]{R.id.tv_img1, R.id.tv_img2, R.id.tv_img3}) {
            assertNull(((ImageView) four.itemView.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void webArticleOpensInTheBrowser() {
        MainActivity main = AppTestSupport.startApp();
        // The two openings expect different hosts: the headline loads from news.example and the
        // first type 2 row from app.example.
        home(main).findViewById(R.id.tv_news1).performClick();
        XXBrowserActivity browser = follow(main, XXBrowserActivity.class);
        // The X5WebView is the first child of the webView frame. Its getView() is an android
        // WebView here, whose shadow records the last URL loaded.
        X5WebView web = (X5WebView) ((FrameLayout) browser.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://news.example/mobile/news/3001",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());

        // The type 2 page is found without selecting its tab, so it already exists next to the
        // first page.
        newsList(main, "2").getChildAt(0).performClick();
        browser = follow(main, XXBrowserActivity.class);
        web = (X5WebView) ((FrameLayout) browser.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://app.example/mobile/news/3002",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        // appbar_left closes the browser.
        browser.findViewById(R.id.appbar_left).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void videoArticleFromTheListPlays() {
        MainActivity main = AppTestSupport.startApp();
        ((TabLayout) home(main).findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppTestSupport.settle();
        // The first video row opens NewsDetailActivity, which shows the video layout and hides the
        // text scroll view.
        newsList(main, "3").getChildAt(0).performClick();
        NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.scrollview).getVisibility());

        BDCloudVideoView video = video(detail);
        List<BDCloudVideoView.PlayerState> states = new ArrayList<>();
        // Player states are collected through the listener so awaitPlayer can tell when preparing
        // has ended.
        video.setOnPlayerStateListener(states::add);
        awaitPlayer(video, states);
        // Once out of preparing, the player has started by itself, knows its frame width and hides
        // the play button.
        assertTrue(video.isPlaying());
        assertTrue(video.getVideoWidth() > 0);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.play).getVisibility());

        // A tap on the video area pauses playback and shows the play button. play resumes, and
        // video_finish closes the screen.
        detail.findViewById(R.id.view_holder).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play).getVisibility());
        detail.findViewById(R.id.play).performClick();
        assertTrue(video.isPlaying());
        detail.findViewById(R.id.video_finish).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoBannerPageOpensTheDetail() {
        MainActivity main = AppTestSupport.startApp();
        Banner banner = home(main).findViewById(R.id.banner);
        ImageAdapter adapter = (ImageAdapter) banner.getAdapter();
        // Scans every adapter position and keeps the last one whose data has cover type 2.
        // getRealPosition maps each adapter position to the index in the banner's data.
        int pos = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getData(adapter.getRealPosition(i)).getCoverType() == 2) pos = i;
        }
        RecyclerView.Adapter pages = adapter;
        // The page is created and bound by hand, with the ViewPager2's first child as parent, so
        // its click listener can be fired without laying out the pager.
        RecyclerView.ViewHolder holder = pages.createViewHolder((ViewGroup) banner.getViewPager2().getChildAt(0), pages.getItemViewType(pos));
        pages.bindViewHolder(holder, pos);
        holder.itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The banner passes its own BannerInfo.Data as the "data" extra, and NewsDetailActivity
        // accepts it as well as list records, showing the video layout.
        assertTrue(next.getSerializableExtra("data") instanceof BannerInfo.Data);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_video).getVisibility());
        assertNotNull(video(detail));
    }

    @Test
    public void htmlArticleShowsItsTextAndPictures() {
        // The server is started so the picture URL built by ResourceURLUtils can be loaded.
        AppTestSupport.startServer();
        // A record with cover type 1 and HTML content opens the text layout. The HTML is rendered
        // into tv_content with one ImageSpan for the single img tag.
        NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean record = new NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean();
        record.setCoverType(1);
        record.setContent("<p>会议纪要</p><img src=\"" + ResourceURLUtils.getImgUrl("image/seed/news1.png") + "\">");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("data", record)).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollview).getVisibility());
        assertTrue(content.getText().toString().startsWith("会议纪要"));
        ImageSpan[] pictures = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        // The picture loads asynchronously and its drawable has zero-width bounds until then, so
        // settle is repeated up to 500 times waiting for a width.
        for (int i = 0; i < 500 && pictures[0].getDrawable().getBounds().width() == 0; i++) {
            AppTestSupport.settle();
        }
        assertTrue(pictures[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void agreementIsAskedOnceOnFirstLaunch() {
        MainActivity main = AppTestSupport.startApp();
        PolicyDialog policy = (PolicyDialog) main.getSupportFragmentManager().findFragmentByTag("PolicyDialog");
        assertNotNull(policy);
        assertTrue(policy.getDialog().isShowing());
        // The policy flag is already stored while the dialog is still showing, before any answer.
        // The second startApp in this test reads it and shows no dialog.
        assertTrue(SPUtils.getBooleanData("policy"));
        // The agreement page is loaded into the X5WebView inside the dialog's webView frame.
        X5WebView web = (X5WebView) ((FrameLayout) policy.getView().findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://policy.example/mobile/Agreement", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        // rightbtn dismisses the dialog; settle lets the fragment transaction remove it, so the
        // tag lookup returns null.
        policy.getView().findViewById(R.id.rightbtn).performClick();
        AppTestSupport.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PolicyDialog"));

        MainActivity again = AppTestSupport.startApp();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PolicyDialog"));
    }

    @Test
    public void fundPageOpensForEveryone() {
        MainActivity main = AppTestSupport.startApp();
        // No login is done here, and the fund entry still opens its page, unlike the member
        // buttons.
        home(main).findViewById(R.id.tv_fund).performClick();
        FundActivity fund = follow(main, FundActivity.class);
        assertEquals("博爱基金", ((TextView) fund.findViewById(R.id.appbar_text)).getText().toString());
        fund.findViewById(R.id.appbar_left).performClick();
        assertTrue(fund.isFinishing());
    }

    @Test
    public void memberButtonsAskToLogInWhenLoggedOut() {
        MainActivity main = AppTestSupport.startApp();
        View home = home(main);
        // While logged out, each button must start nothing and add a TextInfoDialog instead.
        // Dismissing it before the next click keeps one dialog from passing the check for the next
        // button.
        for (int id : new int[]{R.id.tv_share, R.id.tv_companyShow, R.id.tv_contacts}) {
            home.findViewById(id).performClick();
            AppTestSupport.settle();
            assertNull(shadowOf(main).getNextStartedActivity());
            boolean asked = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TextInfoDialog) {
                    asked = true;
                    ((TextInfoDialog) f).dismiss();
                }
            }
            assertTrue(asked);
        }

        // After login the same buttons start their screens directly.
        AppTestSupport.login();
        home.findViewById(R.id.tv_share).performClick();
        assertEquals(ResourceSharingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_companyShow).performClick();
        assertEquals(CompanyShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_contacts).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerReportsErrorForAMissingVideoAndCompletionAtItsEnd() throws IOException {
        AppTestSupport.startServer();
        // A bare BDCloudVideoView with no activity is first pointed at a path the server does not
        // have.
        BDCloudVideoView video = new BDCloudVideoView(RuntimeEnvironment.getApplication());
        List<BDCloudVideoView.PlayerState> states = new ArrayList<>();
        video.setOnPlayerStateListener(states::add);
        int[] errors = {0};
        // The listener counts calls and always returns true, marking the error as handled.
        video.setOnErrorListener((mp, what, extra) -> ++errors[0] > 0);
        video.setVideoPath(System.getProperty("melmelor.server") + "/no/such/video.mp4");
        awaitPlayer(video, states);
        assertEquals(1, errors[0]);
        assertEquals(BDCloudVideoView.PlayerState.STATE_ERROR, states.get(states.size() - 1));
        // start() in the error state leaves the player stopped.
        video.start();
        assertFalse(video.isPlaying());

        // A two-second 640x360 clip (its MP4 header): played to the end, the view reports completion.
        ByteBuffer tkhd = ByteBuffer.allocate(84);
        // In a version 0 tkhd body of 84 bytes, width and height are the last two 4-byte fields,
        // in 16.16 fixed point. Shifting 640 and 360 left by 16 stores them at offsets 76 and 80.
        tkhd.position(76);
        tkhd.putInt(640 << 16).putInt(360 << 16);
        // The mvhd body is 100 bytes: version and flags, creation and modification times, then
        // timescale 1000 and duration 2000, which gives the two seconds.
        ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(2000);
        File clip = File.createTempFile("clip", ".mp4");
        // moov holds mvhd and trak, and trak holds tkhd. No media data is written, so the headers
        // alone carry size and length.
        Files.write(clip.toPath(), box("moov", box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array()))));
        int[] completions = {0};
        video.setOnCompletionListener(mp -> completions[0]++);
        states.clear();
        video.setVideoPath(clip.getPath());
        awaitPlayer(video, states);
        assertEquals(640, video.getVideoWidth());
        assertEquals(360, video.getVideoHeight());
        video.start();
        assertTrue(video.isPlaying());
        // Advancing the main looper's clock by the clip's two seconds reaches the end and fires
        // completion exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, completions[0]);
        assertFalse(video.isPlaying());
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED, states.get(states.size() - 1));
    }

    /**
     * Builds one MP4 box: a 4-byte big-endian size that counts the 8 header bytes plus every part,
     * then the type in ASCII, then the parts in order. For example, box("tkhd", 84 bytes) is 92
     * bytes long and starts with the size 92. The type must be four ASCII letters for the size to
     * be right.
     */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] p : parts) size += p.length;
        out.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }
}
