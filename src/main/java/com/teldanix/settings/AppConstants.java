/*
 * Defines the program's shared string values as static fields of one class, grouped under the
 * feature banners in its comments. Fields whose names end in Screen, plus a few others such as
 * globalRankMenu and avatarAR, hold short numeric strings. Most other fields hold a string equal
 * to their own field name. Nothing is computed, no state is kept between calls and no call order
 * is needed; readers only reference the fields. Final fields are compile-time constants that javac
 * copies into each reading class, while non-final fields are read at run time and can be
 * reassigned by any code.
 */
package com.teldanix.settings;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry nothing because every member is static; fields are reached as AppConstants.name. The
 * banner comments only group fields for readers, so field names must stay unique across the whole
 * class even where two banners repeat a title, such as the two TEAM-CONSTANTS and two HOME-SCREEN
 * sections.
 */
public class AppConstants {
    //==============================================APP CONSTANTS===================================================
    public static final String appMenus = "appMenus";
    /**
     * As with appMenus above, the value equals the field name. Because the field is final, javac
     * inlines the literal into every class that reads it, so a changed value only reaches those
     * classes once they are recompiled as well. appTermsOld differs from appTerms by its suffix,
     * so the two strings never compare equal.
     */
    public static final String appTerms = "appTerms";
    public static final String appTermsOld = "appTermsOld";
    /**
     * firstRunDate and runCount are also plain name-valued finals. Renaming either field in source
     * leaves its string unchanged, but editing the quoted value changes what every reader sees.
     */
    public static final String firstRunDate = "firstRunDate";
    public static final String runCount = "runCount";



    //==============================================TEAM-CONSTANTS==================================================
    public static final String teamMap = "teamMap";

    /**
     * This section mixes name-valued strings such as managerInfo and playerIds with one numeric
     * code, managersFemaleScreen. That code belongs to the 700 range of manager screens declared
     * further down; its details partner, managersFemaleDetailsScreen, sits there at 711.
     */
    public static final String managerInfo = "managerInfo";
    public static final String playerIds = "playerIds";
    public static final String player_position = "player_position";
    public static final String player_calendar_title = "player_calendar_title";
    public static final String player_first_team_calendar_url = "player_first_team_calendar_url";
    /**
     * Unlike its final neighbours, this field is not final, so it is not a compile-time constant.
     * Readers fetch it when the code runs, it cannot be used as a case label in a switch, and an
     * assignment anywhere else changes it for every later reader that shares this loaded class.
     */
    public static String player_woman_team_calendar_url = "player_woman_team_calendar_url";
    public static final String player_manager_title = "player_manager_title";
    public static final String player_player_title = "player_player_title";
    /**
     * The value 710 falls between managersMaleScreen 700 and managersSUB20Screen 720, keeping the
     * manager codes in steps of ten even though this field is declared away from them.
     */
    public static final String managersFemaleScreen = "710";

    //==============================================PARTNERS-CONSTANTS==============================================
    public static final String partners = "partners";
    /**
     * listOfSponsors is mutable while partners above and partnersScreen below are final. Code that
     * switches on a value can therefore use partners but not this field as a case label.
     */
    public static String listOfSponsors = "listOfSponsors";

    /**
     * This is one of nine two-digit codes that run in steps of ten across the class: homeScreen
     * 10, newsScreen 20, videoScreen 30, tournamentsScreen 40, fantasyScreen 50, this 60,
     * badgeScreen 70, pointsScreen 80 and globalRankMenu 90.
     */
    public static final String partnersScreen = "60";

    //==============================================TEAM-BT-CONSTANTS=================================================
    public static final String playersMaleScreen = "600";
    /**
     * Each squad follows one pattern: a list code ending in 0 and a details code one higher, with
     * squads spaced by ten, giving 600/601, 610/611, 620/621 and 630/631. The manager codes repeat
     * the pattern a hundred higher, from 700/701 to 730/731.
     */
    public static final String playersMaleDetailsScreen = "601";

    /**
     * The 610 pair fills the slot right after 600/601, so a new squad inserted here could not
     * reuse 610 or 611 without clashing with these codes.
     */
    public static final String playersFemaleScreen = "610";
    public static final String playersFemaleDetailsScreen = "611";

    /**
     * SUB20 codes follow at 620 and 621, keeping the ten-step spacing of the player list codes.
     */
    public static final String playersSUB20Screen = "620";
    public static final String playersSUB20DetailsScreen = "621";

    /**
     * The SUB17 pair at 630 and 631 is the last player block; the next code in use is
     * managersMaleScreen at 700.
     */
    public static final String playersSUB17Screen = "630";
    public static final String playersSUB17DetailsScreen = "631";

    /**
     * Manager screens start here at 700. The female pair is split: its list code 710 is declared
     * in the TEAM-CONSTANTS section as managersFemaleScreen, and only the details code 711 appears
     * in this block.
     */
    public static final String managersMaleScreen = "700";
    public static final String managersMaleDetailsScreen = "701";

    /**
     * 711 is one above managersFemaleScreen 710, which matches the list-plus-one rule used by
     * every other squad pair in the 600 and 700 ranges.
     */
    public static final String managersFemaleDetailsScreen = "711";

    /**
     * SUB20 managers take 720 and 721, a hundred above the SUB20 player pair at 620 and 621.
     */
    public static final String managersSUB20Screen = "720";
    public static final String managersSUB20DetailsScreen = "721";

    /**
     * SUB17 managers take 730 and 731, a hundred above the SUB17 player pair, and end the 700
     * range.
     */
    public static final String managersSUB17Screen = "730";
    public static final String managersSUB17DetailsScreen = "731";

    //==============================================TEAM-CATEGORY-CONSTANTS==========================================
    public static final String teamCategoryMap = "teamCategoryMap";

    //==============================================ESCUELA-DE-FUTBOL-CONSTANTS==========================================
    public static final String escuelaScreen = "801";
    /**
     * In this section escuela_title and escuela_email are non-final while escuela_phone is final,
     * so only the phone value is inlined at compile time. The two numeric codes escuelaScreen 801
     * and menuZonaRayosScreen 802 follow staticScreen 800, which is declared in a later section.
     */
    public static String escuela_title = "escuela_title";
    public static String escuela_email = "escuela_email";
    public static final String escuela_phone = "escuela_phone";
    /**
     * 802 is one above escuelaScreen 801; the 800 range holds only these two and staticScreen 800.
     */
    public static final String menuZonaRayosScreen = "802";
    //==============================================POLLS-CONSTANTS==============================================
    public static final String poolsHistory = "poolsHistory";
    /**
     * Every field in this poll block holds its own name. All are final except polls_history_title,
     * so changing one of them means changing the literal, not the field name, and recompiling
     * every class that reads it.
     */
    public static final String pollIdArrray = "pollIdArrray";
    public static final String polls = "polls";
    public static final String surveyIds = "surveyIds";
    public static final String surveyQuestions = "surveyQuestions";
    public static final String surveyQuestionId = "surveyQuestionId";
    public static final String surveyQuestion = "surveyQuestion";
    public static final String pollDetails = "pollDetails";
    public static final String survey = "survey";
    public static final String pollResults = "pollResults";
    public static final String surveyDetails = "surveyDetails";
    public static final String pollHistoryDetails = "pollHistoryDetails";
    /**
     * polls_history_title is the only mutable field in the poll block; its neighbours are all
     * final.
     */
    public static String polls_history_title = "polls_history_title";
    public static final String survery_title = "survery_title";


