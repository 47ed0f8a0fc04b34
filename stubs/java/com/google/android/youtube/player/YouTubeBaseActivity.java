// Stand-in for the YouTube Android Player API, which no registry serves: the activity base class
// that hosts a YouTubePlayerView. It adds nothing to android.app.Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
