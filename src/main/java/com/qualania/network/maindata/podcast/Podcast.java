/*
 * Turns a podcast element into a list of PodcastDetails, one per podcast_details child listed
 * inline under it. An element with no such children leaves the empty list from the constructor in
 * place, and setPodcastDetails replaces the list outright.
 */
package com.qualania.network.maindata.podcast;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "podcast",strict = false)
public class Podcast {

    @ElementList(inline = true , name = "podcast_details",required = false)
    private ArrayList<PodcastDetails> podcastDetails;

    //region Constructors

    public Podcast() {
        podcastDetails = new ArrayList<>();
    }
    //endregion

    //region Setters/Getters
    public ArrayList<PodcastDetails> getPodcastDetails() {
        return podcastDetails;
    }

    public void setPodcastDetails(ArrayList<PodcastDetails> podcastDetails) {
        this.podcastDetails = podcastDetails;
    }

    //endregion
}
