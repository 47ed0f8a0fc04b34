/*
 * Builds a hub screen of activity cards (next-match lineup, stadium check-in, a highlighted poll,
 * quiz and survey, global ranking, polls, quizzes, surveys, media and chat cards, direction and
 * linking games, AR avatar and fantasy betting) from data kept in the application-wide
 * MyApplication store. onCreateView makes this fragment its own listener for game results, lineup
 * sends and re-downloads, binds the views, runs getData to decide each card's visibility and tap
 * handler from the stored answered-id lists, and then fills the labels through setTerms. The
 * result callbacks append solved ids to those lists, write them back to the store and hide cards
 * with nothing left to do, while onDownloadCompleted reruns getData after MainActivity reloads
 * data. The scroll offset is saved to the store in onStop, restored in initViews and cleared in
 * onDestroy.
 */
package com.teldanix.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.zonarayos.whatsappchat.WhatsAppChatFragment;
import com.teldanix.fragments.avatars.ArAvatarFragment;
import com.teldanix.fragments.flashlight.FlashLightFragment;
import com.teldanix.fragments.gamesorting.GameSortingEntryFragment;
import com.teldanix.fragments.lineup.LineupEntryFragment;
import com.teldanix.fragments.pollsfragments.PollQuestionsAnswersFragment;
import com.teldanix.fragments.profile.RankListFragment;
import com.teldanix.fragments.surveys.SurveyListFragment;
import com.teldanix.fragments.surveys.SurveyQuestionsAnswersDialogFragment;
import com.teldanix.fragments.wallpapers.WallpapersFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.BetsFragment;
import com.teldanix.ui.checkin.CheckInEntryDialogFragment;
import com.teldanix.ui.gamelink.ChooseLinkGameFragment;
import com.teldanix.ui.gamequiz.ChooseQuizFragment;
import com.teldanix.ui.gamequiz.QuizGameDialogFragment;
import com.teldanix.ui.gamequiz.QuizInterface;
import com.teldanix.ui.whatsappstickers.EntryActivity;
import com.qualania.network.DownloadCallback;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.gamedirection.GameDetails;
import com.qualania.network.maindata.gamelinking.GameLinking;
import com.qualania.network.maindata.homepage.HomeXml;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.Polls;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.network.profile.UserRankings;
import com.qualania.network.schedule.Schedule;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.pojo.EventLineup;
import com.mivivan.network.pojo.SportEventId;
import com.mivivan.network.userAdd.QuizId;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four callback interfaces so that the dialogs and child screens it opens can report
 * results back to it; the same instance is handed to them through the interface fields declared
 * below.
 */
public class ZonaRayosFragment extends Fragment implements GameRefreshInterface, DownloadCallback, QuizInterface, LineUpInterface {

    /**
     * Text views bound in initViews; most get localized labels in setTerms, while the poll, quiz
     * and survey titles are filled in getData and the match details in displayLineup.
     */
    private TextView tvZonaRayosTitle, tvZonaRayosSubtitle, tvLineupTitle, tvPollTitle, tvGivePollAnswersNow,
            tvLineUpGameDate, leagueName, homeShortName, awayShortname, tvNextMatch, tvLineUpTitle, tvHotGamesNowTitle,
            tvHotQuizName, tvPlayNow, tvHotSurveyName, tvPlayHotSurveyNow, tvRankingGeneralTitle, tvRankingGeneralSubtitle,
            tvRankingGeneralImageTitle, tvPollsSubtitle, tvPollChoose, tvPollsTitle, tvPollMainTitle,
            tvQuizStart, tvQuizTutorial, tvQuizTimeTitle, tvQuizMainTitle, tvSurveysTutorial, tvSurveysTitle,
            tvAllSurveyTitle,tvFantasyBetTitle, tvFantasyBettingTutorial,tvFantasyBettingMainTitle, tvARMainTitle, tvARTitle, tvARTutorial,
            tvMainWallpaperTitle, tvWallpaperTutorial, tvWallpaperDesc, tvMainStickersTitle, tvStickersSeeAl,
            tvMainLightsTitle, tvFlashTutorial, tvWhatsappChatTitle, tvWhatsappChatTutorial, tvWhatsappChatMainTitle,
            tvDirectionMainTitle, tvDirectionGameTitle, tvDirectionGameTutorial, tvLinkingMainTitle, tvLinkingGameTitle,
            tvLinkingGameTutorial, tvCheckinStadiumTitle, tvCheckInStadiumTutorial, createLineUpTxt;
    /**
     * Club and league images of the next-match lineup card; the two club icons are loaded by
     * bindIcons.
     */
    private ImageView awayIcon, homeIcon, leagueIcon;
    private Button btnContinueAR, btnDirectionStart, btnLinkingStart;
    /**
     * Cards whose visibility getData, the check methods and the result callbacks switch according
     * to available and unsolved content; most of their tap handlers call Util.handleMultipleClicks
     * before opening anything.
     */
    private CardView rlPoll, quizHotNow, surveyHotNow, globalRankingCard, pollsCard, quizCard, surveyCard, wallpapersCard, stickersCard, flashCard,
            whatsappChatCard, directionCard, linkingCard, checkinStadiumCard, fantasyBettingCard, ARCard;

    /**
     * Captured from getContext in onCreateView and reused for Settings reads and writes, Glide
     * loads and notifications, including inside asynchronous callbacks.
     */
    private Context context;
    private LinearLayout llLineUp;
    /**
     * Lineup data read from the store key "eventLineUp"; the sport event ids it holds mark events
     * whose lineup card is no longer offered.
     */
    private EventLineup eventLineup;
    /**
     * First upcoming event from the home page data; it drives the lineup card, the check-in card
     * and the texts shown by displayLineup.
     */
    private ScheduleEvents nextEvent;
    /**
     * Rebuilt on each checkIfLineupSolved call from the stored lineup, starting as an empty list.
     */
    private ArrayList<SportEventId> sportEventIdArrayList;
    private ProgressBar globalProgressBar;
    private RelativeLayout rlNotification;
    private ScrollView scrollView;
    /**
     * Highlighted quiz: the first stored quiz whose home flag is "1"; it stays null until such a
     * quiz is found.
     */
    private QuizDetails quizToSolveNow;
    private ArrayList<QuizDetails> quizDetails;
    /**
     * Shared list of both polls (type "1") and surveys (type "2") read from the store key "polls".
     */
    private Polls poll;
    /**
     * Highlighted poll and survey, chosen in getData as the first entry of the matching type with
     * home page flag "1"; each stays null until one is found.
     */
    private PollsDetails pollToSolveNow, surveyToSolveNow;

    /**
     * Current surveys (type "2", history flag "0") gathered in getData; onAlLGamesSolved compares
     * its size with the number of its ids that have been answered.
     */
    private ArrayList<PollsDetails> surveys;
    /**
     * Each of these holds this fragment, set in onCreateView, and is passed to dialogs and child
     * screens as their listener; downloadCallback is also registered with MainActivity while the
     * fragment is resumed.
     */
    private GameRefreshInterface gameRefreshInterface;
    private DownloadCallback downloadCallback;
    private QuizInterface quizInterface;
    private LineUpInterface lLineUpInterface;
    /**
     * Ids of answered polls and surveys, solved linking games and solved direction games, read
     * from the store; the callbacks append to them and write them back under the same keys, so any
     * of them may be null if the store has no entry yet.
     */
    private ArrayList<String> pollIdArrayList, linkGameIds, gamesDirectionIds;
    /**
     * Mirror the Settings answered flags of the three highlighted cards; the Settings values, not
     * these fields, decide whether the hot-games heading is hidden.
     */
    private boolean pollSolved = false, quizSolved = false, surveySolved = false;
    private GameLinking linkingGame;
    private ArrayList<GameDetails> gameDetailsArrayList;
    /**
     * Starts as an empty list so getData finds no next event when no home page data is stored.
     */
    private ArrayList<ScheduleEvents> homeEvents = new ArrayList<>();
    private HomeXml homeXml;
    private ArrayList<QuizId> quizIdArrayList;


    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it later.
     */
    public static ZonaRayosFragment newInstance() {

        Bundle args = new Bundle();
        ZonaRayosFragment fragment = new ZonaRayosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, as Fragment.onCreateView requires; the
        // container attaches it.
        View view = inflater.inflate(R.layout.fragment_zona_rayos, container, false);
        context = getContext();
        // The interface fields point back to this instance so the lambdas and dialogs created in
        // getData can pass it on as a listener.
        gameRefreshInterface = this;
        downloadCallback = this;
        quizInterface = this;
        lLineUpInterface = this;
        ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        // Views must be bound before getData, which sets their visibility and tap handlers, and
        // before setTerms, which writes their labels.
        initViews(view);
        getData();
        setTerms();

        return view;
    }

