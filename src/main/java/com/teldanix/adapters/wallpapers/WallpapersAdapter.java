/*
 * Shows a list of WallpaperDetails in a RecyclerView, inflating wallpaper_items and handing the
 * click interface to each holder. At bind time the holder gets the whole list and the position
 * rather than a single item. updateItem swaps in a new list reference but redraws only one row.
 */
package com.teldanix.adapters.wallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.wallpaper.WallpaperDetails;
import com.qualania.network.onrequest.wallpapers.WallpapersInterface;

import java.util.ArrayList;

public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersViewHolder> {


    private ArrayList<WallpaperDetails> wallpaperDetails;

    private Context context;
    private WallpapersInterface wallpapersInterface;

    public WallpapersAdapter(ArrayList<WallpaperDetails> wallpaperDetails, Context context, WallpapersInterface wallpapersInterface) {
        this.wallpaperDetails = wallpaperDetails;
        this.context = context;
        this.wallpapersInterface = wallpapersInterface;
    }

    @NonNull
    @Override
    public WallpapersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WallpapersViewHolder(LayoutInflater.from(context).inflate(R.layout.wallpaper_items, parent, false), wallpapersInterface);

    }

    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, int position) {

        holder.onBind(wallpaperDetails, context, position);
    }


    @Override
    public int getItemCount() {
        return wallpaperDetails.size();
    }

    public void updateItem(int position, ArrayList<WallpaperDetails> wallpaperDetails) {

        // Only the given row is redrawn. For example, updateItem(3, list) rebinds row 3, while
        // other rows keep their old binding until they are rebound.
        this.wallpaperDetails = wallpaperDetails;
        notifyItemChanged(position);

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only for
        // the same position. A list of 20 items can therefore need 20 separate holders.
        return position;
    }


}
