/*
 * Builds the home screen's horizontal pager of match cards, one page per ScheduleEvents entry.
 * instantiateItem picks one of three layouts by getHistoryLivePregame (0, 1 or 2), then fills the
 * fields they all share. Tapping a page takes one of two routes. On a live card (1), the click
 * chains two Retrofit downloads and two parsers, then opens LiveStreamFragment. On any other card,
 * the click opens HomeWidgetDetailsFragment. On a pregame card (2), the three probability cells
 * each open a PlaceBetHomeDialog. The context field is captured in instantiateItem and read later
 * by callbacks, notifications and Glide, so a page must be instantiated before any of those run.
 */
package com.teldanix.adapters.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.customviews.ProgressBar;
import com.teldanix.fragments.HomeWidgetDetailsFragment;
import com.teldanix.fragments.livestreamfragments.LiveStreamFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.PlaceBetHomeDialog;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.livestream.EventData;
import com.qualania.network.livestream.LiveDataParser;
import com.qualania.network.livestream.StatsEventData;
import com.qualania.network.livestream.StatsLiveDataParser;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeWidgetAdapter extends PagerAdapter {

    ArrayList<ScheduleEvents> homeEvents;
    private FragmentManager fragmentManager;
    /**
     * Overwritten with the container's context on every instantiateItem call; the network
     * callbacks also cast it to MainActivity to reach its notification layout.
     */
    private Context context;
    /**
     * Used only for the "no odd" notifications from the probability cells; network and parse
     * errors use MainActivity's notification layout instead.
     */
    private RelativeLayout rlNotification;
    /**
     * Handed unchanged to every PlaceBetHomeDialog opened from a probability cell.
     */
    private NoBetsInterface noBetsInterface;

    public HomeWidgetAdapter(ArrayList<ScheduleEvents> homeEvents, FragmentManager fragmentManager, RelativeLayout rlNotification, NoBetsInterface noBetsInterface) {
        this.homeEvents = homeEvents;
        this.fragmentManager = fragmentManager;
        this.rlNotification = rlNotification;
        this.noBetsInterface = noBetsInterface;
    }

    @Override
    public int getCount() {
        return homeEvents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        context = collection.getContext();
        View view = null;

        // The layout is chosen by the event's getHistoryLivePregame value. Value 0 shows final
        // scores, 1 shows scores plus the match clock and a progress overlay, and 2 shows start
        // time and probabilities with the score block hidden.
        if (homeEvents.get(position).getHistoryLivePregame() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_game_history_row, collection, false);
            TextView tvHomeScore = (TextView) view.findViewById(R.id.home_score);
            TextView tvAwayScore = (TextView) view.findViewById(R.id.away_score);
            setScores(position, tvHomeScore, tvAwayScore);
            prepareClick(view, position, null);
        } else if (homeEvents.get(position).getHistoryLivePregame() == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_game_row, collection, false);
            TextView tvHomeScore = (TextView) view.findViewById(R.id.home_score);
            TextView tvAwayScore = (TextView) view.findViewById(R.id.away_score);
            TextView tvcurrentTime = view.findViewById(R.id.tvCurrentTime);
            TextView textView = view.findViewById(R.id.tv_live);
            textView.setText(AppUtil.getTerm(AppConstants.widget_live_event));

            RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
            // The progress overlay is built per page and passed to prepareClick, so the live
            // download can show and hide it on the tapped card only.
            ProgressBar progressBar = new ProgressBar(context, progressLayout);
            setScores(position, tvHomeScore, tvAwayScore);
            setCurrentTime(tvcurrentTime, position);
            prepareClick(view, position, progressBar);
        } else if (homeEvents.get(position).getHistoryLivePregame() == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_game_pregame_row, collection, false);
            TextView tv_game_time = (TextView) view.findViewById(R.id.game_time);
            tv_game_time.setText(DateConvertUtil.conDateWithTimeZoneTotime(context, homeEvents.get(position).getStartTime()));
            prepareProbabilities(view, position);
            prepareClick(view, position, null);
            RelativeLayout relative_score = (RelativeLayout) view.findViewById(R.id.relative_score);
            // The pregame layout keeps the score container but hides it, because no score applies
            // before the start.
            relative_score.setVisibility(View.GONE);
        }

        // All three layouts must contain these ids, since the view is looked up here whichever
        // branch inflated it.
        TextView tv_league_name = (TextView) view.findViewById(R.id.league_name);
        TextView tv_home_club = (TextView) view.findViewById(R.id.home_club_name);
        TextView tv_away_club = (TextView) view.findViewById(R.id.away_club_name);
        ImageView header = (ImageView) view.findViewById(R.id.league_icon);
        ImageView home_icon = (ImageView) view.findViewById(R.id.home_icon);
        ImageView away_icon = (ImageView) view.findViewById(R.id.away_icon);
        TextView tv_game_date = (TextView) view.findViewById(R.id.game_date);
        tv_league_name.setText(homeEvents.get(position).getGroupName());
        tv_home_club.setText(homeEvents.get(position).getHomeAbbr());
        tv_away_club.setText(homeEvents.get(position).getAwayAbbr());
        // Converts the UTC start time in "yyyy-MM-dd HH:mm:ss" form to local time. The result
        // reads as weekday, two-digit day, full month name and year.
        tv_game_date.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", homeEvents.get(position).getStartTime()));
        bindIcons(position, header, home_icon, away_icon);
        // The view must be added to the pager container here, because PagerAdapter leaves adding
        // the page to instantiateItem. destroyItem removes it again.
        collection.addView(view);
        return view;
    }

    private void setCurrentTime(TextView tvcurrentTime, int position) {

        // Shows the status term and the minute. For example, status term S with minute 35 gives "S
        // - 35'".
        tvcurrentTime.setText(homeEvents.get(position).getStatusMatchTerm() + " - " + homeEvents.get(position).getMinuteMatch() + "'");

    }

    private void prepareClick(View view, final int position, ProgressBar progressBar) {
        // The event is serialized to JSON when the page is built, not when it is clicked. The
        // details fragment therefore receives the event as it was at instantiation.
        String json = new Gson().toJson(homeEvents.get(position));
        Bundle bundle = new Bundle();
        bundle.putString("object", json);
        bundle.putString("screen", "homeWidget");
        // Live cards do not use the bundle. Their click starts the two-step download instead of
        // opening the details fragment directly.
        if (homeEvents.get(position).getHistoryLivePregame() == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The event is read from homeEvents at click time, using the position captured
                    // when the page was built.
                    downloadInitialLiveFile(homeEvents.get(position), progressBar);

                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeWidgetDetailsFragment newFragment = new HomeWidgetDetailsFragment();
                    newFragment.setArguments(bundle);
                    // Replaces the main container and adds the transaction to the back stack, so
                    // Back returns to the home screen with the reverse animations.
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation).replace(R.id.fragment_main, newFragment).addToBackStack(null).commit();
                }
            });
        }
    }

    /**
     * Starts the live chain: the event log, then the stats log, then the fragment. Each failing
     * step hides the progress overlay and shows an error, so the overlay is shown only once, here.
     */
    private void downloadInitialLiveFile(ScheduleEvents liveEvents, ProgressBar progressBar) {
        progressBar.showProgressBar();
        // The file path is built from the event's getSportEventSrId, so the first request fetches
        // that event's log text file.
        RetrofitUtil.getLiveInitialService().getFile("app_data/feeds/logs/" + liveEvents.getSportEventSrId() + ".txt").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    handleResponse(response.body(), liveEvents, progressBar);
                } else {
                    progressBar.hideProgressBar();
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("sr_no_coverage"), ((MainActivity) context).getRlNotification(), 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.hideProgressBar();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("sr_no_coverage"), ((MainActivity) context).getRlNotification(), 2000, 500);
            }
        });
    }

    private void handleResponse(ResponseBody responseBody, ScheduleEvents liveEvents, ProgressBar progressBar) {
        LiveDataParser liveDataParser = new LiveDataParser();
        ArrayList<EventData> eventDataArrayList = new ArrayList<>();
        try {
            // responseBody.string() reads the whole body, so read and parse errors both land in
            // the catch. That path shows the generic error text rather than the coverage message.
            eventDataArrayList = liveDataParser.parseString(responseBody.string());
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), ((MainActivity) context).getRlNotification(), 2000, 500);
            return;
        }

        // A null parser result also stops the chain with the generic error, so the stats request
        // is made only after a non-null event list.
        if (eventDataArrayList != null) {
            downloadStatsInitialLiveFile(eventDataArrayList, liveEvents, progressBar);
        } else {
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), ((MainActivity) context).getRlNotification(), 2000, 500);
        }
    }

    private void downloadStatsInitialLiveFile(ArrayList<EventData> eventDataArrayList, ScheduleEvents liveEvents, ProgressBar progressBar) {
        // The stats file uses the same event id with an "st_" prefix. The event list parsed in the
        // first step is carried through this callback.
        RetrofitUtil.getLiveInitialService().getFile("app_data/feeds/logs/st_" + liveEvents.getSportEventSrId() + ".txt").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    handleStatsResponse(response.body(), eventDataArrayList, liveEvents, progressBar);
                } else {
                    progressBar.hideProgressBar();
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("sr_no_coverage"), ((MainActivity) context).getRlNotification(), 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.hideProgressBar();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("sr_no_coverage"), ((MainActivity) context).getRlNotification(), 2000, 500);
            }
        });
    }

    private void handleStatsResponse(ResponseBody body, ArrayList<EventData> eventDataArrayList, ScheduleEvents liveEvents, ProgressBar progressBar) {
        StatsLiveDataParser statsLiveDataParser = new StatsLiveDataParser();
        StatsEventData statsEventData = new StatsEventData();
        try {
            statsEventData = statsLiveDataParser.parseString(body.string());


        } catch (Exception e) {
            e.printStackTrace();
            progressBar.hideProgressBar();
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), ((MainActivity) context).getRlNotification(), 2000, 500);
            return;
        }

        if (statsEventData != null) {
            progressBar.hideProgressBar();
            // liveEvents is the same object held in homeEvents, so the parsed event and stats data
            // stay attached to the adapter's entry. The JSON below also includes them.
            liveEvents.setEventDataArrayList(eventDataArrayList);
            liveEvents.setStatsEventData(statsEventData);
            LiveStreamFragment liveStreamFragment = new LiveStreamFragment();
            String json = new Gson().toJson(liveEvents);
            Bundle bundle = new Bundle();
            bundle.putString("liveEvent", json);
            liveStreamFragment.setArguments(bundle);
            // The response arrives asynchronously. commitAllowingStateLoss lets the transaction go
            // through even if the activity has already saved its state, where commit() would
            // throw.
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation).replace(R.id.fragment_main, liveStreamFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    private void prepareProbabilities(View view, int position) {
        TextView homeProbability = view.findViewById(R.id.home_probability);
        TextView awayProbability = view.findViewById(R.id.away_probability);
        TextView xProbability = view.findViewById(R.id.x_probability);

        RelativeLayout homeBet = (RelativeLayout) view.findViewById(R.id.home_bet);
        RelativeLayout xBet = (RelativeLayout) view.findViewById(R.id.x_bet);
        RelativeLayout awayBet = (RelativeLayout) view.findViewById(R.id.away_bet);

        // The string "0.00" marks an outcome with no probability. It shows "-", and the cell keeps
        // its layout alpha; any other value is shown with " %" and the cell is set fully opaque.
        if (homeEvents.get(position).getProbabilityHome().equals("0.00")) {
            homeProbability.setText("-");
        } else {
            homeProbability.setText(homeEvents.get(position).getProbabilityHome() + " %");
            homeBet.setAlpha(1);
        }
        // The listener checks the value again at click time, so a "0.00" outcome gives the "no
        // odd" notification instead of a bet dialog.
        homeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeEvents.get(position).getProbabilityHome().equals("0.00")) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.bet_no_odd), rlNotification, 2000, 500);
                } else {
                    // The home outcome sends bet type "0". The draw cell sends "2" and the away
                    // cell sends "1".
                    openbetDailog(homeEvents.get(position), "0");
                }

            }
        });


        if (homeEvents.get(position).getProbabilityDraw().equals("0.00")) {
            xProbability.setText("-");
        } else {
            xProbability.setText(homeEvents.get(position).getProbabilityDraw() + " %");
            xBet.setAlpha(1);
        }
        xBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeEvents.get(position).getProbabilityDraw().equals("0.00")) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.bet_no_odd), rlNotification, 2000, 500);
                } else {
                    openbetDailog(homeEvents.get(position), "2");
                }
            }
        });

        if (homeEvents.get(position).getProbabilityAway().equals("0.00")) {
            awayProbability.setText("-");
        } else {
            awayProbability.setText(homeEvents.get(position).getProbabilityAway() + " %");
            awayBet.setAlpha(1);
        }
        awayBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeEvents.get(position).getProbabilityAway().equals("0.00")) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.bet_no_odd), rlNotification, 2000, 500);
                } else {
                    openbetDailog(homeEvents.get(position), "1");
                }
            }
        });


    }

    private void openbetDailog(ScheduleEvents scheduleEvents, String betType) {

        // The event is passed to the dialog as JSON under "object", with the chosen outcome under
        // "bet_type".
        PlaceBetHomeDialog dialog = PlaceBetHomeDialog.newInstance(noBetsInterface);
        Bundle args = new Bundle();
        String json = new Gson().toJson(scheduleEvents);
        args.putString("object", json);
        args.putString("bet_type", betType);
        dialog.setArguments(args);
        dialog.show(fragmentManager, null);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem; the key is the view itself.
        container.removeView((View) object);
    }

    /**
     * Replaces the list reference rather than copying it. getItemPosition then forces every page
     * to be rebuilt from the new list.
     */
    public void updateItems(ArrayList<ScheduleEvents> homeEvents) {

        this.homeEvents = homeEvents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so updated events are not shown on stale views.
        return POSITION_NONE;
    }

    private void setScores(int position, TextView tvHomeScore, TextView tvAwayScore) {

        // The raw score strings are shown first, so they stay visible even when the colour step
        // below fails.
        tvHomeScore.setText(homeEvents.get(position).getHomeScore());
        tvAwayScore.setText(homeEvents.get(position).getAwayScore());
        try {
            // The higher numeric score gets the highlight colour and the other gets the neutral
            // one; a tie gives both the neutral colour. For example, home "3" and away "1"
            // highlights the home score. A non-numeric score throws NumberFormatException, and the
            // catch leaves the layout's colours.
            if (Integer.parseInt(homeEvents.get(position).getHomeScore()) > Integer.parseInt(homeEvents.get(position).getAwayScore())) {
                tvHomeScore.setTextColor(Color.parseColor("#E4002B"));
                tvAwayScore.setTextColor(Color.parseColor("#2E2E2E"));
            } else if (Integer.parseInt(homeEvents.get(position).getHomeScore()) < Integer.parseInt(homeEvents.get(position).getAwayScore())) {
                tvHomeScore.setTextColor(Color.parseColor("#2E2E2E"));
                tvAwayScore.setTextColor(Color.parseColor("#E4002B"));
            } else {
                tvHomeScore.setTextColor(Color.parseColor("#2E2E2E"));
                tvAwayScore.setTextColor(Color.parseColor("#2E2E2E"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void bindIcons(int position, ImageView leagueIcon, ImageView homeIcon, ImageView awayIcon) {

        // Icons load only when the app-wide "clubIcons" setting is "2" or "3". Otherwise the three
        // ImageViews keep whatever the layout supplies.
        String clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        if (clubIcons.equals("2") || clubIcons.equals("3")) {
            // Each icon's timestamp is added to the URL after "?=" and also used as the Glide
            // signature. A changed timestamp therefore misses both caches, while an unchanged one
            // reuses the cached resource.
            Glide.with(context)
                    .load(homeEvents.get(position).getTournamentIcon() + "?=" + homeEvents.get(position).getTournamentIconTs())
                    .apply(new RequestOptions().placeholder(R.drawable.league_placeholder))
                    .error(R.drawable.league_placeholder)
                    .signature(new ObjectKey(homeEvents.get(position).getTournamentIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(leagueIcon);

            Glide.with(context)
                    .load(homeEvents.get(position).getHomeIcon() + "?=" + homeEvents.get(position).getHomeIconTs())
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .error(R.drawable.club_placeholder)
                    .signature(new ObjectKey(homeEvents.get(position).getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(homeIcon);

            Glide.with(context)
                    .load(homeEvents.get(position).getAwayIcon() + "?=" + homeEvents.get(position).getAwayIconTs())
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .error(R.drawable.club_placeholder)
                    .signature(new ObjectKey(homeEvents.get(position).getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);
        }

    }
}
