/*
 * Maps an agregated_news XML element onto a news type number and the home_news entries nested
 * directly inside it; unknown content is skipped because the root is not strict.
 */
package com.qualania.network.maindata.aggregatednews;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "agregated_news", strict = false)
public class AggregatedNews {

    /**
     * Stays 0 when the news_type attribute is absent.
     */
    @Attribute(name = "news_type", required = false)
    private int newsType = 0;

    @ElementList(inline = true, name = "home_news", required = false)
    private ArrayList<HomeNews> homeNews = new ArrayList<>();

    public int getNewsType() {
        return newsType;
    }

    public ArrayList<HomeNews> getHomeNews() {
        return homeNews;
    }
}
