package com.teldanix.fragments.videostories;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.fragments.VideoStoriesHolderFragment;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.news.HomeNews;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

/**
 * One page of the video stories pager. It shows the story's picture until its video is ready,
 * plays the video while the page is the resumed one, and moves the pager on to the next story when
 * the video ends; after the last story the holder dialog closes.
 */
public class VideoStoriesFragment extends Fragment {

    private View view;
    private Context context;
    private HomeNews homeNews;
    private PlayerView playerView;
    private SimpleExoPlayer videoPlayer;
    private ImageView ivThumbnail;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private VideoStoriesHolderFragment videoStoriesHolderFragment;
    private ViewPager2 viewPager;

    public VideoStoriesFragment() {
    }

    /**
     * Held only in fields; a page recreated by the system has neither and then stays on its story
     * when the video ends.
     */
    public void setVideoStoriesHolderFragment(VideoStoriesHolderFragment videoStoriesHolderFragment, ViewPager2 viewPager) {
        this.videoStoriesHolderFragment = videoStoriesHolderFragment;
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this argument homeNews stays null, and the page shows no title, picture or
        // video.
        if (getArguments() != null && getArguments().getString("object") != null) {
            homeNews = new Gson().fromJson(getArguments().getString("object"), HomeNews.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_stories, container, false);
        context = view.getContext();
        playerView = view.findViewById(R.id.playerView);
        ivThumbnail = view.findViewById(R.id.ivThumbnail);
        tvTitle = view.findViewById(R.id.tvTitle);
        progressBar = view.findViewById(R.id.progressBar);

        if (homeNews != null) {
            tvTitle.setText(homeNews.getNewsTitle());
            // The same URL and signature as the holder's preload, so the picture comes from cache.
            if (homeNews.getHomePictures().getPictures().size() > 0) {
                Glide.with(context)
                        .load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                        .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                        .placeholder(R.drawable.news_placeholder)
                        .error(R.drawable.news_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(ivThumbnail);
            }
        }
        return view;
    }

    /**
     * Only the page the pager resumes plays, so the neighbouring pages it keeps stay silent.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty video URL leaves the page as a picture only. The null check keeps a second
        // player from being built while one is held.
        if (videoPlayer == null && homeNews != null && !homeNews.getNewsYoutubeURL().equals("")) {
            startVideo();
        }
    }

    /**
     * Releases the player, so a page scrolled away from holds no decoder and starts again from the
     * beginning when it comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // The view is detached before release, so it never holds a released player.
            playerView.setPlayer(null);
            videoPlayer.release();
            videoPlayer = null;
        }
        // The picture is shown again, so a returning page is covered until its new player reaches
        // STATE_READY.
        ivThumbnail.setVisibility(View.VISIBLE);
    }

    private void startVideo() {
        progressBar.setVisibility(View.VISIBLE);
        videoPlayer = new SimpleExoPlayer.Builder(context).build();
        // No playback controls are shown, and zoom fills the page by cropping the video.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setPlayer(videoPlayer);
        // No solid shutter colour covers the view before the first frame.
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(MyApplication.getInstance().getCacheDataSource())
                .createMediaSource(Uri.parse(homeNews.getNewsYoutubeURL()));
        videoPlayer.prepare(mediaSource);
        videoPlayer.setPlayWhenReady(true);
        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_READY also follows rebuffering, and hiding views that are already gone has
                // no effect.
                if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                    ivThumbnail.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_ENDED) {
                    showNextStory();
                }
            }
        });
    }

    private void showNextStory() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // With five stories, page 2 moves on to 3, while page 4 is the last and closes the holder
        // instead.
        if (viewPager.getCurrentItem() < viewPager.getAdapter().getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (videoStoriesHolderFragment != null) {
            videoStoriesHolderFragment.dismiss();
        }
    }
}
