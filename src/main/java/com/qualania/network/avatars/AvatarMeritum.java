/*
 * Simple XML model of the meritum response to an avatar image upload. It holds a status and a term
 * attribute plus optional avatar, share info and user info child elements. Each child field starts
 * as a new empty object, so when the response leaves that element out, its getter returns the
 * default rather than null. With strict = false, any extra elements or attributes in the reply are
 * ignored.
 */
package com.qualania.network.avatars;

import com.mivivan.network.pojo.Avatar;
import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class AvatarMeritum {

    @Attribute(name = "status", required = false)
    private String status = "";
    /**
     * The XML attribute is named "term", while the field and its accessors use termId.
     */
    @Attribute(name = "term", required = false)
    private String termId = "";
    @Element(name = "avatar", required = false)
    private Avatar avatar = new Avatar();
    @Element(name = "share_info", required = false)
    private ShareInfo shareInfo = new ShareInfo();
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getStatus() {
        return status;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
