/*
 * Drives the app's live screens end to end under Robolectric and checks what they show against
 * what the broker and the HTTP backend receive or send. Each test enters as a guest or a
 * registered member, opens a screen from a home row and snapshots the broker's consumers on a
 * topic before the screen opens. It then waits until the screen adds its own subscription and only
 * after that publishes feed XML through a fresh STOMP client. Screen contents are read from the
 * RecyclerView rows attached at that moment, and podcast comment counts are read back from the
 * backend over HTTP.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.qualania.amq.stomp.client.StompClient;
import com.qualania.amq.stomp.message.ConnectMessage;
import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stomp.message.SubscribeMessage;
import com.qualania.amq.stomp.message.handler.MessageHandler;
import com.qualania.network.maindata.menu.Header;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.YoutubeLiveStreamActivity;
import com.teldanix.adapters.home.PodcastItem;
import com.teldanix.adapters.home.RadioItem;
import com.teldanix.adapters.home.YoutubeLiveItem;
import com.teldanix.fragments.HomeFragment;
import com.teldanix.fragments.HomeWidgetDetailsFragment;
import com.teldanix.fragments.PodcastFragment;
import com.teldanix.fragments.RadioFragment;
import com.teldanix.fragments.livestreamfragments.LiveDetailsFragment;
import com.teldanix.fragments.livestreamfragments.LiveStreamFragment;
import com.teldanix.fragments.livestreamfragments.StatisticsLiveFragment;
import com.teldanix.fragments.livestreamfragments.TimeLineFragment;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.PlaceBetHomeDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.ConsumerId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live jobs: the YouTube live stream and the radio with their chat, the podcast with its
 * comments, a match's details and the live match centre. The club's live messages are published
 * to the broker stand-in as its feed would, over STOMP on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveTest {

    /**
     * Topic names as the STOMP client addresses them; listeners strips the "/topic/" prefix to
     * find the same topic inside the embedded broker.
     */
    private static final String COMMENTS = "/topic/eSports4comments";
    private static final String EVENTS = "/topic/eSportsSRevents";
    private static final String STATISTICS = "/topic/eSportsSRstatistics";

    /**
     * Member flow on the YouTube stream: the activity opens with the expected video id, the chat
     * shows a fan's message from the feed, and the member's own post appears under their nickname.
     */
    @Test
    public void youtubeLiveStreamPlaysAndChats() throws Exception {
        MainActivity main = member("Tifosi");
        // Snapshot taken before the tap, so the consumer the live screen adds afterwards is the
        // one subscribed waits for.
        Set<ConsumerId> before = listeners(COMMENTS);
        homeRow(main, new YoutubeLiveItem(null).getTypeItem()).performClick();
        YoutubeLiveStreamActivity live = AppRun.next(main, YoutubeLiveStreamActivity.class);
        assertEquals("clubLive2024", live.getIntent().getStringExtra("KEY_VIDEO_ID"));
        // The player comes from a second initialize on the same view; if its success callback does
        // not run during that call, player returns null.
        assertTrue(player(live.findViewById(R.id.ytPlayerView)).isPlaying());

        // Publishing before the screen's consumer exists would lose the message, because a topic
        // delivers only to consumers present at send time.
        subscribed(COMMENTS, before);
        publish(COMMENTS, comment("Ultra", "Vamos!", "2", "sampleLive01"));
        RecyclerView chat = live.findViewById(R.id.comments);
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("Vamos!"));

        ((EditText) live.findViewById(R.id.etUserPictureComment)).setText("Hello from the stands");
        live.findViewById(R.id.btnPostComment).performClick();
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("Hello from the stands"));
        // shown lists only attached rows, so this also proves no other comment row is on screen.
        assertEquals(List.of("Ultra", "Tifosi"), shown(chat, R.id.tvUserNick));
    }

    /**
     * Radio screen: it loads the backend's radio page, keeps a half-typed comment while another
     * fan's message arrives, and posts a comment from a nickname containing an ampersand.
     */
    @Test
    public void radioPlaysItsPageAndChats() throws Exception {
        MainActivity main = member("Rock&Gol"); // a nickname that XML must escape
        Set<ConsumerId> before = listeners(COMMENTS);
        homeRow(main, new RadioItem(null).getTypeItem()).performClick();
        RadioFragment radio = (RadioFragment) find(main, "radio_screen");
        WebView page = radio.getView().findViewById(R.id.webView);
        assertEquals(AppRun.backend().baseUrl() + "web/radio.html", shadowOf(page).getLastLoadedUrl());

        subscribed(COMMENTS, before);
        EditText input = radio.getView().findViewById(R.id.etUserPictureComment);
        input.setText("Half typed");
        // Source type "1" with source id "1" is the pair this radio chat displays, as the
        // filtering test further down shows.
        publish(COMMENTS, comment("Ultra", "Great commentary", "1", "1"));
        RecyclerView chat = radio.getView().findViewById(R.id.comments);
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("Great commentary"));
        assertEquals("Half typed", input.getText().toString()); // another fan's comment keeps what is typed

        input.setText("Goal!");
        radio.getView().findViewById(R.id.btnPostComment).performClick();
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("Goal!"));
        assertEquals(List.of("Ultra", "Rock&Gol"), shown(chat, R.id.tvUserNick));
    }

    /**
     * Podcast comments are loaded from the backend rather than from the broker, and the newest one
     * sits at index 0.
     */
    @Test
    public void podcastListsAndPostsComments() throws Exception {
        MainActivity main = member("Podfan");
        PodcastFragment podcast = openPodcast(main);
        WebView page = podcast.getView().findViewById(R.id.webView);
        assertEquals(AppRun.backend().baseUrl() + "web/podcast.html", shadowOf(page).getLastLoadedUrl());
        RecyclerView list = podcast.getView().findViewById(R.id.rvUserImageComments);
        AppRun.waitFor(() -> shown(list, R.id.tvCommentValue).size() >= 2);
        // Counted only after the list has shown at least two rows, so the baseline is read from
        // the same backend state the screen used.
        int before = podcastComments();
        assertEquals("Great interview with the coach.", shown(list, R.id.tvCommentValue).get(0));

        ((EditText) podcast.getView().findViewById(R.id.etUserPictureComment)).setText("Best episode so far");
        podcast.getView().findViewById(R.id.btnPostComment).performClick();
        // get(0) is read on every poll, so this relies on the list already holding rows, which the
        // earlier wait ensured.
        AppRun.waitFor(() -> shown(list, R.id.tvCommentValue).get(0).equals("Best episode so far"));
        assertEquals("Podfan", shown(list, R.id.tvUserNick).get(0));
        // The backend's own count grows by exactly one, so the post reached the server and not
        // only the local list.
        assertEquals(before + 1, podcastComments());
    }

    /**
     * The match widget sits in the home row whose view type is 200; its first page is a finished
     * match and its last page is the next one, which offers odds and a bet.
     */
    @Test
    public void matchDetailsShowAFinishedAndTheNextMatch() throws Exception {
        MainActivity main = guest();
        ViewPager widget = homeRow(main, 200).findViewById(R.id.viewPager);
        widgetPage(widget, "TEL", "RIV").performClick();
        View details = openedDetails(main);
        assertEquals("2:", text(details, R.id.home_score));
        assertEquals("1", text(details, R.id.away_score));
        assertEquals("Sample City", text(details, R.id.tvCity));
        assertEquals("Teldanix Stadium", text(details, R.id.tvStadium));
        assertEquals("30000", text(details, R.id.tvCapacity));
        // The finished match hides its probabilities block.
        assertEquals(View.GONE, details.findViewById(R.id.llProbability).getVisibility());

        // Returning to home can rebind the row, so the widget is looked up again instead of
        // reusing the old reference.
        main.getSupportFragmentManager().popBackStack();
        widget = homeRow(main, 200).findViewById(R.id.viewPager);
        // widgetPage searches only the ViewPager's attached children, so the last page must be
        // made current before the next match's page can be found.
        widget.setCurrentItem(widget.getAdapter().getCount() - 1);
        widgetPage(widget, "RIV", "TEL").performClick();
        details = openedDetails(main);
        assertEquals("Rival Park", text(details, R.id.tvStadium));
        // The three probabilities add up to 100: 30 + 25 + 45.
        assertEquals("30 %", text(details, R.id.home_probability));
        assertEquals("25 %", text(details, R.id.x_probability));
        assertEquals("45 %", text(details, R.id.away_probability));
        details.findViewById(R.id.away_bet).performClick();
        // bet returns null until the dialog fragment is added, which makes it usable as a wait
        // condition.
        AppRun.waitFor(() -> bet(main) != null);
        assertEquals("1", bet(main).getArguments().getString("bet_type"));
    }

    /**
     * Live match centre: the score and possession come from the opening download, the line-ups and
     * timeline come from their tabs, and both the events topic and the statistics topic update the
     * screen while it is open.
     */
    @Test
    public void liveMatchCentreFollowsTheFeed() throws Exception {
        MainActivity main = guest();
        Set<ConsumerId> before = listeners(EVENTS);
        // Both snapshots are taken before opening, because the centre may subscribe to both topics
        // as it opens.
        Set<ConsumerId> beforeStatistics = listeners(STATISTICS);
        LiveStreamFragment centre = openLiveMatch(main, "TEL", "NOR");
        View view = centre.getView();
        assertEquals("1", text(view, R.id.home_result));
        assertEquals("58%", text(view, R.id.ball_posesion_home));

        // The tabs swap the child fragment inside the centre's fragment_games_live container, so
        // each wait checks both the child's type and its view.
        view.findViewById(R.id.second).performClick();
        AppRun.waitFor(() -> child(centre) instanceof LiveDetailsFragment && child(centre).getView() != null);
        RecyclerView lineUps = child(centre).getView().findViewById(R.id.players_recaycler);
        AppRun.waitFor(() -> shown(lineUps, R.id.player_name_home).contains("Striker, S."));
        assertTrue(shown(lineUps, R.id.player_name_away).contains("Keeper, N."));

        view.findViewById(R.id.third).performClick();
        AppRun.waitFor(() -> child(centre) instanceof TimeLineFragment && child(centre).getView() != null);
        RecyclerView timeline = child(centre).getView().findViewById(R.id.event_data_recycler);
        int events = timeline.getAdapter().getItemCount();
        subscribed(EVENTS, before);
        publish(EVENTS, goal("41005", "7000105", "2"));
        // One score_change message adds exactly one timeline row, and its home_score of 2 replaces
        // the downloaded score of 1.
        AppRun.waitFor(() -> timeline.getAdapter().getItemCount() == events + 1);
        assertEquals("2", text(child(centre).getView(), R.id.home_result));

        view.findViewById(R.id.first).performClick();
        AppRun.waitFor(() -> child(centre) instanceof StatisticsLiveFragment && child(centre).getView() != null);
        subscribed(STATISTICS, beforeStatistics);
        // The home possession is 61, so statistics sends 100 - 61 = 39 for the away side.
        publish(STATISTICS, statistics("41005", "2", "61"));
        AppRun.waitFor(() -> "61%".equals(text(view, R.id.ball_posesion_home)));
        assertEquals("2", text(view, R.id.home_result));
        assertEquals("0%", text(view, R.id.fouls_away_prog_txt)); // no fouls yet on either side

        // the same match from the Tournaments live tab, its feed download taking a moment
        MainActivity fromStart = AppRun.guest();
        View root = fromStart.findViewById(R.id.fragment_main);
        fromStart.findViewById(R.id.tab_view5).performClick();
        AppRun.tap(root, "Tournaments");
        AppRun.tap(root, "Sample League");
        AppRun.waitFor(() -> AppRun.find(root, "Teldanix") != null);
        ((TabLayout) fromStart.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Taken after the live tab is selected but before the match is tapped, so only the
        // centre's new consumer differs.
        Set<ConsumerId> again = listeners(EVENTS);
        AppRun.tap(root, "Albion");
        // A fixed half second of main-looper time lets the slower feed download finish before the
        // centre is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LiveStreamFragment fromTournaments = opened(fromStart);
        assertEquals("1", text(fromTournaments.getView(), R.id.home_result));
        fromTournaments.getView().findViewById(R.id.third).performClick();
        AppRun.waitFor(() -> child(fromTournaments) instanceof TimeLineFragment && child(fromTournaments).getView() != null);
        RecyclerView logged = child(fromTournaments).getView().findViewById(R.id.event_data_recycler);
        // The downloaded log still has the count from before the earlier live goal, which shows
        // that published messages only reach open screens and are not added to the download.
        assertEquals(events, logged.getAdapter().getItemCount());
        subscribed(EVENTS, again);
        publish(EVENTS, goal("41005", "7000107", "2"));
        AppRun.waitFor(() -> logged.getAdapter().getItemCount() == events + 1);
    }

    /**
     * A match whose log file holds only a newline opens with an empty timeline, and the first live
     * event must still create a row and update the score.
     */
    @Test
    public void aTimelineOpenedBeforeTheFirstEventFollowsTheFeed() throws Exception {
        Path content = AppRun.sampleContentCopy();
        // Edits a copy of the sample content, so the shared backend data stays untouched.
        Files.writeString(content.resolve("app_data/feeds/logs/41005.txt"), "\n"); // no event logged yet
        AppRun.backend().useData(content);
        try {
            MainActivity main = guest();
            Set<ConsumerId> before = listeners(EVENTS);
            LiveStreamFragment centre = openLiveMatch(main, "TEL", "NOR");
            centre.getView().findViewById(R.id.third).performClick();
            AppRun.waitFor(() -> child(centre) instanceof TimeLineFragment && child(centre).getView() != null);
            RecyclerView timeline = child(centre).getView().findViewById(R.id.event_data_recycler);
            subscribed(EVENTS, before);
            publish(EVENTS, goal("41005", "7000105", "1"));
            // The adapter is checked for null because an empty timeline may not have one until the
            // first event arrives.
            AppRun.waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 1);
            assertEquals("1", text(child(centre).getView(), R.id.home_result));
        } finally {
            // Restoring the default data in finally keeps a failure here from changing what later
            // tests download.
            AppRun.backend().useData(Paths.get("stubs/server/data"));
        }
    }

    /**
     * Events whose sport_event_id belongs to another match are ignored, and a widget match without
     * a log file shows a no-coverage notice and stays on home.
     */
    @Test
    public void liveFeedIgnoresOtherMatchesAndAMatchWithoutLogsHasNoCoverage() throws Exception {
        MainActivity main = guest();
        Set<ConsumerId> before = listeners(EVENTS);
        LiveStreamFragment centre = openLiveMatch(main, "TEL", "NOR");
        View view = centre.getView();
        view.findViewById(R.id.third).performClick();
        AppRun.waitFor(() -> child(centre) instanceof TimeLineFragment && child(centre).getView() != null);
        RecyclerView timeline = child(centre).getView().findViewById(R.id.event_data_recycler);
        int events = timeline.getAdapter().getItemCount();
        subscribed(EVENTS, before);
        // The other match's goal is published first, so by the time the wanted goal is counted,
        // the unwanted one has had its chance to be added.
        publish(EVENTS, goal("41006", "7000201", "1"));
        publish(EVENTS, goal("41005", "7000106", "2"));
        AppRun.waitFor(() -> timeline.getAdapter().getItemCount() > events);
        // The wait accepts any growth; this assertion then pins the growth to exactly one row.
        assertEquals(events + 1, timeline.getAdapter().getItemCount());

        main.getSupportFragmentManager().popBackStack();
        ViewPager widget = homeRow(main, 200).findViewById(R.id.viewPager);
        widgetPage(widget, "SOU", "EAS").performClick();
        AppRun.waitFor(() -> shows(main.getRlNotification(), AppUtil.getTerm("sr_no_coverage")));
        // The container still holds HomeFragment, so no centre was opened for the match without
        // coverage.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeFragment);
    }

    /**
     * Only comments whose source type and id match this radio are listed, and a guest's post is
     * refused, by a login dialog on the radio and by closing the activity on the YouTube stream.
     */
    @Test
    public void chatShowsOnlyItsSourceAndPostingNeedsAnAccount() throws Exception {
        MainActivity main = guest();
        Set<ConsumerId> before = listeners(COMMENTS);
        homeRow(main, new RadioItem(null).getTypeItem()).performClick();
        RadioFragment radio = (RadioFragment) find(main, "radio_screen");
        RecyclerView chat = radio.getView().findViewById(R.id.comments);
        subscribed(COMMENTS, before);
        // Three messages: a different source type, the same type with another source id, and the
        // matching pair 1/1; only the last may appear.
        publish(COMMENTS, comment("Viewer", "From the stream", "2", "1"));
        publish(COMMENTS, comment("Other", "Other radio", "1", "2"));
        publish(COMMENTS, comment("Ultra", "On air", "1", "1"));
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("On air"));
        assertEquals(List.of("On air"), shown(chat, R.id.tvCommentValue));

        // a guest is asked to log in and nothing is sent
        ((EditText) radio.getView().findViewById(R.id.etUserPictureComment)).setText("Anyone?");
        radio.getView().findViewById(R.id.btnPostComment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        publish(COMMENTS, comment("Ultra", "Still on air", "1", "1"));
        AppRun.waitFor(() -> shown(chat, R.id.tvCommentValue).contains("Still on air"));
        // The list holds exactly the two feed comments, so the guest's "Anyone?" was never added.
        assertEquals(List.of("On air", "Still on air"), shown(chat, R.id.tvCommentValue));

        // on the YouTube live stream a guest's tap closes the stream
        radio.dismiss();
        homeRow(main, new YoutubeLiveItem(null).getTypeItem()).performClick();
        YoutubeLiveStreamActivity live = AppRun.next(main, YoutubeLiveStreamActivity.class);
        ((EditText) live.findViewById(R.id.etUserPictureComment)).setText("Anyone?");
        live.findViewById(R.id.btnPostComment).performClick();
        // For a guest, the post button finishes the YouTube live activity instead of showing a
        // dialog.
        assertTrue(live.isFinishing());
    }

    /**
     * Guests get the login dialog; members get the enter-comment notice for an empty text at once
     * and for a blank text only after the backend replies; the backend count is unchanged.
     */
    @Test
    public void podcastCommentNeedsAnAccountAndText() throws Exception {
        // Read before any post attempt, so the last assertion covers both the guest's and the
        // member's tries.
        int before = podcastComments();
        PodcastFragment podcast = openPodcast(guest());
        ((EditText) podcast.getView().findViewById(R.id.etUserPictureComment)).setText("Hi");
        podcast.getView().findViewById(R.id.btnPostComment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // an empty comment is stopped by the app, a blank one by the stand-in, whose error shows
        podcast = openPodcast(member("Quiet"));
        View notification = podcast.getView().findViewById(R.id.rlNotification);
        podcast.getView().findViewById(R.id.btnPostComment).performClick();
        // No wait is needed here, because the empty-text check runs synchronously on the click.
        assertTrue(shows(notification, AppUtil.getTerm("news_enter_comment")));
        ((ViewGroup) notification).removeAllViews();
        ((EditText) podcast.getView().findViewById(R.id.etUserPictureComment)).setText("   ");
        podcast.getView().findViewById(R.id.btnPostComment).performClick();
        AppRun.waitFor(() -> shows(notification, AppUtil.getTerm("news_enter_comment")));
        assertEquals(before, podcastComments());
    }

    // ---------------------------------------------------------------- walking the app

    private static MainActivity guest() throws Exception {
        // Launches with an empty intent, passes the first screen as a guest and waits for home to
        // be filled.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        return home(AppRun.next(first, MainActivity.class));
    }

    /** Registers a fan with this nickname at the stand-in, confirms the e-mail and logs in. */
    private static MainActivity member(String nick) throws Exception {
        // The returned activity is also waited on until home has rows.
        return home(AppRun.member(nick));
    }

    /**
     * Home counts as ready only when the main container holds HomeFragment and home_recycler has
     * an adapter with at least one item.
     */
    private static MainActivity home(MainActivity main) throws Exception {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeFragment
                && main.<RecyclerView>findViewById(R.id.home_recycler).getAdapter() != null
                && main.<RecyclerView>findViewById(R.id.home_recycler).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The home row of this item type, scrolled into view. */
    private static View homeRow(MainActivity main, int type) throws Exception {
        // Calling home again lets callers use this right after popBackStack, once home is back in
        // the container.
        home(main);
        RecyclerView list = main.findViewById(R.id.home_recycler);
        // Takes the first position whose view type matches, scrolls to it and waits until that
        // position is bound to a view holder, since rows off screen have none.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                int position = i;
                list.scrollToPosition(position);
                AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Fails the test when no row has the type, instead of returning null.
        throw new AssertionError("no home row of type " + type);
    }

    /** The home widget's page of the match between these teams (abbreviations). */
    private static View widgetPage(ViewPager widget, String home, String away) throws Exception {
        // A one-element array carries the match out of the lambda, since the lambda can only
        // capture effectively final locals.
        View[] page = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < widget.getChildCount(); i++) {
                View child = widget.getChildAt(i);
                // text returns null for a page without these ids, and equals(null) is false, so
                // such pages are skipped.
                if (home.equals(text(child, R.id.home_club_name)) && away.equals(text(child, R.id.away_club_name))) {
                    page[0] = child;
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /**
     * Returns the view of whatever fragment holds the main container once it is the widget details
     * screen.
     */
    private static View openedDetails(MainActivity main) throws Exception {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeWidgetDetailsFragment);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView();
    }

    private static PlaceBetHomeDialog bet(MainActivity main) {
        // Scans every fragment of the activity's fragment manager and returns null when no bet
        // dialog is present.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaceBetHomeDialog) {
                return (PlaceBetHomeDialog) fragment;
            }
        }
        return null;
    }

    private static LiveStreamFragment openLiveMatch(MainActivity main, String home, String away) throws Exception {
        ViewPager widget = homeRow(main, 200).findViewById(R.id.viewPager);
        widgetPage(widget, home, away).performClick();
        return opened(main);
    }

    /**
     * Waits first for the centre in the main container and then for its child tab fragment and
     * view, so callers can read the centre's screen and its first tab at once.
     */
    private static LiveStreamFragment opened(MainActivity main) throws Exception {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof LiveStreamFragment);
        LiveStreamFragment centre = (LiveStreamFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        AppRun.waitFor(() -> child(centre) != null && child(centre).getView() != null);
        return centre;
    }

    private static Fragment child(LiveStreamFragment centre) {
        return centre.getChildFragmentManager().findFragmentById(R.id.fragment_games_live);
    }

    private static PodcastFragment openPodcast(MainActivity main) throws Exception {
        homeRow(main, new PodcastItem(null).getTypeItem()).performClick();
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof PodcastFragment);
        return (PodcastFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /**
     * Waits until the tagged fragment exists and has a view, so the caller can look inside it.
     */
    private static Fragment find(MainActivity main, String tag) throws Exception {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static YouTubePlayer player(YouTubePlayerView view) {
        YouTubePlayer[] player = new YouTubePlayer[1];
        // The key passed is empty.
        view.initialize("", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer given, boolean wasRestored) {
                player[0] = given;
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
        return player[0];
    }

    // ---------------------------------------------------------------- what the screens show

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The texts of this view in the rows the list shows. */
    private static List<String> shown(RecyclerView list, int id) {
        // Walks only the RecyclerView's attached children in order, skipping rows without the id,
        // so rows scrolled out of view are not included.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = text(list.getChildAt(i), id);
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** Whether a text view under this view shows the text (a notification banner, say). */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- the club's side

    /** The subscriptions the broker has on this topic. */
    private static Set<ConsumerId> listeners(String topic) {
        // The broker registered as "club" is asked for the topic without the "/topic/" prefix, for
        // example "eSportsSRevents"; a topic nobody has used yet gives no destination and an empty
        // set.
        Set<ConsumerId> ids = new HashSet<>();
        Destination destination = BrokerRegistry.getInstance().lookup("club").getRegionBroker().getDestinationMap()
                .get(new ActiveMQTopic(topic.substring("/topic/".length())));
        if (destination != null) {
            for (Subscription subscription : destination.getConsumers()) {
                ids.add(subscription.getConsumerInfo().getConsumerId());
            }
        }
        return ids;
    }

    /** Waits until the screen opened after {@code before} was taken has subscribed to the topic. */
    private static void subscribed(String topic, Set<ConsumerId> before) throws Exception {
        AppRun.waitFor(() -> !before.containsAll(listeners(topic)));
    }

    /** Publishes on the broker the header names, as the club's feed does. */
    private static void publish(String topic, String body) throws Exception {
        // Host and port come from the header the app loaded, so the test publishes to the same
        // broker the app connected to.
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        CountDownLatch connected = new CountDownLatch(1);
        StompClient feed = new StompClient(header.getStompLink(), header.getStompPort(), 5);
        feed.connect("mobiledevice", "YOUR_PASSCODE", new MessageHandler() {
            @Override
            public void onConnected(ConnectMessage connectMessage) {
                connected.countDown();
            }

            @Override
            public void onMessage(SubscribeMessage subscribeMessage) {
            }
        });
        // Fails the test if the connection is not confirmed within ten seconds, instead of sending
        // on an unconnected client.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        // Each publish uses its own connection and closes it after the single send.
        feed.send(new Message(topic, body));
        feed.disconnect();
    }

    /**
     * Builds a chat message whose source_type and source_id decide which chat shows it; text and
     * nick are inserted as given.
     */
    private static String comment(String nick, String text, String sourceType, String sourceId) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><meritum><user_id>900</user_id><avatar_url></avatar_url><message>" + text
                + "</message><nick_name>" + nick + "</nick_name><source_type>" + sourceType + "</source_type><source_id>"
                + sourceId + "</source_id></meritum>";
    }

    /**
     * For example goal("41005", "7000105", "2") sends home_score="2", away_score="0", an event
     * with id 7000105, and sport_event_id "sr:sport_event:41005", which is what the centre matches
     * against its open match.
     */
    private static String goal(String match, String eventId, String homeScore) {
        return "<root><payload><sport_event_status status=\"live\" match_status=\"1st_half\" home_score=\"" + homeScore
                + "\" away_score=\"0\"/><event id=\"" + eventId + "\" type=\"score_change\" match_time=\"30\" competitor=\"home\">"
                + "<players><player id=\"sr:player:11\" name=\"Striker, Sam\" type=\"scorer\"/></players></event></payload>"
                + "<metadata sport_event_id=\"sr:sport_event:" + match + "\" event_id=\"score_change\"/></root>";
    }

    /**
     * The away possession is derived as 100 minus the home value, for example "61" gives 39; a
     * non-numeric possession throws NumberFormatException.
     */
    private static String statistics(String match, String homeScore, String possession) {
        return "<root><payload><sport_event_status status=\"live\" match_status=\"1st_half\" home_score=\"" + homeScore
                + "\" away_score=\"0\"/><sport_event_statistics><totals><competitors>"
                + "<competitor id=\"sr:competitor:1001\" qualifier=\"home\"><statistics ball_possession=\"" + possession
                + "\" corner_kicks=\"4\"/></competitor><competitor id=\"sr:competitor:1003\" qualifier=\"away\">"
                + "<statistics ball_possession=\"" + (100 - Integer.parseInt(possession)) + "\" corner_kicks=\"1\"/></competitor>"
                + "</competitors></totals></sport_event_statistics></payload><metadata sport_event_id=\"sr:sport_event:" + match
                + "\"/></root>";
    }

    /** The number of comments the stand-in lists first for the podcast episode 1. */
    private static int podcastComments() throws Exception {
        // A form post with an empty datetime, asking for the comments of link id 1.
        String xml = request(AppRun.backend().baseUrl() + "services/user_common.php", "p=podcast_comments&action=0&link_id=1&datetime=");
        // Counts occurrences by splitting: "a<comment x<comment y" gives three pieces and so 2;
        // the -1 limit keeps trailing empty pieces so a match at the end still counts.
        return xml.split("<comment ", -1).length - 1;
    }

    /** A form post to the stand-in, or a GET without a form; the reply's body. */
    private static String request(String url, String form) throws IOException {
        // With a form, setDoOutput makes HttpURLConnection send a POST; with a null form the
        // request stays a GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an HTTP error status, so such a reply fails the
        // calling test instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
