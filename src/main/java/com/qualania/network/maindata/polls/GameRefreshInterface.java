/*
 * Callback pair that reports either one solved game with its try count or all games of a poll
 * solved.
 */
package com.qualania.network.maindata.polls;

public interface GameRefreshInterface {


    void onGameSolved(String pollsId, int pollTries);

    void onAlLGamesSolved(String pollsId, String pollsName);


}
