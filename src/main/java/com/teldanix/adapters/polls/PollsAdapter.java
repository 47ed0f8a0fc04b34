/*
 * Lists PollsDetails entries using rows inflated from choose_quiz_item. Holders get the fragment
 * manager and GameRefreshInterface at creation so they can open dialogs. At bind they get the
 * list, the context, the position and surveyId. updatePolls replaces the list and surveyId but
 * notifies only one position, so other visible rows show the new data only once they are bound
 * again.
 */
package com.teldanix.adapters.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.PollsDetails;

import java.util.ArrayList;

public class PollsAdapter extends RecyclerView.Adapter<PollsViewHolder> {
    private ArrayList<PollsDetails> pollsDetails;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Compared with each poll id in PollsViewHolder; a type "2" entry with this id gets no click
     * handler.
     */
    private String surveyId;
    private GameRefreshInterface gameRefreshInterface;

    public PollsAdapter(ArrayList<PollsDetails> pollsDetails, Context context, FragmentManager fragmentManager, String surveyId, GameRefreshInterface gameRefreshInterface) {
        this.pollsDetails = pollsDetails;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.surveyId = surveyId;
        this.gameRefreshInterface = gameRefreshInterface;
    }

    @NonNull
    @Override
    public PollsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PollsViewHolder pollsViewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.choose_quiz_item, parent, false);
        pollsViewHolder = new PollsViewHolder(view, fragmentManager, gameRefreshInterface);
        return pollsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PollsViewHolder holder, int position) {
        holder.onBind(pollsDetails, context, position, surveyId);
    }

    @Override
    public int getItemCount() {
        return pollsDetails.size();
    }

    public void updatePolls(ArrayList<PollsDetails> pollsDetails, int position, String surveyId){
        this.pollsDetails = pollsDetails;
        this.surveyId = surveyId;
        // The position must be valid in the new list, because only that row is redrawn from it.
        notifyItemChanged(position);
    }
}
