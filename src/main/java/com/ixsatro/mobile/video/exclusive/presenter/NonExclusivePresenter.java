/*
 * Serves one screen from two presenters: an ExclusivePresenter for recommendations and an
 * UpdateFocusPresenter for the selected items and focus updates. Most methods forward to one of
 * them. updateSelectedData sets each recommended item's isAdd flag from the current selection, so
 * the screen can show which items are already chosen.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.Observer;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.exclusive.view.iview.INonExclusiveView;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class NonExclusivePresenter extends BasePresenter<INonExclusiveView> {

    /**
     * Handles recommendations and reports to the IExclusiveView given to the constructor, not to
     * this presenter's view.
     */
    private ExclusivePresenter mExclusivePresenter;
    /**
     * Holds the selection and sends focus updates, reporting to this presenter's own view.
     */
    private UpdateFocusPresenter mUpdateFocusPresenter;

    public NonExclusivePresenter(INonExclusiveView mvpView, IExclusiveView iExclusiveView) {
        super(mvpView);
        mExclusivePresenter = new ExclusivePresenter(iExclusiveView);
        mUpdateFocusPresenter = new UpdateFocusPresenter(mvpView);
    }

    public void observeExclusiveViewModel(Observer<ExclusiveRecommendEntity> observer) {
        mExclusivePresenter.observeExclusiveViewModel(observer);
    }

    public void observeExclusiveSelectedViewModel(Observer<List<ExclusiveItemEntity>> observer) {
        mUpdateFocusPresenter.observeExclusiveSelectedViewModel(observer);
    }

    public void requestRecommendExclusive() {
        mExclusivePresenter.requestExclusiveRecommend();
    }

    public void requestUpdateFocus(ExclusiveItemEntity entity, int type, String callBackFrom) {
        mUpdateFocusPresenter.requestUpdateFocus(entity, type, callBackFrom);
    }

    /**
     * 更新新增选择的的数据
     *
     * @param entity
     */
    public void updateSelectedExclusiveData(ExclusiveItemEntity entity) {
        mUpdateFocusPresenter.updateSelectedExclusiveData(entity);
    }

    /**
     * 更新页面时候设置默认选中的控件
     */
    public void updateSelectedData(List<ExclusiveRecommendEntity.ExclusiveData> mRecommendList) {
        // Reads the selection's current LiveData value synchronously; it may be null or empty
        // before anything is selected.
        List<ExclusiveItemEntity> selectedEntities = mUpdateFocusPresenter.getExclusiveSelectedViewModel().getValue();
        // Nothing is done when the recommend list is null or empty. Groups with no items and null
        // entities are skipped.
        if (!CommonUtils.isListEmpty(mRecommendList)) {
            if (!CommonUtils.isListEmpty(selectedEntities)) {
                for (ExclusiveRecommendEntity.ExclusiveData data : mRecommendList) {
                    if (!CommonUtils.isListEmpty(data.getData())) {
                        for (ExclusiveItemEntity entity : data.getData()) {
                            if (entity != null) {
                                // Membership uses ExclusiveItemEntity equality: an item equal to
                                // one in the selection gets 1, any other gets 0.
                                entity.setIsAdd(selectedEntities.contains(entity) ? 1 : 0);
                            }
                        }
                    }
                }
            } else {
                // With no selection, every recommended item is reset to 0.
                for (ExclusiveRecommendEntity.ExclusiveData data : mRecommendList) {
                    if (!CommonUtils.isListEmpty(data.getData())) {
                        for (ExclusiveItemEntity entity : data.getData()) {
                            if (entity != null) {
                                entity.setIsAdd(0);
                            }
                        }
                    }
                }
            }


        }
    }

}
