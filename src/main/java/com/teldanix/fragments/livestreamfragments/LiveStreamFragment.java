/*
 * Shows a live match screen: it reads a JSON-encoded schedule event and tournament from the
 * fragment arguments, fills a league header, and swaps a child container among statistics, details
 * and timeline fragments through three text tabs. While resumed it runs a STOMP stream through
 * StreamUtil and feeds parsed XML messages both into the shared liveEvent object and into
 * whichever child fragment is showing. The field fragment holds the current child and the three
 * Opend flags record the active tab; checkOpeningSide reads both to pick the slide direction.
 * onCreateView must run first, because the tab listeners and the stream handler depend on the
 * views, typefaces and liveEvent it sets up.
 */
package com.teldanix.fragments.livestreamfragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.amq.stream.StompDelegate;
import com.qualania.amq.stream.StreamUtil;
import com.qualania.network.livestream.EventData;
import com.qualania.network.livestream.LiveDataStompParser;
import com.qualania.network.livestream.StatsEventData;
import com.qualania.network.livestream.StatsLiveDataParser;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Constants;
import com.qualania.util.LockableViewPager;
import com.qualania.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Objects;

/**
 * Implements StompDelegate so that StreamUtil can hand each incoming message and its topic to
 * streamMessageDelegate.
 */
public class LiveStreamFragment extends Fragment implements StompDelegate {

    private View view;
    private LockableViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView ivLeagueLogo;
    private TextView tvLeagueName;
    /**
     * Decoded from the "tournament" argument; when set, it takes priority over liveEvent for the
     * header.
     */
    Tournament tournament;
    /**
     * Decoded from the "liveEvent" argument and then mutated in place by the stream handler. New
     * events are prepended and the latest statistics are stored on it, so child fragments created
     * later start from the updated state.
     */
    ScheduleEvents liveEvent;