    //==============================================Podcast-CONSTANTS==============================================
    public static final String podcastScreen = "930";

    //==============================================TEAM-CONSTANTS==================================================
    public static final String clubTeams = "clubTeams";
    /**
     * clubTeams and clubIcons sit under a second TEAM-CONSTANTS banner; they live in the same
     * class as teamMap in the first, so the banner repeat has no effect on how they are reached.
     */
    public static final String clubIcons = "clubIcons";

    //==============================================TOURNAMENT-CONSTANTS==============================================
    public static final String tournamentsList = "tournamentsList";

    /**
     * Tournament codes run without gaps from 40 to 45. The STOMP codes in a later section continue
     * the run at 46 to 49, so a new code in either group must avoid all of 40 to 49.
     */
    public static final String tournamentsScreen = "40";
    public static final String tournamentsStandingsScreen = "41";
    public static final String tournamentsStandingsDetailsScreen = "42";
    /**
     * Upcoming, live and history follow the standings pair in order: 43, 44 and 45.
     */
    public static final String tournamentsUpcomingScreen = "43";
    public static final String tournamentsLiveScreen = "44";
    public static final String tournamentsHistoryScreen = "45";
    /**
     * After the screen codes the block returns to name-valued strings: roundMap, matchStatusMap,
     * tournamentSeasonMap and tournamentMap each equal their field names.
     */
    public static final String roundMap = "roundMap";
    public static final String matchStatusMap = "matchStatusMap";
    public static final String tournamentSeasonMap = "tournamentSeasonMap";
    public static final String tournamentMap = "tournamentMap";


    //==============================================HOME-SCREEN-CONSTANTS==============================================
    public static String home_breaking_news = "home_breaking_news";
    /**
     * All fifteen home_ strings in this run, from home_breaking_news just above to home_watch_now,
     * are non-final. Their values start equal to their field names, but any assignment elsewhere
     * replaces them for every later reader.
     */
    public static String home_all_news = "home_all_news";
    public static String home_all_videos = "home_all_videos";
    public static String home_last_gallery = "home_last_gallery";
    public static String home_latest_news = "home_latest_news";
    public static String home_latest_video_txt = "home_latest_video_txt";
    public static String home_listen_now = "home_listen_now";
    public static String home_live_radio = "home_live_radio";
    public static String home_live_stream = "home_live_stream";
    public static String home_most_liked = "home_most_liked";
    public static String home_podcast = "home_podcast";
    public static String home_stats_title = "home_stats_title";
    public static String home_table = "home_table";
    public static String home_table_all = "home_table_all";
    public static String home_watch_now = "home_watch_now";

    /**
     * homeScreen 10 is final, so it is a compile-time constant and can serve as a case label when
     * switching on a String screen code. homeWidgetScreen 11, declared in the main menu section,
     * is the only other code in the tens.
     */
    public static final String homeScreen = "10";
    public static final String newsScreen = "20";
    /**
     * Details codes sit one above their list code: newsScreen 20 pairs with 21, and videoScreen 30
     * pairs with videoDetailsScreen 31.
     */
    public static final String newsDetailsScreen = "21";

    public static final String videoScreen = "30";
    public static final String videoDetailsScreen = "31";

    /**
     * Photo codes climb by one from 400 to 405. The gallery codes later in the class reuse the
     * same hundred at 410 to 450, so 406 to 409 are the free values left here.
     */
    public static final String photoScreen = "400";
    public static final String photoAlbumsScreen = "401";
    public static final String photoListScreen = "402";
    public static final String photoPreviewScreen = "403";
    public static final String photoUploadScreen = "404";
    public static final String photoFinishScreen = "405";

    /**
     * Video gallery codes run 500 to 504 in the same one-step way as the photo block, a hundred
     * higher.
     */
    public static final String videoGalleryScreen = "500";
    public static final String videoPreviewScreen = "501";
    public static final String videoCommentsScreen = "502";
    public static final String videoRecordScreen = "503";
    public static final String videoUploadScreen = "504";

    /**
     * Social codes run from 300 to 305. The 330s are shared by otherLinksScreen 330, the three
     * women's screens declared near the end (facebookWomenScreen 331, twitterWomenScreen 332,
     * instagramWomenScreen 333) and the esports codes 334 to 338.
     */
    public static final String socialMediaScreen = "300";
    public static final String facebookScreen = "301";
    public static final String twitterScreen = "302";
    public static final String instagramScreen = "303";
    public static final String youtubeScreen = "304";
    public static final String tikTokScreen = "305";
    /**
     * otherLinksScreen 330 opens the 330s; the next three values, 331 to 333, are taken by fields
     * declared much further down.
     */
    public static final String otherLinksScreen = "330";

    /**
     * The esports codes continue right after instagramWomenScreen 333, using 334 for the base and
     * 335 to 338 for its four channel screens.
     */
    public static final String esportsScreen = "334";
    public static final String esportsFacebookScreen = "335";
    public static final String esportsTwitterScreen = "336";
    public static final String esportsInstagramScreen = "337";
    public static final String esportsTwitchScreen = "338";


    /**
     * The 900 range is spread over the class: contactScreen 900, this 910, radioStreamScreen 920
     * and podcastScreen 930 each sit in a different section.
     */
    public static final String youtubeStreamScreen = "910";
    public static final String radioStreamScreen = "920";


    //==============================================WALLPAPERS-CONSTANTS==============================================
    public static final String wallpapersScreen = "210";


    //==============================================WATSAPP-STICKERS-CONSTANTS==============================================
    public static final String stickersScreen = "200";
    /**
     * This sticker block is all final and name-valued, including the wallpaper and wallet strings
     * that sit in it.
     */
    public static final String sticker_packs = "sticker_packs";
    public static final String sticker_buy_success = "sticker_buy_success";
    public static final String wallpaper = "wallpaper";
    public static final String purchasedWhatsappStickers = "purchasedWhatsappStickers";
    public static final String whats_app_chat_necaxa_number = "whats_app_chat_necaxa_number";
    public static final String whats_app_not_installed = "whats_app_not_installed";
    /**
     * walletCoins and wallet_text are separate strings, so code that tests one never matches the
     * other.
     */
    public static final String walletCoins = "walletCoins";
    public static final String wallet_text = "wallet_text";
    //==============================================BADGES-CONSTANTS==============================================
    public static final String badgeScreen = "70";
    /**
     * badgesType and userBadgeDailyLogin are name-valued finals that sit with badgeScreen 70.
     */
    public static final String badgesType = "badgesType";
    public static final String userBadgeDailyLogin = "userBadgeDailyLogin";

