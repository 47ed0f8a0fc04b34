/*
 * Builds one VideoStoriesFragment page for each HomeNews item shown in a ViewPager2. Each page
 * gets its item as a JSON string under the "object" argument key, along with references to the
 * holder fragment and the pager. The list is kept by reference, so page count and page content
 * follow its current contents.
 */
package com.teldanix.adapters.videostoriespageradapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.teldanix.fragments.VideoStoriesHolderFragment;
import com.teldanix.fragments.videostories.VideoStoriesFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VideoStoriesPagerAdapter extends FragmentStateAdapter {

    private VideoStoriesHolderFragment videoStoriesHolderFragment;
    private ViewPager2 viewPager;
    private ArrayList<HomeNews> homeNewsArrayList;

    public VideoStoriesPagerAdapter(Fragment fragment, FragmentManager fragmentManager, ArrayList<HomeNews> homeNewsArrayList, VideoStoriesHolderFragment videoStoriesHolderFragment, ViewPager2 viewPager) {
        // The page fragments are managed through the given FragmentManager and tied to the host
        // fragment's lifecycle rather than an activity's.
        super(fragmentManager, fragment.getLifecycle());
        this.homeNewsArrayList = homeNewsArrayList;
        this.videoStoriesHolderFragment = videoStoriesHolderFragment;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment createFragment(int position) {
        VideoStoriesFragment videoStoriesFragment = new VideoStoriesFragment();
        videoStoriesFragment.setVideoStoriesHolderFragment(videoStoriesHolderFragment, viewPager);

        // The item goes into the Bundle as a Gson JSON string, not as an object. The position must
        // be between 0 and size-1, or get throws IndexOutOfBoundsException.
        String stringObject = new Gson().toJson(homeNewsArrayList.get(position));
        Bundle bundle = new Bundle();
        bundle.putString("object", stringObject);
        videoStoriesFragment.setArguments(bundle);
        return videoStoriesFragment;
    }

    @Override
    public int getItemCount() {
        return homeNewsArrayList.size();
    }

}
