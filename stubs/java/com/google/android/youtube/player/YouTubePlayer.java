// Stand-in for the YouTube Android Player API, which no registry serves: the player handed to
// OnInitializedListener, with the calls the app makes and the listener/provider types it uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with this id and starts playing it. */
    void loadVideo(String videoId);

    void play();

    boolean isPlaying();

    /** A view (or fragment) that can be initialized to give a player. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
