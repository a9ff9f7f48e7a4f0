/*
 * Carries the search-words string in LiveData: addSearchWords sets it with setValue, which must
 * run on the main thread, and getSearchWords exposes it for observation.
 */
package com.ixsatro.mobile.video.searchmodule.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchResultWordsViewModel extends ViewModel {

    private final MutableLiveData<String> mSearchContent = new MutableLiveData<>();

    public void addSearchWords(String content) {
        mSearchContent.setValue(content);
    }

    public MutableLiveData<String> getSearchWords() {
        return mSearchContent;
    }
}
