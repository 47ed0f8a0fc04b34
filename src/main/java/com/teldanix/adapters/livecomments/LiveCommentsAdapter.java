/*
 * Shows a rolling list of live stream comments in a RecyclerView, one comment_item row each.
 * Callers push comments through addItem, which appends one and then drops the oldest once more
 * than five are held, then redraws the whole list. For each position, onBindViewHolder takes the
 * LiveComment, loads its avatar with Glide and shows its unescaped nickname and message. Every row
 * uses the same layout, so viewType is ignored when creating holders.
 */
package com.teldanix.adapters.livecomments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.adapters.general.Holder;
import com.teldanix.adapters.general.Item;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

public class LiveCommentsAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    private ArrayList<Item> mItems = new ArrayList<>();

    public LiveCommentsAdapter( Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        View view = holder.itemView;

        // The cast requires every item passed to addItem to be a LiveComment; any other Item
        // subclass throws ClassCastException here.
        LiveComment item = (LiveComment) mItems.get(position);

        ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
        TextView tvUserNick = view.findViewById(R.id.tvUserNick);
        TextView tvCommentValue = view.findViewById(R.id.tvCommentValue);


        // The avatar is fetched at 150x150 and circle-cropped, with a cross-fade in. The
        // placeholder drawable shows while loading and also when the load fails. RESOURCE caching
        // keeps the transformed image on disk.
        Glide.with(context)
                .load(item.getCommentLiveData().getAvatarUrl())
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(150, 150)
                .into(ivAvatar);

        tvUserNick.setText(StringEscapeUtils.unescapeJava(item.getCommentLiveData().getNickName()));
        tvCommentValue.setText(StringEscapeUtils.unescapeJava(item.getCommentLiveData().getMessage()));

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Each call adds only one item, so removing one is enough to cap the list at five: the sixth
     * add grows it to six, and index 0, the oldest, is dropped.
     */
    public void addItem(Item item) {
        mItems.add(item);

        // keep only the latest five comments
        if (mItems.size() > 5)
            mItems.remove(0);

        // A full refresh rebinds every row, which matters because removing index 0 shifts each
        // remaining comment up one position.
        notifyDataSetChanged();
    }
}
