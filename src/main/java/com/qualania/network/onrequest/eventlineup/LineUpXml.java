/*
 * Maps a line-up reply rooted at xml: ms and status are attributes of the root, while user_info,
 * share_info and term are child elements. Every field is optional and starts empty or as a fresh
 * object, so a missing part of the reply leaves that default in place.
 */
package com.qualania.network.onrequest.eventlineup;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class LineUpXml {
    @Attribute(name = "ms", required = false)
    private String ms = "";
    @Attribute(name = "status", required = false)
    private String status = "";
    @Element(name = "user_info", required = false)
    private UserInfo userInfoLineUp = new UserInfo();
    @Element(name = "share_info", required = false)
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * Unlike ms and status, term is read from a child element rather than from an attribute of the
     * root.
     */
    @Element(name="term",required=false)
    private String term="";

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo getUserInfoLineUp() {
        return userInfoLineUp;
    }

    public void setUserInfoLineUp(UserInfo userInfoLineUp) {
        this.userInfoLineUp = userInfoLineUp;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
