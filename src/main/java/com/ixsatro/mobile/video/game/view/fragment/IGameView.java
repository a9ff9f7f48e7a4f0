package com.ixsatro.mobile.video.game.view.fragment;

import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

/**
 * 赛事页面视图接口
 */
public interface IGameView extends BaseMvpView {

    /**
     * 隐藏空数据布局
     */
    void hideEmpty();

    /**
     * 展示无数据
     */
    void showNoData();

    /**
     * 加载失败
     */
    void loadLiveDataFailure();

    /**
     * 加载成功
     */
    void loadLiveDataSuccess(NewSubGameEntity newSubGameEntity);

    /**
     * 刷新完成
     */
    void refreshComplete();

    /**
     * 打开加载view
     */
    void showLoading(boolean mPlayPosition);


    /**
     * 关闭加载view
     */
    void dissmissLoading();
}
