/*
 * Callback contract that reports a network failure, or the success (with its bean) or error of a
 * team ranking query.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;

public interface ITeamListView {
    void showNetError();

    void queryTeamListSuccess(TeamRankEntity.TeamRankBean teamRankBean);

    void queryTeamListError();
}
