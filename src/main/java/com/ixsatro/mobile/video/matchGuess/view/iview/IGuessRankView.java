/*
 * Callback contract that reports a network failure, or the success (with its bean) or error of
 * loading a guess ranking.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.GuessRankEntity;

public interface IGuessRankView {
    void showNetError();

    void getGuessRankListSuccess(GuessRankEntity.GuessRankBean guessRankBean);

    void getGuessRankListError();
}
