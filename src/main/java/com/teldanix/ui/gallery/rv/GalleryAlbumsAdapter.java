/*
 * Feeds a RecyclerView with gallery album rows, choosing either a full album layout or a trailing
 * "more" row from each entry's view type. Album rows are bound by passing the whole list, the
 * position and the click callback to the album view holder, while "more" rows receive the callback
 * only when created. The adapter keeps the list reference it was given, so the owner changes that
 * list and then calls updateGalleryDetailsList to announce the change.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.onrequest.galleriesbypageid.DownloadUserGalleryPicturesInterface;
import com.qualania.network.onrequest.galleriesbypageid.GalleryDetail;

import java.util.ArrayList;

public class GalleryAlbumsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: getItemViewType maps each entry's view type onto these, and
     * onCreateViewHolder chooses a layout from them.
     */
    private static final int INIT = 0;
    private static final int NEXT = 1;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<GalleryDetail> galleryDetails;
    private DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface;

    public GalleryAlbumsAdapter(ArrayList<GalleryDetail> galleryDetails, Context context, DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface) {
        this.galleryDetails = galleryDetails;
        this.context = context;
        this.downloadUserGalleryPicturesInterface = downloadUserGalleryPicturesInterface;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case INIT:
                return new GalleryAlbumsViewHolder(layoutInflater.inflate(R.layout.gallery_album_item, parent, false));
            case NEXT:
                return new MoreGalleryAlbumsViewHolder(layoutInflater.inflate(R.layout.gallery_album_next_item, parent, false), downloadUserGalleryPicturesInterface);
            default:
                return new GalleryAlbumsViewHolder(layoutInflater.inflate(0, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case INIT:
                GalleryAlbumsViewHolder galleryAlbumsViewHolder = (GalleryAlbumsViewHolder) holder;
                galleryAlbumsViewHolder.onBind(position, galleryDetails, downloadUserGalleryPicturesInterface, context);
                break;
            case NEXT:
                MoreGalleryAlbumsViewHolder moreGalleryAlbumsViewHolder = (MoreGalleryAlbumsViewHolder) holder;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with view type 0 becomes an album row and one with 1 a "more" row; any other
        // value yields -1, which reaches the default branches.
        switch (galleryDetails.get(position).getView_type()){
            case INIT:
                return INIT;
            case NEXT:
                return NEXT;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return galleryDetails.size();
    }

    /**
     * With view type "0" a removal and then an insertion are announced at the same index, so
     * RecyclerView rebinds that index from the current list; any other view type announces only an
     * insertion at position.
     */
    public void updateGalleryDetailsList(String view_type, int position, int realPosition){
        if(view_type.equals("0")){
            notifyItemRemoved(position);
        }
        notifyItemInserted(position);
    }
}
