/*
 * Base contract on IMvvmView that several view contracts extend to receive the outcome of a focus
 * update.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.base.mvvm.IMvvmView;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;

/**
 * 关注或者取消关注的Presenter
 */
public interface IUpdateFocusPresenterView extends IMvvmView {

    /**
     * Passes both the new entity and the previous one, so the view has the old item to compare
     * against or replace.
     */
    void requestUpdateFocusSucceed(ExclusiveItemEntity exclusiveItemEntity,ExclusiveItemEntity exclusiveItemEntityOld);
    void requestUpdateFocusFailed(String message);
}
