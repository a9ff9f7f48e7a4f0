/*
 * Callbacks for a search results request: network error, success with a SearchResultEntity, or
 * failure.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

/**
* 搜索结果
* */
public interface ISearchResultView<SearchResultEntity> {

    void showNetError();


    void onSearchResultSuccess(com.ixsatro.mobile.video.searchmodule.entity.SearchResultEntity searchResultEntity);

    void onSearchResultError();
}
