/*
 * Shows a tournament standings table in a RecyclerView, one row per Standing, with rank, name,
 * games played, won, lost, drawn and points. The row whose team id matches the competitor id of
 * the shared "mainHeader" is highlighted white on red, and club icons load only when the shared
 * "clubIcons" value is "2" or "3". Tapping any row opens StandingsFragment for the whole
 * tournament, replacing fragment_main and adding the change to the back stack. Both shared values
 * are read once, in the constructor.
 */
package com.teldanix.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.general.Holder;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.tournaments.standings.StandingsFragment;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;

import java.util.ArrayList;

public class HomeTableAdapter extends RecyclerView.Adapter<Holder> {

    private ArrayList<Standing> standings;
    /**
     * Read from the store under "mainHeader"; every bind calls getCompetitorSrId on it, so the
     * entry must be present.
     */
    private Header header;
    /**
     * Overwritten in the constructor with the "clubIcons" entry; each bind calls equals on it, so
     * that entry must be present too.
     */
    private String clubIcons = "";
    private Tournament tournament;
    private ArrayList<GroupStandings> groupStandings;
    private FragmentManager fragmentManager;

    /**
     * Keeps references to the lists and the tournament; the tournament and group standings are
     * only passed on to StandingsFragment.
     */
    public HomeTableAdapter(ArrayList<Standing> standings, Tournament tournament,
                            ArrayList<GroupStandings> groupStandings, FragmentManager fragmentManager) {
        this.standings = standings;
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        header = (Header) MyApplication.getInstance().get("mainHeader");
        this.tournament = tournament;
        this.groupStandings = groupStandings;
        this.fragmentManager = fragmentManager;
    }

    /**
     * A single row layout is used for every position.
     */
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_item,
                parent, false);
        return new Holder(view);
    }

    /**
     * Looks up the row views on each bind, sets the texts and colors, and loads the club icon.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        Context context = holder.itemView.getContext();
        TextView tvPoints = holder.itemView.findViewById(R.id.tvPoints);
        TextView tvPosition = holder.itemView.findViewById(R.id.tvPosition);
        TextView tvClubName = holder.itemView.findViewById(R.id.tvClubName);
        TextView tvGamesPlayed = holder.itemView.findViewById(R.id.tvGamesPlayed);
        TextView tvGamesWon = holder.itemView.findViewById(R.id.tvGamesWon);
        TextView tvGamesLost = holder.itemView.findViewById(R.id.tvGamesLost);
        TextView tvDraw = holder.itemView.findViewById(R.id.tvGamesDraw);

        ImageView ivClubIcon = holder.itemView.findViewById(R.id.ivClubLogo);
        RelativeLayout rlStanding = holder.itemView.findViewById(R.id.rlItems);

        View view = holder.itemView.findViewById(R.id.view);

        tvPoints.setText(standings.get(i).getPoints());
        tvPosition.setText(standings.get(i).getRank());
        // Uses the short team name, and falls back to the full team term when the short one is
        // empty.
        if (!standings.get(i).getTeamShort().equals("")) {
            tvClubName.setText(standings.get(i).getTeamShort());
        } else {
            tvClubName.setText(standings.get(i).getTeamTerm());
        }
        tvGamesPlayed.setText(standings.get(i).getPlayed());
        tvGamesWon.setText(standings.get(i).getWin());
        tvGamesLost.setText(standings.get(i).getLoss());
        tvDraw.setText(standings.get(i).getDraw());
        // Stays empty unless icons are enabled, and the club placeholder then shows instead of an
        // icon.
        String ts = "";
        // Both branches set every color and the background because rows are recycled; setting only
        // the highlight would leave a reused row red.
        if (standings.get(i).getTeamSrId().equals(header.getCompetitorSrId())) {
            tvPoints.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvPosition.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvClubName.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvGamesPlayed.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvGamesWon.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvGamesLost.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvDraw.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));

            rlStanding.setBackgroundColor(context.getResources().getColor(R.color.red_color));
        } else {
            tvPoints.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvPosition.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvClubName.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvGamesPlayed.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvGamesWon.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvGamesLost.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            tvDraw.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));

            rlStanding.setBackgroundColor(context.getResources().getColor(R.color.main_white_color));
        }

        // Hides the divider under the last row.
        if (i == standings.size() - 1) {
            view.setVisibility(View.GONE);
        }

        // Adds the icon timestamp after "?=", e.g. icon "icon.png" with timestamp "12" gives
        // "icon.png?=12".
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            ts = standings.get(i).getTeamIcon() + "?=" +
                    standings.get(i).getTeamIconTs();
        }

        // The signature is keyed on the icon timestamp, so a new timestamp bypasses the cached
        // image.
        Glide.with(context)
                .load(ts)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.club_placeholder))
                .error(R.drawable.club_placeholder)
                .signature(new ObjectKey(standings.get(i).getTeamIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivClubIcon);
        // Every row opens the same full standings screen, whatever row was tapped. The four
        // animations cover enter, exit, pop enter and pop exit, and the back stack entry lets Back
        // return here.
        rlStanding.setOnClickListener(v -> {
            StandingsFragment standingsFragment = new StandingsFragment(tournament, groupStandings);
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                    R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                    .replace(R.id.fragment_main, standingsFragment)
                    .addToBackStack(null)
                    .commit();
        });
    }

    @Override
    public int getItemCount() {
        return standings.size();
    }
}
