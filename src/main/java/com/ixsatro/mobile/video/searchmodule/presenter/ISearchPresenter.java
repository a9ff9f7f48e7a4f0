/*
 * Presenter contract for searching by keyword, type and content list, and for loading hot words.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

public interface ISearchPresenter {

    void searchData(String keyword, String type, String searchContList);

    void loadHotWordData();
}
