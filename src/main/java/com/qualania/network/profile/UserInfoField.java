/*
 * Simple XML reads one field element into this object, storing each of its six attributes in a
 * String and skipping any others because strict = false. A missing attribute leaves the ""
 * default, so a getter returns null only after a setter has stored null.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One profile field of the user settings reply: the registration field description plus the
 * user's current value and whether the field is active. All values stay as strings defaulting
 * to "".
 */
@Root(name = "field", strict = false)
public class UserInfoField {

    /**
     * Read from the field_id attribute; the Java name drops the prefix.
     */
    @Attribute(name = "field_id", required = false)
    private String id = "";

    @Attribute(name = "term_id", required = false)
    private String termId = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    @Attribute(name = "keyboard_type", required = false)
    private String keyboardType = "";

    /**
     * Kept as raw text whatever the field's type.
     */
    @Attribute(name = "value", required = false)
    private String value = "";

    /**
     * Raw attribute text; it is not parsed into a boolean here.
     */
    @Attribute(name = "active", required = false)
    private String active = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
