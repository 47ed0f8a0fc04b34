package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mivivan.network.userAdd.NewsIds;
import com.qualania.network.maindata.news.HomeNews;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.VideoActivity;
import com.teldanix.activities.YoutubeActivity;
import com.teldanix.fragments.HomeFragment;
import com.teldanix.fragments.VideoStoriesHolderFragment;
import com.teldanix.fragments.videostories.VideoStoriesFragment;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.teldanix.ui.news.NewsDialogFragment;
import com.teldanix.ui.news.NewsFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Comments;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void homeFeedShowsTheRowsOfTheHomeAndMainDataAndRefreshes() throws Exception {
        // A guest sees the full home feed; no sign-in is needed to read it.
        MainActivity main = guest();
        RecyclerView list = homeList(main);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
            // Scrolling each position into view makes every row bind once, including rows below
            // the fold.
            row(list, i);
        }
        // banner, widget, breaking news, line-up, YouTube, radio, podcast, stories, highlighted,
        // latest videos, gallery, latest news (header and three items), most liked, table
        assertEquals(List.of(64, 200, 62, 201, 202, 203, 212, 204, 205, 206, 207, 211, 208, 208, 208, 209, 210), types);
        // The widget row shows the rival's short name.
        assertNotNull(viewWithText(row(list, 1), "RIV"));
        // Rows 12 and 13 are the first two latest-news items, after the header at row 11.
        assertEquals("Captain signs a new contract", text(row(list, 12), R.id.tvTitle));
        assertEquals("The squad is ready for the derby", text(row(list, 13), R.id.tvTitle));
        // The stories row, row 7, holds two stories in its horizontal list.
        assertEquals(2, ((RecyclerView) row(list, 7).findViewById(R.id.horizontal_recycler)).getAdapter().getItemCount());

        // The cached home page object is kept so it can be compared by identity; a refresh stores
        // a new object.
        Object cached = MyApplication.getInstance().get("homePage");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // No swipe gesture is made; the layout's private listener is read by reflection and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.waitFor(() -> MyApplication.getInstance().get("homePage") != cached);
        // After the refresh the list again holds 17 rows.
        assertEquals(17, homeList(main).getAdapter().getItemCount());
    }

    @Test
    public void newsItemShowsItsCommentsPageByPageAndIsLikedAndShared() throws Exception {
        // The account is signed in before launch, so member() opens the main screen directly as
        // this reader.
        Store.User user = AppRun.signedInUser("reader@club.test", "Reader");
        MainActivity main = member();
        newsRow(homeList(main), "The squad is ready for the derby").performClick();
        View details = details(main, "The squad is ready for the derby");
        assertEquals(AppRun.backend().baseUrl() + "web/news_101.html",
                shadowOf((WebView) details.findViewById(R.id.webViewNews)).getLastLoadedUrl());
        RecyclerView comments = details.findViewById(R.id.rvUserImageComments);
        // The first page of comments holds six entries.
        AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 6);
        assertEquals("Come on, Teldanix!", text(comments.getChildAt(0), R.id.tvCommentValue));
        View scroll = details.findViewById(R.id.svRoot);
        // Scrolling far past the end reaches the bottom of the details scroll view, and the
        // dispatched scroll event then asks for the next comment page.
        scroll.scrollTo(0, 100000);
        // the device's next frame tells the scroll to the view tree's listeners
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        // The second page adds one comment, for seven in all.
        AppRun.waitFor(() -> comments.getAdapter().getItemCount() == 7);
        assertEquals("Can't wait for Sunday!", text(comments.getChildAt(6), R.id.tvCommentValue));

        details.findViewById(R.id.llLikes).performClick();
        // A like raises the count from 15 to 16 and records news 101 on the account.
        AppRun.waitFor(() -> text(details, R.id.tvCountLikes).equals("16"));
        assertEquals(List.of("101"), user.likedNewsIds);
        // The app's "newsIds" cache also lists the liked news.
        assertEquals("101", ((List<NewsIds>) MyApplication.getInstance().get("newsIds")).get(0).getNewsId());

        details.findViewById(R.id.llShare).performClick();
        // Sharing starts an ACTION_SEND intent whose text is the article's page URL.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppRun.backend().baseUrl() + "web/news_101.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // Points are polled until they reach 2 + 3: the 2 the account holds without a reward, plus
        // 3 added after the like and the share.
        AppRun.waitFor(() -> user.points == 2 + 3);
    }

    @Test
    public void commentIsStoredAndShownWithItsReward() throws Exception {
        Store.User user = AppRun.signedInUser("writer@club.test", "Writer");
        MainActivity main = member();
        // The comments button on the feed row opens the same details dialog.
        newsRow(homeList(main), "New season tickets on sale").findViewById(R.id.llComments).performClick();
        View details = details(main, "New season tickets on sale");
        ((EditText) details.findViewById(R.id.etUserPictureComment)).setText("Already got mine!");
        details.findViewById(R.id.btnPostComment).performClick();

        RecyclerView comments = details.findViewById(R.id.rvUserImageComments);
        // The new comment appears as the list's only row, under the account's nick.
        AppRun.waitFor(() -> comments.getChildCount() == 1);
        assertEquals("Already got mine!", text(comments.getChildAt(0), R.id.tvCommentValue));
        assertEquals("Writer", text(comments.getChildAt(0), R.id.tvUserNick));
        assertEquals("1", text(details, R.id.tvCountComments));
        List<Comments.Comment> stored = AppRun.backend().store().comments.of("news", "102");
        assertEquals("Already got mine!", stored.get(stored.size() - 1).text);
        // A posted comment adds 5 points to the starting 2.
        assertEquals(2 + 5, user.points);
        // The header's points count follows and reads 7.
        AppRun.waitFor(() -> text(main.findViewById(R.id.tvPoints)).equals("7"));
    }

    @Test
    public void moreMenuNewsListsTheMainDataNewsThenTheOlderPages() throws Exception {
        MainActivity main = guest();
        // The fifth bottom tab shows the menu, and its News cell opens the news list.
        main.findViewById(R.id.tab_view5).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.recycler) != null);
        RecyclerView menu = main.findViewById(R.id.recycler);
        AppRun.waitFor(() -> menu.getChildCount() > 0);
        View cell = viewWithText(menu, "News");
        // The matched text sits inside the cell; climbing to the menu's direct child reaches the
        // clickable row.
        while (cell.getParent() != menu) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        NewsFragment news = shown(main.getSupportFragmentManager(), NewsFragment.class);
        // One second of main-looper time lets delayed work run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = news.requireView().findViewById(R.id.rvNews);
        // scrolled down as a user does, page after page, until the list ends without a "more" row
        AppRun.waitFor(() -> {
            // Each poll scrolls to the last row, which asks for the next page while a "more" row
            // is at the end; the wait ends at six rows with no such row last.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 6 && list.getAdapter().getItemViewType(5) != 10;
        });
        List<HomeNews> shown = (List<HomeNews>) MyApplication.getInstance().get("newsList");
        List<String> ids = new ArrayList<>();
        for (HomeNews item : shown) {
            ids.add(item.getNewsID());
        }
        // The three main-data news come first in their own order, followed by 104 to 106 from the
        // older pages.
        assertEquals(List.of("103", "101", "102", "104", "105", "106"), ids);
    }

    @Test
    public void videoNewsPlaysInTheYoutubePlayerOrInExoPlayer() throws Exception {
        MainActivity main = guest();
        // Row 9, the latest videos, opens the full video list from its see-all link.
        row(homeList(main), 9).findViewById(R.id.see_full_videos_txt).performClick();
        NewsDialogFragment videos = shown(main.getSupportFragmentManager(), NewsDialogFragment.class);
        RecyclerView list = videos.requireView().findViewById(R.id.rvNews);

        // Tapping the image of a YouTube item opens YoutubeActivity.
        newsRow(list, "Highlights: Teldanix FC 2-1 Rival United").performClick();
        NewsDetailsDialogFragment details = shown(main.getSupportFragmentManager(), NewsDetailsDialogFragment.class);
        details.requireView().findViewById(R.id.ivNews).performClick();
        YoutubeActivity youtube = AppRun.next(main, YoutubeActivity.class);
        // The player view's player and its video id are private, so reflection reads the video id
        // that was loaded.
        Object player = field(youtube.findViewById(R.id.ytPlayerView), YouTubePlayerView.class, "player");
        assertEquals("highlights201", field(player, player.getClass(), "videoId"));
        // Dismissing the details dialog lets detailsWithTitle find the next one by its title.
        details.dismiss();

        newsRow(list, "Training session before the derby").performClick();
        AppRun.waitFor(() -> detailsWithTitle(main, "Training session before the derby") != null);
        detailsWithTitle(main, "Training session before the derby").findViewById(R.id.ivNews).performClick();
        VideoActivity video = AppRun.next(main, VideoActivity.class);
        Player exo = ((PlayerView) video.findViewById(R.id.playerView)).getPlayer();
        assertEquals(AppRun.backend().baseUrl() + "media/training_202.mp4",
                exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // back from the background, the video is prepared again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        // After the pause and resume, the player is no longer idle.
        assertNotEquals(Player.STATE_IDLE, exo.getPlaybackState());
    }

    @Test
    public void videoStoriesPlayOneAfterTheOther() throws Exception {
        MainActivity main = guest();
        // The stories strip is row 7 of the home list.
        RecyclerView strip = row(homeList(main), 7).findViewById(R.id.horizontal_recycler);
        AppRun.waitFor(() -> strip.getChildCount() == 2);
        strip.getChildAt(0).performClick();
        VideoStoriesHolderFragment stories = shown(main.getSupportFragmentManager(), VideoStoriesHolderFragment.class);
        String media = AppRun.backend().baseUrl() + "media/";
        // Each story page plays its own file; the wait polls for the first page's file.
        AppRun.waitFor(() -> (media + "story_301.mp4").equals(playing(stories)));
        ((ViewPager2) stories.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // After the pager moves to page 1, the resumed page plays the second story's file.
        AppRun.waitFor(() -> (media + "story_302.mp4").equals(playing(stories)));
    }

    @Test
    public void guestsAreAskedToLogInBeforeLikingOrCommenting() throws Exception {
        MainActivity main = guest();
        View row = newsRow(homeList(main), "The squad is ready for the derby");
        // A guest's like on a feed row opens the login dialog instead of liking.
        row.findViewById(R.id.llLikes).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row.performClick();
        View details = details(main, "The squad is ready for the derby");
        ((EditText) details.findViewById(R.id.etUserPictureComment)).setText("Hello");
        details.findViewById(R.id.btnPostComment).performClick();
        // Posting a comment as a guest also opens the login dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After a second of looper time nothing has changed: news 101 still has 7 stored comments
        // and 15 likes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(7, AppRun.backend().store().comments.count("news", "101"));
        assertEquals("15", text(details, R.id.tvCountLikes));
    }

    @Test
    public void emptyCommentsAreNotSentAndCommentsWithLinksWaitForApproval() throws Exception {
        Store.User user = AppRun.signedInUser("linker@club.test", "Linker");
        MainActivity main = member();
        newsRow(homeList(main), "Captain signs a new contract").performClick();
        View details = details(main, "Captain signs a new contract");
        EditText comment = details.findViewById(R.id.etUserPictureComment);
        // A comment of spaces only counts as empty; it is refused with a notice and is not stored.
        comment.setText("   ");
        details.findViewById(R.id.btnPostComment).performClick();
        assertNotNull(viewWithText(details.findViewById(R.id.rlNotification), "Please write your comment first."));

        // A comment containing a link is stored but shown as waiting for approval.
        comment.setText("Tickets at www.example.test");
        details.findViewById(R.id.btnPostComment).performClick();
        RecyclerView comments = details.findViewById(R.id.rvUserImageComments);
        AppRun.waitFor(() -> comments.getChildCount() == 1);
        assertEquals(View.VISIBLE, comments.getChildAt(0).findViewById(R.id.tvApprove).getVisibility());
        assertEquals("Waiting for approval", text(comments.getChildAt(0), R.id.tvApprove));
        // The visible comment count stays 0, and the account's points stay at the starting 2.
        assertEquals("0", text(details, R.id.tvCountComments));
        assertEquals(List.of("Tickets at www.example.test"), texts(AppRun.backend().store().comments.of("news", "103")));
        assertEquals(2, user.points);
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity guest() throws Exception {
        // Starts from an empty intent, continues as a guest and returns the main screen.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        return AppRun.next(first, MainActivity.class);
    }

    /** The main screen of the account signed in with AppRun.signedInUser. */
    private static MainActivity member() throws Exception {
        return AppRun.next(AppRun.launch(new Intent()), MainActivity.class);
    }

    private static RecyclerView homeList(MainActivity main) throws InterruptedException {
        FragmentManager fragments = main.getSupportFragmentManager();
        // Polls until the home fragment fills fragment_main and its list has rows.
        AppRun.waitFor(() -> fragments.findFragmentById(R.id.fragment_main) instanceof HomeFragment);
        RecyclerView list = fragments.findFragmentById(R.id.fragment_main).requireView().findViewById(R.id.home_recycler);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes RecyclerView bind the position; the holder stays null until then.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The news row (one that opens on a tap) whose tvTitle shows the title. */
    private static View newsRow(RecyclerView list, String title) throws InterruptedException {
        // Scans every position, scrolling each into view; a row without a click listener is
        // skipped even when its tvTitle matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView tvTitle = row.findViewById(R.id.tvTitle);
            if (row.hasOnClickListeners() && tvTitle != null && tvTitle.getText().toString().equals(title)) {
                return row;
            }
        }
        // When no row matches, the test fails with the title in the message.
        throw new AssertionError("no row " + title);
    }

    private static View details(MainActivity main, String title) throws InterruptedException {
        AppRun.waitFor(() -> detailsWithTitle(main, title) != null);
        return detailsWithTitle(main, title);
    }

    private static View detailsWithTitle(MainActivity main, String title) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only details fragments whose view exists and whose tvTitle equals the title count.
            if (fragment instanceof NewsDetailsDialogFragment && fragment.getView() != null
                    && text(fragment.getView(), R.id.tvTitle).equals(title)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) throws InterruptedException {
        Supplier<T> find = () -> {
            for (Fragment fragment : fragments.getFragments()) {
                // Only a resumed fragment counts, so one still being created or already paused is
                // skipped.
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    return type.cast(fragment);
                }
            }
            return null;
        };
        // Polls until a match appears, then looks it up again to return it.
        AppRun.waitFor(() -> find.get() != null);
        return find.get();
    }

    /** The media URL of the story page that plays, or null. */
    private static String playing(VideoStoriesHolderFragment stories) {
        for (Fragment page : stories.getChildFragmentManager().getFragments()) {
            // The resumed story page is the one on screen; its player gives the current media URL,
            // or null while it has no player.
            if (page instanceof VideoStoriesFragment && page.isResumed()) {
                Player player = ((PlayerView) page.requireView().findViewById(R.id.playerView)).getPlayer();
                return player == null ? null : player.getCurrentMediaItem().playbackProperties.uri.toString();
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static TextView viewWithText(View root, String text) {
        // Depth-first search by exact text, in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(List<Comments.Comment> comments) {
        List<String> texts = new ArrayList<>();
        for (Comments.Comment comment : comments) {
            texts.add(comment.text);
        }
        return texts;
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only in the given class, so the caller must name the class that
        // declares the field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
