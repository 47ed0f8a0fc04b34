/*
 * Shows the latest gallery images as square RecyclerView cells whose side is derived from the
 * stored screen width. Tapping a cell opens ImagePreviewDialogFragment with that item's JSON and a
 * reference to this adapter. The dialog can then feed like and comment counts back through the two
 * update methods, which change the first item whose media id matches.
 */
package com.teldanix.adapters.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.ImagePreviewDialogFragment;
import com.qualania.network.maindata.homepage.MediaInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LatestGalleryAdapter extends  RecyclerView.Adapter<ViewHolder>{

    private ArrayList<MediaInfo> mediaInfos;
    private FragmentManager fragmentManager;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    public LatestGalleryAdapter(ArrayList<MediaInfo> mediaInfos, FragmentManager fragmentManager, GalleryAndNewsItemsActions galleryAndNewsItemsActions){
        this.mediaInfos = mediaInfos;
        this.fragmentManager = fragmentManager;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
    }

   @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_info_layout, parent, false);
        return new ViewHolder(itemView);
    }

   @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


            View view = holder.itemView;
            ImageView imageView = view.findViewById(R.id.image);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Integer division happens before the multiply. For example, a screen width of 1082
            // gives 1082 / 5 = 216, then 216 * 3 = 648 pixels for both sides.
            layoutParams.width = ((int) MyApplication.getInstance().get(Constants.screenWidth)) / 5 * 3;
            layoutParams.height = ((int) MyApplication.getInstance().get(Constants.screenWidth)) / 5 * 3;
            view.setLayoutParams(layoutParams);

            // The item's timestamp is added to the URL and used as the cache signature, so a new
            // timestamp forces a fresh load instead of the cached image.
            Glide.with(view.getContext())
                    .load(mediaInfos.get(position).getPicUrl() + "?=" + mediaInfos.get(position).getTs())
                    .signature(new ObjectKey(mediaInfos.get(position).getTs()))
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);

            view.setOnClickListener(v -> {
                Util.handleMultipleClicks(v);
                // This adapter is passed to the dialog, and the item goes in as JSON under
                // "homePicJson". The position is the one captured at bind time.
                ImagePreviewDialogFragment dialogFragment = ImagePreviewDialogFragment.newInstance(null, null, LatestGalleryAdapter.this);
                String json = new Gson().toJson(mediaInfos.get(position));
                Bundle args = new Bundle();
                args.putString("homePicJson", json);
                dialogFragment.setArguments(args);
                dialogFragment.show(fragmentManager, null);

            });

    }

    @Override
    public int getItemCount() {
        return mediaInfos.size();
    }

    /**
     * Only the first item with a matching media id changes. notifyDataSetChanged then rebinds
     * every visible cell, and a missing id changes nothing.
     */
    public void updateLikesCount(String mediaId, String userLiked, String likes) {
        for (int i = 0; i < mediaInfos.size(); i++) {
            if (mediaInfos.get(i).getMediaId().equals(mediaId)) {
                mediaInfos.get(i).setCountLikes(String.valueOf(likes));
                mediaInfos.get(i).setUserLiked(userLiked);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only the stored count of the first matching item changes; unlike updateLikesCount, no notify
     * method is called here.
     */
    public void updateCommentsCount(String mediaId, String comments) {
        for (int i = 0; i < mediaInfos.size(); i++) {
            if (mediaInfos.get(i).getMediaId().equals(mediaId)) {
                mediaInfos.get(i).setCountComments(String.valueOf(comments));
                break;
            }
        }
    }
}
