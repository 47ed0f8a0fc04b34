/*
 * Holds a row view for a RecyclerView with no further state; the constructor only passes the view
 * to the base class and does not keep the actions argument.
 */
package com.teldanix.ui.gallery.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;

public class MoreGalleryImagesViewHolder extends RecyclerView.ViewHolder {
    public MoreGalleryImagesViewHolder(@NonNull View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        super(itemView);
    }
}
