/*
 * Maps one push_info element, reading its push_time and push_text attributes as plain strings;
 * either may be missing, which leaves an empty string.
 */
package com.qualania.network.maindata.lastpushes;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "push_info", strict = false)
public class PushInfo {

    /**
     * The time is kept as raw attribute text; no date parsing happens here.
     */
    @Attribute(name = "push_time", required = false) private String pushTime = "";
    @Attribute(name = "push_text", required = false) private String pushText = "";

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String push_time) {
        this.pushTime = push_time;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }
}
