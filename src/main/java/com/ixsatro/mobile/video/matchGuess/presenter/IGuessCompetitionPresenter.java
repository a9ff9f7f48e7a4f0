/*
 * Declares a task-status query and a blend request that takes a nickname, an avatar, a type and
 * four text slots.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface IGuessCompetitionPresenter {


    void queryTaskStatus();

    void blend(final String nickname, final String avatar, final int type, final String t1, final String t2, final String t3, final String t4);
}
