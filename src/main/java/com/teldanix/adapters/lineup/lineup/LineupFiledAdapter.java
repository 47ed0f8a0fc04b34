/*
 * Feeds a RecyclerView one row per entry of an int array of drawable resource ids, each shown as
 * the background of a field image through LineupFieldViewHolder.
 */
package com.teldanix.adapters.lineup.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

public class LineupFiledAdapter extends RecyclerView.Adapter<LineupFieldViewHolder> {

    /**
     * Drawable ids in display order; row n shows images[n], and an empty array gives no rows.
     */
    private int[] images;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public LineupFiledAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public LineupFieldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lineup_fields, parent, false);
        return new LineupFieldViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LineupFieldViewHolder holder, int position) {
        // Indexes the array directly, so the item count must stay images.length, as getItemCount
        // returns.
        holder.onBind(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
