/*
 * Gathers the news_id children of a liked_news element into a list of NewsIds. Each of those holds
 * one id as text, and the list starts empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "liked_news", strict = false)
public class LikedNews {

    /**
     * Inline and optional, so news_id elements sit straight under liked_news and an element with
     * none still reads.
     */
    @ElementList(name = "news_id", inline = true, required = false)
    private ArrayList<NewsIds> newsIdsArrayList;

    public LikedNews() {
        newsIdsArrayList = new ArrayList<>();
    }

    public ArrayList<NewsIds> getNewsIdsArrayList() {
        return newsIdsArrayList;
    }

    public void setNewsIdsArrayList(ArrayList<NewsIds> newsIdsArrayList) {
        this.newsIdsArrayList = newsIdsArrayList;
    }
}
