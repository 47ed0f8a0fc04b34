/*
 * Binds one live-event row and opens a live stream screen when the row is tapped. onBind fills in
 * names, scores, round label, club and tournament icons and match progress, then sets a click
 * listener. A click runs a chain: show the progress bar, download the event's log file and parse
 * it, then download and parse the stats file for the same event id. It then attaches both results
 * to the event and replaces the main container with a LiveStreamFragment whose arguments hold the
 * event and tournament as JSON. A failed download, a parse exception or a null event list hides
 * the progress bar and shows an error notification, ending the chain.
 */
package com.teldanix.ui.tournaments.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.customviews.ProgressBar;
import com.teldanix.fragments.livestreamfragments.LiveStreamFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.livestream.EventData;
import com.qualania.network.livestream.LiveDataParser;
import com.qualania.network.livestream.StatsEventData;
import com.qualania.network.livestream.StatsLiveDataParser;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivHomeClubLogo;
    private ImageView ivAwayClubLogo;
    private TextView tvAwayClubName;
    private TextView tvAwayScore;
    private TextView tvHomeClubName;
    private TextView tvHomeScore;
    private TextView tvLiveRoundName;
    private ImageView ivLeagueIcon;
    private TextView tvLeagueName;
    private TextView tvLiveEventProgress;
    private RelativeLayout rlLive;
    /**
     * Taken from the row view. Error notifications cast it to MainActivity to reach the
     * notification layout. Inside onBind, the context parameter shadows this field, so Glide there
     * uses the parameter.
     */
    private Context context;
    /**
     * Fragment manager of the hosting activity, used to swap the main container once both files
     * are parsed.
     */
    private FragmentManager fragmentManager;

    private RelativeLayout progressBarLayout;
    private ProgressBar progressBar;

    private String clubIcons;

    public LiveViewHolder(View itemView, String clubIcons, FragmentManager fragmentManager) {
        super(itemView);
        context = itemView.getContext();
        this.clubIcons = clubIcons;
        this.fragmentManager = fragmentManager;
        initViews(itemView);

        // The progress overlay belongs to this row's layout; it is shown when a click starts the
        // downloads and hidden when the chain ends.
        progressBarLayout = (RelativeLayout) itemView.findViewById(R.id.progress_layout);
        progressBar = new ProgressBar(context, progressBarLayout);
    }

    private void initViews(View v) {
        ivHomeClubLogo = (ImageView) v.findViewById(R.id.ivHomeClubLogo);
        ivAwayClubLogo = (ImageView) v.findViewById(R.id.ivAwayClubLogo);
        tvAwayClubName = (TextView) v.findViewById(R.id.tvAwayClubName);
        tvAwayScore = (TextView) v.findViewById(R.id.tvAwayScore);
        tvHomeClubName = (TextView) v.findViewById(R.id.tvHomeClubName);
        tvHomeScore = (TextView) v.findViewById(R.id.tvHomeScore);
        tvLiveRoundName = (TextView) v.findViewById(R.id.tvLiveRoundName);
        ivLeagueIcon = (ImageView) v.findViewById(R.id.ivLeagueIcon);
        tvLeagueName = (TextView) v.findViewById(R.id.tvLeagueName);
        tvLiveEventProgress = (TextView) v.findViewById(R.id.tvLiveEventProgress);
        rlLive = (RelativeLayout) v.findViewById(R.id.main_layout);
    }

    public void onBind(final ScheduleEvents liveEvents, Context context, Tournament tournament) {
        tvAwayScore.setText(liveEvents.getAwayScore());
        // Prefers the short club name and falls back to the full term when the short name is
        // empty. The short name must be non-null because equals is called on it.
        tvHomeClubName.setText(liveEvents.getHomeShort().equals("") ? liveEvents.getHomeTerm() : liveEvents.getHomeShort());
        tvAwayClubName.setText(liveEvents.getAwayShort().equals("") ? liveEvents.getAwayTerm() : liveEvents.getAwayShort());
        tvHomeScore.setText(liveEvents.getHomeScore());

        // A non-empty round number other than "0" shows the localized round word plus the number;
        // for example "7" gives the round term followed by " 7". Both "0" and an empty number show
        // the event's own round term.
        if (!liveEvents.getRoundNumber().equals("")) {
            if (liveEvents.getRoundNumber().equals("0")) {
                tvLiveRoundName.setText(liveEvents.getRoundTerm());
            } else {
                tvLiveRoundName.setText(AppUtil.getTerm(AppConstants.rankRound) + " " + liveEvents.getRoundNumber());
            }
        } else {
            tvLiveRoundName.setText(liveEvents.getRoundTerm());
        }
        // Club logos are only loaded for icon modes "3" and "2"; otherwise the placeholder is shown
        String homeIcon = "";
        String awayIcon = "";
        // clubIcons must be non-null here. For modes "3" and "2", the URL is the icon path with
        // its timestamp appended after "?=". For example, path p with timestamp 5 loads "p?=5".
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            homeIcon = liveEvents.getHomeIcon() + "?=" + liveEvents.getHomeIconTs();
            awayIcon = liveEvents.getAwayIcon() + "?=" + liveEvents.getAwayIconTs();
        }
        // The signature ties Glide's cache key to the icon timestamp, so a new timestamp fetches a
        // fresh image instead of the cached one. RESOURCE keeps only the decoded, transformed
        // image on disk.
        Glide.with(context)
                .load(homeIcon)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(liveEvents.getHomeIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHomeClubLogo);
        Glide.with(context)
                .load(awayIcon)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(liveEvents.getAwayIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivAwayClubLogo);

        // League name and icon come from the one tournament passed in, not from the event, so
        // every row of the list shows the same league.
        tvLeagueName.setText(tournament.getTournamentTerm());

        // Unlike the club logos, the tournament icon is loaded with no placeholder or crossfade.
        Glide.with(context)
                .load(tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueIcon);

        // Builds status, a dash and the minute with a prime mark. For example, status term "2nd
        // half" and minute "67" give "2nd half - 67'".
        String progress = liveEvents.getStatusMatchTerm() + " - " + liveEvents.getMinuteMatch() + "'";
        tvLiveEventProgress.setText(progress);

        // The listener is replaced on every bind, so a recycled row opens the event it currently
        // shows rather than an earlier one.
        rlLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadInitialLiveFile(liveEvents, tournament);
            }
        });
    }

    /**
     * The call is asynchronous, so the progress bar stays up until a callback ends the chain. On
     * Android, Retrofit delivers these callbacks on the main thread, which is why they can touch
     * views directly.
     */
    private void downloadInitialLiveFile(final ScheduleEvents scheduleEvents, final Tournament tournament) {
        progressBar.showProgressBar();

        Call<ResponseBody> result = RetrofitUtil.getLiveInitialService().getFile("app_data/feeds/logs/" + scheduleEvents.getSportEventSrId() + ".txt");
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means a 2xx status; any other code is reported as an error without
                // parsing the body.
                if (response.isSuccessful()) {
                    handleResponse(response.body(), scheduleEvents, tournament);
                } else {
                    progressBar.hideProgressBar();
                    // The cast requires the row's context to be MainActivity, whose layout hosts
                    // the notification view.
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                            context,
                            AppUtil.getTerm(Constants.basicErrorTxt),
                            ((MainActivity) context).getRlNotification(),
                            2000,
                            500);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.hideProgressBar();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                        context,
                        AppUtil.getTerm(Constants.basicErrorTxt),
                        ((MainActivity) context).getRlNotification(),
                        2000,
                        500);
            }
        });
    }

    private void handleResponse(ResponseBody body, ScheduleEvents scheduleEvents, Tournament tournament) {
        LiveDataParser liveDataParser = new LiveDataParser();
        ArrayList<EventData> eventDataArrayList = new ArrayList<>();
        try {
            // body.string() reads the whole response into memory and can throw; the catch reports
            // the error and returns so that the stats download never starts.
            eventDataArrayList = liveDataParser.parseString(body.string());
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                    context,
                    AppUtil.getTerm(Constants.basicErrorTxt),
                    ((MainActivity) context).getRlNotification(),
                    2000,
                    500);
            return;
        }

        // Only a null parse result stops the chain; a non-null list, even an empty one, moves on
        // to the stats download.
        if (eventDataArrayList != null) {
            downloadStatsInitialLiveFile(eventDataArrayList, scheduleEvents, tournament);
        } else {
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                    context,
                    AppUtil.getTerm(Constants.basicErrorTxt),
                    ((MainActivity) context).getRlNotification(),
                    2000,
                    500);
        }
    }

    /**
     * Uses the same service and event id with an "st_" prefix. For example, id 123 requests
     * "app_data/feeds/logs/st_123.txt". The progress bar is still showing from the first step.
     */
    private void downloadStatsInitialLiveFile(final ArrayList<EventData> eventDataArrayList, final ScheduleEvents scheduleEvents, final Tournament tournament) {
        Call<ResponseBody> result = RetrofitUtil.getLiveInitialService().getFile("app_data/feeds/logs/st_" + scheduleEvents.getSportEventSrId() + ".txt");
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    handleStatsResponse(response.body(), eventDataArrayList, scheduleEvents, tournament);
                } else {
                    progressBar.hideProgressBar();
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                            context,
                            AppUtil.getTerm(Constants.basicErrorTxt),
                            ((MainActivity) context).getRlNotification(),
                            2000,
                            500);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.hideProgressBar();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                        context,
                        AppUtil.getTerm(Constants.basicErrorTxt),
                        ((MainActivity) context).getRlNotification(),
                        2000,
                        500);
            }
        });
    }

    /**
     * Both parsed results are stored on the event before it is serialized, so they reach
     * LiveStreamFragment inside the JSON.
     */
    private void handleStatsResponse(ResponseBody body, ArrayList<EventData> eventDataArrayList, ScheduleEvents scheduleEvents, Tournament tournament) {
        StatsLiveDataParser statsLiveDataParser = new StatsLiveDataParser();
        StatsEventData statsEventDataArrayList = new StatsEventData();
        try {
            statsEventDataArrayList = statsLiveDataParser.parseString(body.string());
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                    context,
                    AppUtil.getTerm(Constants.basicErrorTxt),
                    ((MainActivity) context).getRlNotification(),
                    2000,
                    500);
            return;
        }

        // A null stats result leaves the event unchanged and opens nothing.
        if (statsEventDataArrayList != null) {
            progressBar.hideProgressBar();
            // These setters change the adapter's own event object, since the click listener
            // captured that reference, so the list item keeps both results afterwards.
            scheduleEvents.setEventDataArrayList(eventDataArrayList);
            scheduleEvents.setStatsEventData(statsEventDataArrayList);

            LiveStreamFragment liveStreamFragment = new LiveStreamFragment();
            Gson gson = new Gson();
            // The event and tournament travel as JSON strings under the keys "liveEvent" and
            // "tournament", which the receiving fragment reads.
            String liveEventObj = gson.toJson(scheduleEvents);
            Bundle bundle = new Bundle();
            bundle.putString("liveEvent", liveEventObj);
            bundle.putString("tournament", gson.toJson(tournament));
            liveStreamFragment.setArguments(bundle);
            // Adding the replacement to the back stack lets Back return to this list.
            // commitAllowingStateLoss lets the commit proceed even after the activity has saved
            // its state, at the cost of this change possibly being lost.
            fragmentManager.beginTransaction().replace(R.id.fragment_main, liveStreamFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }
}
