/*
 * Plain user row read from a user element's points, rn, user_id and user_nick attributes, kept as
 * raw strings; unlike the quizranking User, it has setters but no avatar fields.
 */
package com.qualania.network.maindata.quizranklist;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class Users {

    @Attribute(name = "points", required = false)
    private String points;

    @Attribute(name = "rn", required = false)
    private String rn;

    @Attribute(name = "user_id", required = false)
    private String user_id;

    @Attribute(name = "user_nick", required = false)
    private String user_nick;

    /**
     * Every attribute is optional, so each field starts empty and a missing attribute reads back
     * as an empty string rather than null.
     */
    public Users() {
        points = "";
        rn = "";
        user_id = "";
        user_nick = "";
    }


    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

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
}
