/*
 * Backs a per-team user ranking screen and a blend request made from it. queryTeamList posts the
 * user and team ids and passes the parsed data to the view. blend posts profile fields and three
 * text slots, the same shape as the competition blend without t4. Each request counts a reply as
 * success only when it is OK and carries data, and reports transport failures and send-time
 * exceptions through the matching error method.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.ITeamContributionListView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class TeamContributionListPresenter extends BasePresenter implements ITeamContributionListPresenter {

    /**
     * The field is named teamListView but is typed as the contribution view, and it receives the
     * results of both requests.
     */
    private ITeamContributionListView teamListView;

    public TeamContributionListPresenter(ITeamContributionListView mvpView) {
        super(mvpView);
        teamListView = mvpView;
    }

    /**
     * 我为球队做贡献榜接口
     * @param teamId 队伍id
     */
    @Override
    public void queryTeamList(String teamId) {
        try{
            // Offline is reported through showNetError and no request is sent.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                teamListView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();
            params.put("userId", SSApp.getInstance().getUserId());
            // teamId is passed through as given, with no check on its content.
            params.put("teamId", teamId);
            HttpUtils.httpPost("https://recbiz.video-app.example/worldCup/queryTeamUserRankList", params, new HttpUtils.RequestCallBack<TeamUserRankEntity>() {
                @Override
                public void onSuccess(TeamUserRankEntity entity) {
                    try {
                        // Null data after an OK reply is treated as a failure.
                        if(entity.isOK() && entity.getResData() != null){
                            Logcat.e("queryTeamList", "成功");
                            teamListView.queryTeamListSuccess(entity.getResData());
                        }else{
                            Logcat.e("queryTeamList", "失败");
                            teamListView.queryTeamListError();
                        }
                    }catch (Exception e){
                        // Exceptions thrown while handling the reply, including one thrown by the
                        // view, are printed only.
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
                    return TeamUserRankEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // A failure while building or posting the request ends in queryTeamListError.
            teamListView.queryTeamListError();
        }
    }

    /**
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param type     类型
     * @param t1       队名
     */
    @Override
    public void blend(String nickname, String avatar, int type, String t1, String t2, String t3) {
        try{
            // An offline device returns here without any view callback, unlike queryTeamList,
            // which calls showNetError.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                return;
            }
            JSONObject params = new JSONObject();
            // The keys uid and platform follow the blend request's naming, and t1 to t3 are
            // forwarded unchanged.
            params.put("uid", SSApp.getInstance().getUserId());
            params.put("platform", 1);
            params.put("nickname", nickname);
            params.put("avatar", avatar);
            params.put("type", type);
            params.put("t1", t1);
            params.put("t2", t2);
            params.put("t3", t3);
            HttpUtils.httpPost("https://show.video-app.example/biz/common/blend", params, new HttpUtils.RequestCallBack<BlendResultEntity>() {
                @Override
                public void onSuccess(BlendResultEntity entity) {
                    try {
                        // Blend results are read from getRetData, and a null value counts as
                        // failure.
                        if(entity.isOK() && entity.getRetData() != null){
                            teamListView.blendSuccess(entity.getRetData());
                        }else{
                            teamListView.blendError();
                        }
                    }catch (Exception e){
                        // This is printed only, so the view is not told when handling a blend
                        // reply throws.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    teamListView.blendError();
                }

                @Override
                public Class getClassType() {
                    return BlendResultEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Send-time exceptions end in blendError, the same as a failed reply.
            teamListView.blendError();
        }
    }
}
