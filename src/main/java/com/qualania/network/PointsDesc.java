/*
 * Simple XML mapping of a points element with optional id, term and value attributes, all held as
 * strings.
 */
package com.qualania.network;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * With strict = false, unknown content inside the element is skipped instead of failing the parse.
 */
@Root(name = "points", strict = false)
public class PointsDesc {

    /**
     * A missing attribute keeps its empty-string default.
     */
    @Attribute(name = "points_id", required = false)
    private String pointsId = "";
    @Attribute(name = "term_id", required = false)
    private String termId = "";
    @Attribute(name = "points", required = false)
    private String pointsValue = "";

    public String getPointsId() {
        return pointsId;
    }

    public void setPointsId(String pointsId) {
        this.pointsId = pointsId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getPointsValue() {
        return pointsValue;
    }

    public void setPointsValue(String pointsValue) {
        this.pointsValue = pointsValue;
    }
}