    //==============================================APP_RANKING-CONSTANTS==============================================
    public static final String userRanking = "userRanking";
    /**
     * globalAndFantasyRanking is final, while club_rank_title and seasonPosition next to it are
     * mutable and read at run time.
     */
    public static final String globalAndFantasyRanking = "globalAndFantasyRanking";
    public static String club_rank_title = "club_rank_title";
    public static String seasonPosition = "seasonPosition";

    //==============================================GALLERY-CONSTANTS==============================================
    public static final String eventGalleryScreen = "410";
    /**
     * Gallery codes step by ten from 410 to 450. 440 is not declared in this block;
     * ARGalleryScreen in the avatar section holds it and fills the gap between 430 and 450.
     */
    public static final String lineupGalleryScreen = "420";
    public static final String selfieGalleryScreen = "430";
    public static final String clubGalleryScreen = "450";
    //==============================================POINT-OF-SALE-CONSTANTS==============================================
    public static final String ticketsScreen = "320";
    /**
     * storeScreen 321 is one above ticketsScreen 320, and neither clashes with the social codes at
     * 300 to 305 or the 330s.
     */
    public static final String storeScreen = "321";

    //==============================================DIRECTIONS-GAME-STRING-CONSTANTS==============================================
    public static final String gameDirection = "gameDirection";
    //==============================================LINKING-GAME-STRING-CONSTANTS==============================================
    public static final String gameId = "gameId";
    /**
     * dailyOpenApp and already_selected_txt are the mutable fields in this block; gameId, the
     * gameLinking strings and lrGame are final.
     */
    public static String dailyOpenApp = "dailyOpenApp";
    public static final String gameLinking = "gameLinking";
    public static final String gameLinkingDetails = "gameLinkingDetails";
    public static final String gameLinkingIds = "gameLinkingIds";
    public static final String gameLinkingQuestions = "gameLinkingQuestions";
    public static String already_selected_txt = "already_selected_txt";
    /**
     * Unlike most fields, the value here is not the field's own name: it reads gamesDirectionIds,
     * with an s that the field name lacks. Code that spells the string from the field name would
     * not match, so readers must reference the field itself.
     */
    public static final String gameDirectionIds = "gamesDirectionIds";
    public static final String lrGame = "lrGame";

    //==============================================AVAILABLE-POINTS-STRING-CONSTANTS==============================================
    public static final String virtualPoints = "virtualPoints";
    /**
     * pointsScreen 80 is the two-digit code between badgeScreen 70 and globalRankMenu 90.
     */
    public static final String pointsScreen = "80";
    public static final String general_points = "general_points";
    public static final String general_coins = "general_coins";
    /**
     * checkin_no_event is non-final, while general_points and general_coins above it are final.
     */
    public static String checkin_no_event = "checkin_no_event";

    //==============================================SOCIAL-MEDIA-STRING-CONSTANTS==============================================
    public static final String usersList = "usersList";

    /**
     * mainXml, mainHeader, countryMap and groupMap are final strings equal to their names, placed
     * after usersList.
     */
    public static final String mainXml = "mainXml";
    public static final String mainHeader = "mainHeader";
    public static final String countryMap = "countryMap";
    public static final String groupMap = "groupMap";
    //==============================================ANDROID-CONSTANTS===============================================
    public static final String playStoreLink = "playStoreLink";
    public static final String ok = "ok";
    /**
     * no_data, err_mandatory, err_wrong_credentials and the four nick_popup strings are mutable,
     * so their values can be replaced at run time; ok above and the no_*_available strings below
     * are final.
     */
    public static String no_data = "no_data";
    public static String err_mandatory = "err_mandatory";
    public static String err_wrong_credentials = "err_wrong_credentials";
    public static String nick_popup_title = "nick_popup_title";
    public static String nick_popup_msg = "nick_popup_msg";
    public static String nick_popup_field = "nick_popup_field";
    public static String nick_popup_warning = "nick_popup_warning";
    /**
     * The four no_*_available strings differ only in their middle word, so each compares equal
     * only to itself.
     */
    public static final String no_polls_available = "no_polls_available";
    public static final String no_survey_available = "no_survey_available";
    public static final String no_quiz_available = "no_quiz_available";
    public static final String no_games_available = "no_games_available";
    public static final String gcmApiKey = "gcmApiKey";
    //==============================================HOME-SCREEN-CONSTANTS==============================================
    public static final String homePage = "homePage";
    /**
     * This second HOME-SCREEN section shares its banner with the earlier one, but its fields are
     * distinct names such as homePage and homeBanner.
     */
    public static final String homeBanner = "homeBanner";
    public static final String menuHome = "menuHome";
    public static final String menuVideoGallery = "menuVideoGallery";
    public static final String menuPhotoGallery = "menuPhotoGallery";
    public static final String menuZonaRayos = "menuZonaRayos";
    public static final String menuMore = "menuMore";
    public static final String homeNewsFeed = "homeNewsFeed";
    public static final String homeYoutubeFeed = "homeYoutubeFeed";
    public static final String videoStoriesHome = "videoStoriesHome";
    /**
     * mainNews, highLightedNews and homeTournament are mutable; aggregatedNews after them is
     * final.
     */
    public static String mainNews = "mainNews";
    public static String highLightedNews = "highLightedNews";
    public static String homeTournament = "homeTournament";
    public static final String aggregatedNews = "aggregatedNews";
    //==============================================PICTURE-LIKE-CONSTANTS=============================================
    public static String pictureIds = "pictureIds";
    /**
     * pictureIds just above is mutable, while imageId and the rest of this picture block are final
     * and name-valued.
     */
    public static final String imageId = "imageId";
    public static final String imageLiked = "imageLiked";
    public static final String userInfo = "userInfo";
    public static final String sponsors = "sponsors";
    /**
     * sponsorWebView and sponsors are separate from partners and listOfSponsors in the partners
     * section; each string matches only its own value.
     */
    public static final String sponsorWebView = "sponsorWebView";
    public static final String pictures = "pictures";
    public static final String picturesList = "picturesList";
    public static final String removedPicId = "removedPicId";
    public static final String userGalleries = "userGalleries";


