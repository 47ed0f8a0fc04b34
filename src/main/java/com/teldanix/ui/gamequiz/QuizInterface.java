package com.teldanix.ui.gamequiz;

/**
 * Callback for closing the quiz flow early, carrying a message instead of results.
 */
public interface QuizInterface {

    // dismiss dialog fragment
    void dismissQuizWithoutResults(String txt);

}
