/*
 * Feeds a RecyclerView with gallery picture rows, choosing either a picture layout or a "more" row
 * from each picture's view type. Picture rows receive the item actions and the fragment manager
 * when created and are bound with one picture, the context and the gallery type id; "more" rows
 * receive only the item actions. Each mutating method takes the new list and replaces the stored
 * reference before sending its notification, so the owner passes the updated list in.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;

import java.util.ArrayList;

public class GalleryImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int INIT = 0;
    private static final int NEXT = 1;
    private FragmentManager fragmentManager;
    private String pictureId = "", liked = "", galleryId, galleryTypeId, tag;
    private LayoutInflater layoutInflater;
    private ArrayList<Picture> pictureArrayList;
    private Context context;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private boolean isCommentInserted;


    public GalleryImagesAdapter(ArrayList<Picture> pictureArrayList, Context context, String galleryId,
                                GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean isCommentInserted, String galleryTypeId, String tag,
                                FragmentManager fragmentManager) {
        this.pictureArrayList = pictureArrayList;
        this.context = context;
        this.galleryId = galleryId;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        this.isCommentInserted = isCommentInserted;
        this.galleryTypeId = galleryTypeId;
        this.tag = tag;
        this.fragmentManager = fragmentManager;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case INIT:
                return new GalleryImagesViewHolder(layoutInflater.inflate(R.layout.gallery_images_item, parent, false), galleryAndNewsItemsActions, fragmentManager);
            case NEXT:
                return new MoreGalleryImagesViewHolder(layoutInflater.inflate(R.layout.gallery_images_more_item, parent, false), galleryAndNewsItemsActions);
            default:
                return new GalleryImagesViewHolder(layoutInflater.inflate(0, parent, false), galleryAndNewsItemsActions, fragmentManager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case INIT:
                GalleryImagesViewHolder galleryImagesViewHolder = (GalleryImagesViewHolder) holder;
                // Each picture row gets only its own picture and the gallery type id, not the list
                // or its position.
                galleryImagesViewHolder.onBind(pictureArrayList.get(position), context, galleryTypeId);
                break;
            case NEXT:
                MoreGalleryImagesViewHolder moreGalleryImagesViewHolder = (MoreGalleryImagesViewHolder) holder;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return pictureArrayList.size();
    }

    /**
     * The list is swapped before the removal is announced, so later item counts and binds come
     * from the shortened list; itemPosition must be the index the removed picture held.
     */
    public void removeImageFromList(ArrayList<Picture> picturesArrayList, int itemPosition){
        this.pictureArrayList = picturesArrayList;
        notifyItemRemoved(itemPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 maps to a picture row and 1 to a "more" row; any other value gives -1 and
        // falls to the default branches.
        switch (pictureArrayList.get(position).getView_type()){
            case INIT:
                return INIT;
            case NEXT:
                return NEXT;
            default:
                return -1;
        }
    }

    /**
     * The id argument, not position, is the index that gets notified: view type "0" announces a
     * removal and then an insertion at id, and any other type only an insertion there.
     */
    public void refreshPictures(String view_type, int position, int id, ArrayList<Picture> picturesArrayList){
        pictureArrayList = picturesArrayList;

        if(view_type.equals("0")){
            notifyItemRemoved(id);
        }
        notifyItemInserted(id);
    }

    /**
     * Only a single insertion at index 0 is announced, so the new list must be the old one with
     * exactly one picture added at the front.
     */
    public void updateAdapter(ArrayList<Picture> picturesArrayList){
        this.pictureArrayList = picturesArrayList;
        notifyItemInserted(0);
    }
}
