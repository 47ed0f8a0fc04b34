/*
 * Holds one ranked user read from the attributes of a "user" element: id, nickname, points, period
 * and start time. Every value is optional and is kept as text. The constructor's empty strings
 * remain for any attribute that the XML omits.
 */
package com.qualania.network.maindata.userranking;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user" , strict = false)
public class UserRankingUsers
{
    /**
     * Empty-string defaults mean callers can compare or display these fields without checking for
     * null after a read.
     */
    public UserRankingUsers()
    {
        user_id = "";
        user_nick = "";
        points = "";
        period_id = "";
        start_time = "";
    }

    @Attribute(name = "user_id" , required = false)
    private String user_id;

    @Attribute(name = "user_nick" , required = false)
    private String user_nick;

    /**
     * Points stay a String, so comparing two values compares text, not numbers: "9" sorts after
     * "10" because '9' is greater than '1'.
     */
    @Attribute(name = "points" , required = false)
    private String points;

    @Attribute(name = "period_id" , required = false)
    private String period_id;
    /**
     * Like period_id, the start time is kept as raw text and is not parsed here.
     */
    @Attribute(name = "start_time" , required = false)
    private String start_time;
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
