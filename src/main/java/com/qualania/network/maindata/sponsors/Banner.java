/*
 * Simple XML model of one "banner" element. Attributes in the XML fill the annotated fields: int
 * fields are converted from the attribute text and default to 0, and string fields default to ""
 * when absent. A second group of fields further down carries no annotations, so parsing leaves
 * them at their defaults and only their setters change them. All accessors read or write a field
 * directly, without validation.
 */
package com.qualania.network.maindata.sponsors;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "banner", strict = false)
public class Banner {
    
    /**
     * The id is an int, so a banner_id attribute whose text is not a whole number makes parsing
     * fail rather than default to 0.
     */
    @Attribute(name="banner_id", required=false)
	private int id = 0;
    
    @Attribute(name="banner_position", required=false)
	private String bannerPosition = "";
    
    @Attribute(name="banner_type", required=false)
	private int bannerType = 0;
    
    @Attribute(name="banner_name", required=false)
	private String bannerName = "";
    
    @Attribute(name="banner_text", required=false)
	private String bannerText = "";
	
    @Attribute(name="url_target", required=false)
	private String urlTarget = "";
	
    /**
     * src_wid and src_hgh are held as ints; a missing value leaves 0, so a 0 size means either
     * absent or zero in the XML.
     */
    @Attribute(name="src_wid", required=false)
	private int srcWid = 0;
    
    @Attribute(name="src_hgh", required=false)
	private int srcHgh = 0;
    
    /**
     * close_delay, banner_delay and replay_mode are stored as raw ints, with no unit or range
     * check here.
     */
    @Attribute(name="close_delay", required=false)
	private int closeDelay = 0;
    
    @Attribute(name="banner_delay", required=false)
	private int bannerDelay = 0;
    
    @Attribute(name="replay_mode", required=false)
	private int replayMode = 0;
    
    @Attribute(name="banner_count", required=false)
	private int bannerCount = 0;
    
    /**
     * The banner_enabled attribute is stored under the name sponsorBannerEnabled, reached through
     * getSponsorBannerEnabled and its setter.
     */
    @Attribute(name="banner_enabled", required=false)
	private int sponsorBannerEnabled = 0;
    

    @Attribute(name="full_screen_position", required=false)
	private int fullScreenPosition = 0;
	    
    /**
     * Each URL has a companion *_ts string attribute (banner_ts, background_ts), kept as text and
     * not parsed as a time.
     */
    @Attribute(name="banner_url", required=false)
	private String bannerUrl = "";
	
    @Attribute(name="banner_ts", required=false)
	private String bannerTs = "";
	
    @Attribute(name="background_url", required=false)
	private String backgroundUrl = "";
	
    @Attribute(name="background_ts", required=false)
	private String backgroundTs = "";

    /**
     * From here on, fields have no Simple XML annotation and are not read from the banner element.
     * integrationType, sponsorName, webViewBtns, sponsorUrl, sponsorFromDate, iconUrl, iconTs and
     * buttonColor match same-named Sponsor fields, but nothing in these classes copies them
     * across.
     */
    private int integrationType = 0;
    
	private String sponsorName = "";
    
	private String webViewBtns = "";
	
	/**
	 * Unlike its neighbours this field has no initializer, so getSponsorUrl returns null until
	 * setSponsorUrl runs.
	 */
	private String sponsorUrl;
	
	private String sponsorFromDate = "";
	
	/**
	 * sponsorPopupCount and webViewDroid have no counterpart attribute on banner; they default to
	 * 0.
	 */
	private int sponsorPopupCount = 0;

	private String iconUrl = "";

	private String iconTs = "";

	private String buttonColor = "";

	private int webViewDroid = 0;

	/**
	 * Returns webViewDroid as last set, or 0 if it was never set, since parsing does not touch it.
	 */
	public int getWebViewDroid() {
		return webViewDroid;
	}


	public void setWebViewDroid(int webViewDroid) {
		this.webViewDroid = webViewDroid;
	}


	public String getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	public int getIntegrationType() {
		return integrationType;
	}


	public void setIntegrationType(int integrationType) {
		this.integrationType = integrationType;
	}


	public String getSponsorName() {
		return sponsorName;
	}
	
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}


	public String getWebViewBtns() {
		return webViewBtns;
	}
	
	public void setWebViewBtns(String webViewBtns) {
		this.webViewBtns = webViewBtns;
	}


	public String getSponsorUrl() {
		return sponsorUrl;
	}

	public void setSponsorUrl(String sponsorUrl) {
		this.sponsorUrl = sponsorUrl;
	}

	public String getSponsorFromDate() {
		return sponsorFromDate;
	}

	public void setSponsorFromDate(String sponsorFromDate) {
		this.sponsorFromDate = sponsorFromDate;
	}
	
	 public int getSponsorPopupCount() {
		return sponsorPopupCount;
	}

	public void setSponsorPopupCount(int sponsorPopupCount) {
		this.sponsorPopupCount = sponsorPopupCount;
	}
		    
	public int getSponsorBannerEnabled() {
		return sponsorBannerEnabled;
	}

	public void setSponsorBannerEnabled(int sponsorBannerEnabled) {
		this.sponsorBannerEnabled = sponsorBannerEnabled;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconTs() {
		return iconTs;
	}

	public void setIconTs(String iconTs) {
		this.iconTs = iconTs;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBannerPosition() {
		return bannerPosition;
	}

	public void setBannerPosition(String bannerPosition) {
		this.bannerPosition = bannerPosition;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public String getBannerName() {
		return bannerName;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}
	public String getBannerText() {
		return bannerText;
	}

	public void setBannerText(String bannerText) {
		this.bannerText = bannerText;
	}

	

	public String getUrlTarget() {
		return urlTarget;
	}

	public void setUrlTarget(String urlTarget) {
		this.urlTarget = urlTarget;
	}

	public int getSrcWid() {
		return srcWid;
	}

	public void setSrcWid(int srcWid) {
		this.srcWid = srcWid;
	}

	public int getSrcHgh() {
		return srcHgh;
	}

	public void setSrcHgh(int srcHgh) {
		this.srcHgh = srcHgh;
	}
	

	public int getCloseDelay() {
		return closeDelay;
	}

	public void setCloseDelay(int closeDelay) {
		this.closeDelay = closeDelay;
	}


	public int getBannerDelay() {
		return bannerDelay;
	}

	public void setBannerDelay(int bannerDelay) {
		this.bannerDelay = bannerDelay;
	}

	public int getReplayMode() {
		return replayMode;
	}

	public void setReplayMode(int replayMode) {
		this.replayMode = replayMode;
	}

	/**
	 * Returns the full_screen_position value as parsed, or 0 when the attribute is absent.
	 */
	public int getFullScreenPosition() {
		return fullScreenPosition;
	}

	public void setFullScreenPosition(int fullScreenPosition) {
		this.fullScreenPosition = fullScreenPosition;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerTs() {
		return bannerTs;
	}

	public void setBannerTs(String bannerTs) {
		this.bannerTs = bannerTs;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public String getBackgroundTs() {
		return backgroundTs;
	}

	public void setBackgroundTs(String backgroundTs) {
		this.backgroundTs = backgroundTs;
	}

}
