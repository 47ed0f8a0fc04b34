/*
 * Lists settled bets in a RecyclerView that mixes two row kinds, chosen from each Bet's own
 * viewType. Type 0 is a "more bets" row bound to the BettingInterface; type 1 is a bet row drawn
 * by HistoryBetsViewHolder using the clubIcons setting. The owner of betsList appends to it and
 * then calls addMoreBets so the view updates.
 */
package com.teldanix.ui.betting.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.onrequest.betting.Bet;
import com.qualania.network.onrequest.betting.BettingInterface;

import java.util.ArrayList;
import java.util.List;

public class HistoryBetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes must equal the values that Bet.getViewType returns, because getItemViewType maps
     * them one-to-one.
     */
    private static final int MORE_BETS = 0;
    private static final int BET = 1;

    private LayoutInflater layoutInflater;

    private ArrayList<Bet> betsList;
    private Context context;
    private BettingInterface bettingInterface;
    private List<Tournament> tournamentsList;
    private String clubIcons;

    public HistoryBetsAdapter(ArrayList<Bet> betsList, Context context,
                              BettingInterface bettingInterface, List<Tournament> tournamentsList,
                              String clubIcons) {
        this.layoutInflater = LayoutInflater.from(context);
        this.betsList = betsList;
        this.context = context;
        this.bettingInterface = bettingInterface;
        this.tournamentsList = tournamentsList;
        this.clubIcons = clubIcons;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MORE_BETS:
                return new MoreBetsViewHolder(layoutInflater.inflate(R.layout.more_bets_item, parent, false));
            case BET:
                return new HistoryBetsViewHolder(layoutInflater.inflate(R.layout.history_bet_item, parent, false));
        }

        return new HistoryBetsViewHolder(layoutInflater.inflate(0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case MORE_BETS:
                ((MoreBetsViewHolder) holder).onBind(bettingInterface);
                break;
            case BET:
                ((HistoryBetsViewHolder) holder).onBind(context, betsList.get(position),
                        null, clubIcons);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Codes other than 0 and 1 give -1, which neither switch here matches.
        switch (betsList.get(position).getViewType()) {
            case MORE_BETS:
                return MORE_BETS;
            case BET:
                return BET;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return betsList.size();
    }

    /**
     * When the last row was the "more" row at index from, that row is dropped and the new items
     * are announced starting at the same index. RecyclerView reads the third argument as a count,
     * not an end index. Example: 10 bets plus a more row at 10, then 10 new bets plus a new more
     * row appended, gives addMoreBets(0, 10, 11).
     */
    public void addMoreBets(int oldViewType, int from, int to) {
        if (oldViewType == MORE_BETS) notifyItemRemoved(from);
        notifyItemRangeInserted(from, to);
    }
}
