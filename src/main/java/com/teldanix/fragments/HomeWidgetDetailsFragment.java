/*
 * Shows a dialog with the details of one match: league, clubs, date, venue, and either the score
 * or win/draw/away probabilities that lead to a bet dialog. onCreateView reads the match as JSON
 * from the arguments, together with a "screen" string that picks which layout initViews fills:
 * "homeWidget", "fixtures" or "results". Probability tiles built by prepareProbabilities open
 * PlaceBetHomeDialog with this fragment as its NoBetsInterface. The settings callback from that
 * interface posts a push-notification change through Retrofit and, when the status is "OK",
 * records a flag and dismisses the passed dialog. context, view and rlNotification are set during
 * view creation and read later by listeners and network callbacks.
 */
package com.teldanix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.PlaceBetHomeDialog;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.profile.UserSettings;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NoBetsInterface so the bet dialog it opens can call back into it.
 */
public class HomeWidgetDetailsFragment extends DialogFragment implements NoBetsInterface {
    /**
     * homeEvent, nextGames and historyEvents are three separate objects parsed from the same JSON
     * string, so they hold the same values. The screen argument, not these fields, decides which
     * branch of initViews runs.
     */
    private ScheduleEvents homeEvent;
    private ScheduleEvents nextGames;
    private ScheduleEvents historyEvents;
    /**
     * Starts empty so it matches none of the three screen names; it is replaced by the "screen"
     * argument whenever a bundle exists.
     */
    private String screen = "";
    /**
     * Anchor for error notifications. It is assigned at the end of initViews, so it stays null if
     * initViews never runs.
     */
    private RelativeLayout rlNotification;
    private Context context;
    /**
     * Holds this fragment; openbetDailog passes it to PlaceBetHomeDialog.newInstance.
     */
    private NoBetsInterface noBetsInterface;
    /**
     * Root view kept so that initViews and prepareProbabilities can look up children after
     * onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_widget_details, container, false);
        // Taken from the inflated view and cached for the Glide loads, date formatting, settings
        // access and notifications that run later.
        context = view.getContext();
        this.noBetsInterface = this;

        Bundle bundle = getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            // The same string is deserialized three times. A missing "object" key gives null from
            // getString, and Gson returns null for null input, which leaves all three fields null.
            String json = bundle.getString("object");
            homeEvent = gson.fromJson(json, ScheduleEvents.class);
            nextGames = gson.fromJson(json, ScheduleEvents.class);
            historyEvents = gson.fromJson(json, ScheduleEvents.class);
            screen = getArguments().getString("screen");

            // Returns the bare layout, with nothing bound, when the JSON produced no event.
            if (homeEvent == null && nextGames == null && historyEvents == null) return view;
            initViews();

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because context is set only once onCreateView has run.
        if (context != null)
            Util.collectUserStats(context, "11");
    }

    /**
     * Fills the shared labels, then branches on screen. The venue term labels come from AppUtil in
     * every case. After the branch, the icons are bound from homeEvent, whatever the screen.
     */
    private void initViews() {

        TextView leagueName = view.findViewById(R.id.league_name);
        TextView homeClubName = view.findViewById(R.id.home_club_name);
        TextView awayClubName = view.findViewById(R.id.away_club_name);
        ImageView leagueIcon = view.findViewById(R.id.league_icon);
        ImageView homeIcon = view.findViewById(R.id.home_icon);
        ImageView awayIcon = view.findViewById(R.id.away_icon);
        TextView gameDate = view.findViewById(R.id.game_date);
        LinearLayout llProbability = view.findViewById(R.id.llProbability);
        RelativeLayout relativeScore = view.findViewById(R.id.relative_score);

        TextView tvCityTerm = view.findViewById(R.id.tvCityTerm);
        TextView tvStadiumTerm = view.findViewById(R.id.tvStadiumTerm);
        TextView tvCapacityTerm = view.findViewById(R.id.tvCapacityTerm);

        TextView tvCity = view.findViewById(R.id.tvCity);
        TextView tvStadium = view.findViewById(R.id.tvStadium);
        TextView tvCapacity = view.findViewById(R.id.tvCapacity);

        tvCityTerm.setText(AppUtil.getTerm("widget_city"));
        tvStadiumTerm.setText(AppUtil.getTerm("widget_stadium"));
        tvCapacityTerm.setText(AppUtil.getTerm("widget_capacity"));

        TextView homeScore = view.findViewById(R.id.home_score);
        TextView awayScore = view.findViewById(R.id.away_score);
        TextView gameTime = view.findViewById(R.id.game_time);

        //from Home
        if (homeEvent != null && screen.equals("homeWidget")) {
            leagueName.setText(homeEvent.getGroupName());
            homeClubName.setText(homeEvent.getHomeAbbr());
            awayClubName.setText(homeEvent.getAwayAbbr());

            // The start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as a long
            // date such as "Saturday, 12 March 2022".
            String gameDateFormatted = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", homeEvent.getStartTime());
            gameDate.setText(gameDateFormatted);

            tvCity.setText(homeEvent.getCityName());
            tvStadium.setText(homeEvent.getVenueTerm());
            tvCapacity.setText(homeEvent.getCapacity());

            // The history/live/pregame value selects the layout. 0 shows the finished score. 1
            // (live) hides the probabilities and leaves the score area as the layout sets it. 2
            // (pregame) shows probabilities and the start time instead of a score. Any other value
            // leaves visibility untouched.
            if (homeEvent.getHistoryLivePregame() == 0) {
                llProbability.setVisibility(View.GONE);
                relativeScore.setVisibility(View.VISIBLE);
                setScores(homeScore, awayScore);

            } else if (homeEvent.getHistoryLivePregame() == 1) {
                //live
                llProbability.setVisibility(View.GONE);
            } else if (homeEvent.getHistoryLivePregame() == 2) {
                //pregame
                llProbability.setVisibility(View.VISIBLE);
                prepareProbabilities();

                relativeScore.setVisibility(View.GONE);
                // In pregame the score area is replaced by the start time, formatted by
                // DateConvertUtil with the context.
                String gameTimeFormatted = DateConvertUtil.conDateWithTimeZoneTotime(context, homeEvent.getStartTime());
                gameTime.setText(gameTimeFormatted);
            }

        }
        //fixtures
        else if (nextGames != null && screen.equals("fixtures")) {
            // The fixtures view labels the league with the tournament name rather than the group
            // name used by the home widget.
            leagueName.setText(nextGames.getTournamentName());
            homeClubName.setText(nextGames.getHomeAbbr());
            awayClubName.setText(nextGames.getAwayAbbr());

            String gameDateFormatted = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", nextGames.getStartTime());
            gameDate.setText(gameDateFormatted);

            tvCity.setText(nextGames.getCityName());
            tvStadium.setText(nextGames.getVenueTerm());
            tvCapacity.setText(nextGames.getCapacity());

            // Fixtures always fill the probabilities without checking the history/live/pregame
            // value. The probability row keeps whatever visibility the layout gives it.
            prepareProbabilities();

            // Reads the start time from historyEvents, which carries the same values as nextGames
            // because both were parsed from one string.
            String gameTimeFormatted = DateConvertUtil.conDateWithTimeZoneTotime(context, historyEvents.getStartTime());
            gameTime.setText(gameTimeFormatted);
        }
        //results
        else if (historyEvents != null && screen.equals("results")) {
            // Hidden first so that states 0 and 1 leave the row hidden; state 2 turns it back on.
            llProbability.setVisibility(View.GONE);
            if (homeEvent.getHistoryLivePregame() == 0) {
                llProbability.setVisibility(View.GONE);
                relativeScore.setVisibility(View.VISIBLE);
                setScores(homeScore, awayScore);

            } else if (homeEvent.getHistoryLivePregame() == 1) {
                //live
                llProbability.setVisibility(View.GONE);
            } else if (homeEvent.getHistoryLivePregame() == 2) {
                //pregame
                llProbability.setVisibility(View.VISIBLE);
                prepareProbabilities();

                relativeScore.setVisibility(View.GONE);
                String gameTimeFormatted = DateConvertUtil.conDateWithTimeZoneTotime(context, homeEvent.getStartTime());
                gameTime.setText(gameTimeFormatted);

            }

            // These texts run after the state branch, so they overwrite anything setScores wrote,
            // using the historyEvents values, which are the same data.
            leagueName.setText(historyEvents.getTournamentName());
            homeClubName.setText(historyEvents.getHomeAbbr());
            awayClubName.setText(historyEvents.getAwayAbbr());

            String gameDateFormatted = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", historyEvents.getStartTime());
            gameDate.setText(gameDateFormatted);

            tvCity.setText(historyEvents.getCityName());
            tvStadium.setText(historyEvents.getVenueTerm());
            tvCapacity.setText(historyEvents.getCapacity());

            // The home score carries the colon separator, so the two views read, for example, "2:"
            // and "1".
            homeScore.setText(historyEvents.getHomeScore() + ":");
            awayScore.setText(historyEvents.getAwayScore());

            // Highlights the higher score: with 2 against 1 the home score gets #E4002B and the
            // away score #2E2E2E, and a draw gives both #2E2E2E. A score that is not a whole
            // number throws NumberFormatException, which is caught here and leaves both colours as
            // they were.
            try {
                if (Integer.parseInt(historyEvents.getHomeScore()) > Integer.parseInt(historyEvents.getAwayScore())) {
                    homeScore.setTextColor(Color.parseColor("#E4002B"));
                    awayScore.setTextColor(Color.parseColor("#2E2E2E"));
                } else if (Integer.parseInt(historyEvents.getHomeScore()) < Integer.parseInt(historyEvents.getAwayScore())) {
                    homeScore.setTextColor(Color.parseColor("#2E2E2E"));
                    awayScore.setTextColor(Color.parseColor("#E4002B"));
                } else {
                    homeScore.setTextColor(Color.parseColor("#2E2E2E"));
                    awayScore.setTextColor(Color.parseColor("#2E2E2E"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The icons always come from homeEvent, whatever the screen.
        bindIcons(leagueIcon, homeIcon, awayIcon);

        // Assigned last; the listeners and callbacks that use it run only after this method
        // returns.
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    /**
     * Writes homeEvent's scores and colours them the same way as the results branch. Parse
     * failures are swallowed, so scores that are not numbers keep their text but get no colour
     * change.
     */
    private void setScores(TextView homeScore, TextView awayScore) {
        homeScore.setText(homeEvent.getHomeScore() + ":");
        awayScore.setText(homeEvent.getAwayScore());

        try {
            if (Integer.parseInt(homeEvent.getHomeScore()) > Integer.parseInt(homeEvent.getAwayScore())) {
                homeScore.setTextColor(Color.parseColor("#E4002B"));
                awayScore.setTextColor(Color.parseColor("#2E2E2E"));
            } else if (Integer.parseInt(homeEvent.getHomeScore()) < Integer.parseInt(homeEvent.getAwayScore())) {
                homeScore.setTextColor(Color.parseColor("#2E2E2E"));
                awayScore.setTextColor(Color.parseColor("#E4002B"));
            } else {
                homeScore.setTextColor(Color.parseColor("#2E2E2E"));
                awayScore.setTextColor(Color.parseColor("#2E2E2E"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the three probability labels and wires each tile to the bet dialog. A value of exactly
     * "0.00" means no odd: the label shows "-", the tile keeps its layout alpha, and tapping it
     * shows the bet_no_odd error instead of opening the dialog. Any other value is shown with " %"
     * appended, as in "45.10 %", and the tile is made fully opaque.
     */
    private void prepareProbabilities() {
        TextView homeTeamProbability = view.findViewById(R.id.home_probability);
        TextView awayTeamProbability = view.findViewById(R.id.away_probability);
        TextView drawProbability = view.findViewById(R.id.x_probability);

        RelativeLayout homeBet = view.findViewById(R.id.home_bet);
        RelativeLayout xBet = view.findViewById(R.id.x_bet);
        RelativeLayout awayBet = view.findViewById(R.id.away_bet);

        if (screen.equals("homeWidget")) {
            if (homeEvent.getProbabilityHome().equals("0.00")) {
                homeTeamProbability.setText("-");
            } else {
                homeTeamProbability.setText(homeEvent.getProbabilityHome() + " %");
                homeBet.setAlpha(1);
            }
            // The listener is registered even when there is no odd, so that a tap on the tile
            // still shows the error message. The value is checked again at tap time.
            homeBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeEvent.getProbabilityHome().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        // Bet type "0" belongs to the home tile, "2" to the draw tile and "1" to
                        // the away tile, in both branches.
                        openbetDailog(homeEvent, "0", nextGames);
                    }
                }
            });

            if (homeEvent.getProbabilityDraw().equals("0.00")) {
                drawProbability.setText("-");
            } else {
                drawProbability.setText(homeEvent.getProbabilityDraw() + " %");
                xBet.setAlpha(1);
            }
            xBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeEvent.getProbabilityDraw().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        openbetDailog(homeEvent, "2", nextGames);
                    }
                }
            });

            if (homeEvent.getProbabilityAway().equals("0.00")) {
                awayTeamProbability.setText("-");
            } else {
                awayTeamProbability.setText(homeEvent.getProbabilityAway() + " %");
                awayBet.setAlpha(1);
            }
            awayBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeEvent.getProbabilityAway().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        openbetDailog(homeEvent, "1", nextGames);
                    }
                }
            });
        } else {
            //nextGames

            if (nextGames.getProbabilityHome().equals("0.00")) {
                homeTeamProbability.setText("-");
            } else {
                // The "0.00" test reads nextGames while the label text comes from homeEvent; both
                // hold the same parsed values.
                homeTeamProbability.setText(homeEvent.getProbabilityHome() + " %");
                homeBet.setAlpha(1);
            }
            homeBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGames.getProbabilityHome().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        openbetDailog(homeEvent, "0", nextGames);
                    }
                }
            });

            if (nextGames.getProbabilityDraw().equals("0.00")) {
                drawProbability.setText("-");
            } else {
                drawProbability.setText(homeEvent.getProbabilityDraw() + " %");
                xBet.setAlpha(1);
            }
            xBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGames.getProbabilityDraw().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        openbetDailog(homeEvent, "2", nextGames);
                    }
                }
            });

            if (nextGames.getProbabilityAway().equals("0.00")) {
                awayTeamProbability.setText("-");
            } else {
                awayTeamProbability.setText(homeEvent.getProbabilityAway() + " %");
                awayBet.setAlpha(1);
            }
            awayBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGames.getProbabilityAway().equals("0.00")) {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(AppConstants.bet_no_odd),
                                rlNotification, 2000, 500);
                    } else {
                        openbetDailog(homeEvent, "1", nextGames);
                    }
                }
            });
        }
    }

    /**
     * Serializes the event back to JSON and passes it, with the bet type, in a new bundle, the
     * same way this fragment received its own arguments. The home widget sends homeEvents and
     * every other screen sends nextGames; both come from the same string, so the content matches.
     */
    private void openbetDailog(ScheduleEvents homeEvents, String betType, ScheduleEvents nextGames) {
        PlaceBetHomeDialog betDialog = PlaceBetHomeDialog.newInstance(noBetsInterface);
        Bundle bundle = new Bundle();
        String object;
        Gson gson = new Gson();
        if (screen.equals("homeWidget")) {
            object = gson.toJson(homeEvents);
        } else {
            object = gson.toJson(nextGames);
        }
        bundle.putString("object", object);
        bundle.putString("bet_type", betType);
        betDialog.setArguments(bundle);
        // No tag is given, so the dialog cannot be looked up by tag later.
        betDialog.show(getParentFragmentManager(), null);
    }

    /**
     * Loads the league and club icons when icon loading is enabled
     */
    private void bindIcons(ImageView league_icon, ImageView home_icon, ImageView away_icon) {
        // Reads clubIcons from the application-wide store. Only "2" and "3" load images; any other
        // value leaves the layout's default images in the views.
        String clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        if (clubIcons.equals("2") || clubIcons.equals("3")) {

            // The icon timestamp is appended to the URL and also used as the Glide signature, so a
            // new timestamp forces a fresh load instead of a cached image. RESOURCE keeps only the
            // decoded image on disk, and the placeholder shows until the cross-fade brings in the
            // result.
            Glide.with(context).load(homeEvent.getTournamentIcon() + "?=" + homeEvent.getTournamentIconTs())
                    .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.league_placeholder)).signature(new ObjectKey(homeEvent.getTournamentIconTs())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(league_icon);

            Glide.with(context).load(homeEvent.getHomeIcon() + "?=" + homeEvent.getHomeIconTs())
                    .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder)).signature(new ObjectKey(homeEvent.getHomeIconTs())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(home_icon);

            Glide.with(context).load(homeEvent.getAwayIcon() + "?=" + homeEvent.getAwayIconTs()).transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).
                    apply(new RequestOptions().placeholder(R.drawable.club_placeholder)).signature(new ObjectKey(homeEvent.getAwayIconTs())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(away_icon);
        }

    }

    /**
     * Reached through NoBetsInterface; it only forwards to the update request.
     */
    @Override
    public void onSettingsBtnClick(String fantasyPushNotification, Dialog dialog) {
        updatePushSettingsNotification(fantasyPushNotification, dialog);
    }

    /**
     * Posts the push_fantasy_game value with the user id and token read from Settings. enqueue
     * runs the request asynchronously, so the passed dialog stays open until a response or failure
     * arrives.
     */
    private void updatePushSettingsNotification(String fantasyPushNotification, Dialog dialog) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("action", Constants.actionUpdatePushNotification);
        postParams.put("key", "YOUR_API_KEY");
        postParams.put("app_id", "4");
        postParams.put("user_id", Settings.getUserR(context));
        postParams.put("token", Settings.getToken(context));
        postParams.put("push_fantasy_game", fantasyPushNotification);

        Call<UserSettings> call = RetrofitUtil.getUserInfoService().updateData(postParams);

        call.enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                // Only a successful HTTP response reaches handleUpdateResponse, which then checks
                // the status inside the body.
                if (response.isSuccessful()) {
                    handleUpdateResponse(response.body(), fantasyPushNotification, dialog);
                } else {
                    // Retrofit gives no parsed body for unsuccessful responses, so this normally
                    // falls back to the basic error text.
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                            AppUtil.getTerm(response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt),
                            rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                t.printStackTrace();

                // Network errors and failures to process the response both land here and show the
                // generic error text.
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                        AppUtil.getTerm(Constants.basicErrorTxt),
                        rlNotification, 2000, 500);
            }
        });
    }

    private void filldata() {
    }

    /**
     * Only a status of "OK" records that the fantasy dialog was shown and dismisses it. Any other
     * status ends silently and leaves the dialog open. When the dialog is null, only the flag is
     * set.
     */
    private void handleUpdateResponse(UserSettings usersettings, String fantasyPushNotification, Dialog dialog) {
        if (usersettings.getStatus().equals("OK")) {
            Settings.setFantasyDialogShowed(context, true);
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Part of NoBetsInterface; this fragment takes no action when it is called.
     */
    @Override
    public void onEmptyBetClick() {

    }
}
