package com.mivivan.settings;

import android.content.Context;

import com.mivivan.delegates.UdidResponse;

import java.util.UUID;

/**
 * Device identity and time-in-app helpers for the user add request.
 */
public class LoginUtil {

    /**
     * Creates and stores a random UDID the first time; later calls keep the stored one. The
     * callback, when given, receives the UDID in use.
     */
    public static void createUdid(Context context, UdidResponse udidResponse) {
        String udid = Settings.getUdid(context);
        // "" is the Settings default and means no UDID yet. UDID is not among the keys
        // clearSettings removes, so the same one survives logout.
        if (udid.equals("")) {
            udid = UUID.randomUUID().toString();
            Settings.setUdid(context, udid);
        }
        if (udidResponse != null) {
            udidResponse.udidDelegate(udid);
        }
    }

    /**
     * Adds the seconds of a visible session to the stored time, which user add sends as "sec" and
     * then resets to "0".
     */
    public static void measureTime(Context context, long seconds) {
        long storedSeconds;
        try {
            // A stored value that is not an integer, such as "", restarts the count at 0. For
            // example, stored "120" plus 30 seconds gives "150".
            storedSeconds = Long.parseLong(Settings.getTime(context));
        } catch (NumberFormatException e) {
            storedSeconds = 0;
        }
        Settings.setTime(context, String.valueOf(storedSeconds + seconds));
    }
}
