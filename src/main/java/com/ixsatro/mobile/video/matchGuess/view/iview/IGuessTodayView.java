/*
 * Callback contract for two requests, loading today's guess entries and submitting a guess, each
 * with a success and an error method, plus one shared network-failure hook.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.GuessResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;

import java.util.List;

public interface IGuessTodayView {
    void showNetError();

    void getTodayGuessListSuccess(List<GuessTodayInfoEntity.GuessEntryInfo> list);
    void getTodayGuessListError();

    void guessSuccess(GuessResultEntity.GuessResultBean guessResultEntity);

    void guessError();
}
