package com.qualania.network.maindata.quiz;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One "quiz_answer" element; strict = false means any attribute not mapped here is ignored.
 */
@Root(name = "quiz_answer", strict = false)
public class QuizAnswer {

    /**
     * Initialised in the constructor rather than here; stays "" when the attribute is missing.
     */
    @Attribute(name = "answer", required = false)
    private String answer;

    /**
     * "1" marks the correct answer.
     */
    @Attribute(name = "correct", required = false)
    private String correct;

    /**
     * Not mapped from XML; the answers list turns it off while an answer is being checked and on
     * again for the next question.
     */
    private boolean clickable;

    /**
     * Both attributes start as empty strings, and every parsed answer starts clickable.
     */
    public QuizAnswer() {
        answer = "";
        correct = "";
        clickable = true;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Raw text: any value other than "1", including "", does not mark the correct answer.
     */
    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Parsing a fresh list creates new answers, which start clickable whatever was set here
     * before.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
