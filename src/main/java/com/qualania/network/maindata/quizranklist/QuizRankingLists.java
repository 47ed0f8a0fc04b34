/*
 * Root object of a meritum response: the user's rank and points, user and share details, one
 * quiz's ranking, a quiz name, and ms, status and term attributes. Simple XML builds it through
 * the no-argument constructor and then overwrites only the parts present in the XML, so the
 * defaults set there are what callers see for anything missing.
 */
package com.qualania.network.maindata.quizranklist;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class QuizRankingLists {


    @Element(name = "user_rank_list", required = false)
    private UserRank userRank;

    @Element(name = "user_info", required = false)
    private UserInfo userInfo;

    @Element(name = "quiz_rank", required = false)
    private QuizRank quizRank;

    @Attribute(name = "ms", required = false)
    private String ms;

    @Attribute(name = "status", required = false)
    private String status;

    @Element(name = "quiz_name", required = false)
    private QuizNameResult quizNameResult;

    @Attribute(name = "term", required = false)
    private String term;

    @Element(name = "share_info", required = false)
    private ShareInfo shareInfo;


    /**
     * String attributes default to empty and userRank, userInfo and shareInfo to fresh objects, so
     * those getters return objects even when the elements are absent; quizRank and quizNameResult
     * get no default and stay null when their elements are missing.
     */
    public QuizRankingLists() {
        ms = "";
        status = "";
        term = "";
        userRank = new UserRank();
        userInfo = new UserInfo();
        shareInfo = new ShareInfo();
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public QuizRank getQuizRank() {
        return quizRank;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public QuizNameResult getQuizNameResult() {
        return quizNameResult;
    }

    public void setQuizNameResult(QuizNameResult quizNameResult) {
        this.quizNameResult = quizNameResult;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

}
