// Stand-in for the YouTube Android Player API, which no registry serves: the reason a player
// failed to initialize. The stand-in player always initializes, so no failure is ever reported.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    /** Whether the user can fix the failure (here: by installing the missing service). */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Empty here; the library's dialog offers the fix.
        return new AlertDialog.Builder(activity).create();
    }
}
