/*
 * Maps a surveys element to a list of SurveyIds, read from survey_id children that repeat directly
 * inside it with no wrapper element.
 */
package com.mivivan.network.pojo;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="surveys", strict = false)
public class Surveys {

    @ElementList(inline = true,required = false, name = "survey_id")
    private ArrayList<SurveyIds> surveyIds=new ArrayList<>();

    /**
     * Returns the held list, not a copy.
     */
    public ArrayList<SurveyIds> getSurveyIds() {
        return surveyIds;
    }

    public void setSurveyIds(ArrayList<SurveyIds> surveyIds) {
        this.surveyIds = surveyIds;
    }
}
