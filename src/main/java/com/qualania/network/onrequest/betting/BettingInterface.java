/*
 * Callback contract through which rewards, bet errors and confirmations, downloaded bet lists and
 * page requests reach a listener.
 */
package com.qualania.network.onrequest.betting;

import com.qualania.network.onrequest.UserInfo;

public interface BettingInterface {

    void onReceivedReward(UserInfo userInfo);
    void onBetError(String message);
    void onBetPlaced(String message);
    void onBetsDownloaded(Bets bets);
    void onMoreBetsClicked(int page);
}
