/*
 * Maps a `user_rank` element's `points` and `rn` attributes to strings, the same two that User
 * also carries.
 */
package com.qualania.network.onrequest.betting;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user_rank", strict = false)
public class UserRank {

    /**
     * Each keeps "" when its attribute is absent.
     */
    @Attribute(name = "points", required = false)
    private String points = "";

    @Attribute(name = "rn", required = false)
    private String rn = "";

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
