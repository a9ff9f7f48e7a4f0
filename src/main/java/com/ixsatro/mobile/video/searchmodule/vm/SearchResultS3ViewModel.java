/*
 * Shares one string through LiveData: addSearchS3 sets it with setValue, which must run on the
 * main thread, and observers of getSearchS3 receive it.
 */
package com.ixsatro.mobile.video.searchmodule.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchResultS3ViewModel extends ViewModel {

    private final MutableLiveData<String> mSearchS3 = new MutableLiveData<>();

    public void addSearchS3(String searchS3) {
        mSearchS3.setValue(searchS3);
    }

    public MutableLiveData<String> getSearchS3() {
        return mSearchS3;
    }
}
