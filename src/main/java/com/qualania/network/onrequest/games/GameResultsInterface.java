/*
 * Callbacks that report a granted reward's user info, a sent result with its type, or a shared
 * result.
 */
package com.qualania.network.onrequest.games;

import com.qualania.network.onrequest.UserInfo;

public interface GameResultsInterface {

    void onReceivedReward(final UserInfo userInfo);
    void onResultsSent(final GamesResultsXml results, final String type);
    void onResultShared(final GamesResultsXml results);

}
