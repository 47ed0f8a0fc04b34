/*
 * Shows ranking users in quiz_ranking_item rows, binding each holder to one User and its list
 * position, which the holder displays as the place. updateUsers swaps in a new list and calls
 * notifyDataSetChanged, so every row is rebound from the new data.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.quizranking.User;

import java.util.ArrayList;

public class QuizRankingAdapter extends RecyclerView.Adapter<QuizRankingViewHolder> {

    private Context context;
    private ArrayList<User> users;

    public QuizRankingAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public QuizRankingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_ranking_item,parent,false);
        return new QuizRankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizRankingViewHolder holder, int position) {
        holder.onBind(context,users.get(position),position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The new list replaces the old reference rather than merging with it, so the count and the
     * rows come only from the new list.
     */
    public void updateUsers(ArrayList<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }
}
