/*
 * Maps a news_id element, read without strict checks, and stores its text content in newsId.
 */
package com.qualania.network.onrequest.postcomments;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "news_id", strict = false)
public class NewsId {

    /**
     * The text is optional, so the empty-string default stays when the element has no content.
     */
    @Text(required = false)
    private String newsId = "";

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
