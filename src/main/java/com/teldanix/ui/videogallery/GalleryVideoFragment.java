package com.teldanix.ui.videogallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoXml;
import com.qualania.network.onrequest.usergalleryvideo.Video;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab 2: the fans' video feed from services/gallery_video.php (action "0"), one VideoFragment per
 * page in a vertical ViewPager2. The next page is asked for, with the date of the last video as
 * the cursor, when the pager builds its last page.
 */
public class GalleryVideoFragment extends Fragment implements UserGalleryVideoInterface {

    private Context context;
    private ViewPager2 viewPager;
    private ProgressBar progressBar;
    private RelativeLayout rlNoVideos;
    private TextView tvNoVideos;
    private ImageView ivUpload;
    private RelativeLayout rlNotification;
    private VideoPagerAdapter videoPagerAdapter;
    /**
     * Holds every loaded page in order, so a pager position is also an index here; fetchMoreVideos
     * reads the cursor date from it.
     */
    private ArrayList<Video> videosList = new ArrayList<>();
    private NetworkViewModel networkViewModel;
    /**
     * True while a further page is being fetched, so its videos are added to the list instead of
     * replacing it.
     */
    private boolean loadingMore = false;

    public GalleryVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_video, container, false);
        context = getContext();
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        viewPager = view.findViewById(R.id.viewPager);
        progressBar = view.findViewById(R.id.progressBar);
        rlNoVideos = view.findViewById(R.id.rlNoVideos);
        tvNoVideos = view.findViewById(R.id.tvNoVideos);
        ivUpload = view.findViewById(R.id.ivUpload);
        rlNotification = view.findViewById(R.id.rlNotification);

        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        tvNoVideos.setText(AppUtil.getTerm(AppConstants.no_data));
        // With no video there is no page carrying the upload icon, so the empty state has its own.
        ivUpload.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                VideoRecordFragment.newInstance(null, this).show(getChildFragmentManager(), "video_record");
            }
        });

        // Runs each time the view is created, so coming back to the tab starts from the first page
        // again.
        downloadVideos(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, AppConstants.videoGalleryScreen);
        }
    }

    /**
     * A null dateTime asks for the first page.
     */
    private void downloadVideos(String dateTime) {
        HashMap<String, String> data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", "0");
        data.put("user_id", Settings.getUserR(context));
        // Only later pages carry a cursor. The spinner shows only for the first page, so paging
        // never covers the feed.
        if (dateTime != null) {
            data.put("datetime", dateTime);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        networkViewModel.videoGallery(data, this, null, context);
    }

    /**
     * Loads the feed again from the first page (the tab tapped again, or a video deleted).
     */
    public void reload() {
        // Cleared first so the answer replaces the list instead of being appended to it.
        loadingMore = false;
        downloadVideos(null);
    }

    /**
     * Called when a dialog that covered the feed has closed: the current video plays again.
     */
    public void reloadData() {
        VideoFragment videoFragment = getCurrentVideoFragment();
        if (videoFragment != null) {
            videoFragment.resumeVideoPlayback();
        }
    }

    /**
     * Stops the current video while a dialog covers the feed; reloadData starts it again.
     */
    public void blockPlayingVideo() {
        VideoFragment videoFragment = getCurrentVideoFragment();
        if (videoFragment != null && videoFragment.isResumed()) {
            videoFragment.onPause();
        }
    }

    /**
     * ViewPager2 tags its pages "f" + item id, and the item id is the position.
     */
    private VideoFragment getCurrentVideoFragment() {
        if (!isAdded() || videoPagerAdapter == null) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (fragment instanceof VideoFragment) {
            return (VideoFragment) fragment;
        }
        return null;
    }

    private void stopMenuAnimation() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).disableMenuAnimation();
        }
    }

    @Override
    public void onVideoStream(UserGalleryVideoXml userGalleryVideoXml) {
        progressBar.setVisibility(View.GONE);
        stopMenuAnimation();
        int morePages = userGalleryVideoXml.getVideos().getMorePages();
        ArrayList<Video> videos = userGalleryVideoXml.getVideos().getVideoArrayList();
        // A further page extends the same list the adapter already holds and passes on the new
        // morePages value.
        if (loadingMore && videoPagerAdapter != null) {
            loadingMore = false;
            videosList.addAll(videos);
            videoPagerAdapter.updateVideo(videosList, morePages);
            return;
        }
        // A copy, so a first page throws away everything loaded before.
        videosList = new ArrayList<>(videos);
        if (videosList.size() > 0) {
            rlNoVideos.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            videoPagerAdapter = new VideoPagerAdapter(this, getChildFragmentManager(), videosList, this, null, morePages);
            viewPager.setAdapter(videoPagerAdapter);
        } else {
            // With no adapter, getCurrentVideoFragment and onVideoEnd do nothing while the empty
            // state shows.
            videoPagerAdapter = null;
            viewPager.setAdapter(null);
            viewPager.setVisibility(View.GONE);
            rlNoVideos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String response) {
        // Clearing the flag lets the next build of the last page ask for it again.
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
        stopMenuAnimation();
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, response, rlNotification, 2000, 500);
    }

    @Override
    public void reloadVideoGallery() {
        reload();
    }

    /**
     * Moves on to the next video, if there is one.
     */
    @Override
    public void onVideoEnd() {
        // Stops at the last loaded video. With 5 videos, nothing happens at position 4.
        if (videoPagerAdapter != null && viewPager.getCurrentItem() < videoPagerAdapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * A posted video shows up in the feed once it is loaded again.
     */
    @Override
    public void onVideoUploaded(String response) {
        // Only the exact answer "OK" reloads, and only while attached, since loading uses the
        // context and views.
        if (response.equals("OK") && isAdded()) {
            reload();
        }
    }

    /**
     * Called by the pager adapter with the position of the last video; its date is the cursor of
     * the next page.
     */
    @Override
    public void fetchMoreVideos(int page) {
        // One page request at a time. A position outside the list, such as 10 with 10 videos, is
        // ignored.
        if (loadingMore || page < 0 || page >= videosList.size()) {
            return;
        }
        loadingMore = true;
        downloadVideos(videosList.get(page).getDateTime());
    }
}
