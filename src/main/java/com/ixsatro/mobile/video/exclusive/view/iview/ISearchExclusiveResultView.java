/*
 * Search result contract built on the focus-update callbacks. It redeclares only the lifecycle and
 * ViewModel store getters, not the global store getter.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;

import java.util.List;

public interface ISearchExclusiveResultView extends IUpdateFocusPresenterView {

    @Override
    LifecycleOwner getLifecycleOwner();

    @Override
    ViewModelStoreOwner getViewModelStoreOwner();

    /**
     * Returning the keyword with the list lets the view match results to the query that produced
     * them.
     */
    void onSearchExclusiveSucceed(String keyword,List<ExclusiveItemEntity> exclusiveFocusEntities);

    void onSearchExclusiveFailed();
}
