/*
 * Holds one player_data entry with the same attribute set as a manager_data entry: term id, term
 * text, value, field icon and ts, each optional and left as an empty string when absent.
 */
package com.qualania.network.maindata.clubteams;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "player_data", strict = false)
public class PlayerData {
    @Attribute(name = "term_id", required = false)
    private String termId = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    /**
     * Kept as text whatever it holds; callers convert it if they need another type.
     */
    @Attribute(name = "value", required = false)
    private String value = "";
    @Attribute(name = "field_ico", required = false)
    private String fieldIco = "";
    /**
     * Optional like the rest and read as a raw string without any parsing.
     */
    @Attribute(name = "ts", required = false)
    private String  ts = "";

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFieldIco() {
        return fieldIco;
    }

    public void setFieldIco(String fieldIco) {
        this.fieldIco = fieldIco;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
