/*
 * Models one survey_answer element: its id and text come from optional attributes, while the
 * clicked flag and view type are local state the parser leaves at their defaults.
 */
package com.qualania.network.maindata.survey;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "survey_answer", strict = false)
public class SurveyAnswers {

    /**
     * Only ANSWER and NEXT exist, and every answer starts as ANSWER.
     */
    public enum VIEW_TYPE{

        ANSWER,
        NEXT,
    }

    @Attribute(name = "survey_answer_id", required = false)
    private String survey_answer_id = "";

    @Attribute(name = "survey_content", required = false)
    private String survey_content = "";

    /**
     * Not annotated, so never read from XML; it starts false and only setClicked changes it.
     */
    private boolean isClicked = false;

    private VIEW_TYPE view_type = VIEW_TYPE.ANSWER;

    public String getSurvey_answer_id() {
        return survey_answer_id;
    }

    public void setSurvey_answer_id(String survey_answer_id) {
        this.survey_answer_id = survey_answer_id;
    }

    public String getSurvey_content() {
        return survey_content;
    }

    public void setSurvey_content(String survey_content) {
        this.survey_content = survey_content;
    }

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
