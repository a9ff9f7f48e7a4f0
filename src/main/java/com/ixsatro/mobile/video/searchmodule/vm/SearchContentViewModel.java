/*
 * Holds the current search text in LiveData, so every observer sharing this ViewModel receives
 * each value passed to addSearchContent.
 */
package com.ixsatro.mobile.video.searchmodule.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchContentViewModel extends ViewModel {

    private final MutableLiveData<String> mSearchContent = new MutableLiveData<>();

    public void addSearchContent(String content) {
        mSearchContent.setValue(content);
    }

    public MutableLiveData<String> getSearchContent() {
        return mSearchContent;
    }
}
