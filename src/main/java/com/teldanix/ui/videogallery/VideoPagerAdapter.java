/*
 * Feeds the video list to a ViewPager2, creating one VideoFragment per position and giving each
 * the shared gallery callbacks. When the last page is created and morePages is above zero, it asks
 * the gallery to fetch more videos. updateVideo takes the new list, replaces the old one and
 * refreshes the pager.
 */
package com.teldanix.ui.videogallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.network.onrequest.usergalleryvideo.Video;

import java.util.ArrayList;

public class VideoPagerAdapter extends FragmentStateAdapter {

    private ArrayList<Video> videosList;
    private UserGalleryVideoInterface userGalleryVideoInterface;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    /**
     * Only whether this is above zero matters here.
     */
    private int morePages;

    public VideoPagerAdapter(Fragment fragment,
                             FragmentManager fm,
                             ArrayList<Video> videosList,
                             UserGalleryVideoInterface ugvi,
                             GalleryAndNewsItemsActions gai,
                             int morePages) {
        super(fm, fragment.getLifecycle());
        this.videosList = videosList;
        this.userGalleryVideoInterface = ugvi;
        this.galleryAndNewsItemsActions = gai;
        this.morePages = morePages;
    }

    @Override
    public Fragment createFragment(int position) {
        // Request the next page when the last video is created
        if (position == videosList.size() - 1 && morePages > 0) {
            userGalleryVideoInterface.fetchMoreVideos(position);
        }
        return VideoFragment.newInstance(videosList.get(position), userGalleryVideoInterface, galleryAndNewsItemsActions, position);
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    public void updateVideo(ArrayList<Video> videosList, int more) {
        // -1 keeps the current page count
        if (more != -1) {
            this.morePages = more;
        }

        // The reference is replaced, not copied, so later changes to the caller's list show up
        // here.
        this.videosList = videosList;
        notifyDataSetChanged();
    }
}