    /**
     * Reads the cached home page, polls, quizzes, game lists and answered-id lists from
     * MyApplication and configures the cards in a fixed order: lineup, check-in, hot poll, hot
     * quiz, hot survey, ranking, polls list, quiz list, surveys list, media cards, direction and
     * linking games, AR and betting. It runs on creation and again after each re-download, so most
     * sections set visibility explicitly in both branches and re-registering a tap handler simply
     * replaces the previous one.
     */
    private void getData() {
        // First live event, if any; it stays null when there is no home page data or nothing is
        // live.
        ScheduleEvents live = null;
        homeXml = (HomeXml) MyApplication.getInstance().get("homePage");
        if (homeXml != null) {
            homeEvents = new ArrayList<>();
            // Upcoming events come from the "next" section of the home page data, live ones from
            // the "live" section.
            homeEvents = homeXml.getHomeEvents().getNext().getHomeEvents();
            if (homeXml.getHomeEvents().getLive().getHomeEvents().size() > 0) {
                live = homeXml.getHomeEvents().getLive().getHomeEvents().get(0);
            }
        }
        linkGameIds = (ArrayList<String>) MyApplication.getInstance().get("gameLinkingIds");
        gamesDirectionIds = (ArrayList<String>) MyApplication.getInstance().get("gamesDirectionIds");
        pollIdArrayList = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
        eventLineup = (EventLineup) MyApplication.getInstance().get("eventLineUp");

        // Only the first upcoming event is considered for the lineup and check-in cards.
        if (homeEvents != null && homeEvents.size() > 0) {
            nextEvent = homeEvents.get(0);

        }

        // The lineup card is offered only for a next event whose status is "not_started" while no
        // event is live; for example, with one live event the card is hidden even though the next
        // match has not started.
        if (nextEvent != null && nextEvent.getStatus().equals("not_started") && homeXml.getHomeEvents().getLive().getHomeEvents().size()==0){
            checkIfLineupSolved();
        }else{
            llLineUp.setVisibility(View.GONE);
        }

        // Check-in is hidden when there is neither a next nor a live event, and also when the next
        // event has another status while nothing is live.
        if (nextEvent == null && live == null) {
            checkinStadiumCard.setVisibility(View.GONE);
        } else if ((nextEvent != null && nextEvent.getStatus().equals("not_started") && homeXml.getHomeEvents().getLive().getHomeEvents().size()==0 )|| live!=null) {
            // The card stays hidden if the check-in event id saved in Settings equals the next
            // event's id or the live event's id, so a check-in already made for that event is not
            // offered again.
            if ((Settings.getCheckinSportEventId(context) != null && nextEvent != null && Settings.getCheckinSportEventId(context).equals(nextEvent.getSportEventId())) ||
                    (live != null && Settings.getCheckinSportEventId(context) != null && Settings.getCheckinSportEventId(context).equals(live.getSportEventId()))) {
                checkinStadiumCard.setVisibility(View.GONE);
            } else {
                checkinStadiumCard.setVisibility(View.VISIBLE);
                // Opens the check-in dialog in the parent fragment manager without a tag.
                checkinStadiumCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(checkinStadiumCard);
                    CheckInEntryDialogFragment checkInEntryDialogFragment = CheckInEntryDialogFragment.newInstance();
                    checkInEntryDialogFragment.show(getParentFragmentManager(), null);
                });
            }

        } else {
            checkinStadiumCard.setVisibility(View.GONE);
        }
        // The first poll of type "1" with home page flag "1" becomes the highlighted poll; the
        // loop stops at it, and it is stored under "pollDetails" for the poll dialog to read.
        poll = (Polls) MyApplication.getInstance().get("polls");
        if (poll != null && poll.getPollsDetails() != null && poll.getPollsDetails().size() > 0) {
            for (PollsDetails pollsDetails : poll.getPollsDetails()) {
                if (pollsDetails.getPollType().equals("1") && pollsDetails.getHomePage().equals("1")) {
                    pollToSolveNow = pollsDetails;
                    rlPoll.setVisibility(View.VISIBLE);
                    // Only the first question of the poll is shown as the card title, so the poll
                    // needs at least one question.
                    tvPollTitle.setText(pollToSolveNow.getPollsQuestions().get(0).getPollsQuestionContent());
                    MyApplication.getInstance().set("pollDetails", pollToSolveNow);
                    tvGivePollAnswersNow.setText(AppUtil.getTerm("zona_hot_games_give_answers_title"));
                    break;
                }
            }

            // The bundle carries the poll id and history flag to the dialog; the answered state is
            // taken from the shared answered-id list only when that list is non-empty, otherwise
            // the poll keeps the isPollAnswered value it already had.
            if (pollToSolveNow != null) {
                Bundle bundle = new Bundle();
                bundle.putString("pollId", pollToSolveNow.getPoll_id());
                bundle.putString("isHistory", pollToSolveNow.getIsHistory());
                if (pollToSolveNow.getPollsQuestions() != null) {
                    //if pollIdArray isn't empty
                    if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
                        // Membership in the answered list decides the answered state; both the
                        // bundle and the poll object are updated so the dialog and this screen
                        // agree.
                        if (pollIdArrayList.contains(pollToSolveNow.getPoll_id())) {
                            //true means this has been answered, therefore we can check the options to see what they have previously answered.
                            bundle.putBoolean("pollAnswered", true);
                            pollToSolveNow.setPollAnswered(true);
                        } else {
                            //means the user hasn't answered at this position and therefore can allow the user to click.
                            bundle.putBoolean("pollAnswered", false);
                            pollToSolveNow.setPollAnswered(false);
                        }
                    }
                }

                // An answered poll hides its card and stores true in Settings, which the hot-games
                // heading check further down reads.
                if (pollToSolveNow.isPollAnswered()) {
                    pollSolved = true;
                    Settings.setPollAnswered(context, true);
                    rlPoll.setVisibility(View.GONE);
                } else {
                    pollSolved = false;
                    Settings.setPollAnswered(context, false);
                    // The tap opens the poll dialog only when AppUtil.checkIfUserIsConfAndLoggedIn
                    // returns true; the dialog receives this fragment as its GameRefreshInterface
                    // and the prepared bundle as its arguments.
                    rlPoll.setOnClickListener(view -> {
                        Util.handleMultipleClicks(rlPoll);
                        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                            PollQuestionsAnswersFragment pollQuestionsAnswersFragment = PollQuestionsAnswersFragment.newInstance(gameRefreshInterface, 0);
                            pollQuestionsAnswersFragment.setArguments(bundle);
                            pollQuestionsAnswersFragment.show(getParentFragmentManager(), "poll_question_answers_fragment");
                        }
                    });
                }
            } else {
                // Polls exist but none is a home page poll: treated as answered so this section
                // cannot keep the hot-games heading visible.
                pollSolved = true;
                Settings.setPollAnswered(context, true);
                rlPoll.setVisibility(View.GONE);
            }

        } else {
            // No polls stored at all: the card is hidden and the section counts as answered for
            // the heading check.
            pollSolved = true;
            Settings.setPollAnswered(context, true);
            rlPoll.setVisibility(View.GONE);
        }

        // -------------------------- QUIZ --------------------------------
        quizDetails = new ArrayList<>();
        // Quizzes are read from the store key "quiezzes" as it is spelled; the list created on the
        // previous line is replaced by the stored value, which may be null.
        quizDetails = (ArrayList<QuizDetails>) MyApplication.getInstance().get("quiezzes");
        if (quizDetails != null && quizDetails.size() > 0) {
            for (int k = 0; k < quizDetails.size(); k++) {
                // The first quiz with home flag "1" is highlighted, showing its first question,
                // and is stored under "quizDetails" for the quiz dialog.
                if (quizDetails.get(k).getFlagHome().equals("1")) {
                    quizToSolveNow = quizDetails.get(k);
                    quizHotNow.setVisibility(View.VISIBLE);
                    tvHotQuizName.setText(quizDetails.get(k).getQuizQuestions().get(0).getQuestion());
                    tvPlayNow.setText(AppUtil.getTerm(AppConstants.zona_quiz_play_now_title));
                    MyApplication.getInstance().set("quizDetails", quizToSolveNow);
                    break;
                }
            }

            if (quizToSolveNow != null) {
                Bundle bundle = new Bundle();
                bundle.putString("quiz_id", quizToSolveNow.getQuizId());
                // Answered quiz ids come from the "userAddQuizes" entry as QuizId objects and are
                // copied into plain strings for the contains check below.
                quizIdArrayList = (ArrayList<QuizId>) MyApplication.getInstance().get("userAddQuizes");
                //list to contain the quiz ids
                ArrayList<String> quizIds = new ArrayList<>();
                for (int i = 0; i < quizIdArrayList.size(); i++) {
                    quizIds.add(quizIdArrayList.get(i).getId());
                }
                if (quizToSolveNow.getQuizQuestions() != null) {
                    //if the quiz id list isn't empty
                    if (quizIds.size() > 0 && quizIds.size() > 0) {
                        if (quizIds.contains(quizToSolveNow.getQuizId())) {
                            //true means this has been answered, therefore we can check the options to see what they have previously answered.
                            bundle.putBoolean("quizAnswered", true);
                            quizToSolveNow.setQuizSolved(true);
                        } else {
                            //means the user hasn't answered at this position and therefore can allow the user to click.
                            bundle.putBoolean("quizAnswered", false);
                            quizToSolveNow.setQuizSolved(false);
                            // The start position 0 is put into the bundle only for an unanswered
                            // quiz.
                            bundle.putInt("position", 0);
                        }
                    }
                }

                // As with the poll, a solved quiz hides its card and sets the Settings quiz flag
                // that the heading check reads.
                if (quizToSolveNow.isQuizSolved()) {
                    quizSolved = true;
                    Settings.setQuizAnswered(context, true);
                    quizHotNow.setVisibility(View.GONE);
                } else {
                    quizSolved = false;
                    Settings.setQuizAnswered(context, false);
                    quizHotNow.setOnClickListener(view -> {
                        Util.handleMultipleClicks(quizHotNow);
                        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                            // The quiz dialog gets this fragment both as QuizInterface and as
                            // GameRefreshInterface, together with the quiz id bundle.
                            QuizGameDialogFragment quizGameDialogFragment = QuizGameDialogFragment.newInstance(0, quizInterface, gameRefreshInterface);
                            quizGameDialogFragment.setArguments(bundle);
                            quizGameDialogFragment.show(getParentFragmentManager(), "quiz_game_fragment");
                        }
                    });
                }
            } else {
                // A quiz list without a home-flagged quiz counts as solved, so the hot quiz card
                // is hidden.
                quizSolved = true;
                Settings.setQuizAnswered(context, true);
                quizHotNow.setVisibility(View.GONE);
            }

        } else {
            // No quizzes stored: the hot quiz card is hidden and the section counts as answered.
            quizSolved = true;
            Settings.setQuizAnswered(context, true);
            quizHotNow.setVisibility(View.GONE);
        }

        // -------------------------- SURVEY --------------------------------

        if (poll != null && poll.getPollsDetails() != null && poll.getPollsDetails().size() > 0) {
            // Same selection as for the poll, but for type "2"; the chosen survey is stored under
            // "surveyDetails" for its dialog.
            for (PollsDetails pollsDetails : poll.getPollsDetails()) {
                if (pollsDetails.getPollType().equals("2") && pollsDetails.getHomePage().equals("1")) {
                    surveyToSolveNow = pollsDetails;
                    surveyHotNow.setVisibility(View.VISIBLE);
                    tvHotSurveyName.setText(surveyToSolveNow.getPollsQuestions().get(0).getPollsQuestionContent());
                    MyApplication.getInstance().set("surveyDetails", surveyToSolveNow);
                    tvPlayHotSurveyNow.setText(AppUtil.getTerm(AppConstants.zona_survey_title));
                    break;
                }
            }

            if (surveyToSolveNow != null) {
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // Unlike the poll, the survey is passed to its dialog as a Gson JSON string under
                // "surveyJson" rather than by id.
                String json = gson.toJson(surveyToSolveNow);
                bundle.putString("surveyJson", json);
                // Reloaded from the store because polls and surveys share one answered-id list
                // under the key "pollIdArrray".
                pollIdArrayList = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
                if (surveyToSolveNow.getPollsQuestions() != null) {
                    //if pollIdArray isn't empty
                    if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
                        if (pollIdArrayList.contains(surveyToSolveNow.getPoll_id())) {
                            //true means this has been answered, therefore we can check the options to see what they have previously answered.
                            bundle.putBoolean("pollAnswered", true);
                            surveyToSolveNow.setPollAnswered(true);
                        } else {
                            //means the user hasn't answered at this position and therefore can allow the user to click.
                            bundle.putBoolean("pollAnswered", false);
                            surveyToSolveNow.setPollAnswered(false);
                        }
                    }
                }

                // An answered survey hides its card and sets the Settings survey flag used by the
                // heading check.
                if (surveyToSolveNow.isPollAnswered()) {
                    surveySolved = true;
                    Settings.setSurveyAnswered(context, true);
                    surveyHotNow.setVisibility(View.GONE);
                } else {
                    surveySolved = false;
                    Settings.setSurveyAnswered(context, false);
                    surveyHotNow.setOnClickListener(view -> {
                        Util.handleMultipleClicks(surveyHotNow);
                        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                            SurveyQuestionsAnswersDialogFragment surveyQuestionsAnswersDialogFragment = SurveyQuestionsAnswersDialogFragment.newInstance(gameRefreshInterface, 0);
                            surveyQuestionsAnswersDialogFragment.setArguments(bundle);
                            surveyQuestionsAnswersDialogFragment.show(getParentFragmentManager(), "survey_dialog_fragment");
                        }
                    });
                }
            } else {
                surveySolved = true;
                Settings.setSurveyAnswered(context, true);
                surveyHotNow.setVisibility(View.GONE);
            }

        } else {
            surveySolved = true;
            Settings.setSurveyAnswered(context, true);
            surveyHotNow.setVisibility(View.GONE);
        }
        // The hot-games heading is hidden only when all three Settings flags are true; since every
        // branch above sets its flag, a section with nothing to show counts as answered.
        if (Settings.getIsPollAnswered(context) && Settings.getIsQuizAnswered(context) && Settings.getIsSurveyAnswered(context)) {
            tvHotGamesNowTitle.setVisibility(View.GONE);
        }

        // Passing null makes downloadGlobalandFantasyRanking fetch fresh rankings; the progress
        // bar shown here is hidden again in openRanking once a non-empty global list arrives.
        globalRankingCard.setOnClickListener(view -> {
            globalProgressBar.setVisibility(View.VISIBLE);
            downloadGlobalandFantasyRanking(null);
        });
        // The polls list card is made visible when at least one stored entry is of type "1"; its
        // tap opens PollsTabFragment.
        if (poll != null && poll.getPollsDetails() != null && poll.getPollsDetails().size() > 0) {
            for (PollsDetails pollsDetails : poll.getPollsDetails()) {
                if (pollsDetails.getPollType().equals("1")) {
                    pollsCard.setVisibility(View.VISIBLE);
                    pollsCard.setOnClickListener(view -> {
                        Util.handleMultipleClicks(pollsCard);
                        openFragment(PollsTabFragment.newInstance());
                    });
                }
            }

        } else {
            pollsCard.setVisibility(View.GONE);
        }

        // The quiz list card gets its handler without any visibility check.
        quizCard.setOnClickListener(view -> openFragment(ChooseQuizFragment.newInstance()));

        // Builds the surveys list from type-"2" entries whose history flag is "0", then marks each
        // as answered or not from the shared answered-id list and collects the open ones.
        if (poll != null && poll.getPollsDetails() != null && poll.getPollsDetails().size() > 0) {
            pollIdArrayList = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
            ArrayList<PollsDetails> unsolvedSurveys = new ArrayList<>();
            surveys = new ArrayList<>();
            for (PollsDetails pollsDetails : poll.getPollsDetails()) {
                if (pollsDetails.getPollType().equals("2") && pollsDetails.getIsHistory().equals("0")) {
                    surveys.add(pollsDetails);
                }
            }
            // With answered ids present, the survey card shows while any current survey is open;
            // for example, surveys A and B with answered ids [A] leave B open, so the card is
            // shown and allSurveysSolved is set to false.
            if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
                if (surveys != null && surveys.size() > 0) {
                    //mark the answered surveys and collect the unanswered ones
                    for (int i = 0; i < surveys.size(); i++) {
                        // The answered flag is written on each survey object so the survey list
                        // screen sees the same state.
                        if (pollIdArrayList.contains(surveys.get(i).getPoll_id())) {
                            surveys.get(i).setPollAnswered(true);
                        } else {
                            surveys.get(i).setPollAnswered(false);
                            unsolvedSurveys.add(surveys.get(i));
                        }
                    }
                    //remove the survey card if all surveys are solved.
                    if (unsolvedSurveys.size() > 0) {
                        // The allSurveysSolved store flag records the outcome; it is read again
                        // near the end of getData to settle the card's final visibility.
                        MyApplication.getInstance().set(AppConstants.allSurveysSolved, false);
                        surveyCard.setVisibility(View.VISIBLE);
                        tvAllSurveyTitle.setVisibility(View.VISIBLE);

                        surveyCard.setOnClickListener(view -> {

                            Util.handleMultipleClicks(surveyCard);
                            openFragment(SurveyListFragment.newInstance(gameRefreshInterface));
                        });
                    } else {
                        // Every current survey answered: the flag is set to true and the card and
                        // its heading are hidden.
                        MyApplication.getInstance().set(AppConstants.allSurveysSolved, true);
                        tvAllSurveyTitle.setVisibility(View.GONE);
                        surveyCard.setVisibility(View.GONE);
                    }
                } else {
                    //check if no surveys is available
                    MyApplication.getInstance().set(AppConstants.allSurveysSolved, true);
                    tvAllSurveyTitle.setVisibility(View.GONE);
                    surveyCard.setVisibility(View.GONE);
                }
            } else {
                //no polls or surveys have been answered yet
                MyApplication.getInstance().set(AppConstants.allSurveysSolved, false);
                // With no answered ids at all, surveys count as open, so the card and heading are
                // shown and the flag is set to false.
                tvAllSurveyTitle.setVisibility(View.VISIBLE);
                surveyCard.setVisibility(View.VISIBLE);
                surveyCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(surveyCard);
                    openFragment(SurveyListFragment.newInstance(gameRefreshInterface));
                });
            }
        }

        // Media cards open their screens through openFragment, without the login check used
        // elsewhere.
        wallpapersCard.setOnClickListener(view -> {
            Util.handleMultipleClicks(wallpapersCard);
            openFragment(WallpapersFragment.newInstance());
        });

        // The stickers card starts EntryActivity as a separate activity rather than a fragment,
        // and only for a logged-in user.
        stickersCard.setOnClickListener(view -> {
            Util.handleMultipleClicks(stickersCard);
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                startActivity(new Intent(context, EntryActivity.class));
            }

        });

        // The flashlight and chat cards open their screens in the main container through
        // openFragment.
        flashCard.setOnClickListener(view -> {
            Util.handleMultipleClicks(flashCard);
            openFragment(FlashLightFragment.newInstance());
        });
        whatsappChatCard.setOnClickListener(view -> {
            Util.handleMultipleClicks(whatsappChatCard);
            openFragment(WhatsAppChatFragment.newInstance());
        });

        // These two compare the stored direction and linking games with the solved ids, set the
        // matching all-solved store flags and show or hide their cards.
        checkIfDirectionGamesAllSolved();
        checkIfAllLinkingGamesSolved();

        //check if the polls id array is empty
        if (pollIdArrayList == null || pollIdArrayList.size() == 0) {
            // With no answered poll or survey ids the survey flag is forced to false, overriding
            // what the survey section above stored.
            MyApplication.getInstance().set(AppConstants.allSurveysSolved, false);
        }

        //check if no linking games have been solved yet
        if (linkGameIds == null || linkGameIds.size() == 0) {
            // The linking and direction flags are forced to false when no ids are solved; this
            // changes only the store values, not the card visibility already set by the check
            // methods.
            MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, false);
        }

        //check if no direction games have been solved yet
        if (gamesDirectionIds == null || gamesDirectionIds.size() == 0) {
            MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, false);
        }

        // Final survey card visibility follows the store flag, so it overrides the decision made
        // in the survey section above.
        if ((Boolean) MyApplication.getInstance().get(AppConstants.allSurveysSolved)) {
            tvAllSurveyTitle.setVisibility(View.GONE);
            surveyCard.setVisibility(View.GONE);
        } else {
            tvAllSurveyTitle.setVisibility(View.VISIBLE);
            surveyCard.setVisibility(View.VISIBLE);
        }

        // The AR card and its heading are shown only on devices that pass
        // checkIsSupportedDeviceOrFinish.
        if (checkIsSupportedDeviceOrFinish(context)) {
            tvARMainTitle.setVisibility(View.VISIBLE);
            ARCard.setVisibility(View.VISIBLE);
            ARCard.setOnClickListener(view -> {

                Util.handleMultipleClicks(view);
                if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                    // The avatar dialog is told through "entryFragment" that it was opened from
                    // "zona", and is shown with an empty tag.
                    ArAvatarFragment arAvatarFragment = new ArAvatarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("entryFragment", "zona");
                    arAvatarFragment.setArguments(bundle);
                    arAvatarFragment.show(getParentFragmentManager(), "");
                }
            });
        } else {
            tvARMainTitle.setVisibility(View.GONE);
            ARCard.setVisibility(View.GONE);
        }
        fantasyBettingCard.setOnClickListener(view ->
            openFragment(BetsFragment.newInstance())
        );
    }

    /**
     * Lowest OpenGL ES version accepted for the AR card.
     */
    private static final double MIN_OPENGL_VERSION = 3.0;

    /**
     * Returns false below Android N (API 24) or when the device reports an OpenGL ES version under
     * 3.0; it only returns a result and finishes nothing, whatever its name suggests.
     */
    public static boolean checkIsSupportedDeviceOrFinish(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // The version string comes from the device configuration reported by ActivityManager.
        String openGlVersionString =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getDeviceConfigurationInfo()
                        .getGlEsVersion();
        // Parsed as a double and compared with the minimum: "3.0" passes because it is not less
        // than 3.0, while "2.0" fails.
        if (Double.parseDouble(openGlVersionString) < MIN_OPENGL_VERSION) {
            return false;
        }
        return true;
    }

    /**
     * A non-null UserRankings opens the list directly; with null, which is what the ranking card
     * passes, rankings are requested asynchronously through Retrofit and openRanking runs from the
     * response.
     */
    private void downloadGlobalandFantasyRanking(UserRankings userRankings) {
        if (userRankings != null) {
            openRanking(userRankings);
        } else {
            // Request parameters are sent as a map; the user id is read from Settings.
            HashMap<String, String> userMap = new HashMap<>();
            userMap.put("key", "YOUR_API_KEY");
            userMap.put("action", "2");
            userMap.put("app_id", "YOUR_APP_ID");
            userMap.put("user_id", Settings.getUserR(context));


            // enqueue runs the request off the main thread and delivers onResponse or onFailure
            // afterwards, when the fragment may already be detached.
            RetrofitUtil.getUserInfoService().getRankings(userMap).enqueue(new Callback<UserRankings>() {
                @Override
                public void onResponse(@NonNull Call<UserRankings> call, @NonNull Response<UserRankings> response) {
                    if (response.isSuccessful()) {
                        // A successful response first stores coins and points for other screens,
                        // then refreshes the MainActivity header if the fragment is still
                        // attached.
                        MyApplication.getInstance().set("walletCoins", response.body().getUserInfo().getCoins());
                        MyApplication.getInstance().set("virtualPoints", response.body().getUserInfo().getPoints());
                        if (getActivity() != null) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.updateHeaderCoinsAndIcon("update_header_data");
                        }
                        openRanking(response.body());
                    } else if (response.body() != null) {
                        // An unsuccessful response that still has a body shows its term as an
                        // error notification inside rlNotification.
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, response.body().getTerm(), rlNotification, 2000, 500);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<UserRankings> call, @NonNull Throwable t) {
                    // Failures are only logged; the progress bar shown by the ranking card stays
                    // as it is.
                    t.printStackTrace();
                }
            });
        }

    }

    /**
     * Proceeds only for a response whose status is "OK", so an error body passed here opens
     * nothing.
     */
    private void openRanking(UserRankings userRankings) {
        //store the rankings and open the global ranking list
        if (userRankings != null && userRankings.getStatus().equals("OK")) {
            // The whole response is kept under "globalAndFantasyRanking" for other screens before
            // the list is opened.
            MyApplication.getInstance().set("globalAndFantasyRanking", userRankings);

            //Global ranking data
            if (userRankings.getUserGlobalRankList().getRankListUser().getRankUserArrayList().size() > 0) {
                // The global rank list is serialized with Gson and handed to RankListFragment with
                // screen "global_rank"; an empty list opens nothing and leaves the progress bar
                // visible.
                globalProgressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                String json = gson.toJson(userRankings.getUserGlobalRankList());
                Bundle bundle = new Bundle();
                bundle.putString("object", json);
                bundle.putString("screen", "global_rank");
                RankListFragment rankListFragment = new RankListFragment();
                rankListFragment.setArguments(bundle);
                openFragment(rankListFragment);
            }
        }
    }

    /**
     * Loads the two club icons only when the stored "clubIcons" option is "2" or "3"; otherwise
     * the image views keep their current content.
     */
    private void bindIcons(ScheduleEvents nextEvents, ImageView homeIcon, ImageView awayIcon) {
        // The option is cast to String, so it must be stored as a string.
        String iconOption = (String) MyApplication.getInstance().get("clubIcons");
        if (iconOption.equals("2") || iconOption.equals("3")) {
            // The icon timestamp is added to the URL and used as the Glide signature, so a new
            // timestamp bypasses the cached image while an unchanged one reuses the cached
            // resource.
            Glide.with(context).load(nextEvents.getHomeIcon() + "?=" + nextEvents.getHomeIconTs())
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(nextEvents.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(homeIcon);

            Glide.with(context).load(nextEvents.getAwayIcon() + "?=" + nextEvents.getAwayIconTs())
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(nextEvents.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);
        }
    }


    /**
     * Fills static labels with localized terms looked up through AppUtil.getTerm; it runs after
     * getData and leaves the poll, quiz, survey and lineup texts set there untouched.
     */
    private void setTerms() {
        // Some keys are written as literal strings and others come from AppConstants; both go to
        // the same lookup.
        tvZonaRayosTitle.setText(AppUtil.getTerm("zona_rayos_title"));
        tvZonaRayosSubtitle.setText(AppUtil.getTerm("zona_rayos_subtitle"));
        tvLineUpTitle.setText(AppUtil.getTerm(AppConstants.zona_guess_the_lineup_title));
        tvNextMatch.setText(AppUtil.getTerm(AppConstants.zona_next_match));
        tvHotGamesNowTitle.setText(AppUtil.getTerm("zona_hot_games_now_title"));
        tvRankingGeneralTitle.setText(AppUtil.getTerm(AppConstants.zona_global_ranking_title));
        tvRankingGeneralSubtitle.setText(AppUtil.getTerm(AppConstants.zona_global_ranking_desc));
        tvRankingGeneralImageTitle.setText(AppUtil.getTerm(AppConstants.zona_global_ranking_title));
        tvPollMainTitle.setText(AppUtil.getTerm(AppConstants.zona_polls_title));
        tvPollsTitle.setText(AppUtil.getTerm(AppConstants.zona_polls_title));
        tvPollsSubtitle.setText(AppUtil.getTerm(AppConstants.zona_poll_tutorial));
        tvPollChoose.setText(AppUtil.getTerm(AppConstants.zona_poll_choose_answer_title));
        tvQuizStart.setText(AppUtil.getTerm(AppConstants.zona_quiz_test_your_knoweledge));
        tvQuizTutorial.setText(AppUtil.getTerm(AppConstants.zona_quiz_tutorial));
        tvQuizTimeTitle.setText(AppUtil.getTerm(AppConstants.zona_quiz_time_title));
        tvQuizMainTitle.setText(AppUtil.getTerm(AppConstants.zona_quiz_title));
        tvAllSurveyTitle.setText(AppUtil.getTerm(AppConstants.zona_surveys_title));
        tvSurveysTitle.setText(AppUtil.getTerm(AppConstants.zona_surveys_title));
        tvSurveysTutorial.setText(AppUtil.getTerm(AppConstants.zona_surveys_tutorial));
        tvFantasyBettingMainTitle.setText(AppUtil.getTerm(AppConstants.zona_fantasy_betting_title));
        tvFantasyBetTitle.setText(AppUtil.getTerm(AppConstants.zona_fantasy_betting_title));
        tvFantasyBettingTutorial.setText(AppUtil.getTerm(AppConstants.zona_fantasy_betting_tutorial));

        tvARMainTitle.setText(AppUtil.getTerm(AppConstants.zona_AR_title));
        tvARTitle.setText(AppUtil.getTerm(AppConstants.zona_AR_title));
        tvARTutorial.setText(AppUtil.getTerm(AppConstants.zona_AR_tutorial));
        btnContinueAR.setText(AppUtil.getTerm(AppConstants.zona_AR_create_btn));
        tvMainWallpaperTitle.setText(AppUtil.getTerm(AppConstants.zona_wallpapers_title));
        tvWallpaperDesc.setText(AppUtil.getTerm(AppConstants.zona_wallpapers_tutorial));
        tvWallpaperTutorial.setText(AppUtil.getTerm(AppConstants.zona_wallpapers_see_all));
        tvMainStickersTitle.setText(AppUtil.getTerm(AppConstants.zona_whatsapp_stickers_title));
        tvStickersSeeAl.setText(AppUtil.getTerm(AppConstants.zona_whatsapp_stickers_see_all));
        tvMainLightsTitle.setText(AppUtil.getTerm(AppConstants.zona_flashlight_title));
        tvFlashTutorial.setText(AppUtil.getTerm(AppConstants.zona_flashlight_tutorial));
        tvWhatsappChatTitle.setText(AppUtil.getTerm(AppConstants.zona_whatsapp_text_to_us));
        tvWhatsappChatTutorial.setText(AppUtil.getTerm(AppConstants.zona_whatsapp_send_tutorial));
        tvWhatsappChatMainTitle.setText(AppUtil.getTerm("whats_app_chat_subtitle"));
        tvDirectionMainTitle.setText(AppUtil.getTerm(AppConstants.zona_direction_game_title));
        tvDirectionGameTitle.setText(AppUtil.getTerm(AppConstants.zona_direction_game_title));
        tvDirectionGameTutorial.setText(AppUtil.getTerm(AppConstants.zona_direction_game_tutorial));
        btnDirectionStart.setText(AppUtil.getTerm(AppConstants.zona_play_game_btn));
        tvLinkingMainTitle.setText(AppUtil.getTerm(AppConstants.zona_linking_game_title));
        tvLinkingGameTitle.setText(AppUtil.getTerm(AppConstants.zona_linking_game_title));
        tvLinkingGameTutorial.setText(AppUtil.getTerm(AppConstants.zona_linking_game_tutorial));
        btnLinkingStart.setText(AppUtil.getTerm(AppConstants.zona_play_game_btn));
        tvCheckinStadiumTitle.setText(AppUtil.getTerm("checkin_btn"));
        tvCheckInStadiumTutorial.setText(AppUtil.getTerm("checkin_text"));
    }

    /**
     * Binds the view fields to the inflated layout; several ids differ from their field names,
     * such as tvWallpaperTutorial bound to tvWallpaperSeeAl.
     */
    private void initViews(View view) {
        tvZonaRayosTitle = view.findViewById(R.id.tvZonaRayosTitle);
        tvZonaRayosSubtitle = view.findViewById(R.id.tvZonaRayosSubtitle);
        tvLineupTitle = view.findViewById(R.id.tvLineupTitle);
        tvPollTitle = view.findViewById(R.id.tvPollTitle);
        rlPoll = view.findViewById(R.id.rlPoll);
        tvGivePollAnswersNow = view.findViewById(R.id.tvGivePollAnswersNow);
        llLineUp = view.findViewById(R.id.llLineUp);
        tvLineUpGameDate = view.findViewById(R.id.game_date_time);
        tvNextMatch = view.findViewById(R.id.next_match_txt);
        // tvLineUpTitle is bound to the same id as tvLineupTitle, so both fields refer to one
        // view: setTerms writes its text and the lineup methods toggle its visibility.
        tvLineUpTitle = view.findViewById(R.id.tvLineupTitle);
        leagueName = view.findViewById(R.id.league_name);
        homeShortName = view.findViewById(R.id.home_club_name);
        awayShortname = view.findViewById(R.id.away_club_name);
        homeIcon = view.findViewById(R.id.home_icon);
        awayIcon = view.findViewById(R.id.away_icon);
        createLineUpTxt = view.findViewById(R.id.create_lineup);
        tvHotGamesNowTitle = view.findViewById(R.id.tvHotGamesNowTitle);
        quizHotNow = view.findViewById(R.id.quizHotNow);
        tvHotQuizName = view.findViewById(R.id.tvHotQuizName);
        tvPlayNow = view.findViewById(R.id.tvPlayNow);
        tvHotSurveyName = view.findViewById(R.id.tvHotSurveyName);
        tvPlayHotSurveyNow = view.findViewById(R.id.tvPlayHotSurveyNow);
        surveyHotNow = view.findViewById(R.id.surveyHotNow);
        tvRankingGeneralTitle = view.findViewById(R.id.tvRankingGeneralTitle);
        tvRankingGeneralSubtitle = view.findViewById(R.id.tvRankingGeneralSubtitle);
        globalRankingCard = view.findViewById(R.id.globalRankingCard);
        tvRankingGeneralImageTitle = view.findViewById(R.id.tvRankingGeneralImageTitle);
        scrollView = view.findViewById(R.id.scrollView);
        globalProgressBar = view.findViewById(R.id.globalProgressBar);
        rlNotification = view.findViewById(R.id.rlNotification);
        tvPollMainTitle = view.findViewById(R.id.tvPollMainTitle);
        tvPollsTitle = view.findViewById(R.id.tvPollsTitle);
        tvPollsSubtitle = view.findViewById(R.id.tvPollsSubtitle);
        tvPollChoose = view.findViewById(R.id.tvPollChoose);
        pollsCard = view.findViewById(R.id.pollsCard);
        tvQuizStart = view.findViewById(R.id.tvQuizStart);
        tvQuizTutorial = view.findViewById(R.id.tvQuizTutorial);
        tvQuizTimeTitle = view.findViewById(R.id.tvQuizTimeTitle);
        quizCard = view.findViewById(R.id.quizCard);
        tvQuizMainTitle = view.findViewById(R.id.tvQuizMainTitle);
        tvAllSurveyTitle = view.findViewById(R.id.tvAllSurveyTitle);
        tvSurveysTitle = view.findViewById(R.id.tvSurveysTitle);
        tvSurveysTutorial = view.findViewById(R.id.tvSurveysTutorial);
        surveyCard = view.findViewById(R.id.surveyCard);
        tvFantasyBettingMainTitle = view.findViewById(R.id.tvFantasyBettingMainTitle);
        fantasyBettingCard = view.findViewById(R.id.fantasyBettingCard);
        tvFantasyBetTitle = view.findViewById(R.id.tvFantasyBetTitle);
        tvFantasyBettingTutorial = view.findViewById(R.id.tvFantasyBettingTutorial);

        tvARMainTitle = view.findViewById(R.id.tvARMainTitle);
        ARCard = view.findViewById(R.id.ARCard);
        tvARTitle = view.findViewById(R.id.tvARTitle);
        tvARTutorial = view.findViewById(R.id.tvARTutorial);
        btnContinueAR = view.findViewById(R.id.btnContinueAR);
        tvMainWallpaperTitle = view.findViewById(R.id.tvMainWallpaperTitle);
        tvWallpaperDesc = view.findViewById(R.id.tvWallpaperDesc);
        tvWallpaperTutorial = view.findViewById(R.id.tvWallpaperSeeAl);
        wallpapersCard = view.findViewById(R.id.wallpapersCard);
        tvMainStickersTitle = view.findViewById(R.id.tvMainStickersTitle);
        stickersCard = view.findViewById(R.id.stickersCard);
        tvStickersSeeAl = view.findViewById(R.id.tvStickersSeeAl);
        tvMainLightsTitle = view.findViewById(R.id.tvMainLightsTitle);
        tvFlashTutorial = view.findViewById(R.id.tvFlashTutorial);
        flashCard = view.findViewById(R.id.flashCard);
        tvWhatsappChatTitle = view.findViewById(R.id.tvWhatsappChatTitle);
        tvWhatsappChatTutorial = view.findViewById(R.id.tvWhatsappChatTutorial);
        whatsappChatCard = view.findViewById(R.id.whatsappChatCard);
        tvWhatsappChatMainTitle = view.findViewById(R.id.tvWhatsappChatMainTitle);
        tvDirectionMainTitle = view.findViewById(R.id.tvDirectionMainTitle);
        tvDirectionGameTitle = view.findViewById(R.id.tvDirectionGameTitle);
        tvDirectionGameTutorial = view.findViewById(R.id.tvDirectionGameTutorial);
        directionCard = view.findViewById(R.id.directionCard);
        btnDirectionStart = view.findViewById(R.id.btnDirectionStart);
        tvLinkingMainTitle = view.findViewById(R.id.tvLinkingMainTitle);
        tvLinkingGameTitle = view.findViewById(R.id.tvLinkingGameTitle);
        tvLinkingGameTutorial = view.findViewById(R.id.tvLinkingGameTutorial);
        btnLinkingStart = view.findViewById(R.id.btnLinkingStart);
        tvCheckinStadiumTitle = view.findViewById(R.id.tvCheckinStadiumTitle);
        tvCheckInStadiumTutorial = view.findViewById(R.id.tvCheckInStadiumTutorial);
        checkinStadiumCard = view.findViewById(R.id.checkinStadiumCard);
        linkingCard = view.findViewById(R.id.linkingCard);

        // Restores the offset saved in onStop; onDestroy clears it, so it only carries over while
        // this fragment instance lives.
        if (MyApplication.getInstance().get(AppConstants.zonaRayosYScroll) != null) {
            scrollView.scrollTo(0, (int) MyApplication.getInstance().get(AppConstants.zonaRayosYScroll));
        }

    }

    /**
     * Opens a screen in the fragment_main container with slide animations in both directions.
     */
    private void openFragment(Fragment fragment) {
        // The parent manager's back stack is cleared first; the replace is then added to the back
        // stack, so back navigation recreates this screen's view and initViews restores the saved
        // offset.
        Util.clearFragmentBackStack(getParentFragmentManager());
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                        R.anim.enter_from_left, R.anim.exit_from_right_animation)
                .replace(R.id.fragment_main, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called with the id of a just-solved item; the same id is compared with the highlighted poll,
     * quiz and survey, so one method serves all three, and the position argument is not used.
     */
    @Override
    public void onGameSolved(String pollId, int position) {

        if (pollToSolveNow != null) {
            if (pollToSolveNow.getPoll_id().equals(pollId)) {
                pollToSolveNow.setPollAnswered(true);
                rlPoll.setVisibility(View.GONE);
                pollSolved = true;
                Settings.setPollAnswered(context, true);
            }
            // Poll and survey ids go into the shared answered list once, thanks to the contains
            // check, and the list is written back under "pollIdArrray".
            if (!pollIdArrayList.contains(pollId)) {
                pollIdArrayList.add(pollId);
                MyApplication.getInstance().set("pollIdArrray", pollIdArrayList);
            }
        }
        // Quiz ids are only compared and are not added to any id list here.
        if (quizToSolveNow != null) {
            if (quizToSolveNow.getQuizId().equals(pollId)) {
                quizToSolveNow.setQuizSolved(true);
                quizHotNow.setVisibility(View.GONE);
                quizSolved = true;
                Settings.setQuizAnswered(context, true);
            }
        }
        if (surveyToSolveNow != null) {
            if (surveyToSolveNow.getPoll_id().equals(pollId)) {
                surveyToSolveNow.setPollAnswered(true);
                surveyHotNow.setVisibility(View.GONE);
                surveySolved = true;
                Settings.setSurveyAnswered(context, true);
            }
            if (!pollIdArrayList.contains(pollId)) {
                pollIdArrayList.add(pollId);
                MyApplication.getInstance().set("pollIdArrray", pollIdArrayList);
            }
        }

        // Re-evaluates the hot-games heading with the updated Settings flags, as getData does.
        if (Settings.getIsPollAnswered(context) && Settings.getIsQuizAnswered(context) && Settings.getIsSurveyAnswered(context)) {
            tvHotGamesNowTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a solved item from a list screen: type "survey", "linkGame" or "directionGame"
     * selects which id list receives pollId. It then counts how many listed items are solved and
     * hides the card and its heading when that count equals the list size, recording the result in
     * the matching all-solved store flag; other type values change nothing.
     */
    @Override
    public void onAlLGamesSolved(String pollId, String type) {
        if (type.equals("survey")) {
            pollIdArrayList = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
            ArrayList<String> surveysIdDoneList = new ArrayList<>();
            // The id is appended only when missing, so repeated reports do not grow the list, and
            // the updated list is written back to the store.
            if (!pollIdArrayList.contains(pollId)) {
                pollIdArrayList.add(pollId);
                MyApplication.getInstance().set("pollIdArrray", pollIdArrayList);
            }
            // surveys is the list built by the last getData run, so only current non-history
            // surveys are counted.
            for (int i = 0; i < surveys.size(); i++) {
                if (pollIdArrayList.contains(surveys.get(i).getPoll_id())) {
                    surveysIdDoneList.add(surveys.get(i).getPoll_id());
                }
            }
            //remove the survey card if all surveys are solved.
            if (surveysIdDoneList.size() == surveys.size()) {
                // Example: two current surveys with both ids answered gives 2 equals 2, so the
                // card and its heading are hidden.
                MyApplication.getInstance().set(AppConstants.allSurveysSolved, true);
                tvAllSurveyTitle.setVisibility(View.GONE);
                surveyCard.setVisibility(View.GONE);
            } else {
                MyApplication.getInstance().set(AppConstants.allSurveysSolved, false);
                tvAllSurveyTitle.setVisibility(View.VISIBLE);
                surveyCard.setVisibility(View.VISIBLE);
                surveyCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(surveyCard);
                    openFragment(SurveyListFragment.newInstance(gameRefreshInterface));
                });
            }
        }

        if (type.equals("linkGame")) {
            // The linking game data is read fresh from the store key "gameLinking".
            linkingGame = (GameLinking) MyApplication.getInstance().get("gameLinking");
            ArrayList<String> linkGamesIdDoneList = new ArrayList<>();
            // Same append-once rule as for surveys, written back under "gameLinkingIds".
            if (!linkGameIds.contains(pollId)) {
                linkGameIds.add(pollId);
                MyApplication.getInstance().set("gameLinkingIds", linkGameIds);
            }
            // Games are matched by getGameId; for example, three games with ids a and b solved
            // plus a new id c give 3 of 3, which hides the linking card.
            for (int i = 0; i < linkingGame.getGameLinkingDetailsArrayList().size(); i++) {
                if (linkGameIds.contains(linkingGame.getGameLinkingDetailsArrayList().get(i).getGameId())) {
                    linkGamesIdDoneList.add(linkingGame.getGameLinkingDetailsArrayList().get(i).getGameId());
                }
            }
            //remove the linking card if all linking games are solved.
            if (linkGamesIdDoneList.size() == linkingGame.getGameLinkingDetailsArrayList().size()) {
                // Only the flag and visibility change here; the tap handlers set in
                // checkIfAllLinkingGamesSolved stay in place.
                MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, true);
                linkingCard.setVisibility(View.GONE);
                tvLinkingMainTitle.setVisibility(View.GONE);
            } else {
                MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, false);
                linkingCard.setVisibility(View.VISIBLE);
                tvLinkingMainTitle.setVisibility(View.VISIBLE);
            }
        }
        if (type.equals("directionGame")) {
            // Direction games are read from "gameDirection" and matched by getGameSortingId.
            gameDetailsArrayList = (ArrayList<GameDetails>) MyApplication.getInstance().get("gameDirection");
            ArrayList<String> directionGamesIdDoneList = new ArrayList<>();
            if (!gamesDirectionIds.contains(pollId)) {
                gamesDirectionIds.add(pollId);
                MyApplication.getInstance().set("gamesDirectionIds", gamesDirectionIds);
            }
            // Counts the stored direction games whose sorting id is now in the solved list.
            for (int i = 0; i < gameDetailsArrayList.size(); i++) {
                if (gamesDirectionIds.contains(gameDetailsArrayList.get(i).getGameSortingId())) {
                    directionGamesIdDoneList.add(gameDetailsArrayList.get(i).getGameSortingId());
                }
            }
            //remove the direction card if all direction games are solved.
            if (directionGamesIdDoneList.size() == gameDetailsArrayList.size()) {
                // All solved: the flag is set to true and the card and heading are hidden.
                MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, true);
                directionCard.setVisibility(View.GONE);
                tvDirectionMainTitle.setVisibility(View.GONE);
            } else {
                MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, false);
                directionCard.setVisibility(View.VISIBLE);
                tvDirectionMainTitle.setVisibility(View.VISIBLE);
                // Both the start button and the whole card open GameSortingEntryFragment with this
                // fragment as its listener.
                btnDirectionStart.setOnClickListener(view -> {
                    Util.handleMultipleClicks(directionCard);
                    openFragment(GameSortingEntryFragment.newInstance(gameRefreshInterface));
                });
                directionCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(directionCard);
                    openFragment(GameSortingEntryFragment.newInstance(gameRefreshInterface));
                });
            }
        }

    }

    /**
     * Compares the stored direction games with the solved ids and sets the card, heading and
     * allDirectionGamesSolved flag to match.
     */
    private void checkIfDirectionGamesAllSolved() {
        gameDetailsArrayList = (ArrayList<GameDetails>) MyApplication.getInstance().get("gameDirection");
        ArrayList<String> gamesDirectionIdList = new ArrayList<>();
        // A null solved-id list counts no games as solved, so the card stays visible while games
        // exist.
        if (gameDetailsArrayList != null && gameDetailsArrayList.size() > 0) {
            for (int i = 0; i < gameDetailsArrayList.size(); i++) {
                if (gamesDirectionIds != null && gamesDirectionIds.contains(gameDetailsArrayList.get(i).getGameSortingId())) {
                    gamesDirectionIdList.add(gameDetailsArrayList.get(i).getGameSortingId());
                }
            }
            // Example: two games with one sorting id solved gives 1 against 2, so the card is
            // shown with its tap handlers.
            if (gamesDirectionIdList.size() == gameDetailsArrayList.size()) {
                MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, true);
                directionCard.setVisibility(View.GONE);
                tvDirectionMainTitle.setVisibility(View.GONE);
            } else {
                MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, false);
                directionCard.setVisibility(View.VISIBLE);
                tvDirectionMainTitle.setVisibility(View.VISIBLE);
                btnDirectionStart.setOnClickListener(view -> {
                    Util.handleMultipleClicks(directionCard);
                    openFragment(GameSortingEntryFragment.newInstance(gameRefreshInterface));
                });
                directionCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(directionCard);
                    openFragment(GameSortingEntryFragment.newInstance(gameRefreshInterface));
                });
            }
        } else {
            // A missing or empty game list is treated as all solved and hides the card and its
            // heading.
            MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, true);
            directionCard.setVisibility(View.GONE);
            tvDirectionMainTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Same check as for direction games, but over the linking games stored under "gameLinking",
     * matched by game id.
     */
    private void checkIfAllLinkingGamesSolved() {
        linkingGame = (GameLinking) MyApplication.getInstance().get("gameLinking");
        ArrayList<String> linkGamesIdDoneList = new ArrayList<>();
        // A missing linking object counts as all solved; an object with an empty game list hides
        // the card too, since 0 equals 0.
        if (linkingGame != null) {
            for (int i = 0; i < linkingGame.getGameLinkingDetailsArrayList().size(); i++) {
                if (linkGameIds != null && linkGameIds.contains(linkingGame.getGameLinkingDetailsArrayList().get(i).getGameId())) {
                    linkGamesIdDoneList.add(linkingGame.getGameLinkingDetailsArrayList().get(i).getGameId());
                }
            }
            //remove the linking card if all linking games are solved.
            if (linkGamesIdDoneList.size() == linkingGame.getGameLinkingDetailsArrayList().size()) {
                // The store flag and the card state are set together so other screens can read the
                // outcome.
                MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, true);
                linkingCard.setVisibility(View.GONE);
                tvLinkingMainTitle.setVisibility(View.GONE);
            } else {
                MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, false);
                linkingCard.setVisibility(View.VISIBLE);
                tvLinkingMainTitle.setVisibility(View.VISIBLE);
                btnLinkingStart.setOnClickListener(view -> {
                    Util.handleMultipleClicks(linkingCard);
                    openFragment(ChooseLinkGameFragment.newInstance(gameRefreshInterface));
                });
                linkingCard.setOnClickListener(view -> {
                    Util.handleMultipleClicks(linkingCard);
                    openFragment(ChooseLinkGameFragment.newInstance(gameRefreshInterface));
                });
            }
        } else {
            // No linking data: the card and its heading are hidden and the flag set to true.
            MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, true);
            linkingCard.setVisibility(View.GONE);
            tvLinkingMainTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the saved offset makes a new instance of this screen start at the top.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().set(AppConstants.zonaRayosYScroll, null);
    }

    /**
     * Saves the current offset each time the fragment stops, including when openFragment replaces
     * it.
     */
    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getInstance().set(AppConstants.zonaRayosYScroll, scrollView.getScrollY());
    }

    /**
     * Unregisters the re-download listener so MainActivity does not call getData while this screen
     * is not in the foreground.
     */
    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        super.onPause();
    }

    /**
     * Re-registers the listener removed in onPause, mirroring the registration made in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (downloadCallback != null) {
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        }
        // Records a usage statistic through Util.collectUserStats with the fixed code given.
        Util.collectUserStats(context, "802");
    }

    /**
     * Ignores its arguments and rebuilds the cards by rerunning getData, which reads the store
     * afresh.
     */
    @Override
    public void onDownloadCompleted(String result, HomeWidget homeSchedule, Schedule schedule) {
        getData();
    }

    /**
     * After a lineup is sent, rechecks against the stored lineup; the card is hidden only if that
     * list now holds the next event's id.
     */
    @Override
    public void onLineUpSendSuccess(LineUpXml lineUpxml) {

        checkIfLineupSolved();
    }

    /**
     * Collects the sport event ids from the stored lineup and either hides the lineup card or
     * shows it through displayLineup; nextEvent must be set, and getData calls this only when it
     * is.
     */
    private void checkIfLineupSolved() {

        // Read from the store on each call so a lineup saved after getData ran is taken into
        // account.
        eventLineup = (EventLineup) MyApplication.getInstance().get("eventLineUp");
        // Reset on each call so an old list cannot linger when the stored lineup has no ids.
        sportEventIdArrayList = new ArrayList<>();
        if (eventLineup != null && eventLineup.getSportEventIdArrayList() != null && eventLineup.getSportEventIdArrayList().size() > 0) {
            sportEventIdArrayList = eventLineup.getSportEventIdArrayList();

        }
        // Ids are copied to plain strings so contains can compare them with the event's id.
        ArrayList<String> sportEventIds = new ArrayList<>();
        if (sportEventIdArrayList != null && sportEventIdArrayList.size() > 0) {
            for (int i = 0; i < sportEventIdArrayList.size(); i++) {
                sportEventIds.add(sportEventIdArrayList.get(i).getSportEventId());
            }
        }
        // An empty id list means no lineup is recorded, which takes the same path as an event that
        // is not in the list.
        if (sportEventIds.size() > 0) {
            //check if the lineup is solved
            if (sportEventIds.contains(nextEvent.getSportEventId())){
                // A recorded lineup for the next event hides the card and its title.
                llLineUp.setVisibility(View.GONE);
                tvLineupTitle.setVisibility(View.GONE);
            } else {
                // The lineup-upload-shared setting is reset to false whenever the card is offered
                // for an event without a recorded lineup.
                Settings.setLineupUploadShared(context,false);
                displayLineup();

            }
        } else {
            // Same as the branch above: with no recorded lineups the card is offered and the
            // setting reset.
            Settings.setLineupUploadShared(context,false);
            displayLineup();
        }
    }

    /**
     * Shows the lineup card for nextEvent with its league, team abbreviations, local start time
     * and club icons, and wires the tap that opens the lineup editor.
     */
    private void displayLineup(){
        llLineUp.setVisibility(View.VISIBLE);
        tvLineupTitle.setVisibility(View.VISIBLE);
        String date;
        // The device 24-hour setting picks the output pattern; the two patterns differ only in the
        // time part, where HH:mm gives 18:30 and hh:mm a gives 06:30 PM in an English locale.
        if (DateFormat.is24HourFormat(context)) {
            date = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yy. HH:mm", nextEvent.getStartTime());
        } else {
            date = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yy. hh:mm a", nextEvent.getStartTime());
        }
        // League and short team names come straight from the event.
        leagueName.setText(nextEvent.getGroupName());
        homeShortName.setText(nextEvent.getHomeAbbr());
        awayShortname.setText(nextEvent.getAwayAbbr());
        tvLineUpGameDate.setText(date);

        createLineUpTxt.setText(AppUtil.getTerm(AppConstants.zona_create_linup));
        // Icons load only when the stored clubIcons option allows it; otherwise the image views
        // keep their content.
        bindIcons(nextEvent,homeIcon,awayIcon);
        llLineUp.setVisibility(View.VISIBLE);
        // The tap opens the lineup editor only for a logged-in user.
        llLineUp.setOnClickListener(view -> {
            Util.handleMultipleClicks(llLineUp);
            if (AppUtil.checkIfUserIsConfAndLoggedIn()){
                Bundle bundle = new Bundle();
                // The event is passed as Gson JSON under "next_event", and this fragment is given
                // as LineUpInterface so onLineUpSendSuccess can refresh the card.
                bundle.putString("next_event", new Gson().toJson(nextEvent));
                LineupEntryFragment lineUpEntryFragment = LineupEntryFragment.newInstance(lLineUpInterface);
                lineUpEntryFragment.setArguments(bundle);
                lineUpEntryFragment.show(getParentFragmentManager(),"lineup_entry_fragment");

            }
        });

    }
    /**
     * Not used by this screen.
     * */
    @Override
    public void onLineupShared(LineUpXml lineUpxml) {

    }

    /**
     * Left empty: closing a quiz without results changes nothing on this screen.
     */
    @Override
    public void dismissQuizWithoutResults(String sportEventId) {

    }

    /**
     * Left empty: a lineup already sent for an event triggers no change here.
     */
    @Override
    public void lineUpAlreadySent(String sportEventId) {

    }

}
