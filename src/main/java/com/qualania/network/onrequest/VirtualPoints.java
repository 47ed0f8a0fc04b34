/*
 * Simple XML mapping that holds the text of a `points` element, nested in UserInfo, as a string.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 *
 * Virtual points element within user info xml response
 */
@Root(name = "points", strict = false)
public class VirtualPoints {

    /**
     * Absent text leaves "" here.
     */
    @Text(required = false)
    private String virtualPoints = "";

    public String getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(String virtualPoints) {
        this.virtualPoints = virtualPoints;
    }
}
