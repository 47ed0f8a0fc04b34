/*
 * Shows a live match timeline: a header with both clubs' abbreviations, icons and score, above a
 * one-column list of match events. The host passes an initial snapshot to setInitialFile before
 * the view exists. onCreateView builds the list and, if that snapshot has events, fills it through
 * addData. Later snapshots come through stompMessage, which rebuilds the list from scratch. Both
 * fill paths use the same rules: the first event supplies the displayed score, and six event types
 * become section headers while all other events become normal rows.
 */
package com.teldanix.fragments.livestreamfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.livestream.timelineadapter.EventDataItem;
import com.teldanix.adapters.livestream.timelineadapter.HeaderItem;
import com.teldanix.adapters.livestream.timelineadapter.TimeLineAdapter;
import com.teldanix.settings.MyApplication;
import com.qualania.network.livestream.EventData;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Util;

import java.util.ArrayList;

public class TimeLineFragment extends Fragment {
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView homeIcon;
    private ImageView awayIcon;
    private TextView homeResult;
    private TextView awayResult;
    private TextView homeFirstHalfResult;
    private TextView awayFirstHalfResult;
    private TextView homeName;
    private TextView awayName;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Initial snapshot from setInitialFile, read only in onCreateView. stompMessage never assigns
     * it, so a recreated view shows this first snapshot again.
     */
    private ArrayList<EventData> eventData;
    /**
     * Match metadata for the header. When it is null, addData leaves names and icons untouched and
     * only fills the scores and rows.
     */
    private ScheduleEvents liveEvent;

    public TimeLineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_time_line, container, false);
        context = view.getContext();

        initLayouts();
        // The adapter is made even with no initial events, so stompMessage can fill it later.
        prepareAdapter();
        // Skips addData when no snapshot or an empty one was given, so names and icons also stay
        // unset then, even if liveEvent was given. addData itself assumes eventData is non-null.
        if (eventData!=null && eventData.size()>0) {
            addData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a usage stat under a fixed key on each resume. The null check skips it when the
        // view was never created, since context is only set in onCreateView.
        if (context!=null) Util.collectUserStats(context, "47");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the header and list views. This must run before prepareAdapter, addData and
     * stompMessage, which all write to these fields.
     */
    private void initLayouts() {
        recyclerView = view.findViewById(R.id.event_data_recycler);
        homeIcon = view.findViewById(R.id.home_icon);
        awayIcon = view.findViewById(R.id.away_icon);
        homeResult = view.findViewById(R.id.home_result);
        awayResult = view.findViewById(R.id.away_result);
        homeFirstHalfResult = view.findViewById(R.id.home_result_first_half);
        awayFirstHalfResult = view.findViewById(R.id.away_result_first_half);

        homeName = view.findViewById(R.id.home_club_name);
        awayName = view.findViewById(R.id.away_club_name);
    }

    /**
     * Adds rows on top of whatever the adapter holds. It is only called right after
     * prepareAdapter, so the adapter is empty at that point.
     */
    private void addData() {
        if (liveEvent!=null) {
            homeName.setText(liveEvent.getHomeAbbr());
            awayName.setText(liveEvent.getAwayAbbr());
            // The app-wide "clubIcons" setting decides whether icon URLs are built. Only the
            // values "3" and "2" build them; otherwise both loads keep the initial URL values.
            String clubIcons = (String) MyApplication.getInstance().get("clubIcons");
            String homeIconUrl = "";
            String awayIconUrl = "";
            if (clubIcons.equals("3") || clubIcons.equals("2")) {
                // The timestamp is appended as a query, so each timestamp gives a distinct URL.
                // For example, a timestamp of 5 gives the icon URL followed by "?=5".
                homeIconUrl = liveEvent.getHomeIcon() + "?=" + liveEvent.getHomeIconTs();
                awayIconUrl = liveEvent.getAwayIcon() + "?=" + liveEvent.getAwayIconTs();
            }
            Glide
                    .with(context)
                    .load(homeIconUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                    .signature(new ObjectKey(liveEvent.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                    .into(homeIcon);

            Glide
                    .with(context)
                    .load(awayIconUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                    .signature(new ObjectKey(liveEvent.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);
        }

        // Scores come only from element 0. Later elements add rows but never touch the score
        // views.
        for (int i=0; i<eventData.size(); i++) {
            if (i==0) {
                homeResult.setText(eventData.get(i).getHomeScore());
                awayResult.setText(eventData.get(i).getAwayScore());

            }

            // These six event types become HeaderItem rows and everything else becomes an
            // EventDataItem. stompMessage repeats the same list, so changing one copy without the
            // other makes the initial rows and the live rows disagree.
            if (eventData.get(i).getEventType().equals("match_started") ||
                    eventData.get(i).getEventType().equals("period_start") ||
                    eventData.get(i).getEventType().equals("break_start") ||
                    eventData.get(i).getEventType().equals("period_score") ||
                    eventData.get(i).getEventType().equals("match_ended") ||
                    eventData.get(i).getEventType().equals("injury_time_shown")) {
                timeLineAdapter.addItem(new HeaderItem(eventData.get(i)));
            } else {
                timeLineAdapter.addItem(new EventDataItem(eventData.get(i)));
            }
        }
    }

    private void prepareAdapter() {
        timeLineAdapter = new TimeLineAdapter(context);
        // A GridLayoutManager with span count 1 lays out a single vertical column, the same as a
        // linear list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(timeLineAdapter);
    }

    /**
     * Replaces the whole timeline with a new snapshot instead of appending to it. Updates that
     * arrive before the view is created, or that are null, are dropped.
     */
    public void stompMessage(ArrayList<EventData> eventData) {
        // A non-null adapter means onCreateView has already run initLayouts, so the score views
        // written below are bound.
        if (eventData!=null && timeLineAdapter!=null) {
            // Clearing first makes each message a full replacement. An empty non-null list leaves
            // the timeline empty and the score views showing their previous values.
            timeLineAdapter.clearList();

            for (int i=0; i<eventData.size(); i++) {
                if (i==0) {
                    homeResult.setText(eventData.get(i).getHomeScore());
                    awayResult.setText(eventData.get(i).getAwayScore());

                }
                if (eventData.get(i).getEventType().equals("match_started") ||
                        eventData.get(i).getEventType().equals("period_start") ||
                        eventData.get(i).getEventType().equals("break_start") ||
                        eventData.get(i).getEventType().equals("period_score") ||
                        eventData.get(i).getEventType().equals("match_ended") ||
                        eventData.get(i).getEventType().equals("injury_time_shown")) {
                    timeLineAdapter.addItem(new HeaderItem(eventData.get(i)));
                } else {
                    timeLineAdapter.addItem(new EventDataItem(eventData.get(i)));
                }
            }
        }
    }

    /**
     * This must be called before the view is created to have any effect, because both values are
     * read only in onCreateView.
     */
    public void setInitialFile(ArrayList<EventData> eventData, ScheduleEvents liveEvent) {
        this.eventData = eventData;
        this.liveEvent = liveEvent;
    }
}
