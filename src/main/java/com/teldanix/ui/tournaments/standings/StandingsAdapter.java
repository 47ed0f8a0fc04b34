/*
 * Feeds a flat list of Standing items to a RecyclerView, where each item's view type picks either
 * a club row or a group-heading row. Club rows receive the fragment manager, icon setting and all
 * tournament groups so they can open a club's rankings; heading rows receive the tournament for
 * its logo. The same list also backs the sticky-header interface: it locates the heading that owns
 * a given position and inflates and binds a separate heading view for the decoration to pin.
 */
package com.teldanix.ui.tournaments.standings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;
import com.teldanix.adapters.general.Holder;
import com.qualania.util.StickyItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyItemDecoration.StickyHeaderInterface<Standing, Holder> {

    /**
     * View-type codes, compared against each Standing's view type in getItemViewType.
     */
    private static final int STANDING = 1;
    private static final int HEADER = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Standing> standingsList;
    private FragmentManager fragmentManager;
    private Tournament tournament;
    private String clubIcons;
    private ArrayList<GroupStandings> groupStandings;

    public StandingsAdapter(Context context, FragmentManager fragmentManager, List<Standing> standingsList, Tournament tournament, String clubIcons, ArrayList<GroupStandings> groupStandings) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.standingsList = standingsList;
        this.tournament = tournament;
        this.clubIcons = clubIcons;
        this.groupStandings = groupStandings;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case STANDING:
                return new StandingViewHolder(layoutInflater.inflate(R.layout.standing_item, parent, false));
            case HEADER:
                return new HeaderStandingViewHolder(layoutInflater.inflate(R.layout.standing_header_item, parent, false));
        }
        return new StandingViewHolder(layoutInflater.inflate(0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case STANDING:
                StandingViewHolder standingViewHolder = (StandingViewHolder) holder;
                standingViewHolder.onBind(standingsList.get(position), context, fragmentManager, position, clubIcons, groupStandings);
                break;
            case HEADER:
                HeaderStandingViewHolder headerStandingViewHolder = (HeaderStandingViewHolder) holder;
                headerStandingViewHolder.onBind(standingsList.get(position), context, tournament);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return standingsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than HEADER or STANDING yields -1, which onBindViewHolder leaves
        // unbound.
        switch (standingsList.get(position).getView_type()) {
            case HEADER:
                return HEADER;
            case STANDING:
                return STANDING;
            default:
                return -1;
        }
    }

    @Override
    public int getHeaderPositionForItem(int position) {
        int pos = position;
        // Walks back from the position to the nearest heading; if none is found before index 0,
        // the search stops at 0.
        while (!isHeader(pos)) {
            pos--;
            if (pos < 0) {
                pos = 0;
                break;
            }
        }

        // When index 0 is not a heading and the list has more than one row, 1 is returned instead.
        // Example: with three club rows and no headings, position 2 walks 2, 1, 0, falls below 0,
        // resets to 0 and returns 1. With headings at 0 and 3, position 4 stops at 3 and returns
        // 3.
        return (pos == 0 && !isHeader(pos) && standingsList.size() > 1) ? 1 : pos;
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // Inflates the same layout as an in-list heading row but wraps it in the generic Holder,
        // so its views are looked up again on each bind below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_header_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        View view = holder.itemView;

        TextView groupName = view.findViewById(R.id.tvGroupName);

        ImageView ivTournamentLogo = view.findViewById(R.id.ivTournamentLogo);

        Glide.with(context)
                .load(tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivTournamentLogo);

        // Shows the group name of the item at the given position; the tournament logo above is the
        // same for every group.
        groupName.setText(standingsList.get(position).getGroupName());
    }

    @Override
    public boolean isHeader(int position) {
        return getItemViewType(position) == HEADER;
    }
}
