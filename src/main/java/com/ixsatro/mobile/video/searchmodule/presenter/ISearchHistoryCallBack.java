/*
 * Callbacks a history view uses to record, search, clear and read history words, and to hide
 * input.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import java.util.List;

/**
 * 搜索历史记录回调接口
 *
 */

public interface ISearchHistoryCallBack {

    void addSearchHistoryWords(String word);

    void searchForDetails(String word, int exposureType);

    void clearAllSearchHistories();

    List<String> getAllSearchHistories();

    void hideInput();
}
