/*
 * Holds one comment on a gallery picture, read from the attributes of a "picture" XML element.
 * Simple XML creates the object with the no-argument constructor and then writes each attribute it
 * finds into the matching field. Any attribute absent from the element therefore keeps the empty
 * string set by the constructor. The getters and setters only read and replace the fields.
 */
package com.qualania.network.maindata.usergallerycomments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip attributes or child elements of "picture" that have no
 * matching field here, instead of failing the read.
 */
@Root(name = "picture" , strict = false)
public class PictureComment
{
    /**
     * Starting every field at "" means getters return an empty string rather than null when the
     * XML leaves an attribute out.
     */
    public PictureComment()
    {
        comment_id = "";
        gallery_id = "";
        user_gallery_picture_id = "";
        user_nick_comment = "";
        datetime = "";
        comment = "";
    }

    /**
     * All six attributes are optional (required = false), so a missing one is not a read error.
     */
    @Attribute(name = "comment_id" , required = false)
    private String comment_id;

    @Attribute(name = "gallery_id" , required = false)
    private String gallery_id;

    @Attribute(name = "user_gallery_picture_id" , required = false)
    private String user_gallery_picture_id;

    @Attribute(name = "user_nick_comment" , required = false)
    private String user_nick_comment;

    /**
     * The date and time is kept as raw text, and nothing here parses or checks its format.
     */
    @Attribute(name = "datetime" , required = false)
    private String datetime;

    @Attribute(name = "comment" , required = false)
    private String comment;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getUser_gallery_picture_id() {
        return user_gallery_picture_id;
    }

    public void setUser_gallery_picture_id(String user_gallery_picture_id) {
        this.user_gallery_picture_id = user_gallery_picture_id;
    }

    public String getUser_nick_comment() {
        return user_nick_comment;
    }

    public void setUser_nick_comment(String user_nick_comment) {
        this.user_nick_comment = user_nick_comment;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
