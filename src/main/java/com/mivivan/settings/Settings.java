/*
 * Wraps one private SharedPreferences file behind a static getter and setter per key, so any
 * component holding a Context reads and writes the same values. Getters supply a default when a
 * key is missing: "0" for the user ids, "" for most text, false for flags and null for the
 * check-in id. Each setter opens an editor and applies one key. UserLogin and UserRegister write
 * the account values here before calling their delegate, and clearSettings drops the user part on
 * logout.
 */
package com.mivivan.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The stored user and device values, kept in the app's shared preferences. Text values are
 * compared by callers with "0"/"1", and the user id is "0" for a user who is not registered.
 * Maps are stored as JSON.
 */
public class Settings {

    /**
     * Every getter and setter goes through this file name; renaming it leaves stored values behind
     * in the old file, so every getter falls back to its default.
     */
    private static final String PREFS_NAME = "settings";

    /**
     * These strings are the stored key names; changing one makes existing installs read the
     * default for that value until it is set again.
     */
    private static final String USER_R = "user_r";
    private static final String USER_D = "user_d";
    private static final String UDID = "udid";
    private static final String DEVICE_ID = "device_id";
    private static final String NEED_CONFIRM = "need_confirm";
    private static final String NEED_EMAIL = "need_email";
    private static final String TOKEN = "token";
    private static final String TOKEN_EXISTS = "token_exists";
    private static final String STORED_TOKEN = "stored_token";
    private static final String REG_ID_TOKEN = "reg_id_token";
    private static final String USER_NICK = "user_nick";
    private static final String USER_AVATAR_IMAGE_URL = "user_avatar_image_url";
    private static final String COINS = "coins";
    private static final String POINTS = "points";
    private static final String TIME = "time";
    private static final String REG_CONFIRM_MAX = "reg_confirm_max";
    private static final String NEWS_VIEWS = "news_views";
    private static final String U_GALL_VIEWS = "u_gall_views";
    private static final String SHOW_AVATAR = "show_avatar";
    private static final String POLL_ANSWER_IDS = "poll_answer_ids";
    private static final String POLL_ANSWERED = "poll_answered";
    private static final String QUIZ_ANSWERED = "quiz_answered";
    private static final String SURVEY_ANSWERED = "survey_answered";
    private static final String COMMENT_INSERTED = "comment_inserted";
    private static final String LINEUP_UPLOAD_SHARED = "lineup_upload_shared";
    private static final String FANTASY_DIALOG_SHOWED = "fantasy_dialog_showed";
    private static final String CHECKIN_SPORT_EVENT_ID = "checkin_sport_event_id";

    /**
     * The values of the signed-in user, removed on logout. The device values (udid, device id,
     * user_d, push tokens, counters, the avatar-offer map) stay.
     */
    private static final String[] USER_KEYS = {USER_R, NEED_CONFIRM, NEED_EMAIL, TOKEN, USER_NICK,
            USER_AVATAR_IMAGE_URL, COINS, POINTS, REG_CONFIRM_MAX, POLL_ANSWER_IDS, POLL_ANSWERED,
            QUIZ_ANSWERED, SURVEY_ANSWERED, COMMENT_INSERTED, LINEUP_UPLOAD_SHARED,
            FANTASY_DIALOG_SHOWED, CHECKIN_SPORT_EVENT_ID};

    /**
     * MODE_PRIVATE keeps the file to this app, and Android hands back the same SharedPreferences
     * instance for the same name within a process, so a value applied anywhere is seen at once by
     * every getter.
     */
    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply changes the in-memory copy at once and writes to disk in the background without
     * reporting a failed write, so a getter right after a setter already sees the new value.
     */
    private static void setString(Context context, String key, String value) {
        getSharedPref(context).edit().putString(key, value).apply();
    }

    /**
     * Flag keys are stored as booleans, so they have to be read with getBoolean, as the flag
     * getters do.
     */
    private static void setBoolean(Context context, String key, boolean value) {
        getSharedPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A null map becomes the JSON text "null", which getMap decodes back to null and so turns into
     * an empty map.
     */
    private static void setMap(Context context, String key, HashMap<String, String> map) {
        setString(context, key, new Gson().toJson(map));
    }

    /**
     * Nothing stored, or JSON that decodes to null, gives an empty map.
     */
    private static HashMap<String, String> getMap(Context context, String key) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap with
        // String keys and values instead of a raw map.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Stored text that is not a JSON object makes Gson throw JsonSyntaxException, which is not
        // caught here.
        HashMap<String, String> map = new Gson().fromJson(getSharedPref(context).getString(key, ""), type);
        return map == null ? new HashMap<>() : map;
    }

