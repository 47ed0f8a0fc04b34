/*
 * Models one survey_question element: four optional string attributes for id, content, type and
 * image, an inline list of survey_answer children as SurveyAnswers, and a local clicked flag that
 * the parser never sets.
 */
package com.qualania.network.maindata.survey;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "survey_question", strict = false)
public class SurveyQuestions {

    @Attribute(name = "survey_question_id", required = false)
    private String survey_question_id = "";

    @Attribute(name = "survey_question_content", required = false)
    private String survey_question_content = "";

    /**
     * The type stays the raw attribute string; nothing here maps it to a fixed set of values.
     */
    @Attribute(name = "survey_question_type", required = false)
    private String survey_question_type = "";

    @Attribute(name = "survey_question_img", required = false)
    private String survey_question_img = "";

    /**
     * Unlike the other lists in this package it has no initial value, so getSurveyAnswers returns
     * null, not an empty list, when a question has no survey_answer children; callers must check
     * for null.
     */
    @ElementList(inline = true, name = "survey_answer", required = false)
    private ArrayList<SurveyAnswers> surveyAnswers;


    /**
     * No annotation, so it is not read from XML; it starts false and changes only through
     * setClicked.
     */
    private boolean isClicked = false;

    public String getSurvey_question_id() {
        return survey_question_id;
    }

    public void setSurvey_question_id(String survey_question_id) {
        this.survey_question_id = survey_question_id;
    }

    public String getSurvey_question_content() {
        return survey_question_content;
    }

    public void setSurvey_question_content(String survey_question_content) {
        this.survey_question_content = survey_question_content;
    }

    public String getSurvey_question_type() {
        return survey_question_type;
    }

    public void setSurvey_question_type(String survey_question_type) {
        this.survey_question_type = survey_question_type;
    }

    public String getSurvey_question_img() {
        return survey_question_img;
    }

    public void setSurvey_question_img(String survey_question_img) {
        this.survey_question_img = survey_question_img;
    }

    public ArrayList<SurveyAnswers> getSurveyAnswers() {
        return surveyAnswers;
    }

    public void setSurveyAnswers(ArrayList<SurveyAnswers> surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
