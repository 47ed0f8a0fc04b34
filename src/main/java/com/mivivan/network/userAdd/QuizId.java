/*
 * Maps one "quiz_id" XML element to its text; strict = false makes Simple XML skip any attributes
 * or child elements the class does not map.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "quiz_id", strict = false)
public class QuizId {

    /**
     * Text content of "quiz_id"; defaults to "" when absent.
     */
    @Text(required = false)
    private String id;

    {
        id = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
