/*
 * Generic search callbacks: network error, success with data of type T, failure, and hot-word load
 * success or failure.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

import com.ixsatro.mobile.common.entity.HotWordEntity;

public interface ISearchView<T> {

    void showNetError();

    void onSearchSuccess(T data);

    void onSearchError();

    void onLoadHotWordSuccess(HotWordEntity.RetDataBean ret_data);

    void onloadHotWordFailure();
}
