/*
 * Declares a team ranking query by team id and a blend request with three text slots.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

public interface ITeamContributionListPresenter {

    void queryTeamList(String teamId);

    void blend(final String nickname, final String avatar, final int type, final String t1, final String t2, final String t3);
}
