/*
 * Maps a posted element, read without strict checks, and stores its text content in posted.
 */
package com.qualania.network.onrequest.postcomments;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "posted", strict = false)
public class Posted {

    /**
     * The text is optional, so the empty-string default stays when the element has no content.
     */
    @Text(required = false)
    private String posted = "";

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }
}
