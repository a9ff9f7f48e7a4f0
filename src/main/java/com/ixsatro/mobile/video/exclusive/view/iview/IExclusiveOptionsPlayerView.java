/*
 * Player-options contract that extends the focus-update callbacks and redeclares the three
 * inherited owner getters. It adds callbacks for the three outcomes of a team-or-list request and
 * a query asking whether the view has a team.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;

import java.util.List;

public interface IExclusiveOptionsPlayerView extends IUpdateFocusPresenterView {

    @Override
    ViewModelStoreOwner getGlobalViewModelStoreOwner();

    @Override
    LifecycleOwner getLifecycleOwner();

    @Override
    ViewModelStoreOwner getViewModelStoreOwner();

    void requestTeamOrListSucceed(List<ExclusiveItemEntity> exclusiveItemEntities);

    void requestTeamOrListEmpty();

    void requestTeamOrListFailed(String message);

    /**
     * Queried by callers of the view; the contract only fixes the boolean result, and each
     * implementer decides how to compute it.
     */
    boolean hasTeam();
}
