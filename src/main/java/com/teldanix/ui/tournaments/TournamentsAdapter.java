/*
 * Backs the tournaments RecyclerView with one flat list in which category header rows and
 * tournament rows are told apart by their VIEW_TYPE. Each row is bound by
 * HeaderTournamentViewHolder or TournamentViewHolder. The adapter also implements
 * StickyItemDecoration's interface, so the decoration can find the header above any position and
 * draw a pinned copy of it. Context, fragment manager, clubIcons and isForBetting are fixed at
 * construction and passed to each bind.
 */
package com.teldanix.ui.tournaments;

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
import com.qualania.network.maindata.tournaments.Tournament;
import com.teldanix.adapters.general.Holder;
import com.qualania.util.StickyItemDecoration;

import java.util.List;

public class TournamentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyItemDecoration.StickyHeaderInterface<Tournament, Holder> {

    private LayoutInflater layoutInflater;
    private List<Tournament> tournamentList;
    /**
     * Forwarded to TournamentViewHolder on each bind.
     */
    private boolean isForBetting;
    private Context context;
    private FragmentManager fragmentManager;
    private String clubIcons;

    /**
     * These ints mirror Tournament.VIEW_TYPE so that getItemViewType can return them to
     * RecyclerView. isHeader compares against the literal 2, which matches HEADER.
     */
    private static final int TOURNAMENT = 1;
    private static final int HEADER = 2;

    public TournamentsAdapter(List<Tournament> tournamentList, Context context, FragmentManager fragmentManager, String clubIcons, boolean isForBetting) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.tournamentList = tournamentList;
        this.fragmentManager = fragmentManager;
        this.clubIcons = clubIcons;
        this.isForBetting = isForBetting;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TOURNAMENT: {
                View itemView = layoutInflater.inflate(R.layout.tournament_item, parent, false);
                return new TournamentViewHolder(itemView);
            }
            case HEADER: {
                View itemView = layoutInflater.inflate(R.layout.tournament_header_item, parent, false);
                return new HeaderTournamentViewHolder(itemView);
            }
            default:
                View itemView = layoutInflater.inflate(0, parent, false);
                return new TournamentViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TOURNAMENT: {
                TournamentViewHolder tournamentViewHolder = (TournamentViewHolder) holder;
                // The next-row check tells the holder whether to draw its bottom divider.
                tournamentViewHolder.onBind(tournamentList.get(position), context, fragmentManager, clubIcons, isForBetting, nextChildIsHeader(position));
                break;
            }
            case HEADER: {
                HeaderTournamentViewHolder headerTournamentViewHolder = (HeaderTournamentViewHolder) holder;
                headerTournamentViewHolder.onBind(tournamentList.get(position), context, clubIcons);
            }
        }
    }

    /**
     * True for the last position or when the next row is a header. With 5 rows, position 4 gives
     * true, and position 2 gives true only if row 3 is a header.
     */
    private boolean nextChildIsHeader(int position) {
        boolean nextIsHeader =  false;

        if (position+1 == tournamentList.size()) {
            nextIsHeader = true;
        } else if (tournamentList.get(position+1).getView_type()==Tournament.VIEW_TYPE.HEADER) {
            nextIsHeader = true;
        }

        return nextIsHeader;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Types other than TOURNAMENT and HEADER map to -1.
        switch (tournamentList.get(position).getView_type()) {
            case TOURNAMENT:
                type = TOURNAMENT;
                break;
            case HEADER:
                type = HEADER;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = itemPosition;

        while (!isHeader(itemPosition)) {
            itemPosition--;
            if (itemPosition < 0) {
                itemPosition = 0;
                break;
            }
        }

        if (itemPosition == 0 && !isHeader(itemPosition) && tournamentList.size() > 1) {
            headerPosition = 1;
        } else {
            headerPosition = itemPosition;
        }

        return headerPosition;
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // Builds a separate holder from the same header layout that StickyItemDecoration draws
        // pinned at the top.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_header_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        View header = holder.itemView;
        TextView tvHeader = header.findViewById(R.id.tvHeader);
        ImageView ivHeader = header.findViewById(R.id.ivHeader);
        tvHeader.setText(tournamentList.get(position).getTournamentTerm());

        String tournamentIcon = "";
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            tournamentIcon = tournamentList.get(position).getTournamentIcon() + "?=" + tournamentList.get(position).getTournamentIconTs();
        }
        Glide
                .with(context)
                .load(tournamentIcon)
                .signature(new ObjectKey(tournamentList.get(position).getTournamentIconTs()))
                .placeholder(R.drawable.country_placehodler)
                .error(R.drawable.country_placehodler)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHeader);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == 2;
    }



}
