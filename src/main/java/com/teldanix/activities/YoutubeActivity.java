/*
 * Plays one video from the KEY_VIDEO_ID extra in an embedded YouTube player view. The view is
 * initialised with the key stored under gcmApiKey in the application singleton, or a fixed
 * fallback string when none is stored. On success the video is loaded, and a failure is only
 * logged.
 */
package com.teldanix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teldanix.R;
import com.teldanix.settings.MyApplication;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity {

    private String keyVideoId; // this is videoId which identifies the embedded video on the youtube.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        Intent intent = getIntent();
        // Without an intent keyVideoId stays null, and the success callback then loads nothing.
        if (intent != null)
            keyVideoId = intent.getStringExtra("KEY_VIDEO_ID");

        YouTubePlayerView youTubePlayerView = findViewById(R.id.ytPlayerView);
        youTubePlayerView.initialize(MyApplication.getInstance().get("gcmApiKey") != null ? (String) MyApplication.getInstance().get("gcmApiKey") : "asdasdasd", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                if (keyVideoId != null)
                    youTubePlayer.loadVideo(keyVideoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                // A failed initialisation writes one log line and leaves the view empty.
                Log.i("error", "error");

            }
        });
    }
}
