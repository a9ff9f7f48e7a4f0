/*
 * Search home contract that extends the focus-update callbacks and redeclares the three inherited
 * owner getters. It reports the home data request as an ExclusiveRecommendEntity, an empty result,
 * or a failure.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;

public interface ISearchExclusiveHomeView extends IUpdateFocusPresenterView {

    @Override
    ViewModelStoreOwner getGlobalViewModelStoreOwner();

    @Override
    LifecycleOwner getLifecycleOwner();

    @Override
    ViewModelStoreOwner getViewModelStoreOwner();

    void showSearchHomeDataSucceed(ExclusiveRecommendEntity exclusiveRecommendEntity);
    void showSearchHomeDataEmpty();
    /**
     * The failure callback carries no message, unlike requestUpdateFocusFailed.
     */
    void showSearchHomeDataFailure();
}
