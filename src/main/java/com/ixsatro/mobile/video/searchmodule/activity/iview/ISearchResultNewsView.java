/*
 * Callbacks for search results and hot words; MainContentNewEntity here is a type parameter, not
 * the entity class, and it is what onSearchSuccess receives.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

import com.ixsatro.mobile.common.entity.HotWordEntity;

public interface ISearchResultNewsView<MainContentNewEntity> {

    void showNetError();

    void onSearchSuccess(MainContentNewEntity mainContentNewEntity);

    void onSearchError();

    void onLoadHotWordSuccess(HotWordEntity.RetDataBean ret_data);

    void onloadHotWordFailure();
}
