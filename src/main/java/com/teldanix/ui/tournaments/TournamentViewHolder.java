/*
 * Binds one tournament row. It hides the divider before a header or at the end of the list, makes
 * the row clickable only when the tournament has data to show, and loads its icon. A click
 * serializes the whole tournament to JSON, puts it in the arguments of a new LeagueFragment, and
 * replaces the main container with that fragment on the back stack. Holders are recycled, so each
 * bind resets the alpha, the divider and the click listener instead of relying on earlier state.
 */
package com.teldanix.ui.tournaments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.ui.tournaments.league.LeagueFragment;
import com.qualania.network.maindata.terms.Season;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TournamentViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTournament;
    private ImageView ivTournamentIcon;
    private View line;

    public TournamentViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTournament = itemView.findViewById(R.id.tvTournament);
        ivTournamentIcon = itemView.findViewById(R.id.ivTournamentIcon);
        line = itemView.findViewById(R.id.view);
    }

    public void onBind(Tournament tournament, Context context, FragmentManager fragmentManager, String clubIcons, boolean isForBetting, boolean nextIsHeader) {
        // A recycled holder may still be dimmed from an unavailable tournament, so the full
        // opacity is restored first.
        itemView.setAlpha(1);
        // The adapter also passes true for the last row, so no divider is drawn below the final
        // item or before a section header.
        if (nextIsHeader) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }



        if (checkTournamentAvailable(tournament)) {
            itemView.setAlpha(1);
            itemView.setOnClickListener(v -> {
                Util.handleMultipleClicks(itemView);

                Fragment leagueFragment = LeagueFragment.newInstance();
                Bundle args = new Bundle();
                // Passing the tournament as a JSON string in the arguments keeps it in the Bundle,
                // which is restored if the system recreates the fragment.
                args.putString("tournament", new Gson().toJson(tournament));

                leagueFragment.setArguments(args);
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, leagueFragment)
                        .addToBackStack(null)
                        .commit();
            });
        } else {
            // Removing the listener is needed because a recycled holder could still carry the
            // click handler of an available tournament.
            itemView.setOnClickListener(null);
            itemView.setAlpha((float) 0.4);
        }



        tvTournament.setText(tournament.getTournamentTerm());

        String tournamentIcon = "";
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            tournamentIcon = tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs();
        }
        Glide
                .with(context)
                .load(tournamentIcon)
                .transition(DrawableTransitionOptions
                        .withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.league_placeholder))
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivTournamentIcon);
    }

    /**
     * Returns false as soon as any group in any season has no standings while the events count is
     * the string "0". For example, if a season has groups with 3 and 0 standings, the result is
     * false when the count is "0" and true when it is "5". A tournament with no seasons or no
     * groups is available.
     */
    private boolean checkTournamentAvailable(Tournament tournament) {
        boolean isAvailable = true;

        ArrayList<Season> seasons = tournament.getSeasons();
        for (Season s: seasons) {
            for (GroupStandings g : s.getStandings().getGroups()) {
                if (g.getStandingArrayList().size() == 0) {
                    if (tournament.getEventsCount().equals("0")) {
                        isAvailable = false;
                    }
                }
            }
        }

        return isAvailable;
    }
}
