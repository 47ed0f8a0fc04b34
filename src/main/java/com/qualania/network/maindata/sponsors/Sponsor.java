/*
 * Simple XML model of one sponsor entry. Optional attributes fill the string and int fields, and
 * any banner child elements directly beneath it become Banner objects in an ordered list. It has
 * no @Root annotation, so its element name comes from where it is declared, as in the list in
 * Sponsors. Accessors read and write the fields without checks.
 */
package com.qualania.network.maindata.sponsors;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Sponsor {
	
	/**
	 * No initializer, so getSponsorUrl returns null when sponsor_url is absent, while the other
	 * strings fall back to "".
	 */
	@Attribute(name="sponsor_url", required=false)
	private String sponsorUrl;
	
	@Attribute(name="sponsor_id", required=false)
	private String sponsorId = "";
	
	@Attribute(name="integration_type", required=false)
	private int integrationType = 0;
	
	@Attribute(name="sponsor_name", required=false)
	private String sponsorName = "";
	
	@Attribute(name="webview_buttons", required=false)
	private String webViewBtns = "";
	
	@Attribute(name="sponsor_fromdate_droid", required=false)
	private String sponsorFromDate = "";
	
	@Attribute(name="ico_url", required=false)
	private String iconUrl = "";
	
	@Attribute(name="ico_ts", required=false)
	private String iconTs = "";
	
	@Attribute(name="button_color", required=false)
	private String buttonColor = "";
	
	/**
	 * inline=true means banner elements sit directly under sponsor with no wrapper; with none
	 * present the list stays empty, not null.
	 */
	@ElementList(inline=true, name="banner", required=false)
	private ArrayList<Banner> banners = new ArrayList<Banner>();

	public String getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this sponsor.
	 */
	public ArrayList<Banner> getBanners()
	{
		return banners;
	}

	public void setBanners(ArrayList<Banner> banners)
	{
		this.banners = banners;
	}


	public String getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(String sponsorId) {
		this.sponsorId = sponsorId;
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
}
