/*
 * Callback that reports a tapped poll answer's id together with its question.
 */
package com.teldanix.adapters.polls;

import com.qualania.network.maindata.polls.PollsQuestion;

public interface PollAnswerClickListener {
    void onPollAnswerClick(String pollAnswerId, PollsQuestion pollsQuestion);
}
