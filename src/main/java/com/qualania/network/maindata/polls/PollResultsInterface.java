/*
 * Callback that receives a parsed PollResultsXml with its poll id on success, or only the poll id
 * on failure.
 */
package com.qualania.network.maindata.polls;

import com.qualania.network.maindata.pollresults.PollResultsXml;

public interface PollResultsInterface {

    void onResultsSent(PollResultsXml results, String pollsId);

    void onFailure(String pollsId);


}
