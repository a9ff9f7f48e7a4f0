package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.ISearchExclusiveHomeView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveSelectedViewModel;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveViewModel;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a search home screen from two ViewModels: recommendations come from the view's own store
 * owner, and selected items from a global store owner so the selection is shared beyond this
 * screen. The presenter keeps its own list of recommended groups, filled by setEntityList.
 * updateSelectedData marks each item's isAdd from the shared selection, and
 * updateSelectedExclusiveData adds an item to or removes it from that selection based on its isAdd
 * flag. Focus updates are forwarded to an UpdateFocusPresenter.
 */
public class SearchExclusiveHomePresenter extends BasePresenter<ISearchExclusiveHomeView> {

    private ExclusiveViewModel mExclusiveViewModel;
    private ExclusiveSelectedViewModel mExclusiveSelectedViewModel;
    private UpdateFocusPresenter mPresenter;
    /**
     * Owned by this presenter and always non-null; setEntityList refills it in place instead of
     * replacing it.
     */
    private List<ExclusiveRecommendEntity.ExclusiveData> mRecommendList;

    public SearchExclusiveHomePresenter(ISearchExclusiveHomeView mvpView) {
        super(mvpView);
        mExclusiveViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(ExclusiveViewModel.class);
        // The global store owner lets other screens using the same owner see and change the same
        // selection.
        mExclusiveSelectedViewModel = new ViewModelProvider(mvpView.getGlobalViewModelStoreOwner()).get(ExclusiveSelectedViewModel.class);
        mRecommendList = new ArrayList<>();
        mPresenter = new UpdateFocusPresenter(mvpView);
    }

    public void observeExclusiveViewModel(Observer<ExclusiveRecommendEntity>  observer) {
        mExclusiveViewModel.getExclusiveRecommendEntity().observe(mvpView.getLifecycleOwner(), observer);
    }

    public void observeExclusiveSelectedViewModel(Observer<List<ExclusiveItemEntity>> observer) {
        mExclusiveSelectedViewModel.getEntityViewModel().observe(mvpView.getLifecycleOwner(), observer);
    }

    public void requestExclusiveRecommend() {
        mExclusiveViewModel.requestExclusiveRecommend();
    }

    public void updateSelectedData() {
        List<ExclusiveItemEntity> selectedEntities = mExclusiveSelectedViewModel.getEntityViewModel().getValue();
        // Returns early when no recommendations are stored, so calling this before setEntityList
        // does nothing.
        if (CommonUtils.isListEmpty(mRecommendList)) {
            return;
        }
        if (CommonUtils.isListEmpty(selectedEntities)) {
            // Every group must have a non-null item list with no null entries, since both loops
            // dereference them directly.
            for (ExclusiveRecommendEntity.ExclusiveData data : mRecommendList) {
                for (ExclusiveItemEntity entity : data.getData()) {
                    entity.setIsAdd(0);
                }
            }
        } else {
            for (ExclusiveRecommendEntity.ExclusiveData data : mRecommendList) {
                for (ExclusiveItemEntity entity : data.getData()) {
                    // Membership uses ExclusiveItemEntity equality: items found in the selection
                    // get 1, others 0.
                    entity.setIsAdd(selectedEntities.contains(entity) ? 1 : 0);
                }
            }
        }
    }

    public void requestUpdateFocus(ExclusiveItemEntity entity, int type, String callBackFrom) {
        mPresenter.requestUpdateFocus(entity, type, callBackFrom);
    }

    public List<ExclusiveRecommendEntity.ExclusiveData> getEntityList() {
        // Returns the live internal list, so callers see later setEntityList changes and their own
        // edits reach this presenter.
        return mRecommendList;
    }

    public void setEntityList(List<ExclusiveRecommendEntity.ExclusiveData> entityList) {
        // The list is emptied first; a null or empty argument leaves it empty.
        mRecommendList.clear();
        if (!CommonUtils.isListEmpty(entityList)) {
            mRecommendList.addAll(entityList);
        }
    }

    public void updateSelectedExclusiveData(ExclusiveItemEntity entity) {
        if (entity != null) {
            // An item with isAdd true is added to the shared selection and one with isAdd false is
            // removed; null is ignored.
            if (entity.isAdd()) {
                mExclusiveSelectedViewModel.setEntity(entity);
            } else {
                mExclusiveSelectedViewModel.removeEntity(entity);
            }
        }
    }

}
