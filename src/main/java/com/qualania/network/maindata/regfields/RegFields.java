package com.qualania.network.maindata.regfields;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Registration form fields from the main data: inline field entries, empty when none are present.
 */
@Root(name = "reg_fields", strict = false)
public class RegFields {

    /**
     * field elements sit directly under reg_fields; the list keeps them in document order.
     */
    @ElementList(inline = true, name = "field", required = false)
    private ArrayList<Field> field = new ArrayList<>();

    public ArrayList<Field> getField() {
        return field;
    }

    public void setField(ArrayList<Field> field) {
        this.field = field;
    }
}
