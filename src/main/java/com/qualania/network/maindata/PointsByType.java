package com.qualania.network.maindata;

import com.qualania.network.PointsDesc;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Points description per type from the main data: inline points entries, empty when none are
 * present.
 */
@Root(name = "points_by_type", strict = false)
public class PointsByType {

    /**
     * Inline: each points child directly under points_by_type becomes one PointsDesc, in document
     * order. Without any, the list stays empty.
     */
    @ElementList(inline = true, name = "points", required = false)
    private ArrayList<PointsDesc> pointsDescArrayList = new ArrayList<>();

    public ArrayList<PointsDesc> getPointsDescArrayList() {
        return pointsDescArrayList;
    }

    public void setPointsDescArrayList(ArrayList<PointsDesc> pointsDescArrayList) {
        this.pointsDescArrayList = pointsDescArrayList;
    }
}
