/*
 * Describes the `meritum` root returned by both SharedAppService calls: attributes `ms`, `status`
 * and `term`, elements `counts` and `news_id` kept as strings, and a nested UserInfo. Because
 * strict is false, any of these the response leaves out keeps its initial value, and extra content
 * is ignored.
 */
package com.qualania.network.onrequest.applicationshare;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Share application xml
 */

@Root(name = "meritum", strict = false)
public class Application {

    @Attribute(name = "ms", required = false)
    private String ms = "";

    @Attribute(name = "status", required = false)
    private String status = "";

    /**
     * The `counts` element lands in viewCounts; it and newsId are read-only here, since no setters
     * exist.
     */
    @Element(name = "counts", required = false)
    private String viewCounts = "";

    @Element(name = "news_id", required = false)
    private String newsId = "";

    @Element(name = "user_info", required = false)
    private UserInfo appUserInfo = new UserInfo();

    @Attribute(name = "term", required = false)
    private String term = "";

    public String getTerm() {
        return term;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getViewCounts() {
        return viewCounts;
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

    public UserInfo getAppUserInfo() {
        return appUserInfo;
    }

    public void setAppUserInfo(UserInfo appUserInfo) {
        this.appUserInfo = appUserInfo;
    }
}
