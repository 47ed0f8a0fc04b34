/*
 * Shows one row per ArItem, each displaying that item's logo drawable, and tapping a row passes
 * the item's resource value to ArAvatarFragment.setModel. Rows are inflated from ar_item_layout
 * and wrapped in Holder. The list given to the constructor is the one read by position and by
 * getItemCount.
 */
package com.teldanix.adapters.avatars.aradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.general.Holder;
import com.teldanix.fragments.avatars.ArAvatarFragment;

import java.util.ArrayList;

public class ArAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * The constructor always overwrites this empty default with its own argument.
     */
    private ArrayList<ArItem> arItems = new ArrayList<>();
    private Context context;
    private ArAvatarFragment arAvatarFragment;

    public ArAdapter(ArrayList<ArItem> arItems, Context context, ArAvatarFragment arAvatarFragment) {
        this.arItems = arItems;
        this.context = context;
        this.arAvatarFragment = arAvatarFragment;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ar_item_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View view = holder.itemView;
        // Final so that the listener made on this bind refers to the item bound now; the next bind
        // of this holder replaces the listener with one for the new item.
        final ArItem arItem = arItems.get(position);
        ImageView image = view.findViewById(R.id.image);
        image.setImageDrawable(ContextCompat.getDrawable(context,  arItem.getLogoImage()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arAvatarFragment.setModel(arItem.getResource());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arItems.size();
    }
}
