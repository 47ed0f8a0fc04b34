/*
 * Shows ranked users in a RecyclerView, inflating one fantasy_user_items row per holder and
 * passing each User, together with the context, to FantasyRankingViewHolder.onBind, which does all
 * the styling.
 */
package com.teldanix.ui.betting.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.onrequest.betting.User;

import java.util.ArrayList;

public class FantasyRankingAdapter extends RecyclerView.Adapter<FantasyRankingViewHolder> {

    private Context context;
    /**
     * The list is stored by reference, so the row count follows its current size; whoever changes
     * it must also notify this adapter.
     */
    private ArrayList<User> users;

    public FantasyRankingAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public FantasyRankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.fantasy_user_items, parent, false);

        return new FantasyRankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FantasyRankingViewHolder holder, int position) {
        holder.onBind(users.get(position), context);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
