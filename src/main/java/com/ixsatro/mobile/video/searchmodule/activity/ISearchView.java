/*
 * Callback contract through which a search screen receives hot-word results, search results of
 * type T, and failure or network-error notices.
 */
package com.ixsatro.mobile.video.searchmodule.activity;

import com.ixsatro.mobile.common.entity.HotWordEntity;

public interface ISearchView<T> {
    /**
     * 获取热词成功
     * @param retDataBean 实体
     */
    void onLoadHotWordSuccess(HotWordEntity.RetDataBean retDataBean);

    /**
     * 获得热词失败
     */
    void onloadHotWordFailure();

    /**
     * 搜索请求成功
     */
    void onSearchSuccess(T t);

    /**
     * 搜索请求错误
     */
    void onSearchError();

    /**
     * 网络异常-请求异常
     */
    void showNetError();
}
