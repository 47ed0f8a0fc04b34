/*
 * Holds a row view for a RecyclerView and nothing more: the constructor passes the view to
 * RecyclerView.ViewHolder and keeps no reference to the interface argument.
 */
package com.teldanix.ui.gallery.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.onrequest.galleriesbypageid.DownloadUserGalleryPicturesInterface;

public class MoreGalleryAlbumsViewHolder extends RecyclerView.ViewHolder {
    public MoreGalleryAlbumsViewHolder(@NonNull View itemView, DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface) {
        super(itemView);
    }
}
