/*
 * Robolectric tests of the Zona Rayos games, each played by a fan that signedIn() creates on the
 * test backend, confirms by opening the link in the backend's last mail, and logs in through the
 * first and login screens. Each test opens the tab through zona(), drives the games with clicks,
 * synthetic touch and drag events and by moving the main looper's clock, and then checks both the
 * screen and the user record in the backend's Store. Three Robolectric shadows are installed for
 * the class. DragClip records the last ClipData the app builds so a drop can carry it, while
 * PlayServicesMap and PlayServicesLocation answer the Play services map and fused location calls
 * with proxies. Most waits go through await(), which polls a condition while moving the looper in
 * 16 ms steps, for up to 20 s of real time.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.PollsTabFragment;
import com.teldanix.fragments.ZonaRayosFragment;
import com.teldanix.fragments.gamesorting.GameSortingEntryFragment;
import com.teldanix.fragments.pollsfragments.PollQuestionsAnswersFragment;
import com.teldanix.fragments.profile.RankListFragment;
import com.teldanix.ui.checkin.CheckInEntryDialogFragment;
import com.teldanix.ui.checkin.CheckInMapDialogFragment;
import com.teldanix.ui.gamelink.ChooseLinkGameFragment;
import com.teldanix.ui.gamelink.LinkGameDialogFragment;
import com.teldanix.ui.gamelink.LinkGameFinishDialogFragment;
import com.teldanix.ui.gamequiz.QuizFinishDialogFragment;
import com.teldanix.ui.gamequiz.QuizRankingFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Store;
import backend.ZonaRayosService;

/**
 * The Zona Rayos games, reached from the app's start by a signed-in fan: polls, surveys, quiz,
 * linking and direction games, line-up guess, stadium check-in and the global ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ZonaRayosTest.DragClip.class, ZonaRayosTest.PlayServicesMap.class, ZonaRayosTest.PlayServicesLocation.class})
public class ZonaRayosTest {

    /**
     * Each test's app has new folders: the file provider, which keeps the paths it resolved for
     * the process, resolves them anew.
     */
    @Before
    public void newAppFolders() {
        // The static cache is replaced through reflection, so the field name has to match the
        // FileProvider class on the classpath.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void lineupOfElevenIsPostedAsAnImageOncePerMatch() throws Exception {
        // Mounted external storage is set, presumably so the app can write the line-up image file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The line-up card is offered only while no match is live: the sample content without its live matches.
        Path data = Paths.get("stubs/server/data");
        Path content = AppRun.sampleContentCopy();
        // The greedy .* with (?s) spans from the first <live> to the last </live>, so every live
        // match is removed and an empty <live/> takes their place.
        Files.writeString(content.resolve("home.xml"), Files.readString(data.resolve("home.xml")).replaceAll("(?s)<live>.*</live>", "<live/>"));
        AppRun.backend().useData(content);
        try {
            postLineup();
        } finally {
            // The default data is restored even when the line-up flow fails.
            AppRun.backend().useData(data);
        }
    }

    private static void postLineup() throws Exception {
        MainActivity main = signedIn("coach@club.test");
        View zona = zona(main);
        zona.findViewById(R.id.llLineUp).performClick();
        // Only the first formation offered is used.
        DialogFragment entry = dialog(main, "lineup_entry_fragment");
        RecyclerView formations = entry.getView().findViewById(R.id.rvFormations);
        await(() -> formations.getChildCount() > 0);
        formations.getChildAt(0).findViewById(R.id.llFormationItem).performClick();
        // The second dialog is opened and closed straight away, then opened once more from the
        // same entry dialog, whose Next button must still work after that.
        entry.getView().findViewById(R.id.btnNext).performClick();
        // closed at once, before its field is laid out
        dialog(main, "create_lineup_second_fragment").dismiss();
        // 600 ms of looper time lets the dismissal finish before Next is tapped again.
        idle(600);
        entry.getView().findViewById(R.id.btnNext).performClick();
        DialogFragment create = dialog(main, "create_lineup_second_fragment");
        create.getView().findViewById(R.id.btnCreateLineup).performClick();
        // The field's slots exist only after the formation has been laid out, which takes this
        // time.
        idle(600);
        List<View> slots = new ArrayList<>();
        collect(create.getView().findViewById(R.id.llFiledRows), slots);
        // A formation has eleven slots, one per player.
        assertEquals(11, slots.size());
        RecyclerView players = create.getView().findViewById(R.id.rvLineupPlayers);
        // For each slot, the first player row is long-pressed, which starts the app's drag and
        // builds its ClipData, and is then dropped on the slot; the list is awaited each time
        // because its rows change as players are placed.
        for (View slot : slots) {
            await(() -> players.getChildCount() > 0);
            View player = players.getChildAt(0).findViewById(R.id.rlPlayer);
            player.performLongClick();
            drop(player, slot);
            idle(20);
        }
        create.getView().findViewById(R.id.tvSaveLineup).performClick();
        DialogFragment post = dialog(main, "lineup_post_image_fragment");
        post.getView().findViewById(R.id.btnPostLineup).performClick();
        DialogFragment finish = dialog(main, "gallery_finish_dialog_fragment");
        // The app is paused and resumed around the post dialog's own closing.
        leaveFor(main, 600); // before the post dialog closes itself
        Store.User user = AppRun.backend().store().userByEmail("coach@club.test");
        // The line-up is stored under event 1004, and with no earlier points the user's points
        // equal exactly LINEUP_POINTS.
        assertEquals(Arrays.asList("1004"), user.lineupEventIds);
        assertEquals(ZonaRayosService.LINEUP_POINTS, user.points);
        // One line-up per match: the card is hidden once it has been posted.
        assertEquals(View.GONE, zona.findViewById(R.id.llLineUp).getVisibility());

        finish.getView().findViewById(R.id.llShare).performClick();
        // Sharing from the finish dialog adds SHARE_POINTS on top of the line-up's points.
        await(() -> user.points == ZonaRayosService.LINEUP_POINTS + ZonaRayosService.SHARE_POINTS);
    }

    @Test
    public void pollVoteShowsTheStandInCountsAndPastPollsAreListed() throws Exception {
        MainActivity main = signedIn("voter@club.test");
        View zona = zona(main);
        zona.findViewById(R.id.rlPoll).performClick();
        PollQuestionsAnswersFragment poll = dialog(main, "poll_question_answers_fragment");
        RecyclerView answers = poll.getView().findViewById(R.id.rvPollAnswers);
        await(() -> answers.getChildCount() == 2);
        answers.getChildAt(0).findViewById(R.id.rlPollAnswer).performClick();
        await(() -> text(answers.getChildAt(0), R.id.tvPercentage).endsWith("%"));
        // 10 + 6 served votes, one more for the first answer
        assertEquals("65%", text(answers.getChildAt(0), R.id.tvPercentage));
        assertEquals("35%", text(answers.getChildAt(1), R.id.tvPercentage));
        Store.User user = AppRun.backend().store().userByEmail("voter@club.test");
        assertTrue(user.pollIds.contains("1"));
        // The header's points, found anywhere in the content view, match the backend's total after
        // the vote.
        assertEquals(String.valueOf(user.points), text(main.findViewById(android.R.id.content), R.id.tvPoints));
        assertEquals(View.GONE, zona.findViewById(R.id.rlPoll).getVisibility());

        poll.dismiss();
        zona.findViewById(R.id.pollsCard).performClick();
        PollsTabFragment tabs = (PollsTabFragment) mainFragment(main, PollsTabFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.pollsViewPager)).setCurrentItem(1);
        await(() -> shows(tabs.getView(), "Goal of the season"));
    }

    @Test
    public void surveyAnsweredToTheEndShowsTheReward() throws Exception {
        MainActivity main = signedIn("surveyed@club.test");
        zona(main).findViewById(R.id.surveyHotNow).performClick();
        DialogFragment survey = dialog(main, "survey_dialog_fragment");
        // Two questions, each answered with its first answer before moving on.
        for (int question = 0; question < 2; question++) {
            RecyclerView answers = survey.getView().findViewById(R.id.rvSurveyAnswers);
            await(() -> answers.getChildCount() > 0);
            answers.getChildAt(0).findViewById(R.id.rlSurveyAnswer).performClick();
            survey.getView().findViewById(R.id.btnNextPage).performClick();
        }
        DialogFragment finish = dialog(main, "survey_finish_dialog_fragment");
        Store.User user = AppRun.backend().store().userByEmail("surveyed@club.test");
        // The survey is stored under id 2 once, and the finish dialog shows the fixed
        // SURVEY_POINTS reward and the user's new total.
        assertEquals(Arrays.asList("2"), user.surveyIds);
        assertEquals(String.valueOf(ZonaRayosService.SURVEY_POINTS), text(finish.getView(), R.id.tvPointsReward));
        assertEquals(String.valueOf(user.points), text(finish.getView(), R.id.tvPoints));
        // 1.1 s later the survey has closed itself and only the finish dialog remains.
        idle(1100);
        assertTrue(finish.isAdded() && !survey.isAdded());
    }

    @Test
    public void surveyRefusedAtTheEndIsSentAgainAndClosesWhenTheFanLeaves() throws Exception {
        MainActivity main = signedIn("retried@club.test");
        Store.User user = AppRun.backend().store().userByEmail("retried@club.test");
        zona(main).findViewById(R.id.surveyHotNow).performClick();
        DialogFragment survey = dialog(main, "survey_dialog_fragment");
        // The id is added before any answer, so the first submission at the end is refused.
        user.surveyIds.add("2"); // meanwhile answered on another device
        View progress = survey.getView().findViewById(R.id.progressBar);
        // Two passes answer the survey; the third runs once the refused reply is in, that is once
        // the progress bar has gone, and with the id cleared the resent result is accepted.
        for (int question = 0; question < 3; question++) {
            if (question == 2) {
                await(() -> progress.getVisibility() == View.GONE);
                user.surveyIds.clear(); // the stand-in takes it now
            }
            RecyclerView answers = survey.getView().findViewById(R.id.rvSurveyAnswers);
            await(() -> answers.getChildCount() > 0);
            answers.getChildAt(0).findViewById(R.id.rlSurveyAnswer).performClick();
            survey.getView().findViewById(R.id.btnNextPage).performClick();
        }
        DialogFragment finish = dialog(main, "survey_finish_dialog_fragment");
        // The list holds "2" just once, so the result was accepted a single time.
        assertEquals(Arrays.asList("2"), user.surveyIds);

        // The fan is away while the survey would close itself, and the survey must still be gone
        // afterwards.
        leaveFor(main, 1100); // before the survey closes itself
        assertTrue(finish.isAdded() && !survey.isAdded());
    }

    @Test
    public void quizAnsweredOnTheClockSendsScoreAndCoinsAndRanksThePlayer() throws Exception {
        MainActivity main = signedIn("quizzer@club.test");
        // the fan first closes the avatar builder a first login offers, which the results would close
        await(() -> main.getSupportFragmentManager().findFragmentByTag("avatar_fragment") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("avatar_fragment")).dismiss();
        // Row 0 is the right answer to both questions.
        QuizFinishDialogFragment finish = playQuiz(main, 0);
        leaveFor(main, 600); // before the quiz closes itself
        Store.User user = AppRun.backend().store().userByEmail("quizzer@club.test");
        // The wait covers both the backend's record and the finish dialog's points catching up
        // with the user's total.
        await(() -> user.quizIds.contains("1") && text(finish.getView(), R.id.tvPoints).equals(String.valueOf(user.points)));
        // A new fan starts from nothing, so the quiz score equals the user's points and the coins
        // shown equal the wallet.
        assertEquals(text(finish.getView(), R.id.tvScore), String.valueOf(user.points));
        assertEquals(text(finish.getView(), R.id.tvCoins), String.valueOf(user.wallet));
        assertTrue(user.points > 0);

        finish.getView().findViewById(R.id.tvRanking).performClick();
        Fragment ranking = mainFragment(main, QuizRankingFragment.class);
        // The quiz ranking lists the fan by nick, the part of the e-mail before the @.
        await(() -> shows(ranking.getView(), "quizzer"));
    }

    /** Wrong answers score nothing, the last one included. */
    @Test
    public void quizAnsweredWronglyScoresNothing() throws Exception {
        MainActivity main = signedIn("guesser@club.test");
        QuizFinishDialogFragment finish = playQuiz(main, 1); // the second answer is wrong on both questions
        Store.User user = AppRun.backend().store().userByEmail("guesser@club.test");
        await(() -> user.quizIds.contains("1"));
        assertEquals("0", text(finish.getView(), R.id.tvScore));
        // The fan's points stay at 0 even though the quiz was recorded.
        assertEquals(0, user.points);
    }

    /** Plays the hot quiz from Zona Rayos, tapping the given answer row of each question. */
    private static QuizFinishDialogFragment playQuiz(MainActivity main, int answer) throws Exception {
        View zona = zona(main);
        // the device draws its frames only as the test moves the clock: the answers come on the quiz's clock
        ShadowChoreographer.setPaused(true);
        zona.findViewById(R.id.quizHotNow).performClick();
        DialogFragment quiz = dialog(main, "quiz_game_fragment");
        // The answer list is fetched anew for each question, as the dialog may rebuild it.
        for (int question = 0; question < 2; question++) {
            RecyclerView answers = quiz.getView().findViewById(R.id.rvAnswers);
            // The first tap comes at 1000 + 3000 = 4000 ms of looper time, the second after 3500 +
            // 3000 more, at 10500 ms, and the finish dialog is sought at 14000 ms.
            idle(question == 0 ? 1000 : 3500);
            idle(3000);
            answers.getChildAt(answer).findViewById(R.id.llAnswer).performClick();
        }
        idle(3500);
        // Searches the whole fragment manager, since the finish dialog does not fill the main
        // container.
        return (QuizFinishDialogFragment) fragment(main, QuizFinishDialogFragment.class);
    }

    @Test
    public void linkingGamePairsMatchedSendThePoints() throws Exception {
        MainActivity main = signedIn("linker@club.test");
        zona(main).findViewById(R.id.linkingCard).performClick();
        Fragment choose = mainFragment(main, ChooseLinkGameFragment.class);
        RecyclerView games = choose.getView().findViewById(R.id.rvLinkingGame);
        await(() -> games.getChildCount() == 1);
        games.getChildAt(0).performClick();
        DialogFragment game = (DialogFragment) fragment(main, LinkGameDialogFragment.class);
        // The game's opening lasts about 3.5 s before its terms can be dragged.
        idle(3500);
        // Top terms carry player names and bottom terms numbers; the pairs table tells which
        // number belongs to which name.
        int[] ups = {R.id.llUpTermFirst, R.id.llUpTermSecond, R.id.llUpTermThird};
        int[] downs = {R.id.llDownTermFirst, R.id.llDownTermSecond, R.id.llDownTermThird};
        String[][] pairs = {{"Alex Stone", "9"}, {"Ben Rivers", "1"}, {"Chris Hill", "11"}};
        // The terms' order on screen is not assumed: every top term is tried against every bottom
        // term by their texts, and only matching pairs are touched and dropped.
        for (int up : ups) {
            LinearLayout from = game.getView().findViewById(up);
            String name = ((TextView) from.getChildAt(0)).getText().toString();
            for (int down : downs) {
                LinearLayout to = game.getView().findViewById(down);
                for (String[] pair : pairs) {
                    if (pair[0].equals(name) && pair[1].equals(((TextView) to.getChildAt(0)).getText().toString())) {
                        // The touch down is what starts the app's drag and creates the ClipData
                        // that drop() passes on.
                        touch(from);
                        drop(from, to);
                    }
                }
            }
            // After the last pair, the store's monitor is held, so backend code that synchronizes
            // on the store waits while the app runs up to the finish dialog and is paused for 600
            // ms.
            if (up == ups[ups.length - 1]) {
                synchronized (AppRun.backend().store()) { // the points come back after the fan does
                    long end = System.currentTimeMillis() + 20000;
                    while (main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LinkGameFinishDialogFragment)
                            && System.currentTimeMillis() < end) {
                        // Tasks run one at a time, so the loop can stop as soon as the finish
                        // dialog appears, for at most 20 s.
                        shadowOf(Looper.getMainLooper()).runOneTask();
                    }
                    leaveFor(main, 600); // before the game closes itself
                }
            }
            // 1.5 s of looper time between pairs lets each match's animation end.
            idle(1500);
        }
        LinkGameFinishDialogFragment finish = (LinkGameFinishDialogFragment) fragment(main, LinkGameFinishDialogFragment.class);
        Store.User user = AppRun.backend().store().userByEmail("linker@club.test");
        // Once the reply is in, the points shown, the reward and the coins shown all equal the
        // backend's values.
        await(() -> user.linkingGameIds.contains("1") && text(finish.getView(), R.id.tvPoints).equals(String.valueOf(user.points)));
        assertEquals(String.valueOf(user.points), text(finish.getView(), R.id.tvPointsReward));
        assertEquals(String.valueOf(user.wallet), text(finish.getView(), R.id.tvCoinsValue));

        finish.getView().findViewById(R.id.llShare).performClick();
        // The points are copied into a local before sharing, so the lambda can compare against
        // them.
        int before = user.points;
        await(() -> user.points == before + ZonaRayosService.SHARE_POINTS);
    }

    @Test
    public void directionGameSortedLeftAndRightSendsThePoints() throws Exception {
        MainActivity main = signedIn("sorter@club.test");
        zona(main).findViewById(R.id.directionCard).performClick();
        Fragment entry = mainFragment(main, GameSortingEntryFragment.class);
        RecyclerView games = entry.getView().findViewById(R.id.rvLeftRightGameItems);
        await(() -> games.getChildCount() == 1);
        games.getChildAt(0).findViewById(R.id.llItem).performClick();
        DialogFragment game = dialog(main, "left_right_game_second_dialog_fragment");
        // The game's opening lasts 3.5 s before the first item can be sorted.
        idle(3500);
        // Alex Stone left, the rival striker right, Ben Rivers wrongly right
        game.getView().findViewById(R.id.llLeft).performClick();
        game.getView().findViewById(R.id.llRight).performClick();
        game.getView().findViewById(R.id.llRight).performClick();
        LinkGameFinishDialogFragment finish = (LinkGameFinishDialogFragment) fragment(main, LinkGameFinishDialogFragment.class);
        Store.User user = AppRun.backend().store().userByEmail("sorter@club.test");
        await(() -> user.directionGameIds.contains("1") && text(finish.getView(), R.id.tvPoints).equals(String.valueOf(user.points)));
        // Three items with two sorted correctly read as 2/3.
        assertEquals("2/3", text(finish.getView(), R.id.tvCorrectAnswersValue));
        // two right answers, each worth the header's coin factor
        assertEquals(2 * 5, user.points);
    }

    // The fan gets far more points than any other user, which puts them at the top of the list.
    @Test
    public void globalRankingShowsTheUsersPlace() throws Exception {
        MainActivity main = signedIn("ranked@club.test");
        AppRun.backend().store().userByEmail("ranked@club.test").points = 100000;
        zona(main).findViewById(R.id.globalRankingCard).performClick();
        Fragment list = mainFragment(main, RankListFragment.class);
        RecyclerView users = list.getView().findViewById(R.id.recycler);
        await(() -> users.getChildCount() > 0);
        assertTrue(shows(users.getChildAt(0), "ranked"));
        assertTrue(shows(users.getChildAt(0), "100000"));
        // The list shows every user in the Store, not just a first page.
        assertEquals(AppRun.backend().store().users().size(), users.getAdapter().getItemCount());
        assertEquals("100000", text(main.findViewById(android.R.id.content), R.id.tvPoints));
    }

    @Test
    public void checkInInsideTheStadiumCircleReachesTheStandIn() throws Exception {
        MainActivity main = signedIn("fan@club.test");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted and the position set before the map opens, so the map's location
        // lookup through PlayServicesLocation already sees this point.
        deviceAt(main, 0.001, 0.001);
        DialogFragment map = checkInMap(main);
        map.getView().findViewById(R.id.btCheckIn).performClick();
        Store.User user = AppRun.backend().store().userByEmail("fan@club.test");
        // The app records the check-in's event, 1004, in its settings when the backend accepts it,
        // and the user receives CHECK_IN_POINTS.
        await(() -> "1004".equals(Settings.getCheckinSportEventId(main)));
        assertEquals(ZonaRayosService.CHECK_IN_POINTS, user.points);
    }

    @Test
    public void checkInOutsideTheStadiumCircleIsRefusedByTheApp() throws Exception {
        MainActivity main = signedIn("faraway@club.test");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the device's position differs from the accepted check-in; this one is ten times
        // further from (0, 0) in each coordinate.
        deviceAt(main, 0.01, 0.01);
        DialogFragment map = checkInMap(main);
        map.getView().findViewById(R.id.btCheckIn).performClick();
        await(() -> shows(map.getView(), "You are not at the stadium yet."));
        // The app refuses on its own, so the backend never adds points.
        assertEquals(0, AppRun.backend().store().userByEmail("faraway@club.test").points);
    }

    @Test
    public void gamesAlreadyPlayedAreClosedToTheFan() throws Exception {
        // The account is filled in before logging in, so the Zona Rayos screen loads with every
        // game already played.
        Store.User user = account("veteran@club.test");
        user.pollIds.addAll(Arrays.asList("1", "2"));
        user.surveyIds.add("2");
        user.quizIds.add("1");
        user.linkingGameIds.add("1");
        user.directionGameIds.add("1");
        user.lineupEventIds.add("1004");
        View zona = zona(logIn("veteran@club.test"));
        // Each card for a game already played, including the survey's two cards, must be hidden.
        for (int card : new int[]{R.id.rlPoll, R.id.surveyHotNow, R.id.surveyCard, R.id.quizHotNow, R.id.linkingCard,
                R.id.directionCard, R.id.llLineUp}) {
            assertEquals(View.GONE, zona.findViewById(card).getVisibility());
        }
    }

    @Test
    public void resultsOfGamesPlayedElsewhereAreRefusedByTheStandIn() throws Exception {
        MainActivity main = signedIn("twice@club.test");
        Store.User user = AppRun.backend().store().userByEmail("twice@club.test");
        View zona = zona(main);
        // meanwhile played on another device
        user.pollIds.add("1");
        user.directionGameIds.add("1");

        zona.findViewById(R.id.rlPoll).performClick();
        PollQuestionsAnswersFragment poll = dialog(main, "poll_question_answers_fragment");
        RecyclerView answers = poll.getView().findViewById(R.id.rvPollAnswers);
        await(() -> answers.getChildCount() == 2);
        answers.getChildAt(1).findViewById(R.id.rlPollAnswer).performClick();
        await(() -> shows(poll.getView(), "You already voted in this poll."));
        poll.dismiss();

        zona.findViewById(R.id.directionCard).performClick();
        RecyclerView games = mainFragment(main, GameSortingEntryFragment.class).getView().findViewById(R.id.rvLeftRightGameItems);
        await(() -> games.getChildCount() == 1);
        games.getChildAt(0).findViewById(R.id.llItem).performClick();
        DialogFragment game = dialog(main, "left_right_game_second_dialog_fragment");
        idle(3500);
        // All three items are sorted left; the result is refused whatever the answers.
        for (int i = 0; i < 3; i++) {
            game.getView().findViewById(R.id.llLeft).performClick();
        }
        // The direction game reports the refusal in a toast, whose view is searched for the text.
        await(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), "You have already played this game."));
        assertEquals(0, user.points);
    }

    @Test
    public void leavingTheQuizSendsTheAbandonResult() throws Exception {
        MainActivity main = signedIn("leaver@club.test");
        View zona = zona(main);
        // As in playQuiz, frames move only with the test's clock.
        ShadowChoreographer.setPaused(true);
        zona.findViewById(R.id.quizHotNow).performClick();
        DialogFragment quiz = dialog(main, "quiz_game_fragment");
        idle(1000);
        idle(3000);
        ((RecyclerView) quiz.getView().findViewById(R.id.rvAnswers)).getChildAt(0).findViewById(R.id.llAnswer).performClick();
        // 2.5 s after the first answer, before the quiz would move on, the fan closes it and
        // confirms with Yes.
        idle(2500);
        quiz.getView().findViewById(R.id.ivClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btYes).performClick();
        Store.User user = AppRun.backend().store().userByEmail("leaver@club.test");
        // Leaving sends a result that records the quiz with no points and hides its card.
        await(() -> user.quizIds.contains("1"));
        assertEquals(0, user.points);
        assertEquals(View.GONE, zona.findViewById(R.id.quizHotNow).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the check-in map from the Zona Rayos card, as the map shows once Maps is ready. */
    private static DialogFragment checkInMap(MainActivity main) throws Exception {
        zona(main).findViewById(R.id.checkinStadiumCard).performClick();
        DialogFragment entry = (DialogFragment) fragment(main, CheckInEntryDialogFragment.class);
        entry.getView().findViewById(R.id.btCheckIn).performClick();
        DialogFragment map = (DialogFragment) fragment(main, CheckInMapDialogFragment.class);
        // 100 ms of looper time runs the onMapReady that PlayServicesMap posts to the main looper.
        idle(100);
        return map;
    }

    /** The device's position, as its location providers report it. */
    private static void deviceAt(MainActivity main, double latitude, double longitude) {
        // Only the GPS provider's last known location is set, which is the one
        // PlayServicesLocation hands back.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The drag the app starts from a view, dropped on another as the system delivers it: the view
     * as the drag's local state, with the clip data the app made for it.
     */
    private static void drop(View from, View to) {
        // The three events go only to the target view, with the dragged view as local state; only
        // the drop carries the last ClipData, so a drag must have been started, by a long click or
        // a touch, before this is called.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            to.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(from)
                    .setClipData(action == DragEvent.ACTION_DROP ? DragClip.last : null).build());
        }
    }

    private static void touch(View view) {
        // Down and event time are the same uptime, and the touch lands at (0, 0) in the view with
        // no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** The line-up's player slots on the field: the silhouettes laid out for the formation. */
    private static void collect(View view, List<View> slots) {
        // A RelativeLayout tagged "field" counts as a slot and is not searched further; any other
        // group is walked depth-first, so slots are collected in layout order.
        if (view instanceof RelativeLayout && "field".equals(view.getTag())) {
            slots.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), slots);
            }
        }
    }

    /**
     * Lets the device run, its clock moving frame by frame, until the condition holds (20 s at
     * most): replies arrive and the screens it draws take their place.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured on the wall clock, while each round moves the looper by 16 ms,
        // about one frame.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(16);
            // A real 10 ms sleep gives the backend's threads time to answer between rounds.
            Thread.sleep(10);
        }
    }

    /** The fan leaves the app, its state saved, for the given time, and comes back. */
    private static void leaveFor(MainActivity main, long millis) {
        // Only pause, state saving and resume are called; the activity is never stopped or
        // recreated.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        idle(millis);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of the shadow clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean shows(View root, String text) {
        // Matches a substring, so a longer text containing it counts.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The cast is unchecked: a fragment of another type under this tag makes the caller's
    // assignment throw ClassCastException.
    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(MainActivity main, String tag) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        // The fragment must also have its view, since callers read views from it right away.
        await(() -> (found[0] = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && found[0].getView() != null);
        return (T) found[0];
    }

    /** The shown fragment of the given class in the main screen's fragment manager. */
    private static Fragment fragment(MainActivity main, Class<?> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        await(() -> {
            // Returns the first match in the manager's list order.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The fragment of the given class once it fills the main screen. */
    private static Fragment mainFragment(MainActivity main, Class<?> type) throws InterruptedException {
        await(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main))
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    private static View zona(MainActivity main) throws InterruptedException {
        // The tab is clicked on every call, which reopens Zona Rayos from whichever screen is
        // showing.
        main.findViewById(R.id.tab_view3).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof ZonaRayosFragment);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView();
    }

    /** A fan with an account made and confirmed on the club's site, logged in from the app's first screen. */
    static MainActivity signedIn(String email) throws Exception {
        account(email);
        return logIn(email);
    }

    /** An account made on the club's site and confirmed from its e-mail; its nick is the e-mail's name. */
    private static Store.User account(String email) throws Exception {
        String base = AppRun.backend().baseUrl();
        post(base + "services/user_login.php", "action=2&reg_email=" + URLEncoder.encode(email, "UTF-8")
                + "&reg_password=secret1&reg_nick=" + email.substring(0, email.indexOf('@')));
        List<String> mails = AppRun.backend().store().mails();
        // The link is taken from the newest mail in the Store: the first http run of non-space
        // characters containing code=.
        Matcher link = Pattern.compile("(http\\S+code=\\S+)").matcher(mails.get(mails.size() - 1));
        // When no link is found, group(1) throws IllegalStateException.
        link.find();
        // Opening the link is what confirms the account; the reply body is read and dropped.
        try (InputStream in = new URL(link.group(1)).openStream()) {
            in.readAllBytes();
        }
        return AppRun.backend().store().userByEmail(email);
    }

    private static MainActivity logIn(String email) throws Exception {
        // Every account uses the same password, secret1, which the login form enters here.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppRun.next(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity main = AppRun.next(login, MainActivity.class);
        // Returns once the main screen has put a fragment in its container.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        return main;
    }

    private static void post(String url, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so a refused request fails the
        // test.
        try (InputStream in = http.getInputStream()) {
            in.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- the device's part

    /** Keeps the clip data the app last made, which a drag it starts carries to the drop. */
    @Implements(ClipData.class)
    public static class DragClip {
        static ClipData last;
        @RealObject
        private ClipData real;

        @Implementation
        protected void __constructor__(CharSequence label, String[] mimeTypes, ClipData.Item item) {
            Shadow.invokeConstructor(ClipData.class, real, ClassParameter.from(CharSequence.class, label),
                    ClassParameter.from(String[].class, mimeTypes), ClassParameter.from(ClipData.Item.class, item));
            // The static field outlives the test, so it always holds the newest ClipData built
            // through this constructor.
            last = real;
        }
    }

    /**
     * Google Play services' map, which the host lacks: the map is ready at once, and a circle drawn
     * on it keeps its centre and radius.
     */
    @Implements(SupportMapFragment.class)
    public static class PlayServicesMap {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) throws Exception {
            // CameraUpdateFactory keeps its delegate in the static field named zza; a proxy set
            // there lets the app build camera updates without Play services.
            Field factory = CameraUpdateFactory.class.getDeclaredField("zza");
            factory.setAccessible(true);
            factory.set(null, standIn(ICameraUpdateFactoryDelegate.class, null));
            // The map is handed over on a later main-looper task, as the real call would do,
            // wrapping a delegate proxy without a circle.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap(standIn(IGoogleMapDelegate.class, null))));
        }
    }

    /** Google Play services' fused location provider: the location the device's providers last had. */
    @Implements(LocationServices.class)
    public static class PlayServicesLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            // The proxy answers getLastLocation with a Task that is already complete, holding the
            // GPS provider's last known location from deviceAt(), which may be null; every other
            // method returns null.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> method.getName().equals("getLastLocation")
                            ? Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) : null);
        }
    }

    /** A Play services delegate that does nothing, except that a circle keeps its options. */
    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type, CircleOptions circle) {
        // Every call on the proxy is answered by the rules below, checked in order.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                // Object's methods are answered here: equals compares identity, hashCode is 0, and
                // toString gives the interface's name.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            } else if (circle != null && result == LatLng.class) {
                return circle.getCenter();
            } else if (circle != null && result == double.class) {
                return circle.getRadius();
            } else if (result == boolean.class) {
                return false;
            } else if (result == int.class || result == float.class || result == double.class || result == long.class) {
                // The casts to Object keep the conditional from promoting every branch to one
                // numeric type, so an int method gets an Integer rather than a Long or Double.
                return result == int.class ? (Object) 0 : result == float.class ? (Object) 0f : result == double.class ? (Object) 0d : (Object) 0L;
            } else if (result.isInterface() && result != IBinder.class) {
                return standIn(result, method.getName().equals("addCircle") ? (CircleOptions) args[0] : null);
            }
            return null;
        });
    }
}
