/*
 * Callbacks for a league list request, reporting three outcomes: a non-empty list, an empty
 * result, or a failure with a message.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;

import java.util.List;

public interface IExclusiveOptionsLeagueView {

    void onRequestOptionsLeagueSucceed(List<ExclusiveItemEntity> exclusiveItemEntities);
    void onRequestOptionsLeagueEmpty();
    void onRequestOptionsLeagueFailed(String message);
}
