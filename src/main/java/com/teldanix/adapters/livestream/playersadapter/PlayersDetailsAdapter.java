/*
 * Builds a list of header rows and home and away player rows for a live stream in one
 * RecyclerView. Each Item's getTypeItem code doubles as the view type. Codes 20 and 22 are headers
 * (StartersItem and HomeAwayItem), 21 is a home player and 23 an away player. The same code picks
 * the layout in onCreateViewHolder and the bind method in onBindViewHolder, and each bind method
 * casts the item back to its class. Player rows shade alternate positions and show one icon for
 * each match event whose count string is not "0". Items are appended one at a time with addItem
 * and removed all at once with clearList.
 */
package com.teldanix.adapters.livestream.playersadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.adapters.general.Item;

import java.util.ArrayList;

public class PlayersDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<Item> mItems = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;

    public PlayersDetailsAdapter(Context context, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * True only for code 20, the StartersItem header; a type 22 header does not count.
     */
    private boolean isHeaderType(int position) {
        return mItems.get(position).getTypeItem() == 20;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Each of the four type codes returned by getItemViewType maps to its own layout here.
        if (viewType == 20)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_header, parent, false);
        else if (viewType == 22)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_away_header, parent, false);
        else if(viewType == 21)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view, parent, false);
        else if(viewType == 23)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view_away, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Dispatching on the same code used to inflate ensures each bind method finds the views of
        // the layout it expects. A type outside 20 to 23 binds nothing.
        switch (getItemViewType(position)) {
            case 20:
                bindHeader(holder, position);
                break;
            case 21:
                bindPlayerViewHome(holder, position);
                break;
            case 22:
                bindHomeAwayHeader(holder, position);
                break;
            case 23:
                bindPlayerViewAway(holder, position);
                break;
        }
    }

    /**
     * Fills an away player row: shades the background, sets the name, and shows each event icon
     * only when its count is not "0".
     */
    private void bindPlayerViewAway(ViewHolder holder, int position) {

        View view = holder.itemView;
        // Positions 1, 5, 9 and so on get the white background. All others are reset to
        // transparent, which is needed because a recycled holder may still carry the white set for
        // an earlier position.
        if (position % 4 == 1)
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
        else
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // The cast holds because this method runs only for type 23, the code AwayPlayerItem
        // returns.
        AwayPlayerItem awayPlayerItem = (AwayPlayerItem) mItems.get(position);

        TextView tvPlayerNameAway = view.findViewById(R.id.player_name_away);

        tvPlayerNameAway.setText(awayPlayerItem.getAwayPlayer().getPlayerName());

        // The home and away layouts use the same icon ids, so both bind methods look them up by
        // the same names.
        ImageView goalIvAway = view.findViewById(R.id.goal);
        ImageView yellowCardIvAway = view.findViewById(R.id.yellow_card);
        ImageView redCardIvAway = view.findViewById(R.id.red_card);
        ImageView subsIvAway = view.findViewById(R.id.subs);
        ImageView yellowRedCardIvAway = view.findViewById(R.id.yellow_red_card);
        ImageView shotOnTargetIvAway = view.findViewById(R.id.shot_on_target);
        ImageView shotOfTargetIvAway = view.findViewById(R.id.shot_of_target);
        ImageView shotBlockedIvAway = view.findViewById(R.id.shot_blocked);
        ImageView cornerKicksIvAway = view.findViewById(R.id.corner_kicks);

        // Counts are strings compared with the literal "0": "0" hides the icon and any other
        // value, such as "1" or "3", shows it. Each count must be non-null, since equals is called
        // on it. Every branch sets visibility explicitly because a recycled view keeps whatever
        // the previous binding left.
        if (awayPlayerItem.getAwayPlayer().getGoalScored().equals("0"))
            goalIvAway.setVisibility(View.GONE);
        else
            goalIvAway.setVisibility(View.VISIBLE);

        if (awayPlayerItem.getAwayPlayer().getYellowCards().equals("0"))
            yellowCardIvAway.setVisibility(View.GONE);
        else
            yellowCardIvAway.setVisibility(View.VISIBLE);


        if (awayPlayerItem.getAwayPlayer().getRedCards().equals("0"))
            redCardIvAway.setVisibility(View.GONE);
        else
            redCardIvAway.setVisibility(View.VISIBLE);


        // The substitution icon shows if the player came on or went off, and is hidden only when
        // both counts are "0".
        if (awayPlayerItem.getAwayPlayer().getSubstitutedIn().equals("0") && awayPlayerItem.getAwayPlayer().getSubstitutedOut().equals("0"))
            subsIvAway.setVisibility(View.GONE);
        else
            subsIvAway.setVisibility(View.VISIBLE);


        if (awayPlayerItem.getAwayPlayer().getYellowRedCards().equals("0"))
            yellowRedCardIvAway.setVisibility(View.GONE);
        else
            yellowRedCardIvAway.setVisibility(View.VISIBLE);

        if (awayPlayerItem.getAwayPlayer().getShotsOnTarget().equals("0"))
            shotOnTargetIvAway.setVisibility(View.GONE);
        else
            shotOnTargetIvAway.setVisibility(View.VISIBLE);

        if (awayPlayerItem.getAwayPlayer().getShotsOfTarget().equals("0"))
            shotOfTargetIvAway.setVisibility(View.GONE);
        else
            shotOfTargetIvAway.setVisibility(View.VISIBLE);

        if (awayPlayerItem.getAwayPlayer().getShotsBlocked().equals("0"))
            shotBlockedIvAway.setVisibility(View.GONE);
        else
            shotBlockedIvAway.setVisibility(View.VISIBLE);

        if (awayPlayerItem.getAwayPlayer().getCornerKicks().equals("0"))
            cornerKicksIvAway.setVisibility(View.GONE);
        else
            cornerKicksIvAway.setVisibility(View.VISIBLE);
    }

    /**
     * A type 20 row holds a StartersItem whose header text fills the header view of player_header.
     */
    private void bindHeader(ViewHolder holder, int position) {

        View view = holder.itemView;

        StartersItem startersItem = (StartersItem) mItems.get(position);

        TextView tvHeader = view.findViewById(R.id.header);

        tvHeader.setText(startersItem.getHeader());

    }

    /**
     * A type 22 row holds a HomeAwayItem whose header fills the header view of home_away_header.
     */
    private void bindHomeAwayHeader(ViewHolder holder, int position) {

        View view = holder.itemView;

        HomeAwayItem homeAwayItem = (HomeAwayItem) mItems.get(position);

        TextView tvHeader = view.findViewById(R.id.header);

        tvHeader.setText(homeAwayItem.getHeader());

    }

    /**
     * Works like bindPlayerViewAway for home players, except that the white rows are at remainder
     * 0 mod 4 and the name goes into player_name_home.
     */
    private void bindPlayerViewHome(ViewHolder holder, int position) {
        View view = holder.itemView;
        // Positions 0, 4, 8 and so on get the white background and the rest are reset to
        // transparent, so a recycled holder loses colour left from another position.
        if (position % 4 == 0)

            view.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
        else
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        HomePlayerItem homePlayerItem = (HomePlayerItem) mItems.get(position);

        TextView tvPlayerNameHome = view.findViewById(R.id.player_name_home);

        tvPlayerNameHome.setText(homePlayerItem.getHomePlayer().getPlayerName());

        ImageView goalIvHome = view.findViewById(R.id.goal);
        ImageView yellowCardIvHome = view.findViewById(R.id.yellow_card);
        ImageView redCardIvHome = view.findViewById(R.id.red_card);
        ImageView subsIvHome = view.findViewById(R.id.subs);
        ImageView yellowRedCardIvHome = view.findViewById(R.id.yellow_red_card);
        ImageView shotOnTargetIvHome = view.findViewById(R.id.shot_on_target);
        ImageView shotOfTargetIvHome = view.findViewById(R.id.shot_of_target);
        ImageView shotBlockedIvHome = view.findViewById(R.id.shot_blocked);
        ImageView cornerKicksIvHome = view.findViewById(R.id.corner_kicks);

        if (homePlayerItem.getHomePlayer().getGoalScored().equals("0"))
            goalIvHome.setVisibility(View.GONE);
        else
            goalIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getYellowCards().equals("0"))
            yellowCardIvHome.setVisibility(View.GONE);
        else
            yellowCardIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getRedCards().equals("0"))
            redCardIvHome.setVisibility(View.GONE);
        else
            redCardIvHome.setVisibility(View.VISIBLE);


        // As for away players, the substitution icon is hidden only when both the in and out
        // counts are "0".
        if (homePlayerItem.getHomePlayer().getSubstitutedIn().equals("0") && homePlayerItem.getHomePlayer().getSubstitutedOut().equals("0"))
            subsIvHome.setVisibility(View.GONE);
        else
            subsIvHome.setVisibility(View.VISIBLE);


        if (homePlayerItem.getHomePlayer().getYellowRedCards().equals("0"))
            yellowRedCardIvHome.setVisibility(View.GONE);
        else
            yellowRedCardIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getShotsOnTarget().equals("0"))
            shotOnTargetIvHome.setVisibility(View.GONE);
        else
            shotOnTargetIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getShotsOfTarget().equals("0"))
            shotOfTargetIvHome.setVisibility(View.GONE);
        else
            shotOfTargetIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getShotsBlocked().equals("0"))
            shotBlockedIvHome.setVisibility(View.GONE);
        else
            shotBlockedIvHome.setVisibility(View.VISIBLE);

        if (homePlayerItem.getHomePlayer().getCornerKicks().equals("0"))
            cornerKicksIvHome.setVisibility(View.GONE);
        else
            cornerKicksIvHome.setVisibility(View.VISIBLE);

    }

    /**
     * Passes the item's code through when it is 20, 21, 22 or 23 and returns -1 for any other
     * code. getTypeItem may be called up to four times for one position, once per comparison.
     */
    @Override
    public int getItemViewType(int position) {

        int viewType = -1;
        if (mItems.get(position).getTypeItem() == 22) {
            viewType = 22;
        } else if (mItems.get(position).getTypeItem() == 21) {
            viewType = 21;
        } else if (mItems.get(position).getTypeItem() == 23) {
            viewType = 23; // Away player
        } else if (mItems.get(position).getTypeItem() == 20) {
            viewType = 20; // Starter player header
        }

        return viewType;
    }
    /**
     * Appends at the end with no size limit. notifyDataSetChanged then rebinds all rows, so the
     * position-based shading is recomputed for each.
     */
    public void addItem(Item item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the list without notifying the RecyclerView, so the view changes only after a later
     * addItem or another notification from the caller.
     */
    public void clearList() {
        if(mItems != null)
            mItems.clear();
    }
}
