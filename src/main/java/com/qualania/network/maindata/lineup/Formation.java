package com.qualania.network.maindata.lineup;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One formation entry; lineup is the text shown for it in the formation list.
 */
@Root(name = "formation", strict = false)
public class Formation {

    /**
     * Kept as text, so ids compare as strings; stays "" when the attribute is absent.
     */
    @Attribute(name = "formation_id", required = false)
    private String formationId = "";

    @Attribute(name = "lineup", required = false)
    private String lineup = "";

    /**
     * Not annotated, so never read from the data; false until set in code.
     */
    private boolean formationSelected = false;

    public String getFormationId() {
        return formationId;
    }

    public void setFormationId(String formationId) {
        this.formationId = formationId;
    }

    public String getLineup() {
        return lineup;
    }

    public void setLineup(String lineup) {
        this.lineup = lineup;
    }

    /**
     * Every freshly parsed Formation reads false here, whatever was selected in an earlier list.
     */
    public boolean isFormationSelected() {
        return formationSelected;
    }

    /**
     * Local UI state only; with no annotation, Simple XML neither reads nor writes it.
     */
    public void setFormationSelected(boolean formationSelected) {
        this.formationSelected = formationSelected;
    }
}
