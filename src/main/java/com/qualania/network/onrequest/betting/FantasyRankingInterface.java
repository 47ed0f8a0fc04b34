/*
 * Single callback that hands a parsed RankListPeriod to its listener.
 */
package com.qualania.network.onrequest.betting;

public interface FantasyRankingInterface {

    void onDownloadCompleted(RankListPeriod response);
}
