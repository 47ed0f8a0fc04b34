/*
 * Maps a meritum XML document into one object: two attributes on the root plus child elements,
 * each read either as a plain string or as a nested mapped type. The root is non-strict and every
 * binding is optional, so undeclared elements are skipped and any declared one that is absent
 * keeps its field initializer. It declares every element that Meritum declares, under the same
 * names, and adds the polls, badges, quizzes, games and liked-news sections, so one document can
 * be read into either class. Getters hand back the held nested objects, not copies.
 */
package com.mivivan.network.pojo;

import com.mivivan.network.userAdd.Badges;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.network.userAdd.GamesDirection;
import com.mivivan.network.userAdd.GamesLinking;
import com.mivivan.network.userAdd.LikedNews;
import com.mivivan.network.userAdd.Polls;
import com.mivivan.network.userAdd.Quizzes;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum",strict = false)
public class LoginUserXml {

    /**
     * status and term are read as attributes of the meritum root itself, not as child elements.
     */
    @Attribute(name = "status",required = false)
    private String status = "";

    @Attribute(name = "term",required = false)
    private String term = "";

    /**
     * Text-only children map straight to String fields; an absent one leaves the empty string.
     */
    @Element(name = "user_r",required = false)
    private String userR = "";

    @Element(name = "need_to_confirm",required = false)
    private String needConfirm = "";

    @Element(name = "need_enter_email",required = false)
    private String needEmail = "";

    @Element(name = "access_level",required = false)
    private String accessLevel = "";

    /**
     * points, wallet and notif_settings are parsed into their own mapped types; the initializers
     * make the getters return empty objects rather than null when the element is missing.
     */
    @Element(name = "points", required = false)
    private VirtualPoints virtualPoints = new VirtualPoints();

    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins = new WalletCoins();

    @Element(name = "notif_settings", required = false)
    private NotifSettings notifSettings = new NotifSettings();

    @Element(name = "user_nick",required = false)
    private String user_nick = "";

    /**
     * polls and badges use the same userAdd types as UserAddXml, so both classes read these
     * sections alike.
     */
    @Element(name = "polls",required = false)
    private Polls polls = new Polls();

    @Element(name = "badges",required = false)
    private Badges badges = new Badges();

    /**
     * surveys is parsed by Surveys into its list of survey_id entries.
     */
    @Element(name = "surveys", required = false)
    private Surveys surveys = new Surveys();

    /**
     * event_lineup is parsed by EventLineup, which collects the repeated sport_event_id children.
     */
    @Element(name = "event_lineup",required = false)
    private EventLineup eventLineup = new EventLineup();

    /**
     * Unlike the other nested fields this has no initializer, so it stays null when daily_open_app
     * is absent and callers must check before use.
     */
    @Element(name = "daily_open_app",required = false)
    private DailyOpenApp dailyOpenApp;

    @Element(name = "token",required = false)
    private String token = "";

    @Element(name = "avatar",required = false)
    private Avatar avatar = new Avatar();

    /**
     * Bound to the quizzes element; the annotation name, not the field name, decides which element
     * is read.
     */
    @Element(name = "quizzes",required = false)
    private Quizzes quizess = new Quizzes();

    @Element(name = "games_linking",required = false)
    private GamesLinking gamesLinking = new GamesLinking();

    @Element(name = "games_direction",required = false)
    private GamesDirection gameDirection = new GamesDirection();

    @Element(name = "liked_news",required = false)
    private LikedNews likedNews = new LikedNews();

    /**
     * Returns the held Quizzes instance, so changes made through it alter this object.
     */
    public Quizzes getQuizess() {
        return quizess;
    }

    public void setQuizess(Quizzes quizess) {
        this.quizess = quizess;
    }

    public GamesLinking getGamesLinking() {
        return gamesLinking;
    }

    public void setGamesLinking(GamesLinking gamesLinking) {
        this.gamesLinking = gamesLinking;
    }

    public GamesDirection getGameDirection() {
        return gameDirection;
    }

    public void setGameDirection(GamesDirection gameDirection) {
        this.gameDirection = gameDirection;
    }

    public LikedNews getLikedNews() {
        return likedNews;
    }

    public void setLikedNews(LikedNews likedNews) {
        this.likedNews = likedNews;
    }

    public Polls getPolls() {
        return polls;
    }

    public void setPolls(Polls polls) {
        this.polls = polls;
    }

    public Badges getBadges() {
        return badges;
    }

    public void setBadges(Badges badges) {
        this.badges = badges;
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

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNeedEmail() {
        return needEmail;
    }

    public void setNeedEmail(String needEmail) {
        this.needEmail = needEmail;
    }

    public String getUserR() {
        return userR;
    }

    public String getNeedConfirm() {
        return needConfirm;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public NotifSettings getNotifSettings() {
        return notifSettings;
    }

    /**
     * The XML reader uses this no-argument constructor to create the object before filling its
     * fields; the field initializers run here and set the defaults.
     */
    public LoginUserXml() {
    }

    public String getStatus() {
        return status;
    }

    public String getTerm() {
        return term;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setUserR(String userR) {
        this.userR = userR;
    }

    public void setNeedConfirm(String needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setNotifSettings(NotifSettings notifSettings) {
        this.notifSettings = notifSettings;
    }

    public EventLineup getEventLineup() {
        return eventLineup;
    }

    public void setEventLineup(EventLineup eventLineup) {
        this.eventLineup = eventLineup;
    }

    public Surveys getSurveys() {
        return surveys;
    }

    public void setSurveys(Surveys surveys) {
        this.surveys = surveys;
    }

    /**
     * Returns the points wrapper; the value inside is the raw element text, kept as a string.
     */
    public VirtualPoints getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(VirtualPoints virtualPoints) {
        this.virtualPoints = virtualPoints;
    }

    public WalletCoins getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(WalletCoins walletCoins) {
        this.walletCoins = walletCoins;
    }
}
