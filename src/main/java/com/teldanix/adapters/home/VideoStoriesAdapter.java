/*
 * Binds a list of HomeNews stories into fixed-width cards, each with a title, a reformatted date
 * and one picture loaded with Glide. The list passed to the constructor is read on every bind and
 * count. On a click it is serialized whole, so the adapter must be notified before changes to it
 * show. When the entry screen string is "homeVideos", tapping a card opens
 * VideoStoriesHolderFragment with the whole list and the tapped position.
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
import com.teldanix.fragments.VideoStoriesHolderFragment;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VideoStoriesAdapter extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList<HomeNews> videos;
    private FragmentManager fragmentManager;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    /**
     * Compared with "homeVideos" on every bind, so it must not be null. Any other value leaves the
     * cards with no click listener.
     */
    private String entryScreen;

    public VideoStoriesAdapter(ArrayList<HomeNews> videos, FragmentManager fragmentManager, GalleryAndNewsItemsActions galleryAndNewsItemsActions, String entryScreen) {
        this.videos = videos;
        this.fragmentManager = fragmentManager;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        this.entryScreen = entryScreen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_storie_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final View v = holder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Each card is a third of the screen width, read as an Integer from the app-wide store
        // under Constants.screenWidth. The division by 6 truncates first: 1080 px gives 1080/6 =
        // 180, times 2 = 360 px, and 1085 px also gives 360. A null stored value throws on
        // unboxing.
        params.width = (((Integer) MyApplication.getInstance().get(Constants.screenWidth)) / 6) * 2;
        v.setLayoutParams(params);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        TextView headerTxt = (TextView) v.findViewById(R.id.header_txt);
        TextView dateTxt = (TextView) v.findViewById(R.id.date_txt);
        headerTxt.setText(videos.get(position).getNewsTitle());
        // Date and time are joined with a space to match the first pattern. The second pattern
        // keeps only the day, so the time is not displayed.
        dateTxt.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss",
                "dd.MM.yyyy.", videos.get(position).getNewsDate() + " " + videos.get(position).getNewsTime()));
        // The picture with id "1" is shown; without one, the last picture in the list is shown.
        // An empty list leaves the image unset on a fresh card, or showing
        // the previous card's picture on a recycled one.
        for (int i = 0; i < videos.get(position).getHomePictures().getPictures().size(); i++) {
            if (videos.get(position).getHomePictures().getPictures().get(i).getPicUid().equals("1")) {
                // The "?ts=" query and the ObjectKey signature both carry the picture's change
                // time. A changed picture therefore gets a new cache key and is fetched again,
                // while an unchanged one is served from the disk cache of transformed resources.
                Glide.with(v.getContext())
                        .load(videos.get(position).getHomePictures().getPictures().get(i).getPicURL() + "?ts=" + videos.get(position).getHomePictures().getPictures().get(i).getPicChangeTime())
                        .placeholder(R.drawable.news_placeholder).error(R.drawable.news_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(videos.get(position).getHomePictures().getPictures().get(i).getPicChangeTime()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(image);
                // Stopping here keeps the last picture from replacing the matched one.
                break;
            } else if (i == videos.get(position).getHomePictures().getPictures().size() - 1) {
                Glide.with(v.getContext())
                        .load(videos.get(position).getHomePictures().getPictures().get(i).getPicURL() + "?ts=" + videos.get(position).getHomePictures().getPictures().get(i).getPicChangeTime())
                        .placeholder(R.drawable.news_placeholder).error(R.drawable.news_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(videos.get(position).getHomePictures().getPictures().get(i).getPicChangeTime()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(image);
            }
        }
        if (entryScreen.equals("homeVideos"))
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.handleMultipleClicks(view);
                    Gson gson = new Gson();
                    // The whole list is serialized to JSON, not just the tapped item, so the
                    // fragment gets every story under "object" and the index to start from under
                    // "position".
                    String myObject = gson.toJson(videos);
                    Bundle bundle = new Bundle();
                    bundle.putString("object", myObject);
                    // This is the position captured at bind time. The listener is replaced each
                    // time this view is rebound.
                    bundle.putInt("position", position);
                    VideoStoriesHolderFragment videoStoriesHolderFragment = new VideoStoriesHolderFragment();
                    videoStoriesHolderFragment.setArguments(bundle);
                    videoStoriesHolderFragment.show(fragmentManager, "video_stories_frag");
                }
            });

    }

    @Override
    public int getItemCount() {
        // Counts the same list that binding reads.
        return videos.size();
    }

}
