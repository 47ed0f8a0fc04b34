/*
 * Holds the text content of one news_id element as a string, which stays empty until text is
 * assigned.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "news_id", strict = false)
public class NewsIds {

    @Text(required = false)
    private String newsId;

    {
        newsId = "";
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
