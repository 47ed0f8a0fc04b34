/*
 * Holds one quiz question read from a quiz_question element: its id, text, optional picture and
 * font colour come from attributes, and its answers are the direct quiz_answer children. Unknown
 * attributes and children are ignored because the root is not strict.
 */
package com.qualania.network.maindata.quiz;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz_question", strict = false)
public class QuizQuestion {

    @Attribute(name = "question_id", required = false)
    private String question_id;

    @Attribute(name = "question", required = false)
    private String question;

    @Attribute(name = "pic_url", required = false)
    private String question_img;

    /**
     * Read from the ts attribute that sits beside pic_url; both stay empty strings when the
     * question has no picture.
     */
    @Attribute(name = "ts", required = false)
    private String question_img_ts;


    @Attribute(name = "font_color_question", required = false)
    private String font_color_question;



    /**
     * Inline, so each quiz_answer child becomes one entry in document order; when none appear, the
     * list made in the constructor stays empty.
     */
    @ElementList(inline = true, name = "quiz_answer", required = false)
    private ArrayList<QuizAnswer> quizAnswers;


    /**
     * Every attribute is optional, so each field starts as an empty string and the answers as an
     * empty list; parsing overwrites only what the XML holds, so a missing part reads back as
     * empty rather than null.
     */
    public QuizQuestion() {
        question_id = "";
        question = "";
        quizAnswers = new ArrayList<>();
        question_img = "";
        question_img_ts = "";
        font_color_question = "";
    }

    public String getQuestion_img_ts() {
        return question_img_ts;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<QuizAnswer> getQuizAnswers() {
        return quizAnswers;
    }

    public void setQuizAnswers(ArrayList<QuizAnswer> quizAnswers) {
        this.quizAnswers = quizAnswers;
    }

    public String getQuestion_img() {
        return question_img;
    }

    public void setQuestion_img(String question_img) {
        this.question_img = question_img;
    }

    public String getFont_color_question() {
        return font_color_question;
    }

    public void setFont_color_question(String font_color_question) {
        this.font_color_question = font_color_question;
    }
}
