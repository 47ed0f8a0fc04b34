/*
 * Shows a grid of photo or video thumbnails where tapping a tile toggles a selection mark, and
 * keeps an outside delete button and empty-state panel in step with that selection. Items arrive
 * through addItem or the public list. Each bind sizes the tile, draws its mark, loads its
 * thumbnail with Glide and decides whether the delete button shows. Selected ids are read back as
 * one "|"-joined string, and deletePhotos or deleteVideos then removes the matching items and
 * shows the empty panel when none remain. The collection methods cast every item to one class, so
 * the list must hold only pictures or only videos.
 */
package com.teldanix.adapters.profilephotoandvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.general.Item;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.util.Constants;
import com.teldanix.adapters.general.Holder;

import java.util.ArrayList;

public class DeletePhotoOrVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Backing list, readable and writable by callers; each entry's getTypeItem value is also its
     * view type (60 or 61).
     */
    public ArrayList<Item> mItems = new ArrayList<>();

    private Context context;
    /**
     * rlNoData, ivNoData and tvNoData form the empty-state panel, which is shown only after a
     * delete leaves the list empty.
     */
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    /**
     * Belongs to the hosting screen; the adapter only switches its visibility from the current
     * selection.
     */
    private Button delete;

    public DeletePhotoOrVideoAdapter(final Context context, Button delete, RelativeLayout rlNoData, ImageView ivNoData, TextView tvNoData){
        this.context = context;
        this.delete = delete;
        this.rlNoData = rlNoData;
        this.ivNoData = ivNoData;
        this.tvNoData = tvNoData;
    }

    /**
     * The view type comes straight from the item, so inflation and binding both depend on the
     * item's own type code.
     */
    public int getItemViewType(int position){
        return mItems.get(position).getTypeItem();
    }

    @Override
    public int getItemCount(){
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = null;
        // 60 = picture item, 61 = video item
        switch(viewType) {
            case 60:
                view = LayoutInflater.from(context).inflate(R.layout.image_delete_holder, parent, false);
                break;
            // Videos reuse the same tile layout as pictures; only the binding differs.
            case 61:
                view = LayoutInflater.from(context).inflate(R.layout.image_delete_holder, parent, false);
                break;
        }
        final Holder holder = new Holder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Dispatches on the same type used for inflation, so the cast inside each bind method
        // matches the item's class.
        int viewType = getItemViewType(position);
        switch(viewType) {
            case 60:
                bindPicturesItem(holder, position);
                break;
            case 61:
                bindVideos(holder, position);
                break;
        }

    }

    /**
     * Binds one video tile the same way bindPicturesItem binds a picture, reading the thumbnail
     * from the VideosItem.
     */
    private void bindVideos(RecyclerView.ViewHolder holder, int position) {
        final VideosItem videosItem;
        View itemView = holder.itemView;
        View circle_view = itemView.findViewById(R.id.circle_view);
        LinearLayout transparent = itemView.findViewById(R.id.transparent);

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();

        // The tile is square, a quarter of the screen width minus 4 px; for example, a width of
        // 1080 gives 1080/4-4 = 266 px. The width must already be stored as an Integer in the
        // application, or the cast fails.
        layoutParams.height = (((Integer) MyApplication.getInstance().get(Constants.screenWidth))/4)-4;
        layoutParams.width = (((Integer) MyApplication.getInstance().get(Constants.screenWidth))/4)-4;

        itemView.setLayoutParams(layoutParams);

        ImageView imageView = itemView.findViewById(R.id.image);
        videosItem = (VideosItem) mItems.get(position);
        // Both branches set the mark and the overlay, because a recycled view still carries the
        // previous item's state.
        if(videosItem.isClicked()){
            circle_view.setBackgroundResource(R.drawable.white_green_circle);
            transparent.setVisibility(View.VISIBLE);
        }else{
            circle_view.setBackgroundResource(R.drawable.empty_circle);
            transparent.setVisibility(View.GONE);
        }

        // Runs on every bind, so the full rebind after each toggle also updates the delete button.
        handleDeleteVideoButton();

        // The timestamp is appended to the URL and also used as the cache signature, so a
        // thumbnail with a new timestamp skips the cached copy while an unchanged one is served
        // from cache.
        Glide.with(context)
                .load(videosItem.getVideo().getThumb_url()+"?="+ videosItem.getVideo().getThumb_ts())
                .signature(new ObjectKey(videosItem.getVideo().getThumb_ts()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // notifyDataSetChanged rebinds every tile, which redraws this mark and rechecks
                // the delete button.
                videosItem.setClicked(!videosItem.isClicked());
                notifyDataSetChanged();
            }
        });
    }

    private void bindPicturesItem(RecyclerView.ViewHolder holder, int position){
        final PicturesItem picturesItem;
        View itemView = holder.itemView;
        View circle_view = itemView.findViewById(R.id.circle_view);
        LinearLayout transparent = itemView.findViewById(R.id.transparent);

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();

        layoutParams.height = (((Integer) MyApplication.getInstance().get(Constants.screenWidth))/4)-4;
        layoutParams.width = (((Integer) MyApplication.getInstance().get(Constants.screenWidth))/4)-4;

        itemView.setLayoutParams(layoutParams);

        ImageView imageView = itemView.findViewById(R.id.image);
        picturesItem = (PicturesItem) mItems.get(position);
        if(picturesItem.isClicked()){
            circle_view.setBackgroundResource(R.drawable.white_green_circle);
            transparent.setVisibility(View.VISIBLE);
        }else{
            circle_view.setBackgroundResource(R.drawable.empty_circle);
            transparent.setVisibility(View.GONE);
        }

        // Same check as for videos, but based on the selected picture ids.
        handleDeleteImageButton();

        Glide.with(context)
                .load(picturesItem.getPicture().getThumbnailUrl()+"?="+ picturesItem.getPicture().getThumbnailTs())
                .signature(new ObjectKey(picturesItem.getPicture().getThumbnailTs()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                picturesItem.setClicked(!picturesItem.isClicked());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows delete when at least one picture is selected. The id string is rebuilt on each call,
     * so each bind scans the whole list.
     */
    private void handleDeleteImageButton() {
        if(getPhotoForDelete().length()>0){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
    }

    private void handleDeleteVideoButton() {
        if(getVideoForDelete().length()>0){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
    }

    public void addItem(Item item){
        mItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the _5dp dimension in pixels, cut to an int, using the Context passed in rather than
     * the adapter's.
     */
    public int dpToPx(Context c) {
        return (int) c.getResources().getDimension(R.dimen._5dp);
    }

    /**
     * Joins the ids of selected pictures in list order with "|"; for example, selecting ids a and
     * c gives "a|c". Returns "" when nothing is selected.
     */
    public String getPhotoForDelete(){
        String photosDelete = "";
        for (int i = 0; i <mItems.size() ; i++) {
            if(((PicturesItem)mItems.get(i)).isClicked()){
                photosDelete += ((PicturesItem)mItems.get(i)).getPicture().getId()+"|";
            }
        }
        // Removes the trailing separator left by the loop.
        if(photosDelete.length()>0){
            photosDelete = photosDelete.substring(0, photosDelete.length()-1);
        }
        return photosDelete;
    }

    /**
     * Video version of getPhotoForDelete; casts every item to VideosItem.
     */
    public String getVideoForDelete(){
        String videosDelete = "";
        for (int i = 0; i <mItems.size() ; i++) {
            if(((VideosItem)mItems.get(i)).isClicked()){
                videosDelete += ((VideosItem)mItems.get(i)).getVideo().getId()+"|";
            }
        }
        if(videosDelete.length()>0){
            videosDelete = videosDelete.substring(0, videosDelete.length()-1);
        }
        return videosDelete;
    }

    /**
     * For each id, removes the first picture whose id equals it, and ignores ids that match
     * nothing. The break ends the scan right after remove, before the shifted index is used again.
     * Entries must be non-null for equals.
     */
    public void deletePhotos(String[] photos){
        for (int i = 0; i <photos.length ; i++) {
            for (int j = 0; j <mItems.size() ; j++) {
                if(photos[i].equals(((PicturesItem)mItems.get(j)).getPicture().getId())){
                    mItems.remove(j);
                    break;
                }
            }
        }
        // An empty list shows the panel with the picture placeholder and the localized no-data
        // term; otherwise the panel is hidden.
        if(mItems.size()==0){
            rlNoData.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.no_images_placeholder).into(ivNoData);
            tvNoData.setText(AppUtil.getTerm(AppConstants.no_data));
        }else{
            rlNoData.setVisibility(View.GONE);
        }
        // The full refresh also rebinds the remaining tiles, so the delete button is reset once
        // the selected items are gone.
        notifyDataSetChanged();
    }

    /**
     * Same removal as deletePhotos, matched on video ids, with the video placeholder for the empty
     * case.
     */
    public void deleteVideos(String[] videos){
        for (int i = 0; i <videos.length ; i++) {
            for (int j = 0; j <mItems.size() ; j++) {
                if(videos[i].equals(((VideosItem)mItems.get(j)).getVideo().getId())){
                    mItems.remove(j);
                    break;
                }
            }
        }
        if(mItems.size()==0){
            rlNoData.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.no_video).into(ivNoData);
            tvNoData.setText(AppUtil.getTerm(AppConstants.no_data));
        }else{
            rlNoData.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

}
