/*
 * Maps a meritum XML document carrying the widest set of user fields: the root status and term
 * attributes, many text children read as strings, one int counter, and nested sections such as
 * points, wallet, quizzes, games, liked items, polls, badges, surveys, event lineup and avatar.
 * The root is non-strict and all bindings are optional, so undeclared elements are skipped and
 * missing ones keep their initializers. Unlike LoginUserXml it declares has_token, user_d,
 * device_id, the view counters, first_time_run, register_date, run_count and liked_pics, and it
 * has no token or notif_settings element. Getters return held instances, not copies.
 */
package com.mivivan.network.pojo;

import com.mivivan.network.userAdd.Badges;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.network.userAdd.GamesDirection;
import com.mivivan.network.userAdd.GamesLinking;
import com.mivivan.network.userAdd.LikedNews;
import com.mivivan.network.userAdd.LikedPics;
import com.mivivan.network.userAdd.Polls;
import com.mivivan.network.userAdd.Quizzes;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum",strict = false)
public class UserAddXml {

    /**
     * has_token is kept as the raw element text and is not parsed to a boolean.
     */
    @Element(name = "has_token",required = false)
    private String hasToken = "";

    /**
     * user_d, user_r, device_id and access_level are plain text fields; each stays the empty
     * string when absent.
     */
    @Element(name = "user_d",required = false)
    private String userD = "";

    @Element(name = "user_r",required = false)
    private String userR = "";

    @Element(name = "device_id",required = false)
    private String deviceId = "";

    @Element(name = "access_level",required = false)
    private String accessLevel = "";

    /**
     * Nested sections start as new empty objects, so a document that omits them leaves empty
     * objects rather than null.
     */
    @Element(name = "points", required = false)
    private VirtualPoints virtualPoints = new VirtualPoints();

    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins = new WalletCoins();

    @Element(name = "quizzes",required = false)
    private Quizzes quizess = new Quizzes();

    @Element(name = "games_linking",required = false)
    private GamesLinking gamesLinking = new GamesLinking();

    @Element(name = "games_direction",required = false)
    private GamesDirection gameDirection = new GamesDirection();

    @Element(name = "liked_news",required = false)
    private LikedNews likedNews = new LikedNews();

    /**
     * This field has a getter but no setter; the reader fills it through the annotated field.
     */
    @Element(name = "liked_pics",required = false)
    private LikedPics likedPics = new LikedPics();

    @Element(name = "user_nick",required = false)
    private String user_nick = "";

    /**
     * u_gall_views, u_video_views and screen_views are kept as strings, so callers must parse any
     * count themselves.
     */
    @Element(name = "u_gall_views",required = false)
    private String userGalleryViews = "";

    @Element(name = "event_lineup",required = false)
    private EventLineup eventLineup = new EventLineup();

    /**
     * Attributes of the meritum root, not child elements.
     */
    @Attribute(name = "status",required = false)
    private String status = "";

    @Attribute(name = "term",required = false)
    private String term = "";

    @Element(name = "polls",required = false)
    private Polls polls = new Polls();

    @Element(name = "badges",required = false)
    private Badges badges = new Badges();

    @Element(name = "surveys", required = false)
    private Surveys surveys = new Surveys();

    @Element(name = "need_to_confirm",required = false)
    private String needConfirm = "";

    @Element(name = "need_enter_email",required = false)
    private String needEmail = "";

    /**
     * first_time_run and register_date are kept as unparsed text.
     */
    @Element(name = "first_time_run",required = false)
    private String firstRunDate = "";

    @Element(name = "register_date",required = false)
    private String registerDate = "";

    /**
     * The only non-string scalar: the element text is converted to an int, and the value stays 0
     * when run_count is absent.
     */
    @Element(name = "run_count",required = false)
    private int runCount = 0;

    /**
     * Has no initializer, so it is null when daily_open_app is missing; callers must null-check
     * getDailyOpenApp.
     */
    @Element(name = "daily_open_app",required = false)
    private DailyOpenApp dailyOpenApp;

