package com.qualania.util;

/**
 * String constants shared by the app screens: term keys (their value is the key itself, looked up
 * with AppUtil.getTerm), keys of the MyApplication store, request values and font asset paths.
 * Keep key values exactly as written, because the lookups depend on the literal text.
 */
public class Constants {
    //==============================================FONTS (asset paths)=============================================
    public static final String normalFont = "fonts/DejaVuSans.ttf";
    public static final String boldFont = "fonts/DejaVuSans-Bold.ttf";
    /**
     * The paths are relative to the app's assets folder. This one points at the condensed bold
     * file.
     */
    public static final String tekoFont = "fonts/DejaVuSansCondensed-Bold.ttf";

    //==============================================APP STORE KEYS (MyApplication)==================================
    public static final String screenWidth = "screenWidth";
    /**
     * Only the keys are stored here. The sizes themselves are put into and read from the
     * MyApplication store under these names.
     */
    public static final String screenHeight = "screenHeight";
    /**
     * Store keys and term keys share one naming space of literal strings. Two constants with the
     * same text would read the same entry.
     */
    public static final String push_news_id = "push_news_id";
    public static final String push_app_page_index = "push_app_page_index";
    public static final String userImages = "userImages";
    public static final String userVideos = "userVideos";

    /**
     * Name of the video cache folder under the app cache directory.
     */
    public static final String video_stream_media = "video_stream_media";

    //==============================================REQUEST VALUES==================================================
    /**
     * Values of the "action" form field.
     * services/polls.php: "1" sends survey answers; these two read the votes and send a vote.
     */
    public static final String actionGetPollVotes = "2";
    /**
     * Shares the value "3" with actionUpdatePushNotification. Action values mean something only
     * for their endpoint, so one constant cannot serve both.
     */
    public static final String actionUpdatePollVotes = "3";
    /**
     * services/user_settings.php: "1" sends the user data, "2" reads the rankings.
     */
    public static final String actionUpdatePushNotification = "3";
    /**
     * services/avatars.php: "2" uploads the avatar image.
     */
    public static final String avatarsItems = "0";
    /**
     * Together with "2" for the upload, these give the avatars.php actions 0 to 2.
     */
    public static final String avatarBuy = "1";

    /**
     * "key" of the sponsor API request.
     */
    public static final String bookersKey = "YOUR_BOOKERS_KEY";

    /**
     * Placed between the main URL and "4.xml".
     */
    public static final String fantasyUrl = "fantasy_games_";

    /**
     * Registration and profile form field key of the sex choice (0, 1 male, 2 female), also a term key.
     */
    public static final String reg_sex = "reg_sex";

    //==============================================TERMS==========================================================
    public static final String basicErrorTxt = "basicErrorTxt";
    /**
     * Term keys: the value is the key itself. Renaming the constant is harmless, but changing its
     * text breaks the lookup.
     */
    public static final String err_noInternet = "err_noInternet";
    public static final String err_wrong_email = "err_wrong_email";
    public static final String errMandatory = "errMandatory";
    public static final String errPassLenght = "errPassLenght";
    public static final String reg_email_mandatory = "reg_email_mandatory";
    public static final String field_empty_nickname = "field_empty_nickname";
    public static final String maleTxt = "maleTxt";
    public static final String femaleTxt = "femaleTxt";
    public static final String confirm_email_btn = "confirm_email_btn";
    public static final String profile_update_user_data = "profile_update_user_data";

    /**
     * Each part of the terms text is its own key, so a further part needs its own constant.
     */
    public static final String termsCond0 = "termsCond0";
    public static final String termsCond1 = "termsCond1";
    public static final String termsCond2 = "termsCond2";
    public static final String termsCond3 = "termsCond3";

    public static final String news_enter_comment = "news_enter_comment";
    public static final String share_app = "share_app";
    public static final String avatar_reward_header_txt = "avatar_reward_header_txt";
    public static final String sponsorPopupTitle = "sponsorPopupTitle";
    public static final String sponsorPopupDesc = "sponsorPopupDesc";
    public static final String fantasy_at = "fantasy_at";

    //==============================================LIVE STREAM TERMS==============================================
    public static final String ls_details = "ls_details";
    public static final String ls_statistic = "ls_statistic";
    public static final String ls_timeline = "ls_timeline";
    public static final String home_txt = "home_txt";
    public static final String away_txt = "away_txt";
    public static final String starters_txt = "starters_txt";
    public static final String subs_txt = "subs_txt";

    /**
     * Labels of the live match statistics. Like the other terms, they are keys, not display text.
     */
    public static final String ball_poss = "ball_poss";
    public static final String cards = "cards";
    public static final String corners_txt = "corners_txt";
    public static final String saves_txt = "saves_txt";
    public static final String on_target_txt = "on_target_txt";
    public static final String off_target_txt = "off_target_txt";
    public static final String fouls_txt = "fouls_txt";
    public static final String free_kicks_txt = "free_kicks_txt";
    public static final String offsides_txt = "offsides_txt";
}
