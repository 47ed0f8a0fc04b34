/*
 * Maps a meritum XML document into a smaller set of fields than LoginUserXml: the root status and
 * term attributes, user flags and level as strings, and points, wallet, notification settings,
 * event lineup, surveys and avatar as nested mapped types. The root is non-strict and every
 * binding is optional, so extra elements are ignored and missing ones leave the field initializers
 * in place. Every nested field starts as a new empty object, so a document that omits a section
 * still yields a non-null getter result.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum",strict = false)
public class Meritum {

    /**
     * Attributes of the root element, not child elements.
     */
    @Attribute(name = "status",required = false)
    private String status = "";

    @Attribute(name = "term",required = false)
    private String term = "";

    /**
     * These four fields are read from the element text of user_r, need_to_confirm,
     * need_enter_email and access_level.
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
     * Each nested type reads its own element: points and wallet keep their text as a string, and
     * notif_settings keeps its push_fantasy_game attribute.
     */
    @Element(name = "points", required = false)
    private VirtualPoints virtualPoints = new VirtualPoints();

    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins = new WalletCoins();

    @Element(name = "notif_settings", required = false)
    private NotifSettings notifSettings = new NotifSettings();

    @Element(name = "user_nick",required = false)
    private String user_nick = "";

    @Element(name = "event_lineup",required = false)
    private EventLineup eventLineup = new EventLineup();

    /**
     * token is plain element text and is the empty string when absent.
     */
    @Element(name = "token",required = false)
    private String token = "";

    @Element(name = "surveys", required = false)
    private Surveys surveys = new Surveys();

    @Element(name = "avatar",required = false)
    private Avatar avatar = new Avatar();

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
     * The XML reader needs this constructor so it can create the object before filling its fields.
     */
    public Meritum() {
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

    /**
     * Returns the held EventLineup, whose list is also shared rather than copied.
     */
    public EventLineup getEventLineup() {
        return eventLineup;
    }

    public void setEventLineup(EventLineup eventLineup) {
        this.eventLineup = eventLineup;
    }

    /**
     * Returns the held Surveys; its list is empty, not null, when the surveys element is absent.
     */
    public Surveys getSurveys() {
        return surveys;
    }

    public void setSurveys(Surveys surveys) {
        this.surveys = surveys;
    }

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
