/*
 * Callbacks that a blogger home-page screen implements for its presenter: loading, error and
 * no-network states, the profile load result, paged work results tagged with a
 * BloggerHomePagerActivity.State, and showing or hiding the empty view.
 */
package com.ixsatro.mobile.video.phmodule.view.activity;

import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.phmodule.view.module.bean.HomePagerEntity;

public interface IBloggerHomePagerView<T> extends BaseMvpView {


    /**
     * 显示加载
     */
    void showLoading();


    /**
     * 显示错误状态
     */
    void showErrorState();

    /**
     * 显示无网络状态
     */
    void showNetState();

    /**
     * 成功获取用户信息
     * @param data
     */
    void onLoadBlogerSuccess(HomePagerInfoEntity.RetDataBean data);

    /**
     * 没有网络
     * @param noNetWork
     */
    void onNoNetWork(String noNetWork);

    /**
     * Failure counterpart of onLoadBlogerSuccess; it carries no data.
     */
    void onLoadBlogerFailure();

    /**
     * 显示加载
     */
    void showLoadingWork();

    /**
     * 加载作品成功
     * @param data
     */
    void loadWorkDataSuccess(HomePagerEntity data, BloggerHomePagerActivity.State state);


    /**
     * 隐藏显示
     */
    void hideLoadingWork();
    /**
     * 获取数据失败
     */
    void loadWorkDataFailure(String msg, BloggerHomePagerActivity.State state);

    /**
     * 隐藏进度条
     */
    void hideLoading();


    void hideEmptyView();


    void showEmptyView(BloggerHomePagerActivity.State state, String apiState);
}
