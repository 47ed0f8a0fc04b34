/*
 * Wraps a highlighted_news element as an inline list of HighLightNews entries, empty when none are
 * present.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "highlighted_news", strict = false)
public class HighlightedNews {
    @ElementList(inline = true, name = "highlight_news", required = false)
    private ArrayList<HighLightNews> highLightNews = new ArrayList<>();

    /**
     * Returns the stored list itself, so caller changes alter this object.
     */
    public ArrayList<HighLightNews> getHighLightNews() {
        return highLightNews;
    }

    public void setHighLightNews(ArrayList<HighLightNews> highLightNews) {
        this.highLightNews = highLightNews;
    }
}
