/*
 * Simple XML model of a reply whose root element is "meritum", returned by
 * EmailXmlService.resendEmail. The root attributes status and term and all child elements are
 * optional. Every field starts as an empty string or an empty object, so a missing element leaves
 * that default rather than null. Nested sections such as points, wallet, notification settings,
 * event lineup, surveys and avatar are parsed into their own types. The getters and setters do
 * nothing beyond reading and writing the fields.
 */
package com.mivivan.network.email;

import com.mivivan.network.pojo.Avatar;
import com.mivivan.network.pojo.EventLineup;
import com.mivivan.network.pojo.NotifSettings;
import com.mivivan.network.pojo.Surveys;
import com.mivivan.network.pojo.VirtualPoints;
import com.mivivan.network.pojo.WalletCoins;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip elements and attributes not declared here rather than
 * failing on them.
 */
@Root(name = "meritum", strict = false)
public class EmailXml {

    /**
     * Read from attributes on the root tag itself, e.g. <meritum status="x" term="y">, not from
     * child elements.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * The text of <user_r> becomes this string; the XML name comes only from the annotation, so
     * the field can be renamed without changing what it reads.
     */
    @Element(name = "user_r", required = false)
    private String userR = "";

    @Element(name = "need_to_confirm", required = false)
    private String needConfirm = "";

    @Element(name = "need_enter_email", required = false)
    private String needEmail = "";

    @Element(name = "access_level", required = false)
    private String accessLevel = "";

    /**
     * Nested types are created up front; if <points> is absent this empty VirtualPoints stays, so
     * callers get an object rather than null.
     */
    @Element(name = "points", required = false)
    private VirtualPoints virtualPoints = new VirtualPoints();

    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins = new WalletCoins();

    @Element(name = "notif_settings", required = false)
    private NotifSettings notifSettings = new NotifSettings();

    /**
     * Field and accessor names keep the XML spelling user_nick, unlike the camel-case fields
     * around it.
     */
    @Element(name = "user_nick", required = false)
    private String user_nick = "";

    @Element(name = "event_lineup", required = false)
    private EventLineup eventLineup = new EventLineup();

    @Element(name = "token", required = false)
    private String token = "";

    @Element(name = "surveys", required = false)
    private Surveys surveys = new Surveys();

    @Element(name = "avatar", required = false)
    private Avatar avatar = new Avatar();

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Setters accept null and replace the non-null defaults, so after such a call a getter can
     * return null.
     */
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
