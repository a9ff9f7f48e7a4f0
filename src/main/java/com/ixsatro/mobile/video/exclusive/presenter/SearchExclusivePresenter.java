/*
 * Keeps the search input in a SearchContentViewModel held by the view's store owner, so components
 * sharing that owner read and add to the same content. addSearchContent writes through the
 * ViewModel and getCurrentInputWords reads back its current value.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.ViewModelProvider;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.searchmodule.activity.iview.INewSearchView;
import com.ixsatro.mobile.video.searchmodule.vm.SearchContentViewModel;

public class SearchExclusivePresenter extends BasePresenter<INewSearchView> {

    private SearchContentViewModel mSearchContentViewModel;

    public SearchExclusivePresenter(INewSearchView mvpView) {
        super(mvpView);
        mSearchContentViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchContentViewModel.class);
    }

    /**
     * 将新增添加的内容添加到ViewModel中统一维护
     *
     * @param keyword
     */
    public void addSearchContent(String keyword) {
        // Hands the keyword to the ViewModel, which keeps the search content for everything
        // sharing the store owner.
        mSearchContentViewModel.addSearchContent(keyword);
    }

    /**
     * 获取当前内容
     *
     * @return
     */
    public String getCurrentInputWords() {
        // Reads the LiveData value synchronously, so the caller gets the current content without
        // registering an observer.
        return mSearchContentViewModel.getSearchContent().getValue();
    }
}
