/*
 * Displays a profile's badges as a vertical list that mixes header items (type 100) with badge
 * rows (type 101), and each badge row holds its own horizontal list of badge images. Items are
 * appended through addItem. The type of each item comes from its getTypeItem value, and that type
 * decides both which layout is inflated and how the item is bound. As the sticky header interface,
 * the adapter tells the decoration which earlier header a position belongs to and binds that
 * header's text into a separate header view.
 */
package com.teldanix.adapters.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.general.Item;
import com.teldanix.settings.AppUtil;
import com.teldanix.adapters.general.Holder;
import com.qualania.util.StickyItemDecoration;

import java.util.ArrayList;

public class BadgesAdapter extends RecyclerView.Adapter<Holder> implements StickyItemDecoration.StickyHeaderInterface<HeaderItem, Holder>{
    private Context                 context;
    /**
     * Positions from both the RecyclerView and the sticky decoration index straight into this
     * list. An entry of type 100 must be a HeaderItem and an entry of type 101 a BadgesRow, or the
     * casts in the bind methods fail.
     */
    private ArrayList<Item>         mItems      = new ArrayList<>();

    public BadgesAdapter(Context context) {
        this.context    = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){

        View view = null;

        // 101 = badges row, 100 = header
        if(viewType == 101){
            view = LayoutInflater.from(context).inflate(R.layout.badges_horizontal_row, parent, false);
        }else if (viewType == 100){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_badges_layout, parent, false);
        }

        return new Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        int itemTyep = -1;

        if(mItems.get(position).getTypeItem() == 101){
            itemTyep = 101;
        }else if(mItems.get(position).getTypeItem() == 100){
            itemTyep = 100;
        }
        return itemTyep;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        switch (getItemViewType(position)){

            case 100:
                bindHeaderItem(holder, position);
                break;
            case 101:
                bindBadgesRow(holder, position);
                break;
        }
    }

    private void bindBadgesRow(Holder holder, int position) {
        View rowView = holder.itemView;

        // A new layout manager and a new BadgesHorizontalAdapter are attached on every bind, so a
        // recycled row never keeps the badges of the item it showed before.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView horizontalList = rowView.findViewById(R.id.horizontal_badges_recycler);

        horizontalList.setLayoutManager(horizontalLayoutManager);
        BadgesHorizontalAdapter adapter = new BadgesHorizontalAdapter(context);
        horizontalList.setAdapter(adapter);

        BadgesRow badgesRow = (BadgesRow) mItems.get(position);
        // Each Badge is wrapped in a BadgeItem and added one at a time, and every addItem call
        // makes the inner adapter report a full data change.
        for (int j = 0; j < badgesRow.getBadgeArrayList().size(); j++) {
            BadgeItem item = new BadgeItem(badgesRow.getBadgeArrayList().get(j));
            adapter.addItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks backwards from the item until it finds a type-100 position. For [header, row,
        // header, row], item 3 returns 2 and item 1 returns 0.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)){
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);

        // When no header lies at or above the item, as for item 0 in [row, header, row], the
        // result falls back to position 1 if the list has more than one entry, and to 0 otherwise.
        if(headerPosition == 0 && !this.isHeader(headerPosition) && mItems.size() > 1 ){
            headerPosition = 1;
        }

        return headerPosition;
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_badges_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        // The fallback position from getHeaderPositionForItem may not hold a header, so the header
        // view is blanked instead of the item being cast to HeaderItem.
        if (!isHeader(position)) {
            ((TextView) holder.itemView.findViewById(R.id.header_txt)).setText("");
            return;
        }
        bindHeaderItem(holder, position);
    }

    private void bindHeaderItem(Holder holder, int position) {
        View rowView = holder.itemView;
        HeaderItem headerItem = (HeaderItem)mItems.get(position);
        TextView headerText = rowView.findViewById(R.id.header_txt);
        // The stored header text is passed through AppUtil.getTerm before it is shown.
        headerText.setText(AppUtil.getTerm(headerItem.getHeaderTxt()));

    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == 100;
    }

    public void addItem(Item item) {
        mItems.add(item);
        notifyDataSetChanged();
    }
}
