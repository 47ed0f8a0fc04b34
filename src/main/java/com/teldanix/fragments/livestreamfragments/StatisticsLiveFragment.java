/*
 * Shows a live match's statistics screen: a header with club abbreviations, league, club icons,
 * score and start date, plus rows comparing home and away counts as numbers, percentages and
 * progress bars. The owner hands in a ScheduleEvents through setInitialFile before the view
 * exists. onCreateView then inflates the layout, binds every widget once in initViews, fills the
 * header and, when a match is present, all statistic rows. Later, stompMessage puts fresh
 * StatsEventData on the same match object and reruns fillAllData, which rewrites the labels, score
 * and every row in place. Each fill reads the shared liveEvent field and writes to the widget
 * fields, so the views must exist before any fill runs.
 */
package com.teldanix.fragments.livestreamfragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.livestream.StatsEventData;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;

/**
 * Keeps one match in liveEvent and a field for every widget it writes, so each update reaches the
 * widgets without looking them up again.
 */
public class StatisticsLiveFragment extends Fragment {
    /**
     * Root of the inflated layout, kept so fillAllData can invalidate it after each update.
     */
    private View view;
    /**
     * Widget references are assigned only in initViews, so each one stays null until onCreateView
     * has run.
     */
    private TextView leagueName, awayClubName, awayResult, awayHalfResult, homeClubName, homeResult, homeHalfResult, gameDate, gameTime, redCardHome, redCardAway, ballPosHomeTxt, cardsTxt, cornersTxt, savesTxt, onTargetTxt, offTargetTxt, ballPosTermTxt, foulsHomeNum, foulsTxt, foulsAwayNum, freeKicksHomeNum, freeKicksTxt, freeKicksAwayNum, offsideHomeNum, offsideTxt, offsideAwayNum;
    private TextView cornersHomeTxt, savesHomeTxt, onTargetHomeTxt, offTargetHomeTxt, foulsHomeProgTxt, freeKicksHomeProgTxt, offsideHomeProgTxt, yellowCardHome;
    private TextView cornersAwayTxt, savesAwayTxt, onTargetAwayTxt, offTargetAwayTxt, foulsAwayProgTxt, freeKicksAwayProgTxt, offsideAwayProgTxt, yellowCardAway, ballPosAwayTxt;
    /**
     * The first four home/away pairs are scaled against whichever side leads, while
     * progresBallPosesion is a single bar whose primary and secondary progress both come from home
     * possession.
     */
    private ProgressBar cornersHomeProgress, cornersAwayProgress, savesHomeProgress, savesAwayProgress, onTargetHomeProgress, onTargetAwayProgress, offTargetHomeProgress, offTargetAwayProgress, progresBallPosesion;
    /**
     * These pairs are scaled instead as each side's share of the two-side total.
     */
    private ProgressBar foulsHomeProgress, foulsAwayProgress, freeKicksHomeProgress, freeKicksAwayProgress, offsideHomeProgress, offsideAwayProgress;
    private ImageView homeIcon, awayIcon;
    /**
     * Taken from the inflated view and used by Glide, by date formatting and by usage reporting.
     */
    private Context context;
    /**
     * The match being shown. It is set from outside by setInitialFile and updated in place by
     * stompMessage. While it is null, neither the header nor the statistics are filled.
     */
    private ScheduleEvents liveEvent;

    /**
     * Public no-argument constructor, as the framework needs for re-creating fragments. The match
     * is not passed here or through arguments, so it has to be supplied with setInitialFile.
     */
    public StatisticsLiveFragment() {
    }


