/*
 * Binds a category header row in the tournaments list: it sets the header's term and loads its
 * icon with Glide. The icon URL is built only for the club-icon settings "3" and "2". Otherwise an
 * empty string is loaded, and the country placeholder, set as both the placeholder and the error
 * image, stays in view.
 */
package com.teldanix.ui.tournaments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.maindata.tournaments.Tournament;

public class HeaderTournamentViewHolder extends RecyclerView.ViewHolder {

    private TextView tvHeader;
    private ImageView ivHeader;

    public HeaderTournamentViewHolder(@NonNull View itemView) {
        super(itemView);
        tvHeader = itemView.findViewById(R.id.tvHeader);
        ivHeader = itemView.findViewById(R.id.ivHeader);
    }

    public void onBind(Tournament tournament, Context context, String clubIcons){
        tvHeader.setText(tournament.getTournamentTerm());

        String tournamentIcon = "";
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            // Adding the timestamp to the URL and using it as the signature means a changed
            // timestamp replaces the cached icon.
            tournamentIcon = tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs();
        }
        Glide
                .with(context)
                .load(tournamentIcon)
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .placeholder(R.drawable.country_placehodler)
                .error(R.drawable.country_placehodler)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHeader);
    }
}
