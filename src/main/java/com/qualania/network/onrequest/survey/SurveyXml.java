/*
 * Maps the reply to a survey submission: a root xml element whose meritum child is read into a
 * SurveyResponse.
 */
package com.qualania.network.onrequest.survey;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class SurveyXml {

    /**
     * The field starts as an empty SurveyResponse, so getSurveyResponse returns a non-null object
     * even when the reply has no meritum element.
     */
    @Element(name = "meritum", required = false)
    private SurveyResponse surveyResponse = new SurveyResponse();

    public SurveyResponse getSurveyResponse() {
        return surveyResponse;
    }

    public void setSurveyResponse(SurveyResponse surveyResponse) {
        this.surveyResponse = surveyResponse;
    }

}
