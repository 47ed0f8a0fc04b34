/*
 * Models one survey_details element: eleven optional attributes give the survey's id, title,
 * summary, content, background image, home page, start and end values and its category, and each
 * inline survey_question child becomes a SurveyQuestions entry. Every attribute defaults to an
 * empty string, so a missing one reads as "" instead of null. Survey holds a list of these
 * objects, and each question in turn holds its SurveyAnswers.
 */
package com.qualania.network.maindata.survey;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "survey_details", strict = false)
public class SurveyDetails {

    @Attribute(name = "survey_id", required = false)
    private String surveyId = "";

    @Attribute(name = "survey_title", required = false)
    private String surveyTitle = "";

    @Attribute(name = "survey_summary", required = false)
    private String surveySummary = "";

    @Attribute(name = "survey_content", required = false)
    private String surveyContent = "";

    @Attribute(name = "survey_background_img", required = false)
    private String surveyBgImg = "";

    @Attribute(name = "home_page", required = false)
    private String homePage = "";

    /**
     * survey_start and survey_ends are copied verbatim as strings; nothing here parses, compares
     * or orders them.
     */
    @Attribute(name = "survey_start", required = false)
    private String surveyStart = "";

    @Attribute(name = "survey_ends", required = false)
    private String surveyEnds = "";

    /**
     * The three category attributes are read from the same survey_details element as the survey
     * fields, not from a nested category element.
     */
    @Attribute(name = "category_id", required = false)
    private String categoryId = "";

    @Attribute(name = "category_title", required = false)
    private String categoryTitle = "";

    @Attribute(name = "category_content", required = false)
    private String categoryContent = "";

    /**
     * Inline list with no wrapper element; it starts empty, so a survey with no survey_question
     * children yields an empty list, and questions keep the order they appear in.
     */
    @ElementList(inline = true, name = "survey_question", required = false)
    private ArrayList<SurveyQuestions> surveyQuestionsArrayList = new ArrayList<>();

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public String getSurveySummary() {
        return surveySummary;
    }

    public void setSurveySummary(String surveySummary) {
        this.surveySummary = surveySummary;
    }

    public String getSurveyContent() {
        return surveyContent;
    }

    public void setSurveyContent(String surveyContent) {
        this.surveyContent = surveyContent;
    }

    public String getSurveyBgImg() {
        return surveyBgImg;
    }

    public void setSurveyBgImg(String surveyBgImg) {
        this.surveyBgImg = surveyBgImg;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getSurveyStart() {
        return surveyStart;
    }

    public void setSurveyStart(String surveyStart) {
        this.surveyStart = surveyStart;
    }

    public String getSurveyEnds() {
        return surveyEnds;
    }

    public void setSurveyEnds(String surveyEnds) {
        this.surveyEnds = surveyEnds;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryContent() {
        return categoryContent;
    }

    public void setCategoryContent(String categoryContent) {
        this.categoryContent = categoryContent;
    }

    /**
     * Returns the live list, so adding or removing questions through it changes this object.
     */
    public ArrayList<SurveyQuestions> getSurveyQuestionsArrayList() {
        return surveyQuestionsArrayList;
    }

    /**
     * Replaces the list outright; passing null makes getSurveyQuestionsArrayList return null.
     */
    public void setSurveyQuestionsArrayList(ArrayList<SurveyQuestions> surveyQuestionsArrayList) {
        this.surveyQuestionsArrayList = surveyQuestionsArrayList;
    }
}