    //==============================================NEWS-LIKE-CONSTANTS=============================================
    public static final String newsIds = "newsIds";
    /**
     * The news block is all final, and every value equals its field name.
     */
    public static final String newsId = "newsId";
    public static final String newsLiked = "newsLiked";
    public static final String newsList = "newsList";
    public static final String news_header_title = "news_header_title";
    public static final String news_highlighted_title = "news_highlighted_title";
    public static final String news_latest_title = "news_latest_title";
    public static final String news_video_stories = "news_video_stories";
    public static final String news_comment_header = "news_comment_header";
    public static final String news_comment_placeholder = "news_comment_placeholder";
    public static final String news_comment_send = "news_comment_send";
    /**
     * comment_empty_value, declared near the end of the class, holds this same string
     * news_enter_comment. Any comparison or lookup by either field therefore reaches the same
     * value, and editing one literal does not change the other.
     */
    public static final String news_enter_comment = "news_enter_comment";
    //-================================================GALLERY-CONSTANTS===========================================
    public static final String galleryType = "galleryType";
    /**
     * eventLineUp, lineUp and sportEventLineUp are three distinct strings even though all three
     * end in LineUp.
     */
    public static final String eventLineUp = "eventLineUp";
    public static final String lineUp = "lineUp";
    public static final String gallery_lineup_title = "gallery_lineup_title";
    public static final String sportEventLineUp = "sportEventLineUp";
    //==============================================COMMENTS-CONSTANTS=============================================
    public static final String commentsList = "commentsList";
    /**
     * commentsNewsId, commentImageId and commentVideoId in the video block follow the same naming,
     * each holding its own name.
     */
    public static final String commentsNewsId = "commentsNewsId";
    public static final String commentImageId = "commentImageId";
    /**
     * approve_comment is final, while approve_picture and approve_video are mutable, so only the
     * first can be a switch case label.
     */
    public static final String approve_comment = "approve_comment";
    public static String approve_picture = "approve_picture";
    public static String approve_video = "approve_video";
    //==============================================VIDEO-CONSTANTS=============================================
    public static final String videoLiked = "videoLiked";
    /**
     * The video block is all final and name-valued, including the upload status strings.
     */
    public static final String videoId = "videoId";
    public static final String uploadingVideo = "uploadingVideo";
    public static final String videoNotifSuccess = "videoNotifSuccess";
    public static final String videoNotifError = "videoNotifError";
    /**
     * uploadFailure and uploadSuccess are separate from videoNotifSuccess and videoNotifError
     * above, and none of the four values are equal.
     */
    public static final String uploadFailure = "uploadFailure";
    public static final String uploadSuccess = "uploadSuccess";
    public static final String commentVideoId = "commentVideoId";
    public static final String videoNewsList = "videoNewsList";
    public static final String video_header_title = "video_header_title";
    public static final String video_latest_title = "video_latest_title";
    public static final String video_add_comments = "video_add_comments";
    public static final String video_no_comments = "video_no_comments";
    public static final String video_upload_title = "video_upload_title";
    public static final String video_upload_desc = "video_upload_desc";
    public static final String video_gallery_prize = "video_gallery_prize";

    //==============================================HOME - SPINNER - CONSTANT=================================================
    public static String registerDate = "registerDate";
    /**
     * registerDate and the three event title strings are mutable and read at run time.
     */
    public static String liveEventTitle = "liveEventTitle";
    public static String nextEventTitle = "nextEventTitle";
    public static String previousEventTitle = "previousEventTitle";
    //===================================|=============registration --CONSTANTS=================================================
    public static String termsAndCondStat = "1002";
    /**
     * privacyPolicy 1001 is one below termsAndCondStat 1002; no other field in the class uses
     * either value.
     */
    public static String privacyPolicy = "1001";

    //==============================================STATIC-POINTS-CONSTANTS=================================================
    public static final String staticScreen = "800";

    //==============================================STOMP-CONSTANTS=================================================
    public static final String stompStreamScreen = "46";
    /**
     * The STOMP codes continue the tournament run: stompStreamScreen 46 follows
     * tournamentsHistoryScreen 45, and this block ends at stompPlayerStatsScreen 49.
     */
    public static final String stompTimelineScreen = "47";
    public static final String stompStatisticsScreen = "48";
    public static final String stompPlayerStatsScreen = "49";

    //==============================================SPORT-EVENTS-BULLET-CONSTANTS===============================================
    public static final String schedule = "schedule";
    /**
     * conf_email is mutable while schedule above it is final.
     */
    public static String conf_email = "conf_email";

    //==============================================APP-CONSTANTS===============================================
    public static final String contactScreen = "900";
    //==============================================APP-CONTACT-INFO===============================================
    public static String contact_email_body_msg = "contact_email_body_msg";
    /**
     * Both contact_email strings are mutable and hold their own names until something reassigns
     * them.
     */
    public static String contact_email_subject = "contact_email_subject";


    //==================================================AVATAR-GAME-CONSTANTS==============================================================
    public static final String avatarScreen = "100";
    /**
     * Avatar codes group by tens under avatarScreen 100: photos at 110 and 111, jersey at 120 and
     * 121, face at 130 to 132, and avatarAR 140. ARGalleryScreen jumps to 440 inside the gallery
     * range.
     */
    public static final String avatarPhotosScreen = "110";
    public static final String avatarTakePhotoScreen = "111";
    public static final String avatarFaceScreen = "130";
    public static final String avatarFaceGenderScreen = "131";
    public static final String avatarFaceEditorScreen = "132";
    public static final String avatarJerseyScreen = "120";
    public static final String avatarJerseyEditorScreen = "121";
    /**
     * avatarAR has no Screen suffix but holds a numeric code in the avatar range.
     */
    public static final String avatarAR = "140";
    public static final String ARGalleryScreen = "440";
    /**
     * From here the avatar block switches to name-valued finals, starting with the item and type
     * lists and followed by the avatar_ text strings.
     */
    public static final String faceAvatarItems = "faceAvatarItems";
    public static final String jerseyAvatarItems = "jerseyAvatarItems";
    public static final String avatarTypes = "avatarTypes";
    public static final String avatar_types_header = "avatar_types_header";
    public static final String avatar_back_btn = "avatar_back_btn";
    public static final String avatar_skip_btn = "avatar_skip_btn";
    public static final String avatar_choose_btn = "avatar_choose_btn";
    public static final String avatar_done_btn = "avatar_done_btn";
    public static final String avatar_cost_text = "avatar_cost_text";
    public static final String avatar_free = "avatar_free";
    public static final String avatar_purchased = "avatar_purchased";
    public static final String avatar_buy = "avatar_buy";
    public static final String avatar_reward_txt = "avatar_reward_txt";
    public static final String avatar_wallet_text = "avatar_wallet_text";
    public static final String avatar_ar_text = "avatar_ar_text";
    public static final String avatar_custom_text = "avatar_custom_text";
    public static final String avatar_photo_text = "avatar_photo_text";
    public static final String avatar_jersey_text = "avatar_jersey_text";
    public static final String avatar_gender_male = "avatar_gender_male";
    public static final String avatar_gender_female = "avatar_gender_female";
    public static final String avatar_custom_desc = "avatar_custom_desc";
    public static final String avatar_photo_header = "avatar_photo_header";
    public static final String avatar_custom_header = "avatar_custom_header";
    public static final String avatar_photo_desc = "avatar_photo_desc";
    public static final String avatar_jersey_header = "avatar_jersey_header";
    public static final String avatar_jersey_desc = "avatar_jersey_desc";
    public static final String avatar_custom_face_desc = "avatar_custom_face_desc";
    public static final String avatar_photo_save = "avatar_photo_save";
    public static final String avatar_photo_cancel = "avatar_photo_cancel";
    /**
     * The placeholder and text fields keep their shortened names in the values, so each value
     * matches its field name exactly.
     */
    public static final String avatar_jersey_namePlacehol = "avatar_jersey_namePlacehol";
    public static final String avatar_jersey_numPlacehol = "avatar_jersey_numPlacehol";
    public static final String avatar_jersey_nameText = "avatar_jersey_nameText";
    public static final String avatar_jersey_numText = "avatar_jersey_numText";
    public static final String avatar_reward_header_txt = "avatar_reward_header_txt";
    public static final String avatar_reward_sub_txt = "avatar_reward_sub_txt";
    public static final String avatar_photo_takePic = "avatar_photo_takePic";
    public static final String avatar_photo_uploadPic = "avatar_photo_uploadPic";

