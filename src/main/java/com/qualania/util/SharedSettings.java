/*
 * Wraps one private SharedPreferences file behind static getters and setters for three string
 * keys. Each setter goes through setString, and each getter reads the same file, so a value
 * written by a setter is seen by any later getter in the process. No state is held in the class
 * itself.
 */
package com.qualania.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences: the avatar face items (as JSON) and the collected
 * user statistics string. Every getter returns "" when nothing is stored.
 */
public class SharedSettings {

    /**
     * Name of the preferences file; changing it makes every getter return "" for values saved
     * under the old name.
     */
    private static final String PREFS_NAME = "shared_settings";

    /**
     * Keys as written to disk; renaming one strands the value saved under the old key.
     */
    private static final String AVATAR_FACES_MEN = "avatarFacesMen";
    private static final String AVATAR_FACES_FEMALE = "avatarFacesFemale";
    private static final String USER_STAT = "userStat";

    /**
     * Looks the file up by name on every call in MODE_PRIVATE; no instance is cached here.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so no result or error
     * reaches the caller.
     */
    private static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getAvatarFacesMen(Context context) {
        return getPreferences(context).getString(AVATAR_FACES_MEN, "");
    }

    public static void setAvatarFacesMen(Context context, String json) {
        setString(context, AVATAR_FACES_MEN, json);
    }

    public static String getAvatarFacesFemale(Context context) {
        return getPreferences(context).getString(AVATAR_FACES_FEMALE, "");
    }

    public static void setAvatarFacesFemale(Context context, String json) {
        setString(context, AVATAR_FACES_FEMALE, json);
    }

    public static String getUserStat(Context context) {
        return getPreferences(context).getString(USER_STAT, "");
    }

    public static void setUserStat(Context context, String data) {
        setString(context, USER_STAT, data);
    }
}
