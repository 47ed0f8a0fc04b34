/*
 * Shows a list of MediaInfo pictures as cards sized from the screen width, each with its like
 * count. A tap opens an ImagePreviewDialogFragment with the tapped entry as JSON. The entries are
 * held by reference, and the two update methods patch them in place by media id. Counts pushed
 * from outside therefore show on the next redraw: at once for likes, and only after a later bind
 * for comments.
 */
package com.teldanix.adapters.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class MostLikedPhotosAdapter extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList<MediaInfo> mediaInfos;
    private FragmentManager fragmentManager;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    public MostLikedPhotosAdapter(ArrayList<MediaInfo> mediaInfos, FragmentManager fragmentManager) {
        this.mediaInfos = mediaInfos;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_info_latest_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView image = view.findViewById(R.id.image);
        TextView tvCountLikes = view.findViewById(R.id.tvCountLikes);
        mediaInfos.get(position).getCountComments().equals("");
        String countLikes = mediaInfos.get(position).getCountLikes();
        // An empty like string skips setText, so the view keeps its current text.
        if(!countLikes.equals("")){
            tvCountLikes.setText(String.valueOf(mediaInfos.get(position).getCountLikes()));
        }
        // Width is two thirds of the screen width, with the division done first, and height is 0.7
        // of that width. For example, 1080 gives 180 * 4 = 720 wide and (int) 504.0 = 504 high.
        int widthLeftAndRight = (int) MyApplication.getInstance().get(Constants.screenWidth) / 6 * 4;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = widthLeftAndRight;
        layoutParams.height = (int) (widthLeftAndRight * 0.7);
        view.setLayoutParams(layoutParams);
        // The ts value is appended as a query and also used as the cache signature, so a new ts
        // loads the picture again instead of using the cached one.
        Glide.with(view.getContext())
                .load(mediaInfos.get(position).getPicUrl() + "?=" + mediaInfos.get(position).getTs())
                .signature(new ObjectKey(mediaInfos.get(position).getTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(image);
        view.setOnClickListener(view1 -> {
            Util.handleMultipleClicks(view1);
            // This adapter is passed as the second argument to newInstance. The entry itself
            // travels as JSON under "homePicJson".
            ImagePreviewDialogFragment imagePreviewDialogFragment = ImagePreviewDialogFragment.newInstance(null, MostLikedPhotosAdapter.this, null);
            String json = new Gson().toJson(mediaInfos.get(position));
            Bundle bundle = new Bundle();
            bundle.putString("homePicJson", json);
            imagePreviewDialogFragment.setArguments(bundle);
            imagePreviewDialogFragment.show(fragmentManager, null);
        });
    }

    @Override
    public int getItemCount() {
        return mediaInfos.size();
    }

    /**
     * Updates the first entry whose media id matches: its count text is set, userLiked is set to
     * action, and all rows are redrawn. If no entry matches, nothing changes.
     */
    public void updateLikesCount(String attachmentID, String action, String likesCount) {
        for (int i = 0; i < mediaInfos.size(); i++) {
            if(mediaInfos.get(i).getMediaId().equals(attachmentID)){
                mediaInfos.get(i).setCountLikes(String.valueOf(likesCount));
                mediaInfos.get(i).setUserLiked(action);
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Changes only the data and does not redraw; rows in this adapter show no comment count.
     */
    public void updateCommentsCount(String attachID, String commentsCount) {
        for (int i = 0; i < mediaInfos.size(); i++) {
            if(mediaInfos.get(i).getMediaId().equals(attachID)){
                mediaInfos.get(i).setCountComments(String.valueOf(commentsCount));
                break;
            }
        }
    }
}
