/*
 * Maps the header XML element that carries app-wide settings. Each setting is a child element
 * whose text is read into a field, not an attribute as in the menu classes. Unknown children are
 * skipped because strict is false, and every element is optional, so a missing one leaves its
 * field at its initial value. Almost all values are kept as raw strings, which leaves any number
 * or flag parsing to the callers of the getters; stomp_port alone is converted to an int by the
 * library.
 */
package com.qualania.network.maindata.menu;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public final class Header {
    /**
     * Field names do not always match element names, so when tracing a feed value, look at the
     * name in the annotation rather than at the Java field.
     */
    @Element(name = "app_maintenance", required = false) private String app_maintenance = "";
    @Element(name = "club_icons", required = false) private String clubIcons = "";
    @Element(name = "custom_dialog", required = false) private String custom_dialog = "";
    @Element(name = "gcm_api_key", required = false) private String gcmAapiKey = "";
    @Element(name = "eclectica_url", required = false) private String eclecticaUrl = "";
    /**
     * Read from app_version_protect_droid; appVersionProtectActive below comes from
     * app_version_active_droid, a different element, so the two are easy to swap by mistake.
     */
    @Element(name = "app_version_protect_droid", required = false) private String app_version_protect = "";
    @Element(name = "app_version_active_droid", required = false) private String appVersionProtectActive = "";
    @Element(name = "contact_email", required = false) private String contactEmail = "";
    /**
     * Both ids are opaque text copied from the header.
     */
    @Element(name = "competitor_srid", required = false) private String competitorSrId = "";
    @Element(name = "competition_srid", required = false) private String competitionSrId = "";
    /**
     * These three factors arrive as text, so a caller doing arithmetic must parse them and decide
     * how to handle empty or non-numeric values.
     */
    @Element(name = "streak_count_factor", required = false) private String streakCountFactor = "";
    @Element(name = "global_factor_score", required = false) private String globalFactorScore = "";
    @Element(name = "global_factor_coins", required = false) private String globalFactorCoins = "";
    @Element(name = "android_play_store_link",required = false) private String androidPlayStoreLink = "";
    /**
     * Kept as a string too; an empty value means the element was absent or blank.
     */
    @Element(name = "reg_confirm_max", required = false) private String regConfirmMax = "";
    /**
     * Enable switches are stored as text, not booleans, so their meaning depends on how callers
     * compare the string.
     */
    @Element(name = "droid_betgame_enabled", required = false) private String droidBetGameEnabled = "";
    @Element(name = "home_widget_bet_enabled", required = false) private String homeWidgetBetEnabled = "";
    @Element(name = "home_widget_enabled", required = false) private String homeWidgetEnabled = "";
    /**
     * The stomp_ip element is read into stompLink, the field paired with stompPort below.
     */
    @Element(name = "stomp_ip", required = false) private String stompLink = "";
    /**
     * This is the only non-string setting. The library converts the element text to an int, and
     * text that is not an integer makes the read fail. When the element is missing, -1 stays, so
     * callers can test for a negative value before using it as a port.
     */
    @Element(name = "stomp_port", required = false) private int stompPort = -1;
    @Element(name = "schedule", required = false) private String schedule = "";
    /**
     * The feed path is a raw string; no URL building or joining happens in this class.
     */
    @Element(name = "sr_feed_path", required = false) private String srFeedPath = "";
    @Element(name = "media_upload_url", required = false) private String mediaUploadUrl = "";
    /**
     * Terms and privacy links are plain strings, empty when the header omits them.
     */
    @Element(name = "terms_url", required = false) private String termsUrl = "";
    @Element(name = "privacy_url", required = false) private String privacyUrl = "";

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getCompetitorSrId() {
        return competitorSrId;
    }

    public void setCompetitorSrId(String competitorSrId) {
        this.competitorSrId = competitorSrId;
    }

    public String getCompetitionSrId() {
        return competitionSrId;
    }

    public void setCompetitionSrId(String competitionSrId) {
        this.competitionSrId = competitionSrId;
    }

    public String getGlobalFactorScore() {
        return globalFactorScore;
    }

    public String getGlobalFactorCoins() {
        return globalFactorCoins;
    }

    public String getHomeWidgetBetEnabled() {
        return homeWidgetBetEnabled;
    }

    public void setHomeWidgetBetEnabled(String homeWidgetBetEnabled) {
        this.homeWidgetBetEnabled = homeWidgetBetEnabled;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getSrFeedPath() {
        return srFeedPath;
    }

    public void setSrFeedPath(String srFeedPath) {
        this.srFeedPath = srFeedPath;
    }

    /**
     * Returns -1 when the header had no stomp_port element.
     */
    public int getStompPort() {
        return stompPort;
    }

    public void setStompPort(int stompPort) {
        this.stompPort = stompPort;
    }

    public String getStompLink() {
        return stompLink;
    }

    public void setStompLink(String stompLink) {
        this.stompLink = stompLink;
    }

    public String getClubIcons() {
        return clubIcons;
    }

    public void setClubIcons(String clubIcons) {
        this.clubIcons = clubIcons;
    }

    public String getApp_maintenance() {
        return app_maintenance;
    }

    public void setApp_maintenance(String app_maintenance) {
        this.app_maintenance = app_maintenance;
    }

    /**
     * Returns the value of the app_version_active_droid element.
     */
    public String getAppVersionProtectActive() {
        return appVersionProtectActive;
    }

    public void setAppVersionProtectActive(String appVersionProtectActive) {
        this.appVersionProtectActive = appVersionProtectActive;
    }

    public String getApp_version_protect() {
        return app_version_protect;
    }

    public void setApp_version_protect(String app_version_protect) {
        this.app_version_protect = app_version_protect;
    }

    public String getCustom_dialog() {
        return custom_dialog;
    }

    public void setCustom_dialog(String custom_dialog) {
        this.custom_dialog = custom_dialog;
    }

    public String getGcmAapiKey() {
        return gcmAapiKey;
    }

    public void setGcmAapiKey(String gcmAapiKey) {
        this.gcmAapiKey = gcmAapiKey;
    }

    public String getEclecticaUrl() {
        return eclecticaUrl;
    }

    public void setEclecticaUrl(String eclecticaUrl) {
        this.eclecticaUrl = eclecticaUrl;
    }

    public String getStreakCountFactor() {
        return streakCountFactor;
    }

    public void setStreakCountFactor(String streakCountFactor) {
        this.streakCountFactor = streakCountFactor;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getRegConfirmMax() {
        return regConfirmMax;
    }

    public void setRegConfirmMax(String regConfirmMax) {
        this.regConfirmMax = regConfirmMax;
    }

    public String getDroidBetGameEnabled() {
        return droidBetGameEnabled;
    }

    public void setDroidBetGameEnabled(String droidBetGameEnabled) {
        this.droidBetGameEnabled = droidBetGameEnabled;
    }

    public String getHomeWidgetEnabled() {
        return homeWidgetEnabled;
    }

    public void setHomeWidgetEnabled(String homeWidgetEnabled) {
        this.homeWidgetEnabled = homeWidgetEnabled;
    }

    public void setGlobalFactorScore(String globalFactorScore) {
        this.globalFactorScore = globalFactorScore;
    }

    public void setGlobalFactorCoins(String globalFactorCoins) {
        this.globalFactorCoins = globalFactorCoins;
    }



    public String getMediaUploadUrl() {
        return mediaUploadUrl;
    }

    public void setMediaUploadUrl(String mediaUploadUrl) {
        this.mediaUploadUrl = mediaUploadUrl;
    }
}
