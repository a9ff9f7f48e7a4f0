/*
 * Loads team ranking screens in two requests: getData fetches a menu list and getRightData fetches
 * ranking rows, each copied into its own list that the view reads through the getters. getData
 * checks connectivity first and reports noNetworkError without sending a request; getRightData
 * does not check. The two flows report through separate view methods, showEmpty and showError for
 * the menu, showRightDataEmpty, getRightDataError and getRightDataSuccess for the rankings.
 */
package com.ixsatro.mobile.video.data.presenter;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankEntity;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.ITeamChartView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamChartPresenter extends BasePresenter<ITeamChartView> {

    /**
     * Cleared and refilled in place by getData, so the reference from getNewDataTeamRankMenuList
     * stays valid across loads.
     */
    private List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> menuList = new ArrayList<>();
    /**
     * Filled by getRightData the same way and returned by getRankList.
     */
    private List<NewDataTeamRankEntity.NewDataTeamRankBean> rankList = new ArrayList<>();

    public TeamChartPresenter(ITeamChartView mvpView) {
        super(mvpView);
    }

    public void getData(String url) {
        try {
            // Offline, only noNetworkError is called; hide and loadMoreComplete are not.
            if(!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
                if(mvpView != null)
                    mvpView.noNetworkError();
                return;
            }
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataTeamRankMenuEntity>() {
                @Override
                public void onSuccess(NewDataTeamRankMenuEntity newDataTeamRankMenuEntity) {
                    // Ends the loading state before validation, whatever the response contains.
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    if(newDataTeamRankMenuEntity == null || !newDataTeamRankMenuEntity.isOK() || newDataTeamRankMenuEntity.getRetData() == null) {
                        // Invalid responses are handed to onFailure, so loadMoreComplete(true) is
                        // called twice on this path.
                        onFailure("");
                        return;
                    }
                    // A null or empty menu shows the empty view and leaves the previously loaded
                    // entries in menuList.
                    if(CommonUtils.isListEmpty(newDataTeamRankMenuEntity.getRetData().getList())) {
                        if(mvpView != null)
                            mvpView.showEmpty();
                        return;
                    }
                    menuList.clear();
                    menuList.addAll(newDataTeamRankMenuEntity.getRetData().getList());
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
                    return NewDataTeamRankMenuEntity.class;
                }
            });
        } catch (Exception e) {
            if(mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }
    public List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> getNewDataTeamRankMenuList() {
        return menuList;
    }

    public List<NewDataTeamRankEntity.NewDataTeamRankBean> getRankList() {
        return rankList;
    }

    /**
     * Works like getData but without a connectivity check, and with results reported through the
     * ranking-specific view methods.
     */
    public void getRightData(String url) {
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataTeamRankEntity>() {
                @Override
                public void onSuccess(NewDataTeamRankEntity newDataTeamRankEntity) {
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    if(newDataTeamRankEntity == null || !newDataTeamRankEntity.isOK()
                            || newDataTeamRankEntity.getRetData() == null) {
                        // Routes invalid responses to getRightDataError through onFailure.
                        onFailure("");
                        return;
                    }

                    // Empty results keep the earlier rows in rankList, so getRankList still
                    // returns them after showRightDataEmpty.
                    if(CommonUtils.isListEmpty(newDataTeamRankEntity.getRetData().getList())) {
                        if(mvpView != null)
                            mvpView.showRightDataEmpty();
                        return;
                    }
                    rankList.clear();
                    rankList.addAll(newDataTeamRankEntity.getRetData().getList());
                    // The view gets the anchor round and the response's own list; rankList holds
                    // the same element objects.
                    if(mvpView != null)
                        mvpView.getRightDataSuccess(newDataTeamRankEntity.getRetData().getAnchorRound(), newDataTeamRankEntity.getRetData().getList());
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
                    return NewDataTeamRankEntity.class;
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while issuing the request, with the same calls as
            // onFailure.
            if(mvpView != null) {
                mvpView.getRightDataError();
                mvpView.loadMoreComplete(true);
            }
        }
    }
}
