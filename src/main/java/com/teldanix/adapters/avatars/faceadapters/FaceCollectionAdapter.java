/*
 * Backs a RecyclerView of avatar faces grouped under collection headers, filled by addItem and
 * emptied by clearList. Each item's getTypeItem value picks both the layout in onCreateViewHolder
 * and the binder in onBindViewHolder: 30 for a collection header, 31 for a face with a price, and
 * 32 for a free default face. Tapping a header moves a single highlight, tracked in
 * clickedPosition and coloredText, and asks MaleFemaleFragment to load that collection. Tapping a
 * face either adds it through the fragment or, when it is not yet purchased, opens
 * BuyAvatarDialog.
 */
package com.teldanix.adapters.avatars.faceadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.adapters.general.Item;
import com.teldanix.dialogs.BuyAvatarDialog;
import com.teldanix.fragments.avatars.MaleFemaleFragment;
import com.teldanix.settings.AppUtil;

import java.util.ArrayList;

public class FaceCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RelativeLayout rlNotification;
    private MaleFemaleFragment maleFemaleFragment;
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * Adapter position of the highlighted header; it starts at 0, so a collection row at position
     * 0 binds dark before any tap.
     */
    private int clickedPosition = 0;
    /**
     * The header TextView currently drawn dark; the click handler greys it before handing the
     * highlight to the tapped header.
     */
    private TextView coloredText = null;

    public FaceCollectionAdapter(Context context, MaleFemaleFragment maleFemaleFragment, RelativeLayout rlNotification){
        this.context = context;
        this.rlNotification = rlNotification;
        this.maleFemaleFragment = maleFemaleFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 30){
            /*collection row*/
            view = LayoutInflater.from(context).inflate(R.layout.collection_row_layout, parent, false);
        }else if (viewType == 31){
            view = LayoutInflater.from(context).inflate(R.layout.face_item_layout, parent, false);
        }else if (viewType == 32){
            view = LayoutInflater.from(context).inflate(R.layout.face__default_item_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the same type value that chose the layout, so each binder's cast matches
        // the row class it is given; for example, FaceDefaultRow reports 32.
        switch (getItemViewType(position)){
            case 30:
                bindCollectionRow(holder, position);
                break;
            case 31:
                bindItemRow(holder, position);
                break;
            case 32:
                bindDefaultItemRow(holder, position);
                break;
        }
    }

    private void bindDefaultItemRow(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        FaceDefaultRow faceItemRow = (FaceDefaultRow) mItems.get(position);
        ImageView image = view.findViewById(R.id.image);
        TextView text = view.findViewById(R.id.text);
        // The timestamp goes into both the URL query and the cache signature, so a changed
        // timestamp makes Glide skip its cached copy and fetch again; for example, URL u with
        // timestamp t loads u?=t. RESOURCE stores only the decoded result on disk.
        Glide.with(context)
                .load(faceItemRow.getFaceItem().getItemUrl()+"?="+faceItemRow.getFaceItem().getItemUrlTimeStamp())
                .signature(new ObjectKey(faceItemRow.getFaceItem().getItemUrlTimeStamp()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(image);

        // Default faces get the free label, and a tap adds them directly without any purchase
        // dialog.
        text.setText(AppUtil.getTerm("avatar_free"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleFemaleFragment.addImage(faceItemRow.getFaceItem(), faceItemRow.getFaceTermGroupId());
            }
        });
    }

    private void bindItemRow(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        final FaceItemRow faceItemRow = (FaceItemRow) mItems.get(position);
        ImageView image = view.findViewById(R.id.image);
        final TextView text = view.findViewById(R.id.text);
        TextView price = view.findViewById(R.id.price);
        Glide.with(context)
                .load(faceItemRow.getFaceItem().getItemUrl()+"?="+faceItemRow.getFaceItem().getItemUrlTimeStamp())
                .signature(new ObjectKey(faceItemRow.getFaceItem().getItemUrlTimeStamp()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.avatar_placeholder_change)
                .placeholder(R.drawable.avatar_placeholder_change)
                .into(image);

        text.setText(AppUtil.getTerm("avatar_buy"));
        // The price has a space appended, so a price of 50 shows as "50 ".
        price.setText( String.valueOf( faceItemRow.getFaceItem().getPrice() + " "));
        // Holders are reused, so both branches set alpha, label and listener; otherwise a dimmed
        // purchased label could carry over onto a reused unpurchased row.
        if (faceItemRow.getFaceItem().isItemPurchased()){
            text.setAlpha((float) 0.5);
            text.setText(AppUtil.getTerm("avatar_purchased"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maleFemaleFragment.addImage(faceItemRow.getFaceItem(), faceItemRow.getFaceTermGroupId());
                    notifyDataSetChanged();
                }
            });
        }else{
            text.setAlpha((float) 1);
            text.setText(AppUtil.getTerm("avatar_buy"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog receives this adapter, the fragment and the notification layout,
                    // along with the item, its group id and its header.
                    new BuyAvatarDialog(
                            context,
                            FaceCollectionAdapter.this,
                            maleFemaleFragment,
                            faceItemRow.getFaceItem(),
                            faceItemRow.getFaceTermGroupId(),
                            faceItemRow.getHeader(),
                            rlNotification
                            ).shoDialog();
                }
            });

        }
    }

    private void bindCollectionRow(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        final CollectionRow collectionRow = (CollectionRow) mItems.get(position);
        //set row text
        final TextView headerTxt = view.findViewById(R.id.text);
        headerTxt.setText(collectionRow.getText());
        // On rebind the highlight is restored from clickedPosition, and the highlighted view is
        // recorded in coloredText.
        if (clickedPosition == position){
            headerTxt.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            coloredText = headerTxt;
        }else {
            headerTxt.setTextColor(ContextCompat.getColor(context, R.color.text_gray_color));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a tap this header is darkened and its position stored. If coloredText is set,
                // that view is greyed, this header takes its place and all rows rebind. The
                // fragment is then asked to load this collection id. While coloredText is still
                // null, nothing is greyed or rebound, and coloredText stays null.
                headerTxt.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                clickedPosition = position;

                if (coloredText!=null){
                    coloredText.setTextColor(ContextCompat.getColor(context, R.color.text_gray_color));
                    coloredText = headerTxt;
                    notifyDataSetChanged();
                }
                maleFemaleFragment.updateItemsAdapter(collectionRow.getCollectionId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Every add triggers a full rebind, so adding n rows refreshes the list n times.
     */
    public void addItem(Item item){
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the values 30, 31 and 32 are recognised; any other getTypeItem value yields -1.
        int itemType = -1;
        if (mItems.get(position).getTypeItem() == 30){
           itemType = 30;
        }else if (mItems.get(position).getTypeItem() == 31){
            itemType = 31;
        }else if (mItems.get(position).getTypeItem() == 32){
            itemType = 32;
        }
        return itemType;
    }

    /**
     * Empties the list without notifying the RecyclerView; the screen catches up at the next
     * notify, such as the one addItem makes.
     */
    public void clearList() {
        if (mItems != null){
            mItems.clear();
        }
    }
}
