/*
 * Binds one wallpaper row. If the item has a picture URL, it loads the preview with Glide, shows
 * either the purchased or the locked layout, and wires three click targets to the interface. An
 * empty URL shows the placeholder layout instead. The item is looked up by getAdapterPosition at
 * each use, while the click callbacks also pass the index captured at bind time.
 */
package com.teldanix.adapters.wallpapers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.maindata.wallpaper.WallpaperDetails;
import com.qualania.network.onrequest.wallpapers.WallpapersInterface;

import java.util.ArrayList;

public class WallpapersViewHolder extends RecyclerView.ViewHolder {


    private ImageView ivWallpaperPreview;
    private ImageView ivEye;
    private ImageView ivDownload;
    private TextView tvWallpaperDescription;
    private TextView tvWallpaperTitle;
    private RelativeLayout llWallpaper;
    private TextView tvWallpaperCost;
    private ImageView ivCoin;
    private ImageView ivLock;
    private RelativeLayout lockRelative;
    private LinearLayout freeLayout;
    private WallpapersInterface wallpapersInterface;
    private RelativeLayout rlPlaceholder;

    public WallpapersViewHolder(@NonNull View itemView, WallpapersInterface wallpapersInterface) {
        super(itemView);
        this.wallpapersInterface = wallpapersInterface;
        initViews(itemView);

    }

    private void initViews(View view) {
        ivWallpaperPreview = view.findViewById(R.id.ivWallpaperPreview);
        ivEye = view.findViewById(R.id.ivEye);
        ivDownload = view.findViewById(R.id.ivDownload);
        tvWallpaperDescription = view.findViewById(R.id.tvWallpaperDescription);
        tvWallpaperTitle = view.findViewById(R.id.tvWallpaperTitle);
        llWallpaper = view.findViewById(R.id.llWallpaper);
        tvWallpaperCost = view.findViewById(R.id.tvWallpaperCost);
        ivCoin = view.findViewById(R.id.ivCoin);
        ivLock = view.findViewById(R.id.ivLock);
        lockRelative = view.findViewById(R.id.lock_relative);
        freeLayout = view.findViewById(R.id.free_linear);
        rlPlaceholder = view.findViewById(R.id.rlPlaceholders);

    }

    public void onBind(ArrayList<WallpaperDetails> wallpaperDetails, Context context, int index) {


        // Only an empty-string URL selects the placeholder branch; any other URL goes on to the
        // image load.
        if (!wallpaperDetails.get(getAdapterPosition()).getPicUrl().equals("")) {


            // The signature adds the item's change time to Glide's cache key, so a new change time
            // forces a fresh load instead of reusing a cached image. RESOURCE caches the decoded
            // result on disk. The same no_wallpaper drawable covers both the loading and the error
            // state.
            Glide.with(context)

                    .load(wallpaperDetails.get(getAdapterPosition()).getPicUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .signature(new ObjectKey(wallpaperDetails.get(getAdapterPosition()).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.no_wallpaper)
                    .error(R.drawable.no_wallpaper)
                    .into(ivWallpaperPreview);


            // A purchased item shows its title, description and free layout and hides the lock. A
            // locked item shows only its price, and its title and description text are not set in
            // this branch.
            if (wallpaperDetails.get(getAdapterPosition()).isWallpaperPurchased()) {
                tvWallpaperTitle.setText(wallpaperDetails.get(getAdapterPosition()).getName());
                tvWallpaperDescription.setText(wallpaperDetails.get(getAdapterPosition()).getDescription());
                freeLayout.setVisibility(View.VISIBLE);
                lockRelative.setVisibility(View.GONE);

            } else {
                tvWallpaperCost.setText(wallpaperDetails.get(getAdapterPosition()).getWallpaper_price());
                freeLayout.setVisibility(View.GONE);
                lockRelative.setVisibility(View.VISIBLE);

            }


            // The lambda reads the adapter position when clicked, not when bound, while index
            // stays the value passed in at bind time.
            ivEye.setOnClickListener(view -> {
                wallpapersInterface.onWallpaperClick(wallpaperDetails.get(getAdapterPosition()), index);
            });

            ivWallpaperPreview.setOnClickListener(view -> {
                wallpapersInterface.onWallpaperClick(wallpaperDetails.get(getAdapterPosition()), index);
            });

            // The download callback receives only the item, with no index.
            ivDownload.setOnClickListener(view -> {
                wallpapersInterface.onDownloadClick(wallpaperDetails.get(getAdapterPosition()));
            });


        } else {
            // This branch sets no click listeners, and the image branch never changes
            // rlPlaceholder or llWallpaper, so those two views keep their layout visibility there.
            rlPlaceholder.setVisibility(View.VISIBLE);
            llWallpaper.setVisibility(View.GONE);
        }
    }

}
