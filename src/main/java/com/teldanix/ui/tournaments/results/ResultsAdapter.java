/*
 * Backs the results list with a flat list of date headers and game rows. The fragment appends
 * entries in display order through addItem. getItemViewType maps each entry's item type to view
 * type 0 (date, inflated from the fixtures date layout) or view type 1 (game). Binding wraps the
 * row view in a fresh DateViewHolder or ResultsViewHolder and fills it from the entry. The game
 * rows also get the club-icon setting, tournament and fragment manager given to the constructor.
 */
package com.teldanix.ui.tournaments.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.adapters.general.Item;
import com.teldanix.ui.tournaments.fixtures.DateItem;
import com.teldanix.ui.tournaments.fixtures.DateViewHolder;
import com.qualania.network.maindata.tournaments.Tournament;

import java.util.ArrayList;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Mixed DateItem and GameItem entries in display order; an index here is the adapter position.
     */
    private ArrayList<Item> historyEvents = new ArrayList<>();
    private String clubIcons;
    private Tournament tournament;
    private FragmentManager parentFragmentManager;

    public ResultsAdapter(Context context, String clubIcons, Tournament tournament, FragmentManager parentFragmentManager) {
        this.context = context;
        this.clubIcons = clubIcons;
        this.tournament = tournament;
        this.parentFragmentManager = parentFragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;

        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.fixtures_date_layout, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.previous_events_items, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

        switch (getItemViewType(pos)) {

            case 0: {
                bindDateItem(holder, pos);
                break;
            }

            case 1: {
                bindGameItem(holder, pos);
                break;
            }

            default:
                break;
        }
    }

    private void bindGameItem(@NonNull RecyclerView.ViewHolder holder, int pos) {

        View item = holder.itemView;
        // The cast holds because only entries reporting item type 1 reach this method, and
        // GameItem reports 1.
        GameItem gameItem = (GameItem) historyEvents.get(pos);
        ResultsViewHolder gameViewHolder = new ResultsViewHolder(item, clubIcons, parentFragmentManager);
        gameViewHolder.onBind(gameItem.getHistoryEvents(), context, tournament);
    }

    private void bindDateItem(@NonNull RecyclerView.ViewHolder holder, int pos) {

        View item = holder.itemView;
        DateItem dateItem = (DateItem) historyEvents.get(pos);

        DateViewHolder dateViewHolder = new DateViewHolder(item);
        dateViewHolder.onBind(dateItem.getDate());
    }

    @Override
    public int getItemCount() {
        return historyEvents.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Stays -1 for any item type other than 0 or 1; onBindViewHolder then binds nothing for
        // that position.
        int type = -1;

        if (historyEvents.get(pos).getTypeItem() == 0) {
            type = 0;
        } else if (historyEvents.get(pos).getTypeItem() == 1) {
            type = 1;
        }

        return type;
    }

    public void addItem(Item mHistoryEvents) {
        // Refreshes the whole list after each append rather than notifying a single inserted
        // position.
        historyEvents.add(mHistoryEvents);
        notifyDataSetChanged();
    }
}
