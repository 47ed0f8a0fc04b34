/*
 * Shows a sectioned list of a team's players or managers: position headers followed by person
 * rows, all held in one list of Item objects. Each item's getTypeItem value, 5 to 8, picks both
 * the layout and the bind method, and that bind method casts the item to its matching holder class
 * to read the data. Items arrive one at a time through addItem. Tapping a person row reports the
 * player or the manager to the ManagerPlayerInterface with the other argument null.
 */
package com.teldanix.adapters.clubteams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.clubteams.managers.ManagerViewHolder;
import com.teldanix.adapters.clubteams.managers.ManagersPositionViewHolder;
import com.teldanix.adapters.clubteams.players.PlayerPositionsViewHolder;
import com.teldanix.adapters.clubteams.players.PlayerViewHolder;
import com.teldanix.adapters.general.Holder;
import com.teldanix.adapters.general.Item;
import com.teldanix.fragments.clubteams.ManagerPlayerInterface;

import java.util.ArrayList;

public class PlayersManagersPositionsAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Filled only by addItem; an item's type and class must agree (5 PlayerPositionsViewHolder, 6
     * PlayerViewHolder, 7 ManagersPositionViewHolder, 8 ManagerViewHolder) or the cast in its bind
     * method throws ClassCastException.
     */
    private ArrayList<Item> mItems;
    private Context context;
    private ManagerPlayerInterface managerPlayerInterface;
    /**
     * Compared with 610 to choose the player placeholder image; must not be null.
     */
    private String menuIndex;

    public PlayersManagersPositionsAdapter(Context context,  ManagerPlayerInterface managerPlayerInterface, String menuIndex) {
        mItems = new ArrayList<>();
        this.context = context;
        this.managerPlayerInterface = managerPlayerInterface;
        this.menuIndex = menuIndex;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // Both header types use player_header_layout, and each header bind method writes its text
        // into R.id.position.
        switch (viewType) {

            case 5: // player position header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_header_layout, parent, false);
                break;

            case 6: // player
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_details_layout, parent, false);
                break;

            case 7: // manager position header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_header_layout, parent, false);
                break;

            case 8: // manager
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_items, parent, false);
                break;
        }

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Dispatches on the same type code as onCreateViewHolder; RecyclerView reuses holders by
        // view type, so each bind method gets the layout it expects.
        switch (getItemViewType(position)) {
            case 6:
                bindPlayerItem(holder, position);
                break;

            case 5:
                bindHeaderItem(holder, position);
                break;

            case 8:
                bindMangerItem(holder, position);
                break;

            case 7:
                bindManagerHeaderItem(holder, position);
                break;
        }
    }

    private void bindManagerHeaderItem(Holder holder, int position) {
        View view = holder.itemView;

        TextView tvTeamManagers = view.findViewById(R.id.position);

        ManagersPositionViewHolder item = (ManagersPositionViewHolder) mItems.get(position);

        tvTeamManagers.setText(item.getPosition());

    }

    private void bindMangerItem(Holder holder, int position) {

        View view = holder.itemView;

        ImageView managerImage = view.findViewById(R.id.ivManager);
        TextView managerName = view.findViewById(R.id.tvManagerName);
        TextView managerPosition = view.findViewById(R.id.tvManagerPosition);
        RelativeLayout rlManager = view.findViewById(R.id.rlManager);

        ManagerViewHolder item = (ManagerViewHolder) mItems.get(position);

        // The manager's timestamp goes into both URL and signature, so a replaced picture gets a
        // new cache key; RESOURCE stores only the decoded image on disk.
        Glide.with(context)
                .load(item.getManager().getPicture()+"?="+item.getManager().getTs())
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(item.getManager().getTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.small_player_placeholder)
                .into(managerImage);

        // Manager data is a list of termId/value pairs of which only manager_name and
        // team_pos_short are shown. If a term appears more than once the last value wins; if it is
        // missing, the TextView keeps whatever text the recycled view last held.
        for (int k = 0; k < item.getManager().getManagerData().size(); k++) {
            if (item.getManager().getManagerData().get(k).getTermId().equals("manager_name")) {
                managerName.setText(item.getManager().getManagerData().get(k).getValue());
            }

            if (item.getManager().getManagerData().get(k).getTermId().equals("team_pos_short")) {
                managerPosition.setText(item.getManager().getManagerData().get(k).getValue());
            }
        }

        // The lambda captures this bind's item, so the click reports the manager currently shown;
        // the null player argument marks it as a manager tap.
        rlManager.setOnClickListener(v -> {
            managerPlayerInterface.onImageClick(null, item.getManager().getPositionName(), item.getManager());
        });
    }

    private void bindPlayerItem(Holder holder, int position) {
        View view = holder.itemView;

        ImageView ivPlayer = view.findViewById(R.id.ivPlayer);

        TextView tvPlayerName = view.findViewById(R.id.tvPlayersName);

        TextView tvPlayerNumber = view.findViewById(R.id.tvPlayerNumber);

        RelativeLayout rlPlayer = view.findViewById(R.id.rlPlayer);

        PlayerViewHolder item = (PlayerViewHolder) mItems.get(position);

        // Menu 610 alone uses the women_small placeholder and every other menu uses
        // small_player_placeholder; the two loads are otherwise identical.
        if(menuIndex.equals("610")) {
            Glide.with(context)
                    .load(item.getPlayer().getPicture()+"?="+item.getPlayer().getTs())
                    .transition(new DrawableTransitionOptions()
                            .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .signature(new ObjectKey(item.getPlayer().getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.women_small)
                    .into(ivPlayer);
        }
        else{
            Glide.with(context)
                    .load(item.getPlayer().getPicture()+"?="+item.getPlayer().getTs())
                    .transition(new DrawableTransitionOptions()
                            .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .signature(new ObjectKey(item.getPlayer().getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.small_player_placeholder)
                    .into(ivPlayer);
        }

        // Same scan as for managers, here for player_name and player_jersey_number.
        for (int k = 0; k < item.getPlayer().getPlayerData().size(); k++) {
            if (item.getPlayer().getPlayerData().get(k).getTermId().equals("player_name")) {
                tvPlayerName.setText(item.getPlayer().getPlayerData().get(k).getValue());
            }

            if (item.getPlayer().getPlayerData().get(k).getTermId().equals("player_jersey_number")) {
                tvPlayerNumber.setText(item.getPlayer().getPlayerData().get(k).getValue());
            }
        }

        rlPlayer.setOnClickListener(v -> {
            // The null manager argument marks a player tap; the position name is passed
            // separately.
            managerPlayerInterface.onImageClick(item.getPlayer(), item.getPlayer().getPositionName(), null);
        });
    }

    private void bindHeaderItem(Holder holder, int position) {
        View view = holder.itemView;

        TextView tvPlayerPostions = view.findViewById(R.id.position);


        PlayerPositionsViewHolder item = (PlayerPositionsViewHolder) mItems.get(position);
        tvPlayerPostions.setText(item.getPosition());

    }

    /**
     * Returns the item's own type for 5 to 8; any other type gives -1, which matches no case in
     * onCreateViewHolder or onBindViewHolder, so every item must carry one of these four.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position).getTypeItem() == 5) {
            return 5;
        } else if (mItems.get(position).getTypeItem() == 6) {
            return 6;
        } else if (mItems.get(position).getTypeItem() == 7) {
            return 7;
        } else if (mItems.get(position).getTypeItem() == 8) {
            return 8;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Each call appends one item and calls notifyDataSetChanged, which rebinds every visible row,
     * so adding n items one by one triggers n full refreshes.
     */
    public void addItem(Item item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

}
