/*
 * Declares one call that loads the user's guess records for a given page number.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface IGuessInvolvedPresenter {

    void getMyGuessList(int pageNo);
}
