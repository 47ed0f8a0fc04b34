/*
 * Receives the fantasy download status and its next games, which are null on failure.
 */
package com.qualania.network;

import com.qualania.network.schedule.NextGames;

public interface FantasyDownloadCallback {

    void onDownloadCompleted(String status, NextGames nextMatches);

}
