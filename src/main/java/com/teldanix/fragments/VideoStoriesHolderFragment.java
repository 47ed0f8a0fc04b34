/*
 * Shows a list of news stories in a swipeable ViewPager2 inside a wide, untitled dialog, starting
 * at a given story. onCreate reads the stories as JSON from the "object" argument and the start
 * index from "position", before onCreateView runs. onCreateView then warms Glide's cache with each
 * story's first picture and hands the list to VideoStoriesPagerAdapter. The close button and the
 * back key dismiss the dialog, with the back key first popping any child fragment back stack
 * entry.
 */
package com.teldanix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.videostoriespageradapter.VideoStoriesPagerAdapter;
import com.qualania.network.maindata.news.HomeNews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VideoStoriesHolderFragment extends DialogFragment {
    private View view;
    private Context context;
    private ArrayList<HomeNews> homeNewsArrayList;
    private LinearLayout llClose;
    private ViewPager2 viewPager;
    /**
     * Index of the story shown first; it stays 0 when no arguments are given or "position" is
     * absent.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_stories_holder, container, false);
        context = view.getContext();

        llClose = (LinearLayout)view.findViewById(R.id.llClose);
        viewPager = (ViewPager2)view.findViewById(R.id.viewPager);

        llClose.setOnClickListener(view1 -> dismiss());

        preloadImages();
        prepareAdapter();

        return view;
    }

    private void preloadImages() {
        // Each story must have at least one picture, since only the first one is read and get(0)
        // is called on the list.
        if(homeNewsArrayList != null && homeNewsArrayList.size() > 0) {
            HomeNews homeNews;
            for(int i = 0; i < homeNewsArrayList.size(); i++) {
                homeNews = homeNewsArrayList.get(i);

                // The picture's change time is appended to the URL and used as the cache
                // signature, so a changed picture gets a new cache key while an unchanged one is
                // served from the disk cache.
                Glide.with(context)
                        .load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                        .priority(Priority.IMMEDIATE)
                        .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
            }
        }
    }

    private void prepareAdapter() {
        // The adapter is given this fragment, its child fragment manager and the pager itself.
        VideoStoriesPagerAdapter videoStoriesPagerAdapter = new VideoStoriesPagerAdapter(this, getChildFragmentManager(), homeNewsArrayList, this, viewPager);
        viewPager.setAdapter(videoStoriesPagerAdapter);
        viewPager.setUserInputEnabled(true);
        // Set after the adapter is attached, so the pager opens on the story at the given
        // position.
        viewPager.setCurrentItem(position);
        // Keeps two pages on each side of the current one created, so nearby stories are ready
        // before they are swiped to.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back press pops a child back stack entry and consumes the key; otherwise the dialog is
        // dismissed and the key is not consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        } else {
                            dismiss();
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the WideDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);

        Bundle bundle = getArguments();
        if(bundle != null) {
            String object = bundle.getString("object");
            // A TypeToken is needed so Gson builds a list of HomeNews rather than of generic maps.
            homeNewsArrayList = new Gson().fromJson(object, new TypeToken<List<HomeNews>>() {}.getType());
            position = bundle.getInt("position");
        }
    }
}
