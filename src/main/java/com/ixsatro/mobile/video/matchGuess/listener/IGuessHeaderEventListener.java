/*
 * Declares two callbacks for a host: one takes an int type, the other takes a competition header
 * bean.
 */
package com.ixsatro.mobile.video.matchGuess.listener;

import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;

public interface IGuessHeaderEventListener {

    void showGift(int type);

    void shareClick(GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean bean);
}
