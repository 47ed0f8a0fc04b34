/*
 * Maps the meritum root of a schedule reply into three event holders: past (events_history), live
 * (events_live) and upcoming (events_next). Each part is optional and pre-filled with an empty
 * holder, so a reply with only live events still gives empty history and next lists.
 */
package com.qualania.network.schedule;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class Schedule {

    @Element(name = "events_history", required = false)
    private HistoryGames historyGames = new HistoryGames();
    @Element(name = "events_live", required = false)
    private LiveGames liveGames = new LiveGames();
    @Element(name = "events_next", required = false)
    private NextGames nextGames = new NextGames();

    /**
     * Setters swap a whole holder, and the list getters of HistoryGames, LiveGames and NextGames
     * then return that holder's list.
     */
    public HistoryGames getHistoryGames() {
        return historyGames;
    }

    public void setHistoryGames(HistoryGames historyGames) {
        this.historyGames = historyGames;
    }

    public LiveGames getLiveGames() {
        return liveGames;
    }

    public void setLiveGames(LiveGames liveGames) {
        this.liveGames = liveGames;
    }

    public NextGames getNextGames() {
        return nextGames;
    }

    public void setNextGames(NextGames nextGames) {
        this.nextGames = nextGames;
    }

}
