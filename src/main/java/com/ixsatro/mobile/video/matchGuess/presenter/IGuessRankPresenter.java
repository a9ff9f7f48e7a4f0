/*
 * Declares one call that loads the guess ranking, taking a page number.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface IGuessRankPresenter {

    void getGuessRankList(int pageNo);
}
