/*
 * Maps a comments element: the more_pages attribute, every comment child collected into one list,
 * and an optional user_info element, each keeping its initial value when absent from the reply.
 */
package com.qualania.network.onrequest.downloadcomments;

import com.qualania.network.onrequest.UserInfo;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "comments", strict = false)
public class Comments {

    @Attribute(name = "more_pages", required = false)
    private String morePages = "";

    /**
     * inline = true means comment elements sit directly under comments with no wrapping list
     * element; each becomes one Comment in document order.
     */
    @ElementList(inline = true, name = "comment", required = false)
    private ArrayList<Comment> commentArrayList = new ArrayList<>();

    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getMorePages() {
        return morePages;
    }

    public void setMorePages(String morePages) {
        this.morePages = morePages;
    }

    public ArrayList<Comment> getCommentArrayList() {
        return commentArrayList;
    }

    public void setCommentArrayList(ArrayList<Comment> commentArrayList) {
        this.commentArrayList = commentArrayList;
    }
}
