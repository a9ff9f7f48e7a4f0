/*
 * Loads player ranking screens in two requests: getData fetches a menu list and getRightData
 * fetches ranking rows, each stored in its own list that the view reads through the getters. Only
 * getData checks connectivity first; getRightData always sends its request. The two flows report
 * results through separate view methods, showEmpty and showError for the menu, showRightDataEmpty,
 * getRightDataError and getRightDataSuccess for the rankings, so the view can handle each part on
 * its own.
 */
package com.ixsatro.mobile.video.data.presenter;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankEntity;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.IPlayerChartView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerChartPresenter extends BasePresenter<IPlayerChartView> {

    /**
     * Filled by getData and cleared and refilled in place, so getNewDataPlayerRankMenuList always
     * hands out the same list object.
     */
    private List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> menuList = new ArrayList<>();
    /**
     * Filled by getRightData in the same in-place way and returned by getRankList.
     */
    private List<NewDataPlayerRankEntity.NewDataPlayerRankBean> rankList = new ArrayList<>();

    public PlayerChartPresenter(IPlayerChartView mvpView) {
        super(mvpView);
    }

    public void getData(String url) {
        try {
            // When offline, no request is sent and only noNetworkError is called, without hide or
            // loadMoreComplete.
            if(!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
                if(mvpView != null)
                    mvpView.noNetworkError();
                return;
            }

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataPlayerRankMenuEntity>() {
                @Override
                public void onSuccess(NewDataPlayerRankMenuEntity newDataPlayerRankMenuEntity) {
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    // Invalid responses go through onFailure, so loadMoreComplete(true) runs twice
                    // on this path.
                    if(newDataPlayerRankMenuEntity == null || !newDataPlayerRankMenuEntity.isOK()
                            || newDataPlayerRankMenuEntity.getRetData() == null) {
                        onFailure("");
                        return;
                    }

                    // A null or empty menu shows the empty view and keeps the entries of the
                    // previous successful load.
                    if(CommonUtils.isListEmpty(newDataPlayerRankMenuEntity.getRetData().getList())) {
                        if(mvpView != null)
                            mvpView.showEmpty();
                        return;
                    }
                    menuList.clear();
                    menuList.addAll(newDataPlayerRankMenuEntity.getRetData().getList());
                    if(mvpView != null)
                        mvpView.refreshData();
                }

                @Override
                public void onFailure(String errorMsg) {
                    if(mvpView != null) {
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public Class getClassType() {
                    return NewDataPlayerRankMenuEntity.class;
                }
            });
        } catch (Exception e) {
            if(mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }

    public List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> getNewDataPlayerRankMenuList() {
        return menuList;
    }

    public List<NewDataPlayerRankEntity.NewDataPlayerRankBean> getRankList() {
        return rankList;
    }

    /**
     * Works like getData, but does no connectivity check and reports through the ranking-specific
     * view methods.
     */
    public void getRightData(String url) {
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataPlayerRankEntity>() {
                @Override
                public void onSuccess(NewDataPlayerRankEntity newDataPlayerRankEntity) {
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    if(newDataPlayerRankEntity == null || !newDataPlayerRankEntity.isOK()
                            || newDataPlayerRankEntity.getRetData() == null) {
                        // Invalid responses reach getRightDataError through onFailure rather than
                        // the menu's showError.
                        onFailure("");
                        return;
                    }

                    // An empty result leaves rankList holding the rows of the previous response,
                    // so getRankList still returns them.
                    if(CommonUtils.isListEmpty(newDataPlayerRankEntity.getRetData().getList())) {
                        if(mvpView != null)
                            mvpView.showRightDataEmpty();
                        return;
                    }
                    rankList.clear();
                    rankList.addAll(newDataPlayerRankEntity.getRetData().getList());
                    // The view receives the response's own list together with its anchor round;
                    // rankList holds the same element objects.
                    if(mvpView != null)
                        mvpView.getRightDataSuccess(newDataPlayerRankEntity.getRetData().getAnchorRound(), newDataPlayerRankEntity.getRetData().getList());
                }

                @Override
                public void onFailure(String errorMsg) {
                    if(mvpView != null) {
                        mvpView.getRightDataError();
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public Class getClassType() {
                    return NewDataPlayerRankEntity.class;
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while issuing the request, mirroring onFailure.
            if(mvpView != null) {
                mvpView.getRightDataError();
                mvpView.loadMoreComplete(true);
            }
        }
    }
}
