/*
 * Full-screen dialog that loops the video at the "videoPath" argument so the user can check it
 * before adding it. onCreateView finds the views, wires Done and close, and starts playback at
 * once. Done opens AddVideoFragment with the same video and thumbnail paths, and close dismisses.
 * A pause releases the player and dismisses the dialog, and destroying the view tells the
 * VideoGalleryInterface given at construction to resume gallery playback.
 */
package com.teldanix.ui.videogallery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPreviewFragment extends DialogFragment {

    private View view;
    private Context context;
    private Button btDone;
    private PlayerView playerView;
    private SimpleExoPlayer videoPlayer;
    private ImageView ivClose;
    private String videoPath;
    private String thumbnailPath;
    private VideoGalleryInterface videoGalleryInterface;
    private UserGalleryVideoInterface userGalleryVideoInterface;

    /**
     * Stores the gallery callback used on close and the upload callback passed on to
     * AddVideoFragment.
     */
    public VideoPreviewFragment(VideoGalleryInterface vgi, UserGalleryVideoInterface ugvi) {
        this.videoGalleryInterface = vgi;
        this.userGalleryVideoInterface = ugvi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_video_preview, container, false);
        context = view.getContext();
        initViews();
        clickListeners();
        startVideoPlayback();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the animation is
        // set only when there is a window.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate;
        // it gives no title bar and the wide dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void startVideoPlayback() {
        // The arguments must hold videoPath for playback; thumbnailPath is only passed on to
        // AddVideoFragment.
        Bundle args = getArguments();
        videoPath = args.getString("videoPath");
        thumbnailPath = args.getString("thumbnailPath");
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        videoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        playerView.requestFocus();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setPlayer(videoPlayer);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        BandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        // DefaultDataSourceFactory reads file, content and asset URIs as well as HTTP, and tags
        // network requests with a user agent built from the app name.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getString(R.string.app_name)), bandwidthMeterA.getTransferListener());
        final MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoPath));
        videoPlayer.prepare(mediaSource);
        // Loops the clip and plays as soon as it is ready; the listener added below does nothing.
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        videoPlayer.setPlayWhenReady(true);
        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }
        });
    }

    private void clickListeners() {
        btDone.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putString("videoPath", videoPath);
            b.putString("thumbnailPath", thumbnailPath);
            // The paths go to the add-video dialog in a new bundle; this preview is not dismissed
            // here.
            AddVideoFragment avf = AddVideoFragment.newInstance(userGalleryVideoInterface);
            avf.setArguments(b);
            avf.show(getParentFragmentManager(), "add_video_fragment");
        });

        ivClose.setOnClickListener(view -> dismiss());
    }

    private void initViews() {
        playerView = view.findViewById(R.id.playerView);
        btDone = view.findViewById(R.id.btDone);
        ivClose = view.findViewById(R.id.ivClose);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Relies on the player that startVideoPlayback created in onCreateView. Dismissing right
        // after release closes the preview whenever the screen pauses, so onResume's null check
        // covers a resume that follows this release.
        videoPlayer.setPlayWhenReady(false);
        videoPlayer.release();
        videoPlayer = null;

        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every close, whether from the close icon or from onPause; when the callback is a
        // VideoFragment it sets playVideo again and restarts the stream.
        videoGalleryInterface.resumeVideoPlayback();
    }

    public static VideoPreviewFragment newInstance(VideoGalleryInterface vgi, UserGalleryVideoInterface ugvi) {

        // This bundle holds no keys, and startVideoPlayback reads videoPath from the arguments, so
        // they must be replaced with a bundle holding videoPath, plus thumbnailPath for Done,
        // before the view is created.
        Bundle args = new Bundle();

        VideoPreviewFragment fragment = new VideoPreviewFragment(vgi, ugvi);
        fragment.setArguments(args);
        return fragment;
    }
}
