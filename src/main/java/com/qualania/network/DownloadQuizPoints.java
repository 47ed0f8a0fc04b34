/*
 * Listener for quiz data: completed point downloads, received rewards carrying user info, and
 * downloaded rankings.
 */
package com.qualania.network;

import com.qualania.network.maindata.quizranklist.QuizResultsXml;
import com.qualania.network.onrequest.UserInfo;

public interface DownloadQuizPoints {

    void onDownloadCompleted(QuizResultsXml quizResultsXml);

    void onReceivedReward(UserInfo userInfo);

    void onRankingDownloaded(QuizResultsXml quizResultsXml);
}
