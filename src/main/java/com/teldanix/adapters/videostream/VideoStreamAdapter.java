/*
 * Feeds video items to a RecyclerView, inflating fragment_video for each row and binding the row's
 * Video into its holder. Each holder's player follows window attachment: attaching calls
 * onPrepare, which rebuilds a released player, and detaching calls onDetach, which releases it.
 * Items are only appended, one at a time, through addItem.
 */
package com.teldanix.adapters.videostream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.general.Item;

import java.util.ArrayList;

public class VideoStreamAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private ArrayList<Item> mItems;
    private Context context;

    {
        // The initializer runs before the constructor, so the list is empty rather than null and
        // getItemCount returns 0 until addItem is called.
        mItems = new ArrayList<>();
    }

    public VideoStreamAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_video, viewGroup, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, int i) {
        // Every stored Item must be a VideoItem, or this cast throws ClassCastException at bind
        // time.
        VideoItem item = (VideoItem) mItems.get(i);
        videoViewHolder.onBind(context, item.getVideo());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onPrepare();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void addItem(Item item) {
        mItems.add(item);
        // Rebinds every visible row, and each onBind builds a fresh player, so adding one item
        // recreates the players on screen.
        notifyDataSetChanged();
    }
}
