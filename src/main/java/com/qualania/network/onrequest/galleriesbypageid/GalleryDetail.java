/*
 * Describes one gallery parsed from a gallery_details element. Dates, type, name, description,
 * term and picture count come from attributes, and the nested thumbnails element supplies preview
 * entries through Thumbnails. Setters allow local edits, and view_type is a client-only marker
 * that is never read from XML.
 */
package com.qualania.network.onrequest.galleriesbypageid;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "gallery_details", strict = false)
public class GalleryDetail {
    @Attribute(name = "end_date", required = false)
    private String end_date = "";
    /**
     * Bound to the description attribute; renaming the field changes nothing in parsing, but
     * changing the annotation name does.
     */
    @Attribute(name = "description", required = false)
    private String gallery_description = "";
    /**
     * Read from the gallery_id attribute and exposed through getId.
     */
    @Attribute(name = "gallery_id", required = false)
    private String id = "";
    @Attribute(name = "start_date", required = false)
    private String start_date = "";
    @Attribute(name = "type_id", required = false)
    private String type_id = "";
    @Attribute(name = "gallery_name", required = false)
    private String galleryName = "";
    @Attribute(name = "type_name", required = false)
    private String type_name = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    /**
     * Parsed as an int, so pic_count must hold a whole number or parsing the reply fails; when the
     * attribute is absent the count stays 0.
     */
    @Attribute(name = "pic_count", required = false)
    private int imagesCount = 0;

    public enum VIEW_TYPE {
        INIT, NEXT;
    }

    /**
     * Not annotated, so parsing leaves it at INIT; only setView_type changes it to NEXT.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.INIT;
    /**
     * A missing thumbnails element leaves an empty Thumbnails in place rather than null.
     */
    @Element(name = "thumbnails", required = false)
    private Thumbnails thumbnails = new Thumbnails();

    public int getImagesCount() {
        return imagesCount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getGallery_description() {
        return gallery_description;
    }

    public void setGallery_description(String gallery_description) {
        this.gallery_description = gallery_description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }


    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }


    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }
}
