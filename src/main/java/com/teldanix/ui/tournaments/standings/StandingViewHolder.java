/*
 * Binds one club row of a standings table. It fills the rank and game-count columns, stripes the
 * row background by adapter position, and loads the club logo when the icon setting allows it.
 * Tapping the row opens ClubRankingsFragment with that club's standings. The club's standings list
 * is looked up from the tournament groups during binding and kept in a field, which the click
 * listener reads later when the row is tapped.
 */
package com.teldanix.ui.tournaments.standings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.fragments.ClubRankingsFragment;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.google.gson.Gson;

import java.util.ArrayList;

public class StandingViewHolder extends RecyclerView.ViewHolder {

    private TextView tvPoints;
    private TextView tvPosition;
    private TextView tvClubName;
    private TextView tvGamesPlayed;
    private TextView tvGamesWon;
    private TextView tvGamesLost;
    private TextView tvGamesDraw;
    private RelativeLayout rlItems;
    private ImageView ivClubLogo;
    /**
     * Set in onBind and read at tap time rather than captured by the listener, so a tap sees
     * whatever the latest bind stored here.
     */
    private ArrayList<Standing> clubStandings;

    public StandingViewHolder(@NonNull View itemView) {
        super(itemView);

        tvPoints = itemView.findViewById(R.id.tvPoints);
        tvPosition = itemView.findViewById(R.id.tvPosition);
        tvClubName = itemView.findViewById(R.id.tvClubName);
        tvGamesPlayed = itemView.findViewById(R.id.tvGamesPlayed);
        tvGamesWon = itemView.findViewById(R.id.tvGamesWon);
        tvGamesLost = itemView.findViewById(R.id.tvGamesLost);
        tvGamesDraw = itemView.findViewById(R.id.tvGamesDraw);
        ivClubLogo = itemView.findViewById(R.id.ivClubLogo);
        rlItems = itemView.findViewById(R.id.rlItems);
    }

    public void onBind(Standing standing, Context context, FragmentManager fragmentManager, int position, String clubIcons, ArrayList<GroupStandings> tournamentGroups) {
        // Odd positions get the app background colour and even ones white, giving alternating
        // stripes; the position also counts heading rows, so in grouped lists the stripe parity
        // shifts past each heading.
        if(position%2 == 1) {
            rlItems.setBackgroundColor(context.getResources().getColor(R.color.main_app_bg));
        } else {
            rlItems.setBackgroundColor(context.getResources().getColor(R.color.main_white_color));
        }

        tvPoints.setText(standing.getPoints());
        tvPosition.setText(standing.getRank());
        // Uses the short team name unless it is empty, in which case the full team term is shown.
        tvClubName.setText(standing.getTeamShort().equals("") ? standing.getTeamTerm() : standing.getTeamShort());
        tvGamesPlayed.setText(standing.getPlayed());
        tvGamesWon.setText(standing.getWin());
        tvGamesLost.setText(standing.getLoss());
        tvGamesDraw.setText(standing.getDraw());

        // A logo URL is built only when clubIcons is "2" or "3", with the same timestamp suffix
        // and matching signature as the header logo; any other setting leaves the URL empty.
        String clubLogoURL = clubIcons.equals("3") || clubIcons.equals("2") ? standing.getTeamIcon() + "?=" + standing.getTeamIconTs() : "";

        // Stops at the first group whose map contains the team ID, so a team present in several
        // groups takes its list from the earliest one.
        for(GroupStandings groupStandings : tournamentGroups) {
            if(groupStandings.getStringArrayListLinkedHashMap().containsKey(standing.getTeamID())) {
                clubStandings = groupStandings.getStringArrayListLinkedHashMap().get(standing.getTeamID());
                break;
            }
        }

        Glide.with(context)
                .load(clubLogoURL)
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                .signature(new ObjectKey(standing.getTeamIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivClubLogo);

        rlItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClubRankingsFragment clubRankingsFragment = ClubRankingsFragment.newInstance();

                // The club's list is passed as a Gson JSON string under the key "array_standing"
                // in the new fragment's arguments.
                Bundle bundle = new Bundle();

                Gson gson = new Gson();
                String json = gson.toJson(clubStandings);

                bundle.putString("array_standing", json);

                clubRankingsFragment.setArguments(bundle);

                clubRankingsFragment.show(fragmentManager, null);
            }
        });
    }
}
