/*
 * Declares a paged guess-list load and a submission of one option for a guess id.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface IGuessTodayPresenter {

    void getTodayGuessList(int pageNo);

    void guess(int guessId, String userGuessOption);
}
