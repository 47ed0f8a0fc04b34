/*
 * Feeds a RecyclerView with one row per live schedule event. Each row is inflated from the
 * live-event layout, and its holder gets the club icon mode and fragment manager shared by all
 * rows. Binding passes the event at that position together with the single tournament given at
 * construction.
 */
package com.teldanix.ui.tournaments.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.ScheduleEvents;

import java.util.ArrayList;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewHolder> {

    /**
     * Kept by reference, not copied, and read directly by getItemCount and onBindViewHolder. Later
     * changes to this list appear only after the adapter is notified.
     */
    private ArrayList<ScheduleEvents> liveEvents;
    private Context context;
    private String clubIcons;
    private Tournament tournament;
    private FragmentManager fragmentManager;

    public LiveAdapter(ArrayList<ScheduleEvents> liveEvents, Context context, String clubIcons, Tournament tournament, FragmentManager fragmentManager) {
        this.liveEvents = liveEvents;
        this.context = context;
        this.clubIcons = clubIcons;
        this.tournament = tournament;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.league_live_event, parent, false);
        LiveViewHolder liveViewHolder = new LiveViewHolder(view, clubIcons, fragmentManager);
        return liveViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        holder.onBind(liveEvents.get(position), context, tournament);
    }

    @Override
    public int getItemCount() {
        return liveEvents.size();
    }
}
