/*
 * Shows one row's badges as circular images. BadgesAdapter fills the list through addItem, and
 * each entry must be a BadgeItem for the cast in onBindViewHolder to hold. Images load through
 * Glide, and the badge's achieved flag decides whether the image is drawn opaque or dimmed.
 */
package com.teldanix.adapters.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.general.Item;
import com.teldanix.adapters.general.Holder;

import java.util.ArrayList;

public class BadgesHorizontalAdapter extends RecyclerView.Adapter<Holder>{
    private Context                 context;
    private ArrayList<Item>         mItems      = new ArrayList<>();

    public BadgesHorizontalAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.badge_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View rowView = holder.itemView;
        BadgeItem badgeItem = (BadgeItem)mItems.get(position);
        ImageView imageView = rowView.findViewById(R.id.image);

        // The signature keys Glide's cache on the picture timestamp, so a changed timestamp forces
        // a fresh load of the same picture. One placeholder covers both loading and failure, and
        // RESOURCE caches the circle-cropped result on disk.
        Glide.with(context).load(badgeItem.getBadge().getPicture()).transition(DrawableTransitionOptions. withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(badgeItem.getBadge().getPicTimeStamp())).circleCrop().placeholder(R.drawable.badge_placeholder).error(R.drawable.badge_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);

        // badges not yet achieved are shown faded
        if(badgeItem.getBadge().isBadgeAchieved()){
            // Alpha is set on every bind because a recycled view keeps the value from the badge it
            // showed before.
            imageView.setAlpha(1.0f);
        }else{
            imageView.setAlpha(0.3f);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Each call reports a full data change, so adding n badges rebinds the list n times.
     */
    public void addItem(BadgeItem item) {
        mItems.add(item);
        notifyDataSetChanged();
    }
}
