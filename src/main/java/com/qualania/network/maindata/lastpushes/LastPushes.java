/*
 * Holds the push_info elements of one XML document as a list of PushInfo, read inline from the
 * parent with no wrapping element.
 */
package com.qualania.network.maindata.lastpushes;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class LastPushes {

    @ElementList(inline = true, name = "push_info", required = false)
    private ArrayList<PushInfo> pushInfos = new ArrayList<PushInfo>();


    public ArrayList<PushInfo> getPushInfos() {
        return pushInfos;
    }

    public void setPushInfos(ArrayList<PushInfo> pushInfos) {
        this.pushInfos = pushInfos;
    }

}
