/*
 * Carries the six text fields of one live chat comment between whoever fills it and whatever reads
 * it. Construction sets nothing, so each value is filled afterwards through its setter, and a
 * field never set keeps its empty default.
 */
package com.qualania.network.livestream;

/**
 * One live chat comment as filled by CommentsParser; fields start empty, so a comment missing
 * an element still compares without a null check.
 */
public class CommentLiveData {

    /**
     * Setters store their argument as given, so passing null replaces the "" default and a later
     * getter returns null.
     */
    private String userId = "";
    private String avatarUrl = "";
    private String message = "";
    private String nickName = "";
    private String sourceType = "";
    private String sourceId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
