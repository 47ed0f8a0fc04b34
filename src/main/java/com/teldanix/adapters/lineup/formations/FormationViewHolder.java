/*
 * Shows one formation as a selectable chip, white text on the selected background when the
 * formation is marked selected, black text on the plain background when it is not. A tap hands the
 * formation and the holder's current adapter position to the shared FormationClickListener, which
 * is expected to change the selection and rebind.
 */
package com.teldanix.adapters.lineup.formations;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.fragments.lineup.FormationClickListener;
import com.qualania.network.maindata.lineup.Formation;

public class FormationViewHolder extends RecyclerView.ViewHolder {

    private TextView tvFormationName;
    private RelativeLayout llFormationItem;
    private FormationClickListener formationClickListener;

    public FormationViewHolder(@NonNull View itemView, FormationClickListener formationClickListener) {
        super(itemView);
        this.formationClickListener = formationClickListener;
        tvFormationName = itemView.findViewById(R.id.tvFormationName);
        llFormationItem = itemView.findViewById(R.id.llFormationItem);
    }

    public void onBind(Formation formation, Context context) {
        tvFormationName.setText(formation.getLineup());
        // Both branches set the text color and background, so a recycled holder never keeps the
        // other state's look.
        if (formation.isFormationSelected()) {
            tvFormationName.setTextColor(context.getResources().getColor(R.color.main_white_color));
            llFormationItem.setBackgroundResource(R.drawable.selected_formation_red_bg);
        } else {
            tvFormationName.setTextColor(context.getResources().getColor(R.color.main_black_color));
            llFormationItem.setBackgroundResource(R.drawable.formation_white_bg);
        }
        llFormationItem.setOnClickListener((View view) -> {
            // Position is looked up at tap time, not bind time, so it follows later moves;
            // RecyclerView gives NO_POSITION (-1) if the holder is no longer bound.
            formationClickListener.onFormationClick(formation, getAdapterPosition());
        });
    }
}