    //==================================================DIRECTION-GAME-CONSTANTS=====================================================================
    public static final String directionListScreen = "240";
    /**
     * Direction game codes run 240 to 242: list, game and finish screens one apart.
     */
    public static final String directionGameScreen = "241";
    public static final String directionFinishScreen = "242";
    //==================================================LINKING-GAME-CONSTANTS=====================================================================
    public static final String linkingListScreen = "230";
    /**
     * Linking game codes follow the same pattern as direction, ten lower, at 230 to 232.
     */
    public static final String linkingGameScreen = "231";
    public static final String linkingFinishScreen = "232";
    //==================================================POLL-GAME-CONSTANTS=====================================================================
    public static final String pollListScreen = "250";
    /**
     * The poll game has only list and game codes, 250 and 251. Survey below adds a finish code,
     * 262, as direction and linking do.
     */
    public static final String pollGameScreen = "251";
    //==================================================SURVEY-GAME-CONSTANTS=====================================================================
    public static final String surveyListScreen = "260";
    /**
     * Survey codes run 260 to 262, the last of the game blocks in the 200s.
     */
    public static final String surveyGameScreen = "261";
    public static final String surveyFinishScreen = "262";
    //==================================================ALLOW-GAME-CONSTANTS=====================================================================
    public static String allowBtn = "allowBtn";
    /**
     * allowBtn and dismissBtn are both mutable and hold their own names.
     */
    public static String dismissBtn = "dismissBtn";
    //==================================================GAMES-PHRASES-CONSTANTS=====================================================================
    public static final String games_completed = "games_completed";
    /**
     * The games_ phrase strings are all final and name-valued.
     */
    public static final String games_win_coins = "games_win_coins";
    public static final String games_win_points = "games_win_points";
    public static final String games_your_time = "games_your_time";
    public static final String games_congrat = "games_congrat";
    public static final String games_thank_you = "games_thank_you";
    public static final String games_close_desc = "games_close_desc";
    public static final String games_close_warning = "games_close_warning";
    public static final String games_correct_answers = "games_correct_answers";


    //==================================================QUIZ-GAME-CONSTANTS=====================================================================
    public static final String quiz_see_rank = "quiz_see_rank";
    /**
     * The quiz block mixes name-valued finals with numeric screen codes and ends with several
     * mutable reward and check-in strings.
     */
    public static final String quiz_score = "quiz_score";
    public static final String quiz_streak = "quiz_streak";
    public static final String quiz_choose = "quiz_choose";
    public static final String quiz = "quiz";
    public static final String quiezzes = "quiezzes";
    public static final String quizDetails = "quizDetails";
    public static final String quizName = "quizName";
    public static final String userAddQuizes = "userAddQuizes";
    public static final String quiz_rank_title = "quiz_rank_title";
    public static final String quiz_rank_username = "quiz_rank_username";
    public static final String quiz_rank_points = "quiz_rank_points";
    public static final String quiz_rank_my_position = "quiz_rank_my_position";
    public static final String quiz_rank_score = "quiz_rank_score";
    public static final String quizRanking = "quizRanking";
    public static final String quizRankingLists = "quizRankingLists";
    public static final String pointsByType = "pointsByType";
    /**
     * Quiz codes use 220 to 223, one more than the other game blocks because of quizRankingScreen.
     * 200 and 210 in this hundred belong to stickersScreen and wallpapersScreen.
     */
    public static final String quizListScreen = "220";
    public static final String quizGameScreen = "221";
    public static final String quizFinishScreen = "222";
    public static final String quizRankingScreen = "223";
    public static final String quiz_dlg_yes = "quiz_dlg_yes";
    public static final String quiz_dlg_no = "quiz_dlg_no";
    public static final String quiz_congrat = "quiz_congrat";
    public static final String quiz_correct_answers = "quiz_correct_answers";
    /**
     * no_end_time, rewardPoints, rewardCoins and checkin_hour are mutable and read at run time.
     */
    public static String no_end_time = "no_end_time";
    public static String rewardPoints = "rewardPoints";
    public static String rewardCoins = "rewardCoins";
    public static String checkin_hour = "checkin_hour";
    /**
     * profileScreen 550 starts the profile codes; profileSettingsScreen 551 and
     * profileMediaDeleteScreen 552 are declared in the main menu section, with 552 written before
     * 551.
     */
    public static final String profileScreen = "550";
    public static String profile_logout = "profile_logout";
    public static String profileYScroll = "profileYScroll";
    //==================================================PROFILE-CONSTANTS=====================================================================
    public static final String profile_action_txt = "profile_action_txt";
    /**
     * The profile strings mix final fields with mutable ones such as profile_delete_photos and
     * profile_fantasy_desc, so only the final ones are inlined at compile time.
     */
    public static final String profile_all_badges = "profile_all_badges";
    public static final String profile_all_bets = "profile_all_bets";
    public static final String profile_all_rankings = "profile_all_rankings";
    public static final String profile_badges_title = "profile_badges_title";
    public static String profile_delete_photos = "profile_delete_photos";
    public static String profile_delete_videos = "profile_delete_videos";
    public static String profile_fantasy_desc = "profile_fantasy_desc";
    public static final String profile_fantasy_title = "profile_fantasy_title";
    public static String profile_last_pushes = "profile_last_pushes";
    public static final String profile_photo_gallery = "profile_photo_gallery";
    public static final String profile_points_desc = "profile_points_desc";
    public static final String profile_points_info = "profile_points_info";
    public static final String profile_points_txt = "profile_points_txt";
    public static String profile_ranking_desc = "profile_ranking_desc";
    public static final String profile_ranking_title = "profile_ranking_title";
    public static final String profile_save_changes = "profile_save_changes";
    //==================================================TOURS-CONSTANTS=====================================================================
    public static final String tour_title = "tour_title";
    //==================================================APP-MAIN-MENU-CONSTANTS=====================================================================

