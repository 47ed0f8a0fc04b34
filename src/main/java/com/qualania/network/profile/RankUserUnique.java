/*
 * Holds only the rank and points of a single user_rank element, as strings that stay empty when an
 * attribute is missing.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <user_rank
 * rn="138"
 * points="0" />
 */
@Root(name = "user_rank", strict = false)
public class RankUserUnique {

    /**
     * For the sample above, rn reads as the string "138" and points as "0".
     */
    @Attribute(name = "rn", required = false)
    private String rn = "";
    @Attribute(name = "points", required = false)
    private String points = "";


    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
