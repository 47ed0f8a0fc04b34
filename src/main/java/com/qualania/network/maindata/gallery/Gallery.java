/*
 * Reads the gallery_details children of a gallery element, placed inline with no wrapper, into
 * GalleryDetail objects. The list starts empty, so callers get an empty list rather than null when
 * none exist.
 */
package com.qualania.network.maindata.gallery;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "gallery", strict = false)
public class Gallery
{
	@ElementList(inline = true, name = "gallery_details", required = false)
	private ArrayList<GalleryDetail> galleryDetails = new ArrayList<GalleryDetail>();

	public ArrayList<GalleryDetail> getGalleryDetails() {
		return galleryDetails;
	}

	public void setGalleryDetails(ArrayList<GalleryDetail> galleryDetails) {
		this.galleryDetails = galleryDetails;
	}
	
}
