package com.teldanix.ui.whatsappstickers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

/**
 * One row of the sticker pack list: name, publisher, price, add button and a row of sticker
 * previews.
 */
public class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {

    final View container;
    final TextView titleView;
    final TextView publisherView;
    final TextView priceView;
    /**
     * Its click listener is set again on every bind, or cleared for packs already added.
     */
    final ImageView addButton;
    final ImageView alreadyAddedIcon;
    /**
     * Holds the preview images; its measured width decides how many fit in a row.
     */
    final LinearLayout imageRowView;

    StickerPackListItemViewHolder(final View itemView) {
        super(itemView);
        // The whole row view is the tap target that opens a pack.
        container = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        priceView = itemView.findViewById(R.id.sticker_pack_price);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        alreadyAddedIcon = itemView.findViewById(R.id.sticker_pack_list_item_added);
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
