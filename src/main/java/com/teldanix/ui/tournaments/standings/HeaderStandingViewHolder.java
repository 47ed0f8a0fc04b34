/*
 * Binds one group-heading row of the standings list: the group name from a Standing and the
 * tournament logo, loaded through Glide.
 */
package com.teldanix.ui.tournaments.standings;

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
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;

public class HeaderStandingViewHolder extends RecyclerView.ViewHolder {

    private TextView tvGroupName;
    private ImageView ivTournamentLogo;

    public HeaderStandingViewHolder(@NonNull View itemView) {
        super(itemView);

        tvGroupName = itemView.findViewById(R.id.tvGroupName);
        ivTournamentLogo = itemView.findViewById(R.id.ivTournamentLogo);
    }

    public void onBind(Standing standing, Context context, Tournament tournament) {
        tvGroupName.setText(standing.getGroupName());

        // The icon timestamp is appended to the URL and also used as the Glide signature, so a
        // changed timestamp gives a new cache key and the logo is fetched again, while an
        // unchanged one reuses the disk-cached resource.
        Glide.with(context)
                .load(tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivTournamentLogo);
    }
}