    /**
     * Builds the screen once: inflate, bind the widgets, then fill from whatever match
     * setInitialFile supplied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_statistics_live, container, false);
        context = view.getContext();
        // Widget lookup has to come first, because both fill methods write straight to the fields
        // it assigns.
        initViews(view);
        // fillHeader only writes the scores when liveEvent.getStatsEventData() is present; the
        // rest of the header is filled either way.
        fillHeader();
        // Without a match, the term labels and statistic rows keep what the layout defines,
        // because fillTerms runs only inside fillAllData.
        if (liveEvent != null) {
            fillAllData(liveEvent);

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the usage statistics on every resume, once onCreateView has set
        // the context.
        if (context != null) {
            Util.collectUserStats(context, "48");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Rewrites every statistic row from the event's StatsEventData after refreshing the term
     * labels, and leaves the rows alone when the event or its stats are null. Each counted row
     * sits in its own try block, so an exception in one row still lets the remaining rows be
     * filled. The method runs at view creation and again for each pushed update. It touches
     * widgets, so it needs the view created and the main thread.
     */
    private void fillAllData(ScheduleEvents event) {
        fillTerms();
        if (event != null) {
            // A missing StatsEventData leaves the rows as they were, though the term labels have
            // already been refreshed.
            if (event.getStatsEventData() != null) {
                // Scores are written here as well as in fillHeader, so pushed updates refresh the
                // score too.
                homeResult.setText(event.getStatsEventData().getHomeScore());
                awayResult.setText(event.getStatsEventData().getAwayScore());
                Log.i("stomp_response", "mijenja se podataka na stats");
                ballPosHomeTxt.setText(event.getStatsEventData().getBallPossessionHome() + "%");
                ballPosAwayTxt.setText(event.getStatsEventData().getBallPossessionAway() + "%");
                // An empty possession value sets the bar to 49 with secondary 50. Otherwise the
                // home value is parsed as a whole number: "58" gives progress 58 and secondary 59,
                // so the secondary band always runs one point past the primary.
                if (event.getStatsEventData().getBallPossessionHome().equals("")) {
                    progresBallPosesion.setProgress(49);
                    progresBallPosesion.setSecondaryProgress(50);
                } else {
                    progresBallPosesion.setProgress(Integer.parseInt(event.getStatsEventData().getBallPossessionHome()));
                    progresBallPosesion.setSecondaryProgress(Integer.parseInt(event.getStatsEventData().getBallPossessionHome()) + 1);
                }
                // Card counts are shown as received and get no bar, unlike the rows below.
                yellowCardHome.setText(event.getStatsEventData().getYellowCardsHome());
                redCardHome.setText(event.getStatsEventData().getRedCardsHome());
                yellowCardAway.setText(event.getStatsEventData().getYellowCardsAway());
                redCardAway.setText(event.getStatsEventData().getRedCardsAway());
                cornersHomeTxt.setText(String.valueOf(event.getStatsEventData().getCornersHome()));
                cornersAwayTxt.setText(String.valueOf(event.getStatsEventData().getCornersAway()));
                // The side with more corners fills its bar, and the other is scaled relative to
                // that leader, not to the total: 4 home and 2 away give 100 and 2/4*100 = 50.
                // Equal nonzero counts give 50 each, and 0-0 leaves both bars empty. The larger
                // count is always the divisor, so it is never zero here.
                try {
                    if (event.getStatsEventData().getCornersHome() > event.getStatsEventData().getCornersAway()) {
                        cornersHomeProgress.setProgress(100);
                        int cornersAwayProgressPercent = (int) (((float) event.getStatsEventData().getCornersAway() / (float) event.getStatsEventData().getCornersHome()) * 100);
                        cornersAwayProgress.setProgress(cornersAwayProgressPercent);
                    } else if (event.getStatsEventData().getCornersHome() == event.getStatsEventData().getCornersAway()) {
                        if (event.getStatsEventData().getCornersHome() == 0) {
                            cornersHomeProgress.setProgress(0);
                            cornersAwayProgress.setProgress(0);
                        } else {
                            cornersHomeProgress.setProgress(50);
                            cornersAwayProgress.setProgress(50);
                        }
                    } else {
                        int cornersHomeProgressPercent = (int) (((float) event.getStatsEventData().getCornersHome() / (float) event.getStatsEventData().getCornersAway()) * 100);
                        cornersHomeProgress.setProgress(cornersHomeProgressPercent);
                        cornersAwayProgress.setProgress(100);
                    }
                } catch (Exception e) {
                }
                savesHomeTxt.setText(String.valueOf(event.getStatsEventData().getShotsSavedHome()));
                savesAwayTxt.setText(String.valueOf(event.getStatsEventData().getShotsSavedAway()));
                // Saves use the same leader-relative scaling as corners; 3 home and 5 away give
                // home 3/5*100 = 60 and away 100. The local variables still say corners, but only
                // the saves bars are written.
                try {
                    if (event.getStatsEventData().getShotsSavedHome() > event.getStatsEventData().getShotsSavedAway()) {
                        savesHomeProgress.setProgress(100);
                        int cornersAwayProgressPercent = (int) (((float) event.getStatsEventData().getShotsSavedAway() / (float) event.getStatsEventData().getShotsSavedHome()) * 100);
                        savesAwayProgress.setProgress(cornersAwayProgressPercent);
                    } else if (event.getStatsEventData().getShotsSavedHome() == event.getStatsEventData().getShotsSavedAway()) {
                        if (event.getStatsEventData().getShotsSavedHome() == 0) {
                            savesHomeProgress.setProgress(0);
                            savesAwayProgress.setProgress(0);
                        } else {
                            savesHomeProgress.setProgress(50);
                            savesAwayProgress.setProgress(50);
                        }
                    } else {
                        int cornersHomeProgressPercent = (int) (((float) event.getStatsEventData().getShotsSavedHome() / (float) event.getStatsEventData().getShotsSavedAway()) * 100);
                        savesHomeProgress.setProgress(cornersHomeProgressPercent);
                        savesAwayProgress.setProgress(100);
                    }
                } catch (Exception e) {
                }

                onTargetHomeTxt.setText(String.valueOf(event.getStatsEventData().getShotsOnTargetHome()));
                onTargetAwayTxt.setText(String.valueOf(event.getStatsEventData().getShotsOnTargetAway()));
                // Shots on target follow the same rule. The float result is truncated by the int
                // cast, so 1 against 3 gives 33, not 33.3.
                try {
                    if (event.getStatsEventData().getShotsOnTargetHome() > event.getStatsEventData().getShotsOnTargetAway()) {
                        onTargetHomeProgress.setProgress(100);
                        int cornersAwayProgressPercent = (int) (((float) event.getStatsEventData().getShotsOnTargetAway() / (float) event.getStatsEventData().getShotsOnTargetHome()) * 100);
                        onTargetAwayProgress.setProgress(cornersAwayProgressPercent);
                    } else if (event.getStatsEventData().getShotsOnTargetHome() == event.getStatsEventData().getShotsOnTargetAway()) {
                        if (event.getStatsEventData().getShotsOnTargetHome() == 0) {
                            onTargetHomeProgress.setProgress(0);
                            onTargetAwayProgress.setProgress(0);
                        } else {
                            onTargetHomeProgress.setProgress(50);
                            onTargetAwayProgress.setProgress(50);
                        }
                    } else {
                        int cornersHomeProgressPercent = (int) (((float) event.getStatsEventData().getShotsOnTargetHome() / (float) event.getStatsEventData().getShotsOnTargetAway()) * 100);
                        onTargetHomeProgress.setProgress(cornersHomeProgressPercent);
                        onTargetAwayProgress.setProgress(100);
                    }
                } catch (Exception e) {
                }

                offTargetHomeTxt.setText(String.valueOf(event.getStatsEventData().getShotsOffTargetHome()));
                offTargetAwayTxt.setText(String.valueOf(event.getStatsEventData().getShotsOffTargetAway()));
                // Shots off target use the same rule again: a 7-7 draw shows 50 on both bars,
                // while 0-0 shows both empty.
                try {
                    if (event.getStatsEventData().getShotsOffTargetHome() > event.getStatsEventData().getShotsOffTargetAway()) {
                        offTargetHomeProgress.setProgress(100);
                        int cornersAwayProgressPercent = (int) (((float) event.getStatsEventData().getShotsOffTargetAway() / (float) event.getStatsEventData().getShotsOffTargetHome()) * 100);
                        offTargetAwayProgress.setProgress(cornersAwayProgressPercent);
                    } else if (event.getStatsEventData().getShotsOffTargetHome() == event.getStatsEventData().getShotsOffTargetAway()) {
                        if (event.getStatsEventData().getShotsOffTargetHome() == 0) {
                            offTargetHomeProgress.setProgress(0);
                            offTargetAwayProgress.setProgress(0);
                        } else {
                            offTargetHomeProgress.setProgress(50);
                            offTargetAwayProgress.setProgress(50);
                        }
                    } else {
                        int cornersHomeProgressPercent = (int) (((float) event.getStatsEventData().getShotsOffTargetHome() / (float) event.getStatsEventData().getShotsOffTargetAway()) * 100);
                        offTargetHomeProgress.setProgress(cornersHomeProgressPercent);
                        offTargetAwayProgress.setProgress(100);
                    }
                } catch (Exception e) {
                }

                foulsHomeNum.setText(String.valueOf(event.getStatsEventData().getFoulsHome()));
                foulsAwayNum.setText(String.valueOf(event.getStatsEventData().getFoulsAway()));
                try {
                    int totalFouls = event.getStatsEventData().getFoulsHome() + event.getStatsEventData().getFoulsAway();
                    // With both counts at 0 this is 0f/0f, which is NaN, and the int cast turns it
                    // into 0. No exception is thrown, and away is also 0 then, so both bars stay empty.
                    int foulsHome = (int) (((float) event.getStatsEventData().getFoulsHome() / (float) totalFouls) * 100);
                    // Away is computed as the remainder so the two percentages add up to 100
                    // despite truncation when there is at least one foul. For example, 1 of 3
                    // gives 33% home and 67% away.
                    int foulsAway = totalFouls == 0 ? 0 : 100 - foulsHome;
                    foulsHomeProgress.setProgress(foulsHome);
                    // The label recomputes the home share with the same expression as foulsHome,
                    // so the text always matches the bar.
                    foulsHomeProgTxt.setText(String.valueOf((int) (((float) event.getStatsEventData().getFoulsHome() / (float) totalFouls) * 100)) + "%");
                    foulsAwayProgress.setProgress(foulsAway);
                    foulsAwayProgTxt.setText(String.valueOf(foulsAway) + "%");
                } catch (Exception e) {
                }

                freeKicksHomeNum.setText(String.valueOf(event.getStatsEventData().getFreeKicksHome()));
                freeKicksAwayNum.setText(String.valueOf(event.getStatsEventData().getFreeKicksAway()));
                // Free kicks use the same share-of-total split as fouls, including the empty bars
                // when both counts are zero.
                try {
                    int totalFreeKicks = event.getStatsEventData().getFreeKicksHome() + event.getStatsEventData().getFreeKicksAway();
                    // For example, 5 home and 3 away give 5/8*100 = 62.5, truncated to 62, so away
                    // shows 38.
                    int freeKicksHome = (int) (((float) event.getStatsEventData().getFreeKicksHome() / (float) totalFreeKicks) * 100);
                    int freeKicksAway = totalFreeKicks == 0 ? 0 : 100 - freeKicksHome;
                    freeKicksHomeProgress.setProgress(freeKicksHome);
                    freeKicksHomeProgTxt.setText(String.valueOf((int) (((float) event.getStatsEventData().getFreeKicksHome() / (float) totalFreeKicks) * 100)) + "%");
                    freeKicksAwayProgress.setProgress(freeKicksAway);
                    freeKicksAwayProgTxt.setText(String.valueOf(freeKicksAway) + "%");
                } catch (Exception e) {
                }
                offsideHomeNum.setText(String.valueOf(event.getStatsEventData().getOffsidesHome()));
                offsideAwayNum.setText(String.valueOf(event.getStatsEventData().getOffsidesAway()));
                // Offsides use the same share-of-total split as fouls, including the empty bars
                // when both counts are zero.
                try {
                    int totalOffside = event.getStatsEventData().getOffsidesHome() + event.getStatsEventData().getOffsidesAway();
                    int offsidesHome = (int) (((float) event.getStatsEventData().getOffsidesHome() / (float) totalOffside) * 100);
                    // With 2 home and 0 away the split is 100 and 0; with 0 home and 2 away it is
                    // 0 and 100.
                    int offsidesAway = totalOffside == 0 ? 0 : 100 - offsidesHome;
                    offsideHomeProgress.setProgress(offsidesHome);
                    offsideHomeProgTxt.setText(String.valueOf((int) (((float) event.getStatsEventData().getOffsidesHome() / (float) totalOffside) * 100)) + "%");
                    offsideAwayProgress.setProgress(offsidesAway);
                    offsideAwayProgTxt.setText(String.valueOf(offsidesAway) + "%");
                } catch (Exception e) {
                    // Only this row logs its caught exception; the earlier rows drop theirs
                    // without output.
                    e.printStackTrace();
                }
                // Requests a redraw of the whole layout once all rows have been written.
                view.invalidate();
            }
        }
    }

