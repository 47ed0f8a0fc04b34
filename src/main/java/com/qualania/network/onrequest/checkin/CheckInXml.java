/*
 * Maps a check-in reply whose root element is meritum. Status and term are read from attributes of
 * the root, the event fields and user_info from its child elements, and the object is read only
 * through getters.
 */
package com.qualania.network.onrequest.checkin;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip any element or attribute that has no field here. Every
 * field is optional, so one missing from the reply keeps its initial empty string or blank
 * UserInfo.
 */
@Root(name = "meritum", strict = false)
public class CheckInXml {

    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    @Element(name = "sport_event_id", required = false)
    private String sportEventId = "";
    @Element(name = "name", required = false)
    private String name = "";
    @Element(name = "city_name", required = false)
    private String cityName = "";
    @Element(name = "capacity", required = false)
    private String capacity = "";
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public String getTerm() {
        return term;
    }

    public String getStatus() {
        return status;
    }

    public String getSportEventId() {
        return sportEventId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCapacity() {
        return capacity;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}
