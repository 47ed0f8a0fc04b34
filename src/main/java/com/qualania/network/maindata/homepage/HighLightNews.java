/*
 * Maps one highlight_news element to plain string fields plus a nested HomePictures, with a getter
 * and setter for each; HighlightedNews holds a list of these. Every field is optional and starts
 * at an empty string or a fresh HomePictures, so a missing element leaves a non-null default
 * instead of null. Unknown child elements are ignored because strict is off.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.maindata.news.HomePictures;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "highlight_news", strict = false)
public class HighLightNews {
    /**
     * All values, including dates, times and counts, arrive as raw strings; nothing here parses or
     * validates them.
     */
    @Element(name = "news_id", required = false)
    private String newsID = "";
    @Element(name = "news_date", required = false)
    private String newsDate = "";
    @Element(name = "news_time", required = false)
    private String newsTime = "";
    @Element(name = "news_type", required = false)
    private String newsType = "";
    /**
     * Article and body URLs are separate elements stored independently; nothing here checks that
     * either is a valid URL.
     */
    @Element(name = "news_article_url", required = false)
    private String newsArticleURL = "";
    @Element(name = "news_title", required = false)
    private String newsTitle = "";
    @Element(name = "news_category", required = false)
    private String newsCategory = "";
    @Element(name = "news_description", required = false)
    private String newsDescription = "";
    /**
     * Views, comments and likes are numeric-looking text; a caller converting them must cope with
     * the empty default when the element is missing.
     */
    @Element(name = "news_views", required = false)
    private String newsViews = "";
    @Element(name = "news_comments", required = false)
    private String newsComments = "";
    @Element(name = "news_likes", required = false)
    private String newsLikes = "";
    /**
     * Filled from the news_media_url element, which differs from the field and accessor names;
     * change the annotation, not the name, to remap it.
     */
    @Element(name = "news_media_url", required = false)
    private String newsYoutubeURL = "";
    @Element(name = "news_body_url", required = false)
    private String newsBodyURL = "";
    /**
     * Starts as an empty HomePictures so getHomePictures is non-null when the element is absent;
     * only setHomePictures with null can make it null.
     */
    @Element(name = "home_pictures", required = false)
    private HomePictures homePictures = new HomePictures();

    public String getNewsID() {
        return newsID;
    }

    /**
     * Setters store values as given, including null, which then replaces the empty-string default.
     */
    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsArticleURL() {
        return newsArticleURL;
    }

    public void setNewsArticleURL(String newsArticleURL) {
        this.newsArticleURL = newsArticleURL;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsCategory() {
        return newsCategory;
    }

    public void setNewsCategory(String newsCategory) {
        this.newsCategory = newsCategory;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        this.newsDescription = newsDescription;
    }

    public String getNewsViews() {
        return newsViews;
    }

    public void setNewsViews(String newsViews) {
        this.newsViews = newsViews;
    }

    public String getNewsComments() {
        return newsComments;
    }

    public void setNewsComments(String newsComments) {
        this.newsComments = newsComments;
    }

    public String getNewsLikes() {
        return newsLikes;
    }

    public void setNewsLikes(String newsLikes) {
        this.newsLikes = newsLikes;
    }

    public String getNewsYoutubeURL() {
        return newsYoutubeURL;
    }

    public void setNewsYoutubeURL(String newsYoutubeURL) {
        this.newsYoutubeURL = newsYoutubeURL;
    }

    public String getNewsBodyURL() {
        return newsBodyURL;
    }

    public void setNewsBodyURL(String newsBodyURL) {
        this.newsBodyURL = newsBodyURL;
    }

    public HomePictures getHomePictures() {
        return homePictures;
    }

    public void setHomePictures(HomePictures homePictures) {
        this.homePictures = homePictures;
    }
}
