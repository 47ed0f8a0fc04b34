package com.qualania.network.maindata.quiz;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One "quiz_details" element: the quiz settings as attributes and its "quiz_question" children.
 * strict = false means any attribute not mapped here is ignored.
 */
@Root(name = "quiz_details", strict = false)
public class QuizDetails {

    @Attribute(name = "quiz_id", required = false)
    private String quizId;

    @Attribute(name = "name", required = false)
    private String name;

    /**
     * Start and end stay as raw text; nothing here parses them.
     */
    @Attribute(name = "time_start", required = false)
    private String timeStart;

    @Attribute(name = "time_end", required = false)
    private String timeEnd;

    /**
     * Seconds allowed per question, as text; callers fall back to their own default on "" or "0".
     */
    @Attribute(name = "answer_time", required = false)
    private String answerTime;

    @Attribute(name = "background_img", required = false)
    private String backgroundImg;

    /**
     * Raw text like answer_time; nothing in this class turns it into a number.
     */
    @Attribute(name = "pic_change_time", required = false)
    private String picChangeTime;

    @Attribute(name = "flag_home", required = false)
    private String flagHome;

    /**
     * Inline list: "quiz_question" elements are direct children of "quiz_details", with no
     * wrapper element.
     */
    @ElementList(inline = true, name = "quiz_question", required = false)
    private ArrayList<QuizQuestion> quizQuestions;

    /**
     * Not mapped from XML, so every parsed quiz starts unsolved.
     */
    private boolean quizSolved;

    /**
     * Every attribute is optional, so each starts as an empty string; callers get "" rather than
     * null when the server omits one.
     */
    public QuizDetails() {
        // Simple XML runs this constructor before it reads any attribute, so each assignment below
        // is only the fallback for a missing one.
        quizId = "";
        name = "";
        timeStart = "";
        timeEnd = "";
        answerTime = "";
        backgroundImg = "";
        picChangeTime = "";
        flagHome = "";
        // A quiz with no quiz_question children has zero questions rather than a null list.
        quizQuestions = new ArrayList<>();
        // Solved state is never in the XML, so a quiz parsed again starts unsolved even if it was
        // marked solved before.
        quizSolved = false;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    /**
     * For "30", each question gets 30 seconds; "" or "0" makes callers use their own default.
     */
    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }

    public String getFlagHome() {
        return flagHome;
    }

    public void setFlagHome(String flagHome) {
        this.flagHome = flagHome;
    }

    public ArrayList<QuizQuestion> getQuizQuestions() {
        return quizQuestions;
    }

    /**
     * Passing null here gives up the empty-list default that getQuizQuestions otherwise
     * guarantees.
     */
    public void setQuizQuestions(ArrayList<QuizQuestion> quizQuestions) {
        this.quizQuestions = quizQuestions;
    }

    public boolean isQuizSolved() {
        return quizSolved;
    }

    /**
     * Only code sets this; parsing always leaves it false.
     */
    public void setQuizSolved(boolean quizSolved) {
        this.quizSolved = quizSolved;
    }
}
