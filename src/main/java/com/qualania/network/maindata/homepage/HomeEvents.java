/*
 * Groups an events element into history, live and next sections, each a list of ScheduleEvents;
 * HomeXml reaches it through its events element.
 */
package com.qualania.network.maindata.homepage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "events", strict = false)
public class HomeEvents {
    /**
     * Sections default to empty instances, so getLive().getHomeEvents() avoids null when a section
     * is absent.
     */
    @Element(name = "history", required = false)
    private History history = new History();
    @Element(name = "live", required = false)
    private Live live = new Live();
    @Element(name = "next", required = false)
    private Next next = new Next();

    public History getHistory() {
        return history;
    }

    public void setHistory(History history) {
        this.history = history;
    }

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }
}
