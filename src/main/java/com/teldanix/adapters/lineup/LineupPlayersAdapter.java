/*
 * Backs a RecyclerView of player rows that can be dragged out by long-pressing, and lets rows be
 * taken out or put back by index. The adapter holds the caller's player list itself, plus a copy
 * made at construction that can restore it later. Each bound row gets a PlayerTouchListener that
 * holds the adapter both as its RemovingPlayerListener and as the adapter, so the listener can
 * record which position was picked up. The fragment-side drop logic can then call removePlayerAt
 * or addPlayer, and every change triggers a full rebind.
 */
package com.teldanix.adapters.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.fragments.lineup.RemovingPlayerListener;
import com.qualania.network.maindata.clubteams.Player;

import java.util.ArrayList;

public class LineupPlayersAdapter extends RecyclerView.Adapter<LineupPlayersViewHolder> implements RemovingPlayerListener {

    /**
     * The list passed to the constructor itself, not a copy, so removals and additions here change
     * the caller's list too.
     */
    private ArrayList<Player> players;
    private Context context;
    private int playerAdapterHeight;
    /**
     * Copy of the players as they were at construction; updatePlayersList uses it to restore the
     * list.
     */
    private ArrayList<Player> newerDeletePLayerList;
    private int removedPosition;
    private RemovingPlayerListener removingPlayerListener;

    public LineupPlayersAdapter(ArrayList<Player> players, Context context, int playerAdapterHeight) {
        this.players = players;
        this.context = context;
        this.playerAdapterHeight = playerAdapterHeight;
        this.newerDeletePLayerList = new ArrayList<>(players);
        // The adapter is its own RemovingPlayerListener, and this reference is handed to every
        // row's long-click listener.
        this.removingPlayerListener = this;
    }

    @NonNull
    @Override
    public LineupPlayersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.players, parent, false);
        itemView.setTag("adapter");
        return new LineupPlayersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LineupPlayersViewHolder holder, int position) {
        holder.onBind(context, position, players);
        // The listener captures this bind's position and Player, so rows must be rebound after any
        // list change for these values to stay current.
        holder.rlPlayer.setOnLongClickListener(new PlayerTouchListener(removingPlayerListener, position, holder.itemView,
                this, players.get(position)));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void removePlayerAt(int position) {
        players.remove(position);
        // Rebinds every row rather than just the removed one, which refreshes the positions the
        // long-click listeners captured.
        notifyDataSetChanged();
    }

    @Override
    public void setRemovedPosition(int position) {
        removedPosition = position;
    }

    @Override
    public int getRemovedPosition() {
        return removedPosition;
    }

    @Override
    public void addPlayer(Player player, int position) {
        // Inserts before the element currently at position; position may equal the size to append.
        players.add(position, player);
        notifyDataSetChanged();
    }

    /**
     * Drops all current contents and refills from the construction-time copy. For example, 11
     * players at start, two removed, leaves 9, and this call brings back all 11 in their first
     * order, also discarding any added since.
     */
    public void updatePlayersList() {
        players.clear();
        players.addAll(newerDeletePLayerList);
        notifyDataSetChanged();
    }

    public Player getItem(int position) {
        return players.get(position);
    }
}
