/*
 * Reads a survey root, gathering each survey_details child into a SurveyDetails, which in turn
 * holds questions and answers.
 */
package com.qualania.network.maindata.survey;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "survey", strict = false)
public class Survey {

    /**
     * Inline, so entries sit directly under survey with no wrapper; it starts empty, so a survey
     * without details yields an empty list.
     */
    @ElementList(inline = true, name = "survey_details", required = false)
    private ArrayList<SurveyDetails> surveyDetailsArrayList = new ArrayList<>();

    public ArrayList<SurveyDetails> getSurveyDetailsArrayList() {
        return surveyDetailsArrayList;
    }

    public void setSurveyDetailsArrayList(ArrayList<SurveyDetails> surveyDetailsArrayList) {
        this.surveyDetailsArrayList = surveyDetailsArrayList;
    }

}
