package com.qualania.network.profile;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply of the user settings calls (read and update): status, term and the user's profile fields.
 * Also passed between screens as JSON.
 */
@Root(name = "meritum", strict = false)
public class UserSettings {

    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    /**
     * field entries inside a reg_fields element; stays empty when the element is absent.
     */
    @ElementList(name = "reg_fields", entry = "field", required = false)
    private ArrayList<UserInfoField> regFields = new ArrayList<>();
    /**
     * There is no setter, so only parsing can replace this default instance.
     */
    @Element(name = "push_settings", required = false)
    private PushSettings pushSettings = new PushSettings();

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

    /**
     * Returns the list itself, not a copy, so changes made by callers show up in this object and
     * in its JSON.
     */
    public ArrayList<UserInfoField> getRegFields() {
        return regFields;
    }

    public void setRegFields(ArrayList<UserInfoField> regFields) {
        this.regFields = regFields;
    }

    public PushSettings getPushSettings() {
        return pushSettings;
    }
}
