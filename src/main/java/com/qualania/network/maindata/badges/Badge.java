/*
 * Holds one badge read from a badge XML element by the Simple XML framework, plus two achievement
 * fields that the parser never fills and that other code sets after parsing. Because the root is
 * non-strict, unknown attributes and child elements are skipped rather than failing the read.
 */
package com.qualania.network.maindata.badges;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "badge", strict = false)
public class Badge {
    /**
     * Every mapped attribute here is optional, so a missing one leaves its field at the
     * empty-string initializer rather than null.
     */
    @Attribute(name = "badge_type_id", required = false)
    private String id = "";
    @Attribute(name = "term_id", required = false)
    private String term = "";
    @Attribute(name = "pic_url", required = false)
    private String picture = "";
    @Attribute(name = "badge_type", required = false)
    private String badgeType = "";
    @Attribute(name = "badge_type_term_id", required = false)
    private String badgeTypetTermId = "";
    /**
     * Kept as text like every other mapped value; callers must parse it to use it as a number.
     */
    @Attribute(name = "points", required = false)
    private String points = "";
    @Attribute(name = "pic_change_time", required = false)
    private String picTimeStamp = "";


    /**
     * Not annotated, so parsing leaves it false and only setBadgeAchieved changes it.
     */
    private boolean badgeAchieved = false;
    /**
     * Also unmapped; it stays empty until code sets a date string.
     */
    private String badgeAchievedDate = "";


    public boolean isBadgeAchieved() {
        return badgeAchieved;
    }

    public void setBadgeAchieved(boolean badgeAchieved) {
        this.badgeAchieved = badgeAchieved;
    }

    public String getBadgeAchievedDate() {
        return badgeAchievedDate;
    }

    public void setBadgeAchievedDate(String badgeAchievedDate) {
        this.badgeAchievedDate = badgeAchievedDate;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public String getBadgeTypetTermId() {
        return badgeTypetTermId;
    }

    public void setBadgeTypetTermId(String badgeTypetTermId) {
        this.badgeTypetTermId = badgeTypetTermId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPicTimeStamp() {
        return picTimeStamp;
    }

    public void setPicTimeStamp(String picTimeStamp) {
        this.picTimeStamp = picTimeStamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
