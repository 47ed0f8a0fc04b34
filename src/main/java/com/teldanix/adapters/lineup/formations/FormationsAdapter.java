/*
 * Lists the available formations in a RecyclerView, creating one FormationViewHolder per row and
 * binding the Formation at that index. Every holder gets the one click listener given to the
 * constructor, so all taps reach the same handler.
 */
package com.teldanix.adapters.lineup.formations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.fragments.lineup.FormationClickListener;
import com.qualania.network.maindata.lineup.Formation;

import java.util.ArrayList;

public class FormationsAdapter extends RecyclerView.Adapter<FormationViewHolder> {

    private ArrayList<Formation> formationArrayList;
    private Context context;
    private FormationClickListener formationClickListener;

    public FormationsAdapter(ArrayList<Formation> formationArrayList, Context context, FormationClickListener formationClickListener) {
        // The caller's list is kept by reference; after changing it the caller must notify this
        // adapter.
        this.formationArrayList = formationArrayList;
        this.context = context;
        this.formationClickListener = formationClickListener;
    }

    @NonNull
    @Override
    public FormationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent's layout params apply while RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.formation_item, parent, false);
        return new FormationViewHolder(itemView, formationClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FormationViewHolder holder, int position) {
        holder.onBind(formationArrayList.get(position), context);
    }

    @Override
    public int getItemCount() {
        return formationArrayList.size();
    }
}
