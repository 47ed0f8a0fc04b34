/*
 * Keeps a points element's text as an unparsed string; callers do any numeric conversion, and
 * missing text leaves it empty.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "points",strict = false)
public class VirtualPoints {

    @Text(required = false)
    private String virtualPoints = "";

    public String getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(String virtualPoints) {
        this.virtualPoints = virtualPoints;
    }
}
