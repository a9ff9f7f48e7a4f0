/*
 * Declares a single no-argument query for the team list.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface ITeamListPresenter {

    void queryTeamList();
}
