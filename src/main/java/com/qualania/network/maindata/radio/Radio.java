/*
 * Simple XML model of the "radio" element, wrapping one optional details object.
 */
package com.qualania.network.maindata.radio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "radio", strict=false)
public class Radio {
	/**
	 * The tag is read as "radio_deatils"; when it is absent the preset instance stays, so the
	 * field is not null after parsing.
	 */
	@Element(name="radio_deatils", required=false)
	private RadioDetails radioDetails = new RadioDetails();

	public RadioDetails getRadioDetails()
	{
		return radioDetails;
	}

	public void setRadioDetails(RadioDetails radioDetails)
	{
		this.radioDetails = radioDetails;
	}
}