    /**
     * All removals go into one editor and one apply, so readers in the process see either every
     * user key removed or none; afterwards getUserR gives "0", the flags false and the check-in id
     * null.
     */
    public static void clearSettings(Context context) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    // User ids

    public static String getUserR(Context context) {
        // Default "0" is the id of a user who is not registered, so a fresh install or a cleared
        // login reads as not registered.
        return getSharedPref(context).getString(USER_R, "0");
    }

    public static void setUserR(Context context, String userR) {
        setString(context, USER_R, userR);
    }

    public static String getUserD(Context context) {
        // user_d also defaults to "0" and is not cleared on logout; UserLogin and UserRegister
        // send it with every request.
        return getSharedPref(context).getString(USER_D, "0");
    }

    public static void setUserD(Context context, String userD) {
        setString(context, USER_D, userD);
    }

    public static String getUdid(Context context) {
        // The empty default is what LoginUtil.createUdid checks to decide that a new random UDID
        // must be made and stored.
        return getSharedPref(context).getString(UDID, "");
    }

    public static void setUdid(Context context, String udid) {
        setString(context, UDID, udid);
    }

    public static String getDeviceId(Context context) {
        return getSharedPref(context).getString(DEVICE_ID, "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        setString(context, DEVICE_ID, deviceId);
    }

    // Account state

    public static String getNeedConfirm(Context context) {
        // Stays "" until a login or registration stores the server's value, so before then it
        // equals neither "0" nor "1".
        return getSharedPref(context).getString(NEED_CONFIRM, "");
    }

    public static void setNeedConfirm(Context context, String needConfirm) {
        setString(context, NEED_CONFIRM, needConfirm);
    }

    public static String getNeedEmail(Context context) {
        return getSharedPref(context).getString(NEED_EMAIL, "");
    }

    public static void setNeedEmail(Context context, String needEmail) {
        setString(context, NEED_EMAIL, needEmail);
    }

    /**
     * Must stay an integer string: MainActivity parses it.
     */
    public static String getRegConfirmMax(Context context) {
        return getSharedPref(context).getString(REG_CONFIRM_MAX, "0");
    }

    public static void setRegConfirmMax(Context context, String regConfirmMax) {
        setString(context, REG_CONFIRM_MAX, regConfirmMax);
    }

    public static String getToken(Context context) {
        // UserLogin and UserRegister store the server's token here; "" means no account token has
        // been stored yet.
        return getSharedPref(context).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        setString(context, TOKEN, token);
    }

    public static String getUserNick(Context context) {
        // After a registration this is the form's reg_nick value, or "" when the form had no such
        // field.
        return getSharedPref(context).getString(USER_NICK, "");
    }

    public static void setUserNick(Context context, String userNick) {
        setString(context, USER_NICK, userNick);
    }

    public static String getUserAvatarImageUrl(Context context) {
        // UserLogin stores url + "?=" + ts here; for example "a.png" with ts "17" gives
        // "a.png?=17", and with both attributes absent it is just "?=".
        return getSharedPref(context).getString(USER_AVATAR_IMAGE_URL, "");
    }

    public static void setUserAvatarImageUrl(Context context, String userAvatarImageUrl) {
        setString(context, USER_AVATAR_IMAGE_URL, userAvatarImageUrl);
    }

    public static String getCoins(Context context) {
        return getSharedPref(context).getString(COINS, "");
    }

    public static void setCoins(Context context, String coins) {
        setString(context, COINS, coins);
    }

    public static String getPoints(Context context) {
        return getSharedPref(context).getString(POINTS, "");
    }

    public static void setPoints(Context context, String points) {
        setString(context, POINTS, points);
    }

    // Push tokens

    public static String getTokenExists(Context context) {
        return getSharedPref(context).getString(TOKEN_EXISTS, "");
    }

    public static void setTokenExists(Context context, String tokenExists) {
        setString(context, TOKEN_EXISTS, tokenExists);
    }

    public static String getStoredToken(Context context) {
        return getSharedPref(context).getString(STORED_TOKEN, "");
    }

    public static void setStoredToken(Context context, String storedToken) {
        setString(context, STORED_TOKEN, storedToken);
    }

    public static String getRegIdToken(Context context) {
        return getSharedPref(context).getString(REG_ID_TOKEN, "");
    }

    public static void setRegIdToken(Context context, String regIdToken) {
        setString(context, REG_ID_TOKEN, regIdToken);
    }

    // Counters sent with user add

    /**
     * Seconds spent in the app since the last user add, as an integer string.
     */
    public static String getTime(Context context) {
        return getSharedPref(context).getString(TIME, "0");
    }

    public static void setTime(Context context, String time) {
        // LoginUtil.measureTime reads this, adds a session's seconds and writes it back, so "40"
        // plus 20 stores "60"; text that is not a number restarts the count at the added seconds.
        setString(context, TIME, time);
    }

    public static void setNewsViews(Context context, HashMap<String, String> newsViews) {
        setMap(context, NEWS_VIEWS, newsViews);
    }

    public static void setuGallViews(Context context, HashMap<String, String> uGallViews) {
        setMap(context, U_GALL_VIEWS, uGallViews);
    }

    /**
     * The gallery view counts as the JSON text sent in the user add "u_gall_views" field.
     */
    public static String getGalViewsForUserAdd(Context context) {
        // Decodes and re-encodes the stored map, so missing or null data is sent as "{}" and a
        // stored map {"5":"2"} is sent as {"5":"2"}.
        return new Gson().toJson(getMap(context, U_GALL_VIEWS));
    }

    // Maps

    public static HashMap<String, String> getShowAvatar(Context context) {
        // Returns a freshly decoded HashMap each time, so changes to it are kept only after
        // setShowAvatar writes it back.
        return getMap(context, SHOW_AVATAR);
    }

    public static void setShowAvatar(Context context, HashMap<String, String> showAvatar) {
        setMap(context, SHOW_AVATAR, showAvatar);
    }

    public static HashMap<String, String> getPollAnswerIds(Context context) {
        // Cleared on logout with the other user keys; like every map getter it returns an empty
        // map rather than null.
        return getMap(context, POLL_ANSWER_IDS);
    }

    public static void setPollAnswerIds(Context context, HashMap<String, String> pollAnswerIds) {
        setMap(context, POLL_ANSWER_IDS, pollAnswerIds);
    }

    // Flags

    public static boolean getIsPollAnswered(Context context) {
        // Flags read false when unset, which is also what clearSettings leaves them at for the
        // next user.
        return getSharedPref(context).getBoolean(POLL_ANSWERED, false);
    }

    public static void setPollAnswered(Context context, boolean pollAnswered) {
        setBoolean(context, POLL_ANSWERED, pollAnswered);
    }

    public static boolean getIsQuizAnswered(Context context) {
        return getSharedPref(context).getBoolean(QUIZ_ANSWERED, false);
    }

    public static void setQuizAnswered(Context context, boolean quizAnswered) {
        setBoolean(context, QUIZ_ANSWERED, quizAnswered);
    }

    public static boolean getIsSurveyAnswered(Context context) {
        return getSharedPref(context).getBoolean(SURVEY_ANSWERED, false);
    }

    public static void setSurveyAnswered(Context context, boolean surveyAnswered) {
        setBoolean(context, SURVEY_ANSWERED, surveyAnswered);
    }

    public static boolean getIsCommentInserted(Context context) {
        return getSharedPref(context).getBoolean(COMMENT_INSERTED, false);
    }

    public static boolean getLineupUploadShared(Context context) {
        return getSharedPref(context).getBoolean(LINEUP_UPLOAD_SHARED, false);
    }

    public static void setLineupUploadShared(Context context, boolean lineupUploadShared) {
        setBoolean(context, LINEUP_UPLOAD_SHARED, lineupUploadShared);
    }

    public static boolean getFantasyDialogShowed(Context context) {
        return getSharedPref(context).getBoolean(FANTASY_DIALOG_SHOWED, false);
    }

    public static void setFantasyDialogShowed(Context context, boolean fantasyDialogShowed) {
        setBoolean(context, FANTASY_DIALOG_SHOWED, fantasyDialogShowed);
    }

    /**
     * null until the user has checked in to a match.
     */
    public static String getCheckinSportEventId(Context context) {
        return getSharedPref(context).getString(CHECKIN_SPORT_EVENT_ID, null);
    }

    public static void setCheckinSportEventId(Context context, String sportEventId) {
        // Passing null makes putString remove the key, so getCheckinSportEventId returns null
        // again.
        setString(context, CHECKIN_SPORT_EVENT_ID, sportEventId);
    }
}
