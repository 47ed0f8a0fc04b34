/*
 * Holds one picture from a gallery response. The approval state, counters and description come
 * from attributes of the picture element, while the element's own text is kept as name. Every
 * value is a string, counts included, so mapping does no numeric parsing and cannot fail on a
 * malformed count. The constructor sets all six fields to empty strings, which is what a caller
 * sees for any attribute or text the XML leaves out.
 */
package com.qualania.network.onrequest.userpictures;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@SuppressWarnings("unused")
@Root(name = "picture", strict = false)
public class UserPicture {
    @Attribute(name = "approved", required = false)
    private String approved;
    @Attribute(name = "count_comments", required = false)
    private String count_comments;
    @Attribute(name = "count_likes", required = false)
    private String count_likes;
    @Attribute(name = "count_views", required = false)
    private String count_views;
    @Attribute(name = "description", required = false)
    private String description;
    @Text(required = false)
    private String name;

    public UserPicture() {
        approved = "";
        count_comments = "";
        count_likes = "";
        count_views = "";
        description = "";
        name = "";
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getCount_comments() {
        return count_comments;
    }

    public void setCount_comments(String count_comments) {
        this.count_comments = count_comments;
    }

    public String getCount_likes() {
        return count_likes;
    }

    public void setCount_likes(String count_likes) {
        this.count_likes = count_likes;
    }

    public String getCount_views() {
        return count_views;
    }

    public void setCount_views(String count_views) {
        this.count_views = count_views;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
