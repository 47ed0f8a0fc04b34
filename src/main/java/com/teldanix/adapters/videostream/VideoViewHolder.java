/*
 * Plays one Video in a RecyclerView row with ExoPlayer, streaming it through the app-wide cache
 * data source and looping it. onBind stores the video and context, releases any old player and
 * builds a new one. onDetach releases the player and nulls it, and onPrepare calls onBind again
 * with the stored values only when the player is null. A thumbnail covers the row until the player
 * first reaches STATE_READY.
 */
package com.teldanix.adapters.videostream;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.CacheDataSourceFactory;
import com.teldanix.settings.MyApplication;
import com.qualania.network.onrequest.usergalleryvideo.Video;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    private Video video;
    private SimpleExoPlayer videoPlayer;
    private ImageView ivThumbnail;
    private Context context;
    private PlayerView playerView;
    private CacheDataSourceFactory cacheDataSource;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View view) {
        playerView = (PlayerView) view.findViewById(R.id.playerView);
        ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
    }

    public void onPrepare(){
        // The player still exists right after a bind, so the first attach does nothing. Only a row
        // coming back after onDetach gets a new player.
        if (videoPlayer == null){
            onBind(context, video);
        }
    }

    public void onDetach(){
        // The null check lets this be called twice without harm. Nulling the field is what lets
        // onPrepare detect that the player was released.
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    public void onBind(Context context, Video video) {
        this.video = video;
        this.context = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        // Releases the previous player before a new one is built, so a rebound holder never leaves
        // an old player running alongside the new one.
        onDetach();
        videoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(factory)).build();
        playerView.requestFocus();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setPlayer(videoPlayer);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        // Every holder shares the single cache data source from the application instance, so
        // replayed videos can come from the cache.
        cacheDataSource = MyApplication.getInstance().getCacheDataSource();
        MediaSource videoSource = new ProgressiveMediaSource.Factory(cacheDataSource).createMediaSource(Uri.parse(video.getVideo_url()));
        videoPlayer.prepare(videoSource);
        // REPEAT_MODE_ONE loops the current video endlessly instead of stopping at the end.
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        videoPlayer.setPlayWhenReady(true);
        // The listener is attached to this newly built player only, so each player carries exactly
        // one listener.
        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // hide the thumbnail once the video can be shown
                if (playbackState == Player.STATE_READY) {
                    ivThumbnail.setVisibility(View.GONE);
                }
            }
        });
    }


}
