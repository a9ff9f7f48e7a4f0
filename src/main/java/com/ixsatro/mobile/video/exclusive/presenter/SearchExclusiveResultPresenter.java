/*
 * Runs a search against the exclusive-content endpoint for text held in a shared search ViewModel,
 * caches the returned items, and reconciles their add/focus flags with the selection list owned by
 * an inner UpdateFocusPresenter. The view observes the search text through observerSearchContent
 * and calls requestSearchExclusive. A response is applied only if the ViewModel still holds the
 * same text, so answers to superseded searches are dropped. Focus changes and selection edits go
 * straight to the inner presenter, and updateSelectedData copies the shared selection back onto
 * the cached results.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.SearchExclusiveResultEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.ISearchExclusiveResultView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.vm.SearchContentViewModel;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchExclusiveResultPresenter extends BasePresenter<ISearchExclusiveResultView> {
    private SearchContentViewModel mSearchResultWordsViewModel;
    private UpdateFocusPresenter mUpdateFocusPresenter;
    private List<ExclusiveItemEntity> mSearchResult = new ArrayList<>();
    private String mCurrentContent;

    public SearchExclusiveResultPresenter(ISearchExclusiveResultView mvpView) {
        super(mvpView);
        // The search-text ViewModel is scoped to the view's own store owner, so views sharing that
        // owner read the same search text. The same view object is handed to UpdateFocusPresenter,
        // so it must also implement that presenter's view interface.
        mSearchResultWordsViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchContentViewModel.class);
        mUpdateFocusPresenter = new UpdateFocusPresenter(mvpView);
    }

    public void observerSearchContent(Observer<String> observer) {
        mSearchResultWordsViewModel.getSearchContent().observe(mvpView.getLifecycleOwner(), observer);
    }

    public void observeExclusiveSelectedViewModel(Observer<List<ExclusiveItemEntity>> observer) {
        mUpdateFocusPresenter.observeExclusiveSelectedViewModel(observer);
    }

    public void requestSearchExclusive(final String content) {
        // Recorded before the request is sent, so getCurrentContent reports the last requested
        // text even if the request fails or its answer is dropped.
        mCurrentContent = content;
        JSONObject jsonObject = new JSONObject();
        // The server receives the URL-decoded text, while the staleness check below compares the
        // raw content against the ViewModel.
        jsonObject.put("content", SecurityUtils.urlDecode(content));
        //添加用户id
        jsonObject.put("userId", SSPreference.getInstance().getUserId());

        HttpUtils.httpGet("https://recapi.app.example/searchFocus", jsonObject, new HttpUtils.RequestCallBack<SearchExclusiveResultEntity>() {
            @Override
            public void onSuccess(SearchExclusiveResultEntity exclusiveEntity) {
                if (null == exclusiveEntity || !exclusiveEntity.isOK()) {
                    onFailure(SSBaseEntity.getErrorMsg(exclusiveEntity, "搜索专属失败"));
                } else {
                    // Only apply results that belong to the current search content
                    if (null != mvpView && TextUtils.equals(mSearchResultWordsViewModel.getSearchContent().getValue(), content)) {
                        // The cache is cleared first, so an empty or null result list leaves it
                        // empty rather than holding the previous search.
                        mSearchResult.clear();
                        if (!CommonUtils.isListEmpty(exclusiveEntity.getResData())) {
                            mSearchResult.addAll(exclusiveEntity.getResData());
                        }

                        mvpView.onSearchExclusiveSucceed(content, exclusiveEntity.getResData());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // The message built in onSuccess is not passed on; the view gets only
                // onSearchExclusiveFailed.
                if (null != mvpView)
                    mvpView.onSearchExclusiveFailed();
            }

            @Override
            public Class getClassType() {
                return SearchExclusiveResultEntity.class;
            }
        });
    }

    public void requestUpdateFocus(final ExclusiveItemEntity oldEntity, final int isAdd, String focusId) {
        mUpdateFocusPresenter.requestUpdateFocus(oldEntity, isAdd, focusId);
    }

    public void updateSelectedExclusiveData(ExclusiveItemEntity data) {
        mUpdateFocusPresenter.updateSelectedExclusiveData(data);
    }

    public List<ExclusiveItemEntity> getSearchResult() {
        // Returns the cached list itself, so changes made by the caller and the flag updates from
        // updateSelectedData are shared.
        return mSearchResult;
    }

    public String getCurrentContent() {
        return mCurrentContent;
    }

    /**
     * Each selected item's isAdd is copied to both isAdd and isFocus of every result that equals
     * it, and results not in the selection keep their flags. Example: selection [A with isAdd 1]
     * and results [A, B] give A 1/1 and leave B unchanged. An empty or null selection instead
     * resets every result to 0/0.
     */
    public void updateSelectedData() {
        if (CommonUtils.isListEmpty(mSearchResult)) return;
        List<ExclusiveItemEntity> selectedEntities = mUpdateFocusPresenter.getExclusiveSelectedViewModel().getValue();
        if (!CommonUtils.isListEmpty(selectedEntities)) {
            for (ExclusiveItemEntity selectedItem : selectedEntities) {
                for (ExclusiveItemEntity resultItem : mSearchResult) {
                    if (resultItem.equals(selectedItem)) {
                        resultItem.setIsAdd(selectedItem.getIsAdd());
                        resultItem.setIsFocus(selectedItem.getIsAdd());
                    }
                }
            }
        } else {
            for (ExclusiveItemEntity resultItem : mSearchResult) {
                resultItem.setIsAdd(0);
                resultItem.setIsFocus(0);
            }
        }
    }
}
