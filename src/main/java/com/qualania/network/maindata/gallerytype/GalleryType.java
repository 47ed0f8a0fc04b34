/*
 * Collects the type children of a gallery_type element, read inline without a wrapper, into a
 * GalleryTypes list that stays empty when none appear.
 */
package com.qualania.network.maindata.gallerytype;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "gallery_type", strict = false)
public class GalleryType
{
	@ElementList(inline=true, name="type", required=false)
	private ArrayList<GalleryTypes> types = new ArrayList<GalleryTypes>();

	public ArrayList<GalleryTypes> getTypes() {
		return types;
	}

	public void setTypes(ArrayList<GalleryTypes> types) {
		this.types = types;
	}
	
}
