/*
 * Callback contract that reports a network failure, or the success or error of fetching a list of
 * guess entries.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;

import java.util.List;

public interface IGuessInvolvedView {
    void showNetError();

    void getMyGuessListSuccess(List<GuessTodayInfoEntity.GuessEntryInfo> list);

    void getMyGuessListError();
}
