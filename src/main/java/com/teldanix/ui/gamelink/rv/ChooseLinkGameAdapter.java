/*
 * Feeds a list of GameLinkingDetails into a RecyclerView, inflating one choose_quiz_item row per
 * entry and passing the fragment manager and refresh callback on to each ChooseLinkGameViewHolder,
 * which fills in the row in its onBind. updateGame swaps in a new list and redraws only the given
 * position, so callers must pass the index of the entry that changed.
 */
package com.teldanix.ui.gamelink.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.gamelinking.GameLinkingDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;

import java.util.ArrayList;

public class ChooseLinkGameAdapter extends RecyclerView.Adapter<ChooseLinkGameViewHolder> {

    private Context context;
    private ArrayList<GameLinkingDetails> gamesList;
    private FragmentManager fragmentManager;
    private GameRefreshInterface gameRefreshInterface;
    private String gameId;

    public ChooseLinkGameAdapter (Context context , ArrayList<GameLinkingDetails> gamesList, FragmentManager fragmentManager , GameRefreshInterface gameRefreshInterface, String gameId) {
        this.context= context;
        this.gamesList = gamesList;
        this.fragmentManager = fragmentManager;
        this.gameRefreshInterface = gameRefreshInterface;
    }

    @NonNull
    @Override
    public ChooseLinkGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent but not attached to it (false), because
        // RecyclerView attaches them itself.
        return new ChooseLinkGameViewHolder(LayoutInflater.from(context).inflate(R.layout.choose_quiz_item , parent, false), fragmentManager,gameRefreshInterface );
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseLinkGameViewHolder holder, int position) {
        // The whole list and the index are passed so the holder can read the entry both now and
        // later in its click handler.
        holder.onBind(context, gamesList, position);
    }

    @Override
    public int getItemCount() {
        // The count reads the current field each time, so it follows a list that updateGame has
        // replaced.
        return gamesList.size();
    }

    public void updateGame(ArrayList<GameLinkingDetails> gamesList,int position , String gameId) {
        this.gamesList = gamesList;
        this.gameId = gameId;
        // Only this one row is rebound; if the new list also differs elsewhere, other visible rows
        // keep their old content until they are bound again.
        notifyItemChanged(position);
    }
}
