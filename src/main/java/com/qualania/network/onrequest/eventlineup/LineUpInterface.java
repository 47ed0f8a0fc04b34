/*
 * Receives line-up outcomes, either as a message string or as the parsed LineUpXml reply.
 */
package com.qualania.network.onrequest.eventlineup;

public interface LineUpInterface {

    void lineUpAlreadySent(String message);

    void onLineupShared(LineUpXml lineUp);

    void onLineUpSendSuccess(LineUpXml lineUpXml);

}