    public static String mainActivity = "mainActivity";
    /**
     * homeWidgetScreen 11 is one above homeScreen 10.
     */
    public static final String homeWidgetScreen = "11";
    public static final String homeWidgetEnabled = "homeWidgetEnabled";
    /**
     * 552 is declared before profileSettingsScreen 551; order in source has no effect on the
     * values.
     */
    public static final String profileMediaDeleteScreen = "552";
    public static final String profileSettingsScreen = "551";
    public static String avatarFragment = "avatarFragment";
    public static final String pictureLimitByGallery = "pictureLimitByGallery";
    public static final String droidBetGameEnabled = "droidBetGameEnabled";
    /**
     * mainActivity, avatarFragment and zonaRayosYScroll in this section are mutable, and the rest
     * are final.
     */
    public static String zonaRayosYScroll = "zonaRayosYScroll";

    //==================================================SETTINGS-CONSTANTS=====================================================================
    public static final String settings_header = "settings_header";
    /**
     * The settings strings are all final and each equals its field name.
     */
    public static final String settings_info = "settings_info";
    public static final String settings_link_notif = "settings_link_notif";
    public static final String settings_link_notif_sub_txt = "settings_link_notif_sub_txt";
    public static final String settings_live_stream = "settings_live_stream";
    public static final String settings_new_matches = "settings_new_matches";
    public static final String settings_news = "settings_news";
    public static final String settings_notif = "settings_notif";
    public static final String settings_promotions = "settings_promotions";
    public static final String settings_user_info = "settings_user_info";

    //==================================================MAIN-WIDGET-CONSTANTS=====================================================================
    public static final String galleryDetails = "galleryDetails";
    /**
     * profileHolder, galleryDetailsHome and the share strings are mutable; galleryDetails above
     * them and the first three widget strings are final.
     */
    public static String profileHolder = "profileHolder";
    public static String galleryDetailsHome = "galleryDetailsHome";
    public static String shareCoins = "shareCoins";
    public static String sharePoints = "sharePoints";
    public static String share_app = "share_app";
    public static final String widget_city = "widget_city";
    public static final String widget_stadium = "widget_stadium";
    public static final String widget_capacity = "widget_capacity";
    /**
     * widget_live_event is the only mutable widget string.
     */
    public static String widget_live_event = "widget_live_event";


    //==================================================GLOBAL-MENU-CONSTANTS=====================================================================
    public static final String globalRankMenu = "90";
    /**
     * Fantasy codes run from fantasyScreen 50 to fantasyRankingScreen 55, one apart, just after
     * the STOMP run that ends at 49.
     */
    public static final String fantasyScreen = "50";
    public static final String fantasyAllMatchesScreen = "51";
    public static final String fantasyUpcomingScreen = "52";
    public static final String fantasyInPlayScreen = "53";
    public static final String fantasyHistoryScreen = "54";
    public static final String fantasyRankingScreen = "55";

    //==================================================GamesFactor-Computation-CONSTANTS=====================================================================
    public static final String globalFactorPoints = "globalFactorPoints";
    /**
     * globalFactorPoints and globalFactorCoins are separate name-valued finals.
     */
    public static final String globalFactorCoins = "globalFactorCoins";

    //==================================================APP-FACEBOOK-MENU-CONSTANTS=====================================================================
    public static final String facebookWomenScreen = "331";

    //==================================================APP-INSTAGRAM-MENU-CONSTANTS=====================================================================
    public static final String instagramWomenScreen = "333";

    //==================================================APP-TWITTER-MENU-CONSTANTS=====================================================================
    public static final String twitterWomenScreen = "332";

    //==================================================APP-LOGIN-SCREEN-CONSTANTS=====================================================================
    public static final String loginScreen = "4";
    /**
     * login_btn is mutable, while loginScreen 4 above it is final.
     */
    public static String login_btn = "login_btn";

    //==================================================APP-REGISTER-SCREEN-CONSTANTS=====================================================================
    public static final String mainRegisterScreen = "2";
    /**
     * The five single-digit codes are splashScreen 1, mainRegisterScreen 2, registerScreen 3,
     * loginScreen 4 and passwordRecoveryScreen 5, declared across several sections.
     */
    public static final String registerScreen = "3";

    //==================================================APP-REGISTER-SCREEN-CONSTANTS=====================================================================
    public static final String regFields = "regFields";

    //==================================================APP-PASSWORD-RECOVERY-SCREEN-CONSTANTS=====================================================================
    public static final String passwordRecoveryScreen = "5";

    //==================================================APP-SPLASH-SCREEN-CONSTANTS=====================================================================
    public static final String splashScreen = "1";

    //==================================================APP-PERMISSIONS-CONSTANTS=====================================================================
    public static String enableCamera = "enableCamera";
    /**
     * The permission strings are mutable, except streakCount at the end of the block, which is
     * final.
     */
    public static String enablePhoto = "enablePhoto";
    public static String enableMultiplePermissions = "enableMultiplePermissions";
    public static String cameraLibDenied = "cameraLibDenied";
    public static String photoLibDenied = "photoLibDenied";
    public static String micLibDenied = "micLibDenied";
    public static final String streakCount = "streakCount";

    //==================================================CHECKIN-LOCATION-PERMISSION-CONSTANTS=====================================================================
    public static String checkin_loc_denied = "checkin_loc_denied";
    /**
     * checkin_loc_denied and checkin_loc_enable are both mutable.
     */
    public static String checkin_loc_enable = "checkin_loc_enable";

