package com.qualania.network.maindata.gallerytype;

import org.simpleframework.xml.Root;

/**
 * One type entry of gallery_type. No value of it is read by the app, so nothing is mapped; strict =
 * false skips whatever the element holds.
 */
@Root(name = "type", strict = false)
public class GalleryTypes
{
	/**
	 * The XML library uses this no-arg constructor to create the entry while reading.
	 */
	public GalleryTypes() {
	}

}