    @Element(name = "avatar",required = false)
    private Avatar avatar = new Avatar();

    @Element(name = "u_video_views", required = false)
    private String videoViews = "";

    @Element(name = "screen_views",required = false)
    private String screenViews = "";

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the held LikedPics instance, not a copy.
     */
    public LikedPics getLikedPics() {
        return likedPics;
    }

    /**
     * May return null; see the field.
     */
    public DailyOpenApp getDailyOpenApp() {
        return dailyOpenApp;
    }

    public void setDailyOpenApp(DailyOpenApp dailyOpenApp) {
        this.dailyOpenApp = dailyOpenApp;
    }

    public String getFirstRunDate() {
        return firstRunDate;
    }

    /**
     * Returns 0 when run_count was absent.
     */
    public int getRunCount() {
        return runCount;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getNeedConfirm() {
        return needConfirm;
    }

    public String getNeedEmail() {
        return needEmail;
    }

    /**
     * Raw text of has_token; the empty string when absent.
     */
    public String getHasToken() {
        return hasToken;
    }

    public String getUserD() {
        return userD;
    }

    public String getUserR() {
        return userR;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    /**
     * Returns the object read from the quizzes element.
     */
    public Quizzes getQuizess() {
        return quizess;
    }

    public void setQuizess(Quizzes quizess) {
        this.quizess = quizess;
    }

    /**
     * The XML reader uses this no-argument constructor; the field initializers supply the
     * defaults.
     */
    public UserAddXml() {
    }

    public void setHasToken(String hasToken) {
        this.hasToken = hasToken;
    }

    public void setUserD(String userD) {
        this.userD = userD;
    }

    public void setUserR(String userR) {
        this.userR = userR;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public Polls getPolls() {
        return polls;
    }

    public void setPolls(Polls polls) {
        this.polls = polls;
    }

    public String getUserGalleryViews() {
        return userGalleryViews;
    }

    public void setUserGalleryViews(String userGalleryViews) {
        this.userGalleryViews = userGalleryViews;
    }

    /**
     * Returns the held EventLineup; its list of sport_event_id entries is shared, not copied.
     */
    public EventLineup getEventLineup() {
        return eventLineup;
    }

    public void setEventLineup(EventLineup eventLineup) {
        this.eventLineup = eventLineup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public Badges getBadges() {
        return badges;
    }

    public void setBadges(Badges badges) {
        this.badges = badges;
    }

    /**
     * Returns the held Surveys; its survey_id list is empty rather than null when the element is
     * absent.
     */
    public Surveys getSurveys() {
        return surveys;
    }

    public void setSurveys(Surveys surveys) {
        this.surveys = surveys;
    }

    public GamesLinking getGamesLinking() {
        return gamesLinking;
    }

    public void setGamesLinking(GamesLinking gamesLinking) {
        this.gamesLinking = gamesLinking;
    }

    /**
     * The points value arrives as the raw text of the points element, held inside VirtualPoints.
     */
    public VirtualPoints getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(VirtualPoints virtualPoints) {
        this.virtualPoints = virtualPoints;
    }

    /**
     * The wallet value is the raw text of the wallet element, held inside WalletCoins.
     */
    public WalletCoins getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(WalletCoins walletCoins) {
        this.walletCoins = walletCoins;
    }

    public GamesDirection getGameDirection() {
        return gameDirection;
    }

    public void setGameDirection(GamesDirection gameDirection) {
        this.gameDirection = gameDirection;
    }

    public String getVideoViews() {
        return videoViews;
    }

    public void setVideoViews(String videoViews) {
        this.videoViews = videoViews;
    }

    public String getScreenViews() {
        return screenViews;
    }

    public void setScreenViews(String screenViews) {
        this.screenViews = screenViews;
    }

    public void setNeedConfirm(String needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setNeedEmail(String needEmail) {
        this.needEmail = needEmail;
    }

    public LikedNews getLikedNews() {
        return likedNews;
    }

    public void setLikedNews(LikedNews likedNews) {
        this.likedNews = likedNews;
    }
}
