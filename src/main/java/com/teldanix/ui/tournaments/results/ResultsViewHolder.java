/*
 * Fills one game row of the results list from a schedule event and the tournament. The adapter
 * builds one per bind and passes the row view, the club-icon setting and the fragment manager. The
 * constructor looks up the row's views. onBind sets the date, club names, scores, round label,
 * club and league icons, and a click handler. Tapping the row serialises the event to JSON with
 * Gson and opens a details fragment on the given fragment manager.
 */
package com.teldanix.ui.tournaments.results;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.fragments.HomeWidgetDetailsFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.google.gson.Gson;

public class ResultsViewHolder {

    private TextView tvHistoryEventDate;
    private TextView tvStatus;
    private TextView tvHomeClubName;
    private TextView tvHomeScore;
    private TextView tvAwayScore;
    private TextView tvAwayClubName;
    private ImageView ivAwayClubLogo;
    private ImageView ivHomeClubLogo;
    private ImageView ivLeagueIcon;
    private TextView tvLeagueName;
    private TextView tvResultsRoundName;
    /**
     * Setting string compared against "3" and "2" to decide whether club logo links are built.
     */
    private String clubIcons;
    private LinearLayout llEvent;
    private FragmentManager parentFragmentManager;

    public ResultsViewHolder(View itemView, String clubIcons, FragmentManager parentFragmentManager) {

        this.clubIcons = clubIcons;
        this.parentFragmentManager = parentFragmentManager;

        initViews(itemView);
    }

    private void initViews(View view) {

        tvHomeClubName = view.findViewById(R.id.tvHomeClubName);
        tvHistoryEventDate = view.findViewById(R.id.tvResultsDate);
        tvHomeScore = view.findViewById(R.id.tvHomeScore);
        tvAwayScore = view.findViewById(R.id.tvAwayScore);
        tvAwayClubName = view.findViewById(R.id.tvAwayClubName);
        ivAwayClubLogo = view.findViewById(R.id.ivAwayClubLogo);
        ivHomeClubLogo = view.findViewById(R.id.ivHomeClubLogo);
        ivLeagueIcon = view.findViewById(R.id.ivLeagueIcon);
        tvLeagueName = view.findViewById(R.id.tvLeagueName);
        tvResultsRoundName = view.findViewById(R.id.tvResultsRoundName);
        tvStatus = view.findViewById(R.id.tvStatus);
        llEvent = view.findViewById(R.id.llEvent);
    }

    /**
     * Writes to the views found by the constructor; it needs a non-null event, context and
     * tournament.
     */
    public void onBind(ScheduleEvents historyEvents, Context context, Tournament tournament) {

        // Converts the UTC start time to local time and shows only the day part as day.month.year.
        String date = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy", historyEvents.getStartTime());
        tvHistoryEventDate.setText(date);

        //home club name
        tvHomeClubName.setText(historyEvents.getHomeShort().equals("") ? historyEvents.getHomeTerm() : historyEvents.getHomeShort());

        //away club name
        tvAwayClubName.setText(historyEvents.getAwayShort().equals("") ? historyEvents.getAwayTerm() : historyEvents.getAwayShort());

        tvAwayScore.setText(historyEvents.getAwayScore());
        tvHomeScore.setText(historyEvents.getHomeScore());

        // Loads the normal font from assets on every bind; it is applied to both club names and
        // both scores below.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Constants.normalFont);
        Typeface tfb = Typeface.createFromAsset(context.getAssets(), Constants.boldFont);

        //score text color
        tvAwayScore.setTextColor(context.getResources().getColor(R.color.main_black_color));
        tvAwayScore.setTypeface(tf);
        tvAwayClubName.setTypeface(tf);
        tvHomeClubName.setTypeface(tf);
        tvHomeScore.setTextColor(context.getResources().getColor(R.color.main_black_color));
        tvHomeScore.setTypeface(tf);

        // Round label: an empty or "0" round number shows the round term. Any other number shows
        // the localised round word plus the number, so "5" gives that word followed by " 5".
        if (!historyEvents.getRoundNumber().equals("")) {

            if (historyEvents.getRoundNumber().equals("0")) {
                tvResultsRoundName.setText(historyEvents.getRoundTerm());
            } else {
                tvResultsRoundName.setText(AppUtil.getTerm(AppConstants.rankRound) + " " + historyEvents.getRoundNumber());
            }
        } else {
            tvResultsRoundName.setText(historyEvents.getRoundTerm());
        }

        // Links stay empty unless the club-icon setting is "3" or "2"; then each is the icon URL
        // with its timestamp appended after "?=".
        String homeLink = "";
        String awayLink = "";

        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            homeLink = historyEvents.getHomeIcon() + "?=" + historyEvents.getHomeIconTs();
            awayLink = historyEvents.getAwayIcon() + "?=" + historyEvents.getAwayIconTs();
        }

        // The timestamp signature becomes part of Glide's cache key, so a new timestamp reloads
        // the logo instead of reusing the cached one; the placeholder shows while loading.
        Glide.with(context).load(homeLink)
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(historyEvents.getHomeIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHomeClubLogo);

        Glide.with(context).load(awayLink)
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(historyEvents.getAwayIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivAwayClubLogo);

        tvLeagueName.setText(tournament.getTournamentTerm());

        // The league icon is loaded whatever the club-icon setting, with the same timestamp-keyed
        // caching as the club logos.
        Glide.with(context).load(tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueIcon);

        // Replaced on every bind, so a tap always sends the event most recently bound to this row.
        llEvent.setOnClickListener(view -> {

            String objectString = new Gson().toJson(historyEvents);

            Bundle bundle = new Bundle();
            // The details fragment receives the event as JSON under "object" and the source screen
            // under "screen".
            bundle.putString("object", objectString);
            bundle.putString("screen", "results");

            HomeWidgetDetailsFragment widgetDetailsFragment = new HomeWidgetDetailsFragment();
            widgetDetailsFragment.setArguments(bundle);
            widgetDetailsFragment.show(parentFragmentManager, null);
        });
    }
}