    //==================================================ZONA-RAYOS-CONSTANTS=====================================================================
    public static String zona_wallpapers_see_all = "zona_wallpapers_see_all";
    /**
     * Most zona_ strings are mutable; zona_hot_games_give_answers_title and
     * zona_hot_games_now_title are the final exceptions.
     */
    public static String zona_wallpapers_title = "zona_wallpapers_title";
    public static String zona_quiz_title = "zona_quiz_title";
    public static String zona_quiz_time_title = "zona_quiz_time_title";
    public static String zona_quiz_play_now_title = "zona_quiz_play_now_title";
    public static String zona_quiz_tutorial = "zona_quiz_tutorial";
    public static String zona_quiz_test_your_knoweledge = "zona_quiz_test_your_knoweledge";
    public static String zona_AR_create_btn = "zona_AR_create_btn";
    public static String zona_AR_title = "zona_AR_title";
    public static String zona_AR_tutorial = "zona_AR_tutorial";
    public static String zona_checkin_stadium_title = "zona_checkin_stadium_title";
    public static String zona_checkin_stadium_tutorial = "zona_checkin_stadium_tutorial";
    public static String zona_create_linup = "zona_create_linup";
    public static String zona_direction_game_title = "zona_direction_game_title";
    public static String zona_direction_game_tutorial = "zona_direction_game_tutorial";
    public static String zona_fantasy_betting_title = "zona_fantasy_betting_title";
    public static String zona_fantasy_betting_tutorial = "zona_fantasy_betting_tutorial";
    public static String zona_global_ranking_desc = "zona_global_ranking_desc";
    public static String zona_global_ranking_title = "zona_global_ranking_title";
    public static String zona_guess_the_lineup_title = "zona_guess_the_lineup_title";
    public static final String zona_hot_games_give_answers_title = "zona_hot_games_give_answers_title";
    public static final String zona_hot_games_now_title = "zona_hot_games_now_title";
    public static String zona_linking_game_title = "zona_linking_game_title";
    public static String zona_linking_game_tutorial = "zona_linking_game_tutorial";
    public static String zona_next_match = "zona_next_match";
    public static String zona_play_game_btn = "zona_play_game_btn";
    public static String zona_poll_choose_answer_title = "zona_poll_choose_answer_title";
    public static String zona_poll_tutorial = "zona_poll_tutorial";
    public static String zona_polls_title = "zona_polls_title";
    public static String zona_survey_title = "zona_survey_title";
    public static String zona_surveys_tutorial = "zona_surveys_tutorial";
    public static String zona_whatsapp_send_tutorial = "zona_whatsapp_send_tutorial";
    public static String zona_whatsapp_text_to_us = "zona_whatsapp_text_to_us";
    public static String menu_tournaments = "menu_tournaments";
    public static String wallpapers_title = "wallpapers_title";
    /**
     * wallpapers_folder_name and storage_permission are final amid mutable wallpaper strings.
     */
    public static final String wallpapers_folder_name = "wallpapers_folder_name";
    public static String wallpapers_saved = "wallpapers_saved";
    public static String wallpapers_error = "wallpapers_error";
    public static String wallpapers_not_added = "wallpapers_not_added";
    public static String wallpapers_not_enough_coins = "wallpapers_not_enough_coins";
    public static final String storage_permission = "storage_permission";
    public static String zona_wallpapers_tutorial = "zona_wallpapers_tutorial";
    public static String zona_whatsapp_stickers_title = "zona_whatsapp_stickers_title";
    public static String zona_whatsapp_stickers_see_all = "zona_whatsapp_stickers_see_all";
    /**
     * sticker_added and the whats_app_chat strings are final, while the zona sticker strings just
     * above them are mutable.
     */
    public static final String sticker_added = "sticker_added";
    public static final String whats_app_chat_desc = "whats_app_chat_desc";
    public static final String whats_app_chat_empty_message = "whats_app_chat_empty_message";
    public static final String whats_app_chat_subtitle = "whats_app_chat_subtitle";
    public static final String whats_app_chat_title = "whats_app_chat_title";
    public static final String err_answered_poll = "err_answered_poll";
    public static final String games_share_txt = "games_share_txt";
    public static final String games_share_title = "games_share_title";
    /**
     * select_formation is mutable and ends the section.
     */
    public static String select_formation = "select_formation";

    //==================================================MEDIA-CONSTANTS=====================================================================
    public static final String video_camera = "video_camera";
    public static final String photo_camera = "photo_camera";
    /**
     * video_scroll_for_comments is mutable, while video_camera and photo_camera are final.
     */
    public static String video_scroll_for_comments = "video_scroll_for_comments";
    //==================================================LINEUP-GAME-STRINGS==========================================
    public static final String lineup_prize = "lineup_prize";
    /**
     * The gallery and lineup strings here are final, except lineup_already_sent and
     * lineup_place_11_players at the end, which are mutable.
     */
    public static final String my_position = "my_position";
    public static final String gallery_header_title = "gallery_header_title";
    public static final String gallery_sport_event_title = "gallery_sport_event_title";
    public static final String gallery_club_title = "gallery_club_title";
    public static final String gallery_prize = "gallery_prize";
    public static final String gallery_no_images = "gallery_no_images";
    public static final String gallery_pic_upload_btn = "gallery_pic_upload_btn";
    public static final String gallery_pic_upload_title = "gallery_pic_upload_title";
    public static final String gallery_pic_upload_desc = "gallery_pic_upload_desc";
    public static final String gallery_pic_upload_take = "gallery_pic_upload_take";
    public static final String gallery_pic_upload_choose = "gallery_pic_upload_choose";
    public static final String gallery_pic_upload_cancel_btn = "gallery_pic_upload_cancel_btn";
    public static final String gallery_pic_upload_post_btn = "gallery_pic_upload_post_btn";
    public static final String gallery_pic_lineup_btn = "gallery_pic_lineup_btn";
    public static final String gallery_pic_finish_title = "gallery_pic_finish_title";
    public static final String gallery_pic_finish_desc = "gallery_pic_finish_desc";
    public static final String gallery_users_title = "gallery_users_title";
    public static final String lineup_title = "lineup_title";
    public static final String lineup_create_lineup_btn = "lineup_create_lineup_btn";
    public static final String lineup_choose_formation_type_title = "lineup_choose_formation_type_title";
    public static final String lineup_pick_filed_color_title = "lineup_pick_filed_color_title";
    public static final String lineup_pstn_defender = "lineup_pstn_defender";
    public static final String lineup_pstn_forward = "lineup_pstn_forward";
    public static final String lineup_pstn_midfielder = "lineup_pstn_midfielder";
    public static final String lineup_pstn_goalkeeper = "lineup_pstn_goalkeeper";
    public static final String lineup_choose_player_title = "lineup_choose_player_title";
    public static final String lineup_post_btn = "lineup_post_btn";
    public static final String lineup_image_title = "lineup_image_title";
    public static final String lineup_image_description = "lineup_image_description";
    public static String lineup_already_sent = "lineup_already_sent";
    public static String lineup_place_11_players = "lineup_place_11_players";

    //==========================================================GAMES-STATISTICS=====================================================================
    public static String allDirectionGamesSolved = "allDirectionGamesSolved";
    /**
     * The game statistics strings are all mutable and hold their own names.
     */
    public static String allLinkingGamesSolved = "allLinkingGamesSolved";
    public static String allSurveysSolved = "allSurveysSolved";
    public static String general_stats_title = "general_stats_title";
    public static String games_won_title = "games_won_title";
    public static String games_lost_title = "games_lost_title";
    public static String games_draw_title = "games_draw_title";
    public static String goals_conceded_title = "goals_conceded_title";
    public static String goals_diference_title = "goals_diference_title";
    public static String golas_score_title = "golas_score_title";

    //==========================================================VIDEO-STORIES-PARAMS=====================================================================
    public static final String disableTikTokPlay = "disableTikTokPlay";
    /**
     * The tikTok strings are all final and name-valued.
     */
    public static final String tikTokVideosList = "tikTokVideosList";
    public static final String tikTokPath = "tikTokPath";
    public static final String tikTokThumbPath = "tikTokThumbPath";
    public static final String tikTokVideosMorePages = "tikTokVideosMorePages";
    public static final String tikTokVideosPosition = "tikTokVideosPosition";

