/*
 * Simple XML mapping that keeps the text of a `share_points` element as an unparsed string.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * share points element within share info element
 */
@Root(name = "share_points", strict = false)
public class SharePoints {

    /**
     * Absent text leaves "", unlike the "0" default used for reward points.
     */
    @Text(required = false)
    private String sharePoints = "";

    public String getSharePoints() {
        return sharePoints;
    }

    public void setSharePoints(String sharePoints) {
        this.sharePoints = sharePoints;
    }
}
