/*
 * Plays one video with ExoPlayer, taking its address from the KEY_VIDEO_ID intent extra and
 * reading it through the application's cache data source factory. The player is built once in
 * onCreate, stopped in onPause, prepared again in onResume and released in onDestroy. The view's
 * resize mode follows the current orientation.
 */
package com.teldanix.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldanix.R;
import com.teldanix.settings.CacheDataSourceFactory;
import com.teldanix.settings.MyApplication;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class VideoActivity extends AppCompatActivity {

    private SimpleExoPlayer simpleExoPlayer;
    private PlayerView playerView;
    private CacheDataSourceFactory cacheDataSource;

    /**
     * Video address passed as KEY_VIDEO_ID; it is parsed as a Uri when the player is built.
     */
    private String keyVideoId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        playerView = findViewById(R.id.playerView);

        Intent intent = getIntent();
        // With no intent no player is created, and each lifecycle method below checks for null
        // before using it.
        if (intent != null) {
            keyVideoId = intent.getStringExtra("KEY_VIDEO_ID");
            initializePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop then release frees the player, and clearing the field keeps any later lifecycle
        // call from using the released instance.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (simpleExoPlayer != null) {
            // prepare() with no argument prepares the player again with the media set in
            // initializePlayer, after onPause stopped it.
            simpleExoPlayer.prepare();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (simpleExoPlayer != null) {
            // Playback stops when the activity pauses, and onResume prepares it again on return.
            simpleExoPlayer.stop();
        }
    }

    /**
     * Builds the player with an adaptive track selector and attaches it to the view with controls
     * and fit resizing. It then loads the address as a progressive source read through the cache
     * factory, loops it and starts playing once ready.
     */
    private void initializePlayer() {
        // Initialize bandwidth meter
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory audioTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(audioTrackSelectionFactory);

        simpleExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        playerView.setPlayer(simpleExoPlayer);
        playerView.setUseController(true);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // Make the cache source.
        cacheDataSource = MyApplication.getInstance().getCacheDataSource();

        // This is the MediaSource representing the media to be played
        MediaSource videoSource = new ProgressiveMediaSource.Factory(cacheDataSource).createMediaSource(Uri.parse(keyVideoId));

        // REPEAT_MODE_ALL restarts the single video whenever it ends, so playback loops until the
        // activity is left.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        simpleExoPlayer.prepare(videoSource);
        simpleExoPlayer.setPlayWhenReady(true); //Auto play
    }

    /**
     * Runs only if the activity handles configuration changes itself. Landscape fills the frame,
     * possibly cropping, and portrait fits the whole video inside it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        } else {
            // In portrait
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }
}
