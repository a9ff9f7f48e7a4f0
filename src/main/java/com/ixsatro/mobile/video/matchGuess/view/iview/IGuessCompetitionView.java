/*
 * Callback contract for a guess-competition screen: a network-failure hook, then a success and an
 * error method each for a blend request and a task-status query, with each success carrying its
 * parsed bean.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;

public interface IGuessCompetitionView {

    void showNetError();

    void blendSuccess(BlendResultEntity.BlendResultBean blendResultEntity);

    void blendError();

    void queryTaskStatusSuccess(GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean guessCompetitionHeaderEntity);

    void queryTaskStatusError();

}
