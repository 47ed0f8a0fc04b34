/*
 * Maps one polls_details element. Attributes give the poll's id, name, picture URL, home page,
 * start and end times, type, ts value and history flag, all as strings defaulting to empty, and
 * inline polls_question children fill a list of PollsQuestion. The pollAnswered flag is not read
 * from XML and starts false.
 */
package com.qualania.network.maindata.polls;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls_details", strict = false)
public class PollsDetails {

    @Attribute(name = "poll_id", required = false)
    private String poll_id = "";

    @Attribute(name = "poll_name", required = false)
    private String pollName = "";

    @Attribute(name = "pic_url", required = false)
    private String picUrl = "";

    @Attribute(name = "home_page", required = false)
    private String homePage = "";

    @Attribute(name = "time_start", required = false)
    private String timeStart = "";


    /**
     * The field is named timeEnds but binds the time_end attribute; the annotation name, not the
     * field name, decides what is read.
     */
    @Attribute(name = "time_end", required = false)
    private String timeEnds = "";

    /**
     * Inline means each polls_question child sits directly inside polls_details with no wrapper
     * element; the list begins empty and stays so when no question is present.
     */
    @ElementList(inline = true, name = "polls_question", required = false)
    private ArrayList<PollsQuestion> pollsQuestions = new ArrayList<>();

    @Attribute(name = "poll_type", required = false)
    private String pollType = "";

    /**
     * Bound to the ts attribute and kept as the raw string the server sends.
     */
    @Attribute(name = "ts", required = false)
    private String picChangeTime = "";

    /**
     * Kept as a string, so callers compare the text themselves rather than getting a boolean.
     */
    @Attribute(name = "is_history", required = false)
    private String isHistory = "";

    /**
     * Carries no annotation, so parsing leaves it false; within this class only setPollAnswered
     * changes it.
     */
    private boolean pollAnswered = false;


    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnds() {
        return timeEnds;
    }

    public void setTimeEnds(String timeEnds) {
        this.timeEnds = timeEnds;
    }

    public ArrayList<PollsQuestion> getPollsQuestions() {
        return pollsQuestions;
    }

    public void setPollsQuestions(ArrayList<PollsQuestion> pollsQuestions) {
        this.pollsQuestions = pollsQuestions;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }

    public String getPollType() {
        return pollType;
    }

    public void setPollType(String pollType) {
        this.pollType = pollType;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public boolean isPollAnswered() {
        return pollAnswered;
    }

    public void setPollAnswered(boolean pollAnswered) {
        this.pollAnswered = pollAnswered;
    }
}
