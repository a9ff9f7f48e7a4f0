/*
 * Callback contract with success and error methods for a team user-ranking query and for a blend
 * request, plus one network-failure method shared by both.
 */
package com.ixsatro.mobile.video.matchGuess.view.iview;

import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;

public interface ITeamContributionListView {
    void showNetError();

    void queryTeamListSuccess(TeamUserRankEntity.TeamUserRankBean teamRankBean);

    void queryTeamListError();

    void blendSuccess(BlendResultEntity.BlendResultBean blendResultEntity);

    void blendError();
}
