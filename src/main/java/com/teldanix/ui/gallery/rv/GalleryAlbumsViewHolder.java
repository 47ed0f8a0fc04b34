/*
 * Binds one gallery album card: five thumbnail slots, a badge counting images beyond five, the
 * album name and description, and a click handler. Views are looked up once at construction and
 * reused on every bind. Binding reads the album at the given position from the shared list, pads
 * its thumbnail list in place and loads each slot with Glide. On click it stores the album in the
 * application object under "galleryDetails" and then calls onGalleryClick.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.MyApplication;
import com.qualania.network.onrequest.galleriesbypageid.DownloadUserGalleryPicturesInterface;
import com.qualania.network.onrequest.galleriesbypageid.GalleryDetail;
import com.qualania.network.onrequest.galleriesbypageid.Thumbnail;
import com.qualania.util.Util;

import java.util.ArrayList;

public class GalleryAlbumsViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivGalleryImage1, ivGalleryImage2, ivGalleryImage3, ivGalleryImage4, ivGalleryImage5;
    private TextView tvMoreCount, tvGalleryName, tvGalleryDescription;
    private View viewMoreCount;

    public GalleryAlbumsViewHolder(@NonNull View itemView) {
        super(itemView);

        initViews(itemView);
    }

    private void initViews(View view){
        tvGalleryName = view.findViewById(R.id.tvGalleryName);
        tvGalleryDescription = view.findViewById(R.id.tvGalleryDescription);
        ivGalleryImage1 = view.findViewById(R.id.ivGalleryImage1);
        ivGalleryImage2 = view.findViewById(R.id.ivGalleryImage2);
        ivGalleryImage3 = view.findViewById(R.id.ivGalleryImage3);
        ivGalleryImage4 = view.findViewById(R.id.ivGalleryImage4);
        ivGalleryImage5 = view.findViewById(R.id.ivGalleryImage5);
        tvMoreCount = view.findViewById(R.id.tvMoreCount);
        viewMoreCount = view.findViewById(R.id.viewMoreCount);
    }

    public void onBind(int position, ArrayList<GalleryDetail> galleryDetails, DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface, Context context){
        // The padding below adds to the list returned here rather than to a local copy made in
        // this method.
        ArrayList<Thumbnail> thumbnailArrayList = galleryDetails.get(position).getThumbnails().getThumbnailArrayList();
        ArrayList<ImageView> imageViewArrayList = new ArrayList<>();
        imageViewArrayList.add(ivGalleryImage1);
        imageViewArrayList.add(ivGalleryImage2);
        imageViewArrayList.add(ivGalleryImage3);
        imageViewArrayList.add(ivGalleryImage4);
        imageViewArrayList.add(ivGalleryImage5);

        // Pad with empty thumbnails so every image slot shows at least the placeholder
        for(int i = 0; i < 5; i++){
            if(thumbnailArrayList.size() < 5){
                thumbnailArrayList.add(new Thumbnail());
            }
        }

        for(int i = 0; i < thumbnailArrayList.size(); i++){
            // An empty url gets only the placeholder drawable, with no network load.
            if(thumbnailArrayList.get(i).getUrl().equals("")){
                Glide.with(context)
                        .load(R.drawable.gallery_placeholder)
                        .centerCrop()
                        .into(imageViewArrayList.get(i))
                ;
            }
            else{
                // The ts value is appended as a query parameter and also used as the cache
                // signature, so a new ts for the same url misses the earlier cached image;
                // RESOURCE keeps the decoded, center-cropped result on disk.
                Glide.with(context)
                        .load(thumbnailArrayList.get(i).getUrl() + "?ts=" + thumbnailArrayList.get(i).getTs())
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(thumbnailArrayList.get(i).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageViewArrayList.get(i))
                ;
            }

        }

        int imagesCount = galleryDetails.get(position).getImagesCount();
        // Five images fit the slots, so the badge counts only the rest: 8 images show "+3", while
        // 5 or fewer hide both the badge text and its backing view.
        if(imagesCount > 5){
            tvMoreCount.setText("+" + String.valueOf((imagesCount - 5)));
            tvMoreCount.setVisibility(View.VISIBLE);
            viewMoreCount.setVisibility(View.VISIBLE);
        }
        else{
            tvMoreCount.setVisibility(View.GONE);
            viewMoreCount.setVisibility(View.GONE);
        }

        // An empty name or description hides its TextView, and the else branches make it visible
        // again, because a recycled holder may have hidden it on an earlier bind.
        if(galleryDetails.get(position).getGalleryName().equals("")){
            tvGalleryName.setVisibility(View.GONE);
        }
        else{
            tvGalleryName.setVisibility(View.VISIBLE);
            tvGalleryName.setText(galleryDetails.get(position).getGalleryName());
        }

        if(galleryDetails.get(position).getGallery_description().equals("")){
            tvGalleryDescription.setVisibility(View.GONE);
        }
        else{
            tvGalleryDescription.setVisibility(View.VISIBLE);
            tvGalleryDescription.setText(galleryDetails.get(position).getGallery_description());
        }


        // The listener keeps this bind's position, and the album is stored in the application
        // object before onGalleryClick runs with view type "0".
        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            MyApplication.getInstance().set("galleryDetails", galleryDetails.get(position));
            downloadUserGalleryPicturesInterface.onGalleryClick(galleryDetails.get(position), position, "0");
        });

    }
}