    //==========================================================CHECKIN-CONSTANTS=====================================================================
    public static final String btn_done = "btn_done";
    /**
     * The check-in block mixes final and mutable strings; the bet_ and fantasy_ text fields are
     * mutable.
     */
    public static final String checkin_btn = "checkin_btn";
    public static final String price_text = "price_text";
    public static final String buy_text = "buy_text";
    public static final String cancel_text = "cancel_text";
    public static final String buy_successful = "buy_successful";
    public static final String download_success = "download_success";
    public static final String checkin_location_error = "checkin_location_error";
    public static final String zona_rayos_title = "zona_rayos_title";
    public static final String zona_rayos_subtitle = "zona_rayos_subtitle";
    public static final String next_title = "next_title";
    public static final String checkin_text = "checkin_text";
    public static final String uploading_text = "uploading_text";
    public static String bet_no_odd = "bet_no_odd";
    public static String bet_amount_bigg = "bet_amount_bigg";
    public static String bet_in_wallet = "bet_in_wallet";
    public static String bet_add_pick = "bet_add_pick";
    public static String bet_betDesc = "bet_betDesc";
    public static String bet_cancel = "bet_cancel";
    public static String bet_header_txt = "bet_header_txt";
    public static String placed_bet_txt = "placed_bet_txt";
    public static String bet_to_win_txt= "bet_to_win_txt";
    public static String bet_risk_txt= "bet_risk_txt";
    public static String fantasy_to_get_title = "fantasy_to_get_title";
    public static String fantasy_paid_title = "fantasy_paid_title";
    public static String errPassLenght = "errPassLenght";
    public static String amountEmpty = "amountEmpty";
    public static final String checkin_too_far = "checkin_too_far";
    /**
     * The value is news_enter_comment, not this field's name, and matches news_enter_comment in
     * the news block. The two fields therefore compare equal, and a lookup by either yields the
     * same entry.
     */
    public static final String comment_empty_value = "news_enter_comment";
    public static String loginreg_popup_title = "loginreg_popup_title";
    public static String loginreg_popup_reg_txt = "loginreg_popup_reg_txt";
    public static String loginreg_popup_login_txt = "loginreg_popup_login_txt";
    public static String loginreg_popup_news_txt= "loginreg_popup_news_txt";
    public static final String change_avatar_txt = "change_avatar_txt";
    public static final String badge_popup_desc = "badge_popup_desc";
    public static String points_title = "points_title";
    public static String polls_title = "polls_title";
    public static String direction_completed = "direction_completed";
    public static String link_completed = "link_completed";
    public static String quiz_completed = "quiz_completed";
    public static String survey_completed = "survey_completed";
    public static String quiz_result_correct = "quiz_result_correct";
    public static String zona_surveys_title = "zona_surveys_title";
    public static String bets_no_picks_txt = "bets_no_picks_txt";
    /**
     * The flash strings are final except flash_not_available, which is mutable.
     */
    public static final String flash_flashlight = "flash_flashlight";
    public static final String flash_colors_desc = "flash_colors_desc";
    public static final String flash_title = "flash_title";
    public static final String flash_flash_desc = "flash_flash_desc";
    public static final String flash_turnOn_btn = "flash_turnOn_btn";
    public static final String flash_turnOff_btn = "flash_turnOff_btn";
    public static final String flash_red_blue = "flash_red_blue";
    public static String flash_not_available = "flash_not_available";
    public static String fantasy_history = "fantasy_history";
    public static String fantasy_upcoming = "fantasy_upcoming";
    public static String fantasy_in_play = "fantasy_in_play";
    public static String fantasy_all_matches = "fantasy_all_matches";
    public static String fantasy_bet_placed = "fantasy_bet_placed";
    public static String fantasy_match_start = "fantasy_match_start";
    public static String fantasy_title = "fantasy_title";
    public static String fantasy_risk_title = "fantasy_risk_title";
    public static String fantasy_no_bets = "fantasy_no_bets";
    /**
     * fantasy_nodata_inplay, fantasy_nodata_hist and the two profile_nodata strings are final.
     */
    public static final String fantasy_nodata_inplay = "fantasy_nodata_inplay";
    public static final String fantasy_nodata_hist = "fantasy_nodata_hist";
    public static final String profile_nodata_photos = "profile_nodata_photos";
    public static final String profile_nodata_video = "profile_nodata_video";
    public static String games_played_title = "games_played_title";
    public static final String sr_no_coverage = "sr_no_coverage";
    /**
     * fantasy_ranking differs from fantasyranking further down by its underscore, so the two
     * strings never compare equal.
     */
    public static String fantasy_ranking = "fantasy_ranking";
    public static String rankingCoins = "rankingCoins";
    public static String rankingPoints = "rankingPoints";
    public static String rankingUsername = "rankingUsername";
    /**
     * fantasyRankingCoins holds rankingCoins and fantasyRankingUsername holds rankingUsername, the
     * same strings as the two fields above them. All four are mutable, so each pair starts equal
     * but can diverge once any one of them is reassigned.
     */
    public static String fantasyRankingCoins = "rankingCoins";
    public static String fantasyRankingUsername = "rankingUsername";
    /**
     * fantasyranking is final, unlike fantasy_ranking above it.
     */
    public static final String fantasyranking = "fantasyranking";
    public static final String flashlight_description = "flashlight_description";
    public static final String save_title = "save_title";
    public static String push_fantasy_game = "push_fantasy_game";
    public static final String direction_choose_title = "direction_choose_title";
    public static final String direction_tutorial = "direction_tutorial";
    public static final String link_choose_title = "link_choose_title";
    public static final String link_tutorial = "link_tutorial";
    public static final String linuep_tutorial = "linuep_tutorial";
    public static String zona_flashlight_title = "zona_flashlight_title";
    public static String zona_flashlight_tutorial = "zona_flashlight_tutorial";
    /**
     * lastPushes and sending_stickers_msg are mutable.
     */
    public static String lastPushes = "lastPushes";
    public static String sending_stickers_msg = "sending_stickers_msg";
    public static String guest_stats_title = "guest_stats_title";
    public static final String news_all_title = "news_all_title";
    public static String partners_title = "partners_title";
    /**
     * The rank strings that end the class are all mutable and hold their own names, so switch
     * statements cannot use them as case labels.
     */
    public static String rankStandings = "rankStandings";
    public static String rankFixtures = "rankFixtures";
    public static String rankResults = "rankResults";
    public static String rankLive = "rankLive";
    public static String rankTeams = "rankTeams";
    public static String rankRound = "rankRound";
    public static String rankGamesPlayed = "rankGamesPlayed";
    public static String rankGamesWon = "rankGamesWon";
    public static String rankGamesLost = "rankGamesLost";
    public static String rankGamesDraw = "rankGamesDraw";
    public static String rankGamePoints = "rankGamePoints";

}
