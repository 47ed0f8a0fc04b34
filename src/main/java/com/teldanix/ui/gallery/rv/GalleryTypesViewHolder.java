/*
 * Shows one gallery type as a header image and opens a dialog when the row is tapped. onBind maps
 * the codes "1" to "4" to header drawables through setImage. The tap handler sends "4" to
 * GalleryImagesDialogFragment and every other code to GalleryAlbumsDialogFragment, and both
 * dialogs receive the code under the key galleryType. The FragmentManager passed to the
 * constructor is the one each dialog is shown with.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.GalleryAlbumsDialogFragment;
import com.teldanix.ui.gallery.GalleryImagesDialogFragment;
import com.qualania.util.Util;

import java.util.ArrayList;

public class GalleryTypesViewHolder extends RecyclerView.ViewHolder {
    private TextView tvGalleryTypeName;
    private ImageView ivHeader;
    private FragmentManager fragmentManager;

    public GalleryTypesViewHolder(@NonNull View itemView, FragmentManager fragmentManager) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        ivHeader = itemView.findViewById(R.id.ivHeader);
    }

    public void onBind(ArrayList<String> types, Context context, int position) {

        // A code outside "1" to "4" calls no setImage, which leaves ivHeader showing whatever it
        // already held.
        if (types.get(position).equals("1"))
            setImage(context, R.drawable.gallery_users_header);

        else if (types.get(position).equals("2"))
            setImage(context, R.drawable.gallery_lineup_header);

        else if (types.get(position).equals("3"))
            setImage(context, R.drawable.gallery_events_header);

        else if (types.get(position).equals("4"))
            setImage(context, R.drawable.gallery_club_header);

        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);

            if(types.get(position).equals("4")) {
                // Clears the application-wide galleryDetails entry before opening the images
                // dialog; the albums branch leaves that entry untouched.
                MyApplication.getInstance().set("galleryDetails", null);
                GalleryImagesDialogFragment fragment = GalleryImagesDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("galleryType", types.get(position));
                fragment.setArguments(args);
                fragment.show(fragmentManager, null);
            } else {
                GalleryAlbumsDialogFragment fragment = GalleryAlbumsDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("galleryType", types.get(position));
                fragment.setArguments(args);
                fragment.show(fragmentManager, null);
            }
        });
    }

    /**
     * Glide loads the local resource into ivHeader, using the given context for the request.
     */
    private void setImage(Context context, int resource) {
        Glide.with(context).load(resource).into(ivHeader);
    }
}
