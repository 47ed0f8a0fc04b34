/*
 * Keeps the text of one survey_id element as a string; Surveys gathers one instance for each
 * survey_id child.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="survey_id", strict = false)
public class SurveyIds {
    @Text(required = false)
    private String surveyId = "";

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
