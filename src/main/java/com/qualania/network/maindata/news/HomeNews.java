/*
 * Holds one home-screen news item parsed by Simple XML from a home_news element, and lets it be
 * passed between Android components as a Parcelable. Every XML-bound field is optional and starts
 * as an empty string (or an empty HomePictures), so a missing element leaves that default instead
 * of null, and because strict is false, unknown child elements are skipped. The parcel path runs
 * writeToParcel on the sender, then CREATOR and the protected constructor on the receiver, which
 * must read the same strings in the same order. bigNews sits outside both the XML mapping and the
 * parcel and is set only by callers.
 */
package com.qualania.network.maindata.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "home_news", strict = false)
public class HomeNews implements Parcelable {

    @Element(name = "news_id", required = false)
    private String newsID = "";

    @Element(name = "news_date", required = false)
    private String newsDate = "";

    @Element(name = "news_time", required = false)
    private String newsTime = "";

    @Element(name = "news_type", required = false)
    private String newsType = "";

    @Element(name = "news_views", required = false)
    private String newsViews = "";

    @Element(name = "news_comments", required = false)
    private String newsComments = "";

    @Element(name = "news_likes", required = false)
    private String newsLikes = "";

    @Element(name = "news_highlight", required = false)
    private String newsHighlight = "";

    @Element(name = "news_title", required = false)
    private String newsTitle = "";

    @Element(name = "news_body_url", required = false)
    private String newsBodyURL = "";

    @Element(name = "news_article_url", required = false)
    private String newsArticleURL = "";

    @Element(name = "news_media_url", required = false)
    private String newsYoutubeURL = "";

    @Element(name = "news_category", required = false)
    private String newsCategory = "";

    @Element(name = "news_description", required = false)
    private String newsDescription = "";

    /**
     * Defaults to an empty HomePictures so getPictures() can be reached without a null check when
     * the home_pictures element is absent.
     */
    @Element(name = "home_pictures", required = false)
    private HomePictures homePictures = new HomePictures();


    /**
     * Has no Simple XML annotation, so parsing never touches it and it stays 0 until setBigNews is
     * called.
     */
    private int bigNews = 0;

    //region Constructors/Setters/Getters
    public HomeNews() {
    }

    /**
     * Rebuilds an item from a parcel produced by writeToParcel. Parcel reads are positional, so
     * each readString here must match the writeString at the same position: the fourth read yields
     * newsType because newsType is the fourth write. Fields not read here keep their initializer
     * values.
     */
    protected HomeNews(Parcel in) {
        newsID = in.readString();
        newsDate = in.readString();
        newsTime = in.readString();
        newsType = in.readString();
        newsViews = in.readString();
        newsComments = in.readString();
        newsLikes = in.readString();
        newsHighlight = in.readString();
        newsTitle = in.readString();
        newsBodyURL = in.readString();
        newsArticleURL = in.readString();
        newsYoutubeURL = in.readString();
    }

    /**
     * Android uses this static CREATOR to turn parcels back into HomeNews objects; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<HomeNews> CREATOR = new Creator<HomeNews>() {
        @Override
        public HomeNews createFromParcel(Parcel in) {
            return new HomeNews(in);
        }

        @Override
        public HomeNews[] newArray(int size) {
            return new HomeNews[size];
        }
    };

    //region SETTERS/GETTERS
    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsCategory() {
        return newsCategory;
    }

    public String getNewsID() {
        return newsID;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getNewsType() {
        return newsType;
    }

    public int getBigNews() {
        return bigNews;
    }

    public void setBigNews(int bigNews) {
        this.bigNews = bigNews;
    }

    public String getNewsViews() {
        return newsViews;
    }

    public String getNewsComments() {
        return newsComments;
    }

    public String getNewsLikes() {
        return newsLikes;
    }

    public String getNewsHighlight() {
        return newsHighlight;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsBodyURL() {
        return newsBodyURL;
    }

    public String getNewsArticleURL() {
        return newsArticleURL;
    }

    public String getNewsYoutubeURL() {
        return newsYoutubeURL;
    }

    public HomePictures getHomePictures() {
        return homePictures;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsViews(String newsViews) {
        this.newsViews = newsViews;
    }

    public void setNewsComments(String newsComments) {
        this.newsComments = newsComments;
    }

    public void setNewsLikes(String newsLikes) {
        this.newsLikes = newsLikes;
    }

    public void setNewsHighlight(String newsHighlight) {
        this.newsHighlight = newsHighlight;
    }

    public void setNewsBodyURL(String newsBodyURL) {
        this.newsBodyURL = newsBodyURL;
    }

    public void setNewsArticleURL(String newsArticleURL) {
        this.newsArticleURL = newsArticleURL;
    }

    public void setNewsYoutubeURL(String newsYoutubeURL) {
        this.newsYoutubeURL = newsYoutubeURL;
    }

    public void setHomePictures(HomePictures homePictures) {
        this.homePictures = homePictures;
    }
    //endregion

    //endregion

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which matches writeToParcel writing
        // only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. Reordering, adding or removing a line here needs the
        // same change in the Parcel constructor, or every later field is read into the wrong
        // place.
        dest.writeString(newsID);
        dest.writeString(newsDate);
        dest.writeString(newsTime);
        dest.writeString(newsType);
        dest.writeString(newsViews);
        dest.writeString(newsComments);
        dest.writeString(newsLikes);
        dest.writeString(newsHighlight);
        dest.writeString(newsTitle);
        dest.writeString(newsBodyURL);
        dest.writeString(newsArticleURL);
        dest.writeString(newsYoutubeURL);
    }
}
