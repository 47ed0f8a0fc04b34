package com.qualania.network.maindata.pollresults;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a poll vote or survey result. status and term are attributes of the meritum root; the
 * vote counts, the user's own vote and the user info are child elements.
 */
@Root(name = "meritum", strict = false)
public class PollResultsXml {

    /**
     * status and term stay "" when the root lacks them, so comparing them against a status value
     * gives no match rather than a null.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Every child starts non-null, so a reply missing any of them still gives empty objects.
     */
    @Element(name = "polls_votes", required = false)
    private PollVotes pollVotes = new PollVotes();

    /**
     * With user_votes absent, the default UserVotes holds an empty Answer, so reading the vote id
     * gives "" instead of a null chain.
     */
    @Element(name = "user_votes", required = false)
    private UserVotes userVotes = new UserVotes();

    /**
     * UserInfo comes from the onrequest package and is the same type the comment replies use.
     */
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public PollVotes getPollVotes() {
        return pollVotes;
    }

    /**
     * Passing null here gives up the non-null guarantee the field default gives getPollVotes.
     */
    public void setPollVotes(PollVotes pollVotes) {
        this.pollVotes = pollVotes;
    }

    public UserVotes getUserVotes() {
        return userVotes;
    }

    public void setUserVotes(UserVotes userVotes) {
        this.userVotes = userVotes;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
