/*
 * Parses the meritum reply to a news request, with ms, status and term attributes plus an optional
 * homePage element. The root is not strict, so unknown tags are skipped. Missing parts keep their
 * field defaults, so getHomePage returns a non-null object unless setHomePage stores null.
 */
package com.qualania.network.onrequest.news;

import com.qualania.network.maindata.homepage.HomePage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="meritum", strict=false)
public class NewsXml {
    @Element(name="homePage", required=false)
    private HomePage homePage = new HomePage();
    @Attribute(name="ms", required=false)
    private String ms = "";
    @Attribute(name="status", required=false)
    private String status = "";
    @Attribute(name="term", required=false)
    private String term = "";

    public NewsXml() {
    }

    public String getTerm() {
        return this.term;
    }

    public HomePage getHomePage() {
        return this.homePage;
    }

    public String getMs() {
        return this.ms;
    }

    public String getStatus() {
        return this.status;
    }

    public void setHomePage(final HomePage homePage) {
        this.homePage = homePage;
    }

    public void setMs(final String ms) {
        this.ms = ms;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

}
