/*
 * Simple XML model of the "sponsors" root element. It holds six integer flag attributes, each 0
 * when absent, plus every sponsor child element collected in document order into one list.
 * strict=false lets other attributes and elements be skipped rather than rejected.
 */
package com.qualania.network.maindata.sponsors;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "sponsors", strict = false)
public class Sponsors {

	/**
	 * The flags are ints, so a non-numeric attribute value fails parsing instead of defaulting to
	 * 0.
	 */
	@Attribute(name="sponsor_enabled", required=false)
	private int sponsorEnabled = 0;
	
	@Attribute(name="sponsor_active_droid", required=false)
	private int sponsorActiveDroid = 0;
	
	@Attribute(name="sponsor_webview_droid", required=false)
	private int sponsorWebViewDroid = 0;
	
	@Attribute(name="sponsor_guest_droid", required=false)
	private int sponsorGuestDroid = 0;

	@Attribute(name="sponsor_after_run_droid", required=false)
	private int sponsorAfterRunDroid = 0;
	
	@Attribute(name="guest_after_run_droid", required=false)
	private int guestAfterRunDroid = 0;
	
	/**
	 * Inline list: sponsor elements are direct children with no wrapper, and the field name is
	 * singular although it holds all of them; none present leaves it empty.
	 */
	@ElementList(inline=true, name="sponsor", required=false)
	private ArrayList<Sponsor> sponsor = new ArrayList<Sponsor>();

	public int getSponsorEnabled() {
		return sponsorEnabled;
	}

	public void setSponsorEnabled(int sponsorEnabled) {
		this.sponsorEnabled = sponsorEnabled;
	}

	public int getSponsorActiveDroid() {
		return sponsorActiveDroid;
	}

	public void setSponsorActiveDroid(int sponsorActiveDroid) {
		this.sponsorActiveDroid = sponsorActiveDroid;
	}

	public int getSponsorWebViewDroid() {
		return sponsorWebViewDroid;
	}

	public void setSponsorWebViewDroid(int sponsorWebViewDroid) {
		this.sponsorWebViewDroid = sponsorWebViewDroid;
	}

	public int getSponsorGuestDroid() {
		return sponsorGuestDroid;
	}

	public void setSponsorGuestDroid(int sponsorGuestDroid) {
		this.sponsorGuestDroid = sponsorGuestDroid;
	}

	public int getSponsorAfterRunDroid() {
		return sponsorAfterRunDroid;
	}

	public void setSponsorAfterRunDroid(int sponsorAfterRunDroid) {
		this.sponsorAfterRunDroid = sponsorAfterRunDroid;
	}

	public int getGuestAfterRunDroid() {
		return guestAfterRunDroid;
	}

	public void setGuestAfterRunDroid(int guestAfterRunDroid) {
		this.guestAfterRunDroid = guestAfterRunDroid;
	}

	/**
	 * Hands out the live list; the setter replaces it, and passing null makes this return null.
	 */
	public ArrayList<Sponsor> getSponsor()
	{
		return sponsor;
	}

	public void setSponsor(ArrayList<Sponsor> sponsor)
	{
		this.sponsor = sponsor;
	}
}
