/*
 * Loads the team ranking list for the current user and hands the parsed data to the view.
 * queryTeamList checks connectivity and posts only the user id. It treats a reply as success only
 * when the reply is OK and carries data. Anything else, including a transport failure or a
 * send-time exception, goes to queryTeamListError.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.ITeamListView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class TeamListPresenter extends BasePresenter implements ITeamListPresenter {

    /**
     * The view receives the list success, the list error and the offline notice.
     */
    private ITeamListView teamListView;

    public TeamListPresenter(ITeamListView mvpView) {
        super(mvpView);
        teamListView = mvpView;
    }

    /**
     * 自选-世界杯球队列表
     */
    @Override
    public void queryTeamList() {
        try{
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                // Offline is reported through showNetError and the method returns before building
                // any parameters.
                teamListView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();
            // The user id is the only parameter; no team or page is sent.
            params.put("userId", SSApp.getInstance().getUserId());
            HttpUtils.httpPost("https://recbiz.video-app.example/worldCup/queryTeamRankList", params, new HttpUtils.RequestCallBack<TeamRankEntity>() {
                @Override
                public void onSuccess(TeamRankEntity entity) {
                    try {
                        // Both the OK flag and non-null data are required before the view gets the
                        // list.
                        if(entity.isOK() && entity.getResData() != null){
                            Logcat.e("queryTeamList", "成功");
                            teamListView.queryTeamListSuccess(entity.getResData());
                        }else{
                            Logcat.e("queryTeamList", "失败");
                            teamListView.queryTeamListError();
                        }
                    }catch (Exception e){
                        // Exceptions raised inside the reply handler are only printed, and the
                        // view gets no error call.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.e("queryTeamList", errorMsg);
                    teamListView.queryTeamListError();
                }

                @Override
                public Class getClassType() {
                    return TeamRankEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // A failure while building or posting the request is reported like a server failure.
            teamListView.queryTeamListError();
        }
    }
}