    /**
     * Sets the fixed row headings from AppUtil.getTerm, keyed by Constants. It reruns on every
     * fillAllData, so a changed term reaches the labels at the next update.
     */
    private void fillTerms() {
        ballPosTermTxt.setText(AppUtil.getTerm(Constants.ball_poss));
        cardsTxt.setText(AppUtil.getTerm(Constants.cards));
        cornersTxt.setText(AppUtil.getTerm(Constants.corners_txt));
        savesTxt.setText(AppUtil.getTerm(Constants.saves_txt));
        onTargetTxt.setText(AppUtil.getTerm(Constants.on_target_txt));
        offTargetTxt.setText(AppUtil.getTerm(Constants.off_target_txt));
        foulsTxt.setText(AppUtil.getTerm(Constants.fouls_txt));
        freeKicksTxt.setText(AppUtil.getTerm(Constants.free_kicks_txt));
        offsideTxt.setText(AppUtil.getTerm(Constants.offsides_txt));

    }

    /**
     * Fills the names, league, club icons, score and start date from liveEvent, and is skipped
     * entirely when no match was supplied.
     */
    private void fillHeader() {
        if (liveEvent != null) {
            homeClubName.setText(liveEvent.getHomeAbbr());
            awayClubName.setText(liveEvent.getAwayAbbr());
            leagueName.setText(liveEvent.getGroupName());
            // The clubIcons setting is read from the application-wide store; only the values "2"
            // and "3" give the icons a URL.
            String imagesMode = (String) MyApplication.getInstance().get("clubIcons");
            String homeIconUrl = "";
            String awayIconUrl = "";
            if (imagesMode.equals("3") || imagesMode.equals("2")) {
                // The icon timestamp is appended to the URL, so a changed icon gets a different
                // address. For any other mode, both URLs stay empty strings.
                homeIconUrl = liveEvent.getHomeIcon() + "?=" + liveEvent.getHomeIconTs();
                awayIconUrl = liveEvent.getAwayIcon() + "?=" + liveEvent.getAwayIconTs();
            }

            // The timestamp is also the Glide signature, so a cached image is replaced once the
            // timestamp changes. RESOURCE caching keeps the decoded image on disk, and the
            // placeholder shows until a load finishes.
            Glide.with(context).load(homeIconUrl).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .placeholder(R.drawable.club_placeholder).signature(new ObjectKey(liveEvent.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(homeIcon);
            Glide.with(context).load(awayIconUrl).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .placeholder(R.drawable.club_placeholder).signature(new ObjectKey(liveEvent.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(awayIcon);
            if (liveEvent.getStatsEventData() != null) {
                homeResult.setText(liveEvent.getStatsEventData().getHomeScore());
                awayResult.setText(liveEvent.getStatsEventData().getAwayScore());
            }
            // The start time is formatted by DateConvertUtil for the live screen, using the
            // fragment's context.
            gameDate.setText(DateConvertUtil.conDateToTImeForLive(context, liveEvent.getStartTime()));

        }


    }

    /**
     * Stores the match to show. It must be called before the view is created for the header and
     * rows to be filled at creation. Called later, it only affects fills started by the next
     * stompMessage.
     */
    public void setInitialFile(ScheduleEvents events) {
        this.liveEvent = events;
    }


    /**
     * Looks up every widget once and caches it in the fields; it must run before fillHeader or
     * fillAllData.
     */
    private void initViews(View view) {
        leagueName = (TextView) view.findViewById(R.id.league_name);

        homeClubName = (TextView) view.findViewById(R.id.home_club_name);
        homeIcon = (ImageView) view.findViewById(R.id.home_icon);
        awayClubName = (TextView) view.findViewById(R.id.away_club_name);
        awayIcon = (ImageView) view.findViewById(R.id.away_icon);
        gameTime = (TextView) view.findViewById(R.id.game_time);
        homeResult = (TextView) view.findViewById(R.id.home_result);
        awayResult = (TextView) view.findViewById(R.id.away_result);
        homeHalfResult = (TextView) view.findViewById(R.id.home_result_first_half);
        awayHalfResult = (TextView) view.findViewById(R.id.away_result_first_half);
        gameDate = (TextView) view.findViewById(R.id.game_date);
        // Possession uses two text fields and one shared bar, while every other counted row has a
        // bar per side.
        ballPosHomeTxt = (TextView) view.findViewById(R.id.ball_posesion_home);
        ballPosTermTxt = (TextView) view.findViewById(R.id.ball_posesion_text);
        ballPosAwayTxt = (TextView) view.findViewById(R.id.ball_posesion_away);
        progresBallPosesion = (ProgressBar) view.findViewById(R.id.progress_bar_ball_posession);
        yellowCardHome = (TextView) view.findViewById(R.id.yellow_card_home);
        redCardHome = (TextView) view.findViewById(R.id.red_card_home);
        cardsTxt = (TextView) view.findViewById(R.id.cards_text);
        yellowCardAway = (TextView) view.findViewById(R.id.yellow_card_away);
        redCardAway = (TextView) view.findViewById(R.id.red_card_away);
        cornersHomeTxt = (TextView) view.findViewById(R.id.home_corners);
        cornersHomeProgress = (ProgressBar) view.findViewById(R.id.progress_bar_corners_home);
        cornersAwayTxt = (TextView) view.findViewById(R.id.away_corners);
        cornersAwayProgress = (ProgressBar) view.findViewById(R.id.progress_bar_corners_away);
        cornersTxt = (TextView) view.findViewById(R.id.corners_txt);
        savesHomeTxt = (TextView) view.findViewById(R.id.home_saves);
        savesHomeProgress = (ProgressBar) view.findViewById(R.id.progressBar_saves_home);
        savesAwayTxt = (TextView) view.findViewById(R.id.away_saves);
        savesAwayProgress = (ProgressBar) view.findViewById(R.id.progressBar_saves_away);
        savesTxt = (TextView) view.findViewById(R.id.saves_txt);
        onTargetHomeTxt = (TextView) view.findViewById(R.id.home_shot_on_target);
        onTargetHomeProgress = (ProgressBar) view.findViewById(R.id.progressBar_shot_on_target_home);
        onTargetAwayTxt = (TextView) view.findViewById(R.id.away_shot_on_target);
        onTargetAwayProgress = (ProgressBar) view.findViewById(R.id.progressBar_shot_on_target_away);
        onTargetTxt = (TextView) view.findViewById(R.id.on_target_txt);
        offTargetHomeTxt = (TextView) view.findViewById(R.id.home_shot_of_target);
        offTargetHomeProgress = (ProgressBar) view.findViewById(R.id.progressBar_shot_of_target_home);
        offTargetAwayTxt = (TextView) view.findViewById(R.id.away_shot_of_target);
        offTargetAwayProgress = (ProgressBar) view.findViewById(R.id.progressBar_shot_of_target_away);
        offTargetTxt = (TextView) view.findViewById(R.id.of_target_txt);
        // Fouls, free kicks and offsides each have, per side, a bar, a percent label and a count,
        // plus one heading between the sides.
        foulsHomeProgress = (ProgressBar) view.findViewById(R.id.fouls_home_progress);
        foulsHomeProgTxt = (TextView) view.findViewById(R.id.fouls_home_prog_txt);
        foulsHomeNum = (TextView) view.findViewById(R.id.fouls_home_num);
        foulsTxt = (TextView) view.findViewById(R.id.fouls_txt);
        foulsAwayProgress = (ProgressBar) view.findViewById(R.id.fouls_away_progress);
        foulsAwayProgTxt = (TextView) view.findViewById(R.id.fouls_away_prog_txt);
        foulsAwayNum = (TextView) view.findViewById(R.id.fouls_away_num);
        freeKicksHomeProgress = (ProgressBar) view.findViewById(R.id.freeKicks_home_progress);
        freeKicksHomeProgTxt = (TextView) view.findViewById(R.id.freeKicks_home_prog_txt);
        freeKicksHomeNum = (TextView) view.findViewById(R.id.freeKicks_home_num);
        freeKicksTxt = (TextView) view.findViewById(R.id.freeKicks_txt);
        freeKicksAwayProgress = (ProgressBar) view.findViewById(R.id.freeKicks_away_progress);
        freeKicksAwayProgTxt = (TextView) view.findViewById(R.id.freeKicks_away_prog_txt);
        freeKicksAwayNum = (TextView) view.findViewById(R.id.freeKicks_away_num);
        offsideHomeProgress = (ProgressBar) view.findViewById(R.id.offside_home_progress);
        offsideHomeProgTxt = (TextView) view.findViewById(R.id.offside_home_prog_txt);
        offsideHomeNum = (TextView) view.findViewById(R.id.offside_home_num);
        offsideTxt = (TextView) view.findViewById(R.id.offside_txt);
        offsideAwayProgress = (ProgressBar) view.findViewById(R.id.offside_away_progress);
        offsideAwayProgTxt = (TextView) view.findViewById(R.id.offside_away_prog_txt);
        offsideAwayNum = (TextView) view.findViewById(R.id.offside_away_num);
    }

    /**
     * Receives pushed statistics for the current match, stores them on liveEvent and redraws all
     * rows. It is ignored when data is null or no match was supplied. Because it writes to
     * widgets, it must run on the main thread and only after onCreateView.
     */
    public void stompMessage(StatsEventData data) {
        if (data != null && liveEvent != null) {
            liveEvent.setStatsEventData(data);
            fillAllData(liveEvent);

        }
    }
}
