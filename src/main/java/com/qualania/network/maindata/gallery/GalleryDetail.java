/*
 * Binds the six optional attributes of one gallery_details element to private String fields. Each
 * field defaults to the empty string when its attribute is missing, and start_date is kept as raw
 * text with no date parsing.
 */
package com.qualania.network.maindata.gallery;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "gallery_details", strict = false)
public class GalleryDetail
{
	@Attribute(name = "gallery_id", required = false)
	private String gallery_id = "";	
	@Attribute(name = "start_date", required = false)
	private String startDate = "";	
	@Attribute(name = "description", required = false)
	private String description = "";	
	@Attribute(name = "gallery_name", required = false)
	private String galleryName = "";	
	@Attribute(name = "type_id", required = false)
	private String typeId = "";	
	@Attribute(name = "type_name", required = false)
	private String typeName = "";

}
