/*
 * Lets the activator view watch the input text held in the shared SearchContentViewModel and look
 * up matching entries through a SearchDfaManager. Local data is loaded into the manager at
 * construction. Results come back as JSONObjects. When nothing matches, a single entry whose
 * "word" is the search text itself is returned, so callers always get a non-empty list.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchActivatorView;
import com.ixsatro.mobile.video.searchmodule.utils.SearchDfaManager;
import com.ixsatro.mobile.video.searchmodule.vm.SearchContentViewModel;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivatorPresenter extends BasePresenter<ISearchActivatorView> {

    private SearchContentViewModel mSearchContentViewModel;
    private SearchDfaManager mSearchDfaManager;

    public SearchActivatorPresenter(ISearchActivatorView mvpView) {
        super(mvpView);
        mSearchContentViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchContentViewModel.class);
        mSearchDfaManager = SearchDfaManager.createSearchDfaManager();
        // Loads the local data in the constructor, so it happens before any searchActivators call.
        mSearchDfaManager.loadLocalSearchDfa();
    }

    public void observerSearchContent(Observer<String> observer) {
        // The observer is bound to the view's lifecycle owner, so LiveData stops delivering once
        // that owner is destroyed.
        mSearchContentViewModel.getSearchContent().observe(mvpView.getLifecycleOwner(), observer);
    }

    public List<JSONObject> searchActivators(String searchText) {
        List<JSONObject> searchResult = mSearchDfaManager.searchActivators(searchText, 1000);
        // Both an empty result and a null result are replaced by the one-entry echo list.
        if (CommonUtils.isListEmpty(searchResult)) {
            searchResult = new ArrayList<>();
            JSONObject searchObject = new JSONObject();
            searchObject.put("word", searchText);
            searchResult.add(searchObject);
        }

        return searchResult;
    }
}
