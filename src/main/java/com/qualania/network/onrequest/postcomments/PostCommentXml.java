package com.qualania.network.onrequest.postcomments;

import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.downloadcomments.Comment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a posted comment. status and term are attributes of the meritum root; the posted
 * comment, the id of the commented item, the new comment count and the user info are child
 * elements.
 */
@Root(name = "meritum", strict = false)
public class PostCommentXml {

    /**
     * status and term stay "" when the meritum root lacks them.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Starts as an empty Comment, so a reply without the posted comment still gives a non-null
     * object.
     */
    @Element(name = "comment", required = false)
    private Comment comment = new Comment();

    /**
     * Usually only the id element matching the endpoint called is present; the others keep their
     * empty defaults.
     */
    @Element(name = "news_id", required = false)
    private NewsId newsId = new NewsId();

    @Element(name = "gallery_picture_id", required = false)
    private GalleryCommentPictureId galleryCommentPictureId = new GalleryCommentPictureId();

    /**
     * Unlike the news and picture ids, the video id is plain element text, read straight into a
     * String.
     */
    @Element(name = "video_id", required = false)
    private String videoId = "";

    /**
     * Kept as text, such as "12"; it stays "" when absent, which Integer.parseInt would reject.
     */
    @Element(name = "comments_count", required = false)
    private String commentsCount = "";

    /**
     * Starts as an empty UserInfo, so a reply without user_info still gives a non-null object.
     */
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public NewsId getNewsId() {
        return newsId;
    }

    public void setNewsId(NewsId newsId) {
        this.newsId = newsId;
    }

    public GalleryCommentPictureId getGalleryCommentPictureId() {
        return galleryCommentPictureId;
    }

    public void setGalleryCommentPictureId(GalleryCommentPictureId galleryCommentPictureId) {
        this.galleryCommentPictureId = galleryCommentPictureId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
