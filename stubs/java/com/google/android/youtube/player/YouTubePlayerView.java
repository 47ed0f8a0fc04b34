// Stand-in for the YouTube Android Player API, which no registry serves: the view that hosts the
// player. initialize() reports success at once with a player that keeps the video id it was asked
// to load and whether it plays; nothing is rendered.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A second call hands back the same player, reported as restored. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean wasRestored = player != null;
        if (player == null) {
            player = new Player();
        }
        // Reported within this call; the library reports later, once the YouTube service answers.
        listener.onInitializationSuccess(this, player, wasRestored);
    }

    private static class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }
}