    private Typeface boldTypeFace;
    private Typeface normalTypeFace;
    private Context context;
    /**
     * At most one of these three flags is true; it marks the tab whose fragment is showing, and
     * its click listener returns early while it is set.
     */
    private boolean timeLineOpend = false;
    private boolean statisticOpend;
    private boolean detailsOpend;
    /**
     * The child fragment currently in the container. checkOpeningSide reads it before it is
     * replaced, and streamMessageDelegate reads it to route live updates.
     */
    private Fragment fragment;
    /**
     * 1 means the new child slides in from the right, and 2 or 0 means it slides in from the left;
     * see checkOpeningSide.
     */
    private int openFromLeftOrRight = 0;
    /**
     * Recreated on every onResume and stopped in onPause.
     */
    private StreamUtil streamUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_stream, container, false);
        // The inflated view's context is kept for asset loading, Glide and the stream, so those
        // calls do not need the fragment to be attached.
        context = view.getContext();
        RelativeLayout rlNoData = view.findViewById(R.id.rlNoData);
        Bundle b = getArguments();
        // The typefaces must be loaded before setupLayouts, because the initial tab styling and
        // every listener apply them.
        boldTypeFace = Typeface.createFromAsset(context.getAssets(), Constants.boldFont);
        normalTypeFace = Typeface.createFromAsset(context.getAssets(), Constants.normalFont);
        // initViews has to run before prepareHeader, which writes into tvLeagueName and
        // ivLeagueLogo.
        initViews(view);

        if (b != null) {
            Gson gson = new Gson();
            String liveEventString = b.getString("liveEvent");
            String tournamentString = b.getString("tournament");
            // Both arguments arrive as JSON strings and are decoded with Gson TypeTokens.
            liveEvent = gson.fromJson(liveEventString, new TypeToken<ScheduleEvents>() {
            }.getType());
            // The event list is reversed once on load so the newest entry sits at index 0;
            // incoming events are later inserted at index 0 to keep that order. Without arguments
            // liveEvent stays null, and the tab listeners then dereference it; prepareHeader skips it.
            Collections.reverse(liveEvent.getEventDataArrayList());
            tournament = gson.fromJson(tournamentString, new TypeToken<Tournament>() {
            }.getType());
            // With arguments present the no-data overlay is hidden; otherwise it covers the
            // screen, but the header and tabs are still built.
            rlNoData.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.VISIBLE);
        }

        prepareHeader();
        setupLayouts();
        return view;
    }

    private void setupStream() {
        // The callback is a method reference to streamMessageDelegate, so stream messages reach
        // this fragment directly.
        streamUtil = new StreamUtil(this::streamMessageDelegate, context);
        // The STOMP host and port come from a Header stored in the app-wide MyApplication map
        // under "mainHeader". If that entry is absent, streamUtil is still created but no
        // connection is started, and onPause still calls stopStream on it.
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        if (header != null)
            streamUtil.runStream(header.getStompLink(), header.getStompPort(), "live_stream");
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = this.context;
        if (context != null)
            Util.collectUserStats(context, "46");
        // Keeps the display awake only while this screen is resumed; onPause clears the same flag.
        // requireNonNull throws if the fragment has no activity at that moment.
        Objects.requireNonNull(getActivity()).getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stream is started here and stopped in onPause, so messages only arrive while the
        // screen is in the foreground.
        setupStream();
    }

    @Override
    public void onPause() {
        super.onPause();
        Objects.requireNonNull(getActivity()).getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (streamUtil != null)
            streamUtil.stopStream();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupLayouts() {
        final TextView first = view.findViewById(R.id.first);
        final TextView second = view.findViewById(R.id.second);
        final TextView third = view.findViewById(R.id.third);
        first.setText(AppUtil.getTerm(Constants.ls_statistic));
        second.setText(AppUtil.getTerm(Constants.ls_details));
        third.setText(AppUtil.getTerm(Constants.ls_timeline));
        // Each tab listener follows the same steps: restyle all three labels so only the tapped
        // one is bold on a white rounded background, set the flags, work out the slide side from
        // the outgoing child, then replace the container with a fresh child built from liveEvent.
        first.setOnClickListener(v -> {
            if (!statisticOpend) {
                second.setTextColor(ContextCompat.getColor(Objects.requireNonNull(LiveStreamFragment.this.getActivity()),
                        R.color.main_white_color));
                second.setTypeface(normalTypeFace);
                second.setBackgroundResource(R.drawable.transparent);
                third.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_white_color));
                third.setTypeface(normalTypeFace);
                third.setBackgroundResource(R.drawable.transparent);
                first.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_black_color));
                first.setTypeface(boldTypeFace);
                first.setBackgroundResource(R.drawable.white_bg_rounded);

                // changeOpend must run before checkOpeningSide, because the details case reads
                // statisticOpend. checkOpeningSide must also run before fragment is reassigned, so
                // it still sees the outgoing child.
                changeOpend(0);
                openFromLeftOrRight = checkOpeningSide();

                fragment = new StatisticsLiveFragment();
                ((StatisticsLiveFragment) fragment).setInitialFile(liveEvent);

                // The four animations are enter, exit, pop-enter and pop-exit. Side 1 brings the
                // new child in from the right and pushes the old one out to the left; the else
                // branch mirrors this.
                if (openFromLeftOrRight == 1) {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,R.anim.enter_from_left,
                            R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                } else {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left,
                            R.anim.exit_from_right_animation, R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                }
            }
        });
        second.setOnClickListener(v -> {
            if (!detailsOpend) {
                second.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_black_color));
                second.setTypeface(boldTypeFace);
                second.setBackgroundResource(R.drawable.white_bg_rounded);
                third.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_white_color));
                third.setTypeface(normalTypeFace);
                third.setBackgroundResource(R.drawable.transparent);
                first.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_white_color));
                first.setTypeface(normalTypeFace);
                first.setBackgroundResource(R.drawable.transparent);

                changeOpend(1);
                openFromLeftOrRight = checkOpeningSide();

                // The details child gets the same liveEvent object, so it also sees the statistics
                // stored by earlier stream messages.
                fragment = new LiveDetailsFragment();
                ((LiveDetailsFragment) fragment).setInitialFile(liveEvent);

                if (openFromLeftOrRight == 1) {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,R.anim.enter_from_left, R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                } else {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left,
                            R.anim.exit_from_right_animation, R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                }
            }
        });
        third.setOnClickListener(v -> {
            if (!timeLineOpend) {
                second.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_white_color));
                second.setTypeface(normalTypeFace);
                second.setBackgroundResource(R.drawable.transparent);
                third.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_black_color));
                third.setTypeface(boldTypeFace);
                third.setBackgroundResource(R.drawable.white_bg_rounded);
                first.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.main_white_color));
                first.setTypeface(normalTypeFace);
                first.setBackgroundResource(R.drawable.transparent);

                changeOpend(2);
                openFromLeftOrRight = checkOpeningSide();

                // The timeline child receives the event list, newest first, together with the
                // event itself; stream messages later push the grown list to it through
                // stompMessage.
                fragment = new TimeLineFragment();
                ((TimeLineFragment) fragment).setInitialFile(liveEvent.getEventDataArrayList(), liveEvent);

                if (openFromLeftOrRight == 1) {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,R.anim.enter_from_left, R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                } else {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left,
                            R.anim.exit_from_right_animation, R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation)
                            .replace(R.id.fragment_games_live, fragment)
                            .commit();
                }
            }
        });

        // Initial state: the statistics tab is styled as active and its fragment is added, not
        // replaced, because the container is still empty.
        first.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                R.color.main_black_color));
        first.setTypeface(boldTypeFace);
        first.setBackgroundResource(R.drawable.white_bg_rounded);

        fragment = new StatisticsLiveFragment();
        ((StatisticsLiveFragment) fragment).setInitialFile(liveEvent);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_games_live,
                fragment).commit();

        // Marking statistics as open stops a tap on the already-active first tab from rebuilding
        // it.
        statisticOpend = true;

        openFromLeftOrRight = 1;
    }

    /**
     * Picks the slide side by comparing the outgoing child with the tab just chosen, with tabs
     * ordered statistics, details, timeline from left to right. Leaving statistics always moves
     * right (1) and leaving timeline always moves left (2). From details, choosing statistics
     * gives 2 and choosing timeline gives 1. Any other child, including null, gives 0, which the
     * listeners handle like 2.
     */
    private int checkOpeningSide() {
        if ((fragment instanceof StatisticsLiveFragment)) {
            return 1;
        } else if (fragment instanceof LiveDetailsFragment) {
            if (statisticOpend)
                return 2;
            else
                return 1;
        } else if (fragment instanceof TimeLineFragment)
            return 2;
        else
            return 0;
    }

    /**
     * Clears all three flags and then sets the one for index 0, 1 or 2; any other value leaves
     * every tab unmarked.
     */
    public void changeOpend(int i) {
        statisticOpend = false;
        detailsOpend = false;
        timeLineOpend = false;
        switch (i) {
            case 0:
                statisticOpend = true;
                break;
            case 1:
                detailsOpend = true;
                break;
            case 2:
                timeLineOpend = true;
                break;
        }
    }

    private void prepareHeader() {
        if (tournament != null) {
            // Uses the term of the first season, so the tournament needs at least one season.
            tvLeagueName.setText(tournament.getSeasons().get(0).getSeasonTerm());
            // The icon timestamp is used as the Glide signature, so a changed timestamp loads a
            // fresh image instead of the cached one. RESOURCE caches the decoded, center-cropped
            // result on disk, and the placeholder shows until loading finishes.
            Glide.with(context).load(tournament.getTournamentIcon()).transition(new DrawableTransitionOptions().crossFade(
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).apply(new RequestOptions().placeholder(R.drawable.league_placeholder).centerCrop()
                    .signature(new ObjectKey(tournament.getTournamentIconTs()))).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLeagueLogo);
        } else if (liveEvent != null) {
            // Fallback when no tournament was passed: the season name and icon come from the live
            // event itself.
            tvLeagueName.setText(liveEvent.getSeasonName());
            Glide.with(context).load(liveEvent.getTournamentIcon()).transition(new DrawableTransitionOptions().crossFade(
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).apply(new RequestOptions().placeholder(R.drawable.league_placeholder).centerCrop()
                    .signature(new ObjectKey(liveEvent.getTournamentIconTs()))).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLeagueLogo);
        }
    }


    private void initViews(View view) {
        tvLeagueName = view.findViewById(R.id.tvLeagueName);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        ivLeagueLogo = view.findViewById(R.id.ivLeagueLogo);
    }

    private void callStream() {
        // Overwrites the event's id with the one named in the canned message below, so that
        // message passes the substring filter in streamMessageDelegate.
        liveEvent.setSportEventSrId("21514493");

        Handler handler = new Handler();
        final Runnable r = () -> {
                streamMessageDelegate("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                                "<root generated_at=\"2021-06-28T18:33:43+00:00\">\n" +
                                "\t<payload>\n" +
                                "\t\t<sport_event_status status=\"live\" match_status=\"2nd_extra\" home_score=\"3\" away_score=\"5\">\n" +
                                "\t\t\t<period_scores>\n" +
                                "\t\t\t\t<period_score home_score=\"1\" away_score=\"1\" type=\"regular_period\" number=\"1\"/>\n" +
                                "\t\t\t\t<period_score home_score=\"2\" away_score=\"2\" type=\"regular_period\" number=\"2\"/>\n" +
                                "\t\t\t\t<period_score home_score=\"0\" away_score=\"2\" type=\"overtime\"/>\n" +
                                "\t\t\t</period_scores>\n" +
                                "\t\t\t<ball_locations>\n" +
                                "\t\t\t\t<ball_location order=\"4\" x=\"67\" y=\"4\" qualifier=\"away\"/>\n" +
                                "\t\t\t\t<ball_location order=\"3\" x=\"68\" y=\"23\" qualifier=\"home\"/>\n" +
                                "\t\t\t\t<ball_location order=\"2\" x=\"81\" y=\"24\" qualifier=\"home\"/>\n" +
                                "\t\t\t\t<ball_location order=\"1\" x=\"65\" y=\"24\" qualifier=\"home\"/>\n" +
                                "\t\t\t</ball_locations>\n" +
                                "\t\t</sport_event_status>\n" +
                                "\t\t<event id=\"925597912\" type=\"throw_in\" time=\"2021-06-28T18:33:39+00:00\" match_time=\"120\" match_clock=\"120:00\" competitor=\"away\" x=\"67\" y=\"4\" stoppage_time=\"1\" stoppage_time_clock=\"1:00\" period=\"2\" period_type=\"overtime\"/>\n" +
                                "\t</payload>\n" +
                                "\t<metadata format=\"xml\" sport_event_id=\"sr:sport_event_id:21514493\" event_id=\"throw_in\" channel=\"soccer\" competition_id=\"sr:competition:1\" sport_id=\"sr:sport:1\" season_id=\"sr:season:58428\"/>\n" +
                                "</root>",
                        "/topic/eSportsSRevents");
        };
        // Delivers the canned XML on the events topic 25 seconds later, through the same path a
        // real STOMP message takes.
        handler.postDelayed(r, 25000L);
    }

    @Override
    public void streamMessageDelegate(String message, String topic) {
        // Messages are filtered by a plain substring test for the event id anywhere in the raw
        // text. Any message for another event, or any message while liveEvent is null, is dropped.
        if (liveEvent != null && message.contains(liveEvent.getSportEventSrId())) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (topic.equals("/topic/eSportsSRevents")) {
                            LiveDataStompParser liveDataStompParser = new LiveDataStompParser();
                            EventData eventData = liveDataStompParser.parseXml(message);
                            if (eventData != null) {
                                // Inserting at index 0 keeps the list newest-first, matching the
                                // reversal done in onCreateView. The timeline is refreshed only
                                // while it is the visible child; otherwise it picks up the list
                                // when it is next created.
                                liveEvent.getEventDataArrayList().add(0, eventData);
                                if (fragment instanceof TimeLineFragment) {
                                    ((TimeLineFragment) fragment).stompMessage(liveEvent.getEventDataArrayList());
                                }
                            }
                        } else if (topic.equals("/topic/eSportsSRstatistics")) {
                            StatsLiveDataParser statsDataParser = new StatsLiveDataParser();
                            // Statistics XML is trimmed before parsing; a null parse result is
                            // ignored, so the last good statistics remain.
                            StatsEventData statsEventData = statsDataParser.parseXmlStats(message.trim());
                            if (statsEventData != null) {
                                // Stored on liveEvent even when no statistics or details child is
                                // showing, so the next one created from liveEvent starts with the
                                // latest values.
                                liveEvent.setStatsEventData(statsEventData);
                                if (fragment instanceof StatisticsLiveFragment) {
                                    ((StatisticsLiveFragment) fragment).stompMessage(statsEventData);
                                }
                                if (fragment instanceof LiveDetailsFragment)
                                    ((LiveDetailsFragment) fragment).stompMessage(statsEventData);
                            }
                        }
                    }
                });
        }
    }
}
