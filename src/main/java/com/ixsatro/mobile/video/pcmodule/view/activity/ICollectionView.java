/*
 * Callbacks the collection presenter uses to drive the screen: loading, error and empty states,
 * list load results, outcomes of single and batch deletes, and keeping select-all in step with
 * per-row checks.
 */
package com.ixsatro.mobile.video.pcmodule.view.activity;

import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

import java.util.List;

public interface ICollectionView<T> extends BaseMvpView {
    void showNoNetToast();

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    void noNetError();

    void loadCollectListFailure(String error);

    void onLoadCollectListSuccess(List<CollectionEntity> data);

    void noMoreData();

    void onDelCollectionSuccess(int position);

    void onDelCollectionFailure(String error);

    void onDelManayCollectSuccess();

    void onDelManayCollectFailure(String error);

    void allChecked(boolean isCheck);

    void clearHeaderAndFooterz();
}
