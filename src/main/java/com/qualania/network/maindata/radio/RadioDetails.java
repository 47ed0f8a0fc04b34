package com.qualania.network.maindata.radio;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The radio stream entry; the tag name keeps the "radio_deatils" spelling used by Radio. Also read
 * from the JSON of HomeRadioDetail, so the field names match that class.
 */
@Root(name = "radio_deatils", strict = false)
public class RadioDetails {

	/**
	 * id and link are also the JSON keys read from HomeRadioDetail; renaming either field would
	 * drop that value when the JSON is read back.
	 */
	@Attribute(name = "id", required = false)
	private String id = "";

	/**
	 * The page loaded in the radio WebView.
	 */
	@Attribute(name = "link", required = false)
	private String link = "";

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}
}
