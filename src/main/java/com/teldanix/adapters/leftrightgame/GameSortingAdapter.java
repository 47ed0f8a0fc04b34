/*
 * Lists GameDetails rows and leaves all binding to GameSortingViewHolder. Each holder gets the
 * shared FragmentManager and refresh interface when created, then the list, position and current
 * game id at bind time. updateGameList swaps in a new list and game id but notifies only one
 * position. Other visible rows keep their earlier binding until RecyclerView rebinds them.
 */
package com.teldanix.adapters.leftrightgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.gamedirection.GameDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;

import java.util.ArrayList;

public class GameSortingAdapter extends RecyclerView.Adapter<GameSortingViewHolder> {

    private ArrayList<GameDetails> gameDetailsArrayList;
    private Context context;

    private FragmentManager fragmentManager;

    private String gameId;

    private GameRefreshInterface gameRefreshInterface;

    public GameSortingAdapter(Context context, ArrayList<GameDetails> gameDetailsArrayList, FragmentManager fragmentManager, String gameId, GameRefreshInterface gameRefreshInterface) {
        this.context = context;
        this.gameDetailsArrayList = gameDetailsArrayList;
        this.fragmentManager = fragmentManager;
        this.gameId = gameId;
        this.gameRefreshInterface = gameRefreshInterface;
    }

    @NonNull
    @Override
    public GameSortingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.
                from(context).inflate(R.layout.choose_quiz_item, parent, false);
        return new GameSortingViewHolder(v, fragmentManager, gameRefreshInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull GameSortingViewHolder holder, int position) {
        holder.onBind(context, gameDetailsArrayList, position, gameId);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is never reused
        // at another and every row gets its own holder.
        return position;
    }

    @Override
    public int getItemCount() {
        return gameDetailsArrayList.size();
    }

    public void updateGameList(ArrayList<GameDetails> gameDetailsArrayList, int position, String gameId) {
        this.gameDetailsArrayList = gameDetailsArrayList;
        this.gameId = gameId;
        // Only this row is redrawn. If the new list differs in size or order, the other rows are
        // not notified.
        notifyItemChanged(position);
    }
}
