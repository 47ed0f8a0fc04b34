/*
 * Binds one partner row: loads the partner's picture into ivPartner with Glide and reports taps to
 * PartnersInterface.
 */
package com.teldanix.adapters.partners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.fragments.partners.PartnersInterface;
import com.qualania.network.maindata.partners.Partner;

import java.util.ArrayList;

public class PartnersViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivPartner;

    public PartnersViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        ivPartner = itemView.findViewById(R.id.ivPartner);
    }

    public void onBind(ArrayList<Partner> partnersArrayList, int position, Context context, FragmentManager parentFragmentManager, PartnersInterface partnersInterface) {
        // The signature ties the cached image to getPicChangeTime, so a new change time gives a
        // new cache key and a fresh download even when the URL is the same. RESOURCE disk caching
        // keeps only the decoded result. The cross-fade is applied when the new image replaces the
        // placeholder.
        Glide.with(context).load(partnersArrayList.get(position).getPicUrl())
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                .signature(new ObjectKey(partnersArrayList.get(position).getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivPartner);
        // The lambda captures the list and the bound position, so a tap reports whatever Partner
        // sits at that index when the tap happens.
        ivPartner.setOnClickListener(view -> {
            partnersInterface.onPartnerClick(partnersArrayList.get(position));
        });
    }
}
