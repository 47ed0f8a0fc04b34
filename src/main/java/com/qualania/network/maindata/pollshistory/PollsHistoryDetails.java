/*
 * Maps one polls_history_details element describing a past poll. Twelve string attributes cover
 * the poll's id, title, summary, content, background image, home page, start and end values,
 * answers-available value, and category id, title and content. One polls_history_question child is
 * read as a PollsHistoryQuestion. Each field starts with a default, so absent parts leave an empty
 * value rather than null.
 */
package com.qualania.network.maindata.pollshistory;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "polls_history_details", strict = false)
public class PollsHistoryDetails {

    /**
     * Uses the same poll_id attribute name as PollsDetails.
     */
    @Attribute(name = "poll_id", required = false)
    private String poll_id = "";

    /**
     * Field names here use a polls_ prefix while most XML attributes use poll_; the annotation
     * string decides which attribute is read.
     */
    @Attribute(name = "poll_title", required = false)
    private String polls_title = "";

    @Attribute(name = "poll_summary", required = false)
    private String polls_summary = "";

    @Attribute(name = "poll_content", required = false)
    private String polls_content = "";

    @Attribute(name = "poll_background_img", required = false)
    private String polls_background_img = "";

    @Attribute(name = "home_page", required = false)
    private String home_page = "";

    /**
     * Binds poll_start, even though the field is named polls_polls_start.
     */
    @Attribute(name = "poll_start", required = false)
    private String polls_polls_start = "";

    /**
     * Reads the attribute literally named polls_polls_end, so the server must send that exact name
     * for the end value to load.
     */
    @Attribute(name = "polls_polls_end", required = false)
    private String polls_polls_end = "";

    /**
     * Stored as a string, not a number or boolean, so any interpretation of it is left to the
     * caller.
     */
    @Attribute(name = "poll_answers_available", required = false)
    private String polls_answers_available = "";

    /**
     * The three category attributes are read independently, so any one of them may be empty while
     * the others are set.
     */
    @Attribute(name = "category_id", required = false)
    private String category_id = "";

    @Attribute(name = "category_title", required = false)
    private String category_title = "";

    @Attribute(name = "category_content", required = false)
    private String category_content = "";

    /**
     * This is a single child element, not a list as in PollsDetails; when it is absent, the empty
     * PollsHistoryQuestion built here is kept, so its getters still return values.
     */
    @Element(name = "polls_history_question", required = false)
    private PollsHistoryQuestion pollsHistoryQuestions = new PollsHistoryQuestion();


    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getPolls_title() {
        return polls_title;
    }

    public void setPolls_title(String polls_title) {
        this.polls_title = polls_title;
    }

    public String getPolls_summary() {
        return polls_summary;
    }

    public void setPolls_summary(String polls_summary) {
        this.polls_summary = polls_summary;
    }

    public String getPolls_content() {
        return polls_content;
    }

    public void setPolls_content(String polls_content) {
        this.polls_content = polls_content;
    }

    public String getPolls_background_img() {
        return polls_background_img;
    }

    public void setPolls_background_img(String polls_background_img) {
        this.polls_background_img = polls_background_img;
    }

    public String getHome_page() {
        return home_page;
    }

    public void setHome_page(String home_page) {
        this.home_page = home_page;
    }

    public String getPolls_polls_start() {
        return polls_polls_start;
    }

    public void setPolls_polls_start(String polls_polls_start) {
        this.polls_polls_start = polls_polls_start;
    }

    public String getPolls_polls_end() {
        return polls_polls_end;
    }

    public void setPolls_polls_end(String polls_polls_end) {
        this.polls_polls_end = polls_polls_end;
    }

    public String getPolls_answers_available() {
        return polls_answers_available;
    }

    public void setPolls_answers_available(String polls_answers_available) {
        this.polls_answers_available = polls_answers_available;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCategory_content() {
        return category_content;
    }

    public void setCategory_content(String category_content) {
        this.category_content = category_content;
    }

    public PollsHistoryQuestion getPollsHistoryQuestions() {
        return pollsHistoryQuestions;
    }

    public void setPollsHistoryQuestions(PollsHistoryQuestion pollsHistoryQuestions) {
        this.pollsHistoryQuestions = pollsHistoryQuestions;
    }
}
