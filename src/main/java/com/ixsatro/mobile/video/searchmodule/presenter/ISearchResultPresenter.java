/*
 * Presenter contract for searching results by keyword and type.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

public interface ISearchResultPresenter {

    void searchData(String keyword, String type);
}
