/*
 * Requests the interaction live list for a match, sending the match id and the stored user id as
 * query parameters, and forwards the lives list to the view. A response that is not OK or has no
 * retData is turned into a failure with a fixed message. The view therefore sees one failure path
 * for both request errors and bad payloads.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class LiveInteractionListPresenter extends BasePresenter<LiveInteractionListView> {


    public LiveInteractionListPresenter(LiveInteractionListView mvpView) {
        super(mvpView);
    }

    public void requestInteractionList(String matchid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchid", matchid);
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        HttpUtils.httpGet("https://show.media.example/biz/ugclive/list", jsonObject, new HttpUtils.RequestCallBack<LiveInteractionListEntity>() {
            @Override
            public void onSuccess(LiveInteractionListEntity liveInteractionListEntity) {
                // getLives() is passed on without any null or empty check.
                if (liveInteractionListEntity.isOK() && liveInteractionListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.onRequestListSucceed(liveInteractionListEntity.getRetData().getLives());
                    }
                } else {
                    // Reuses this callback's own onFailure so the view's failure handling runs the
                    // same way in both cases.
                    onFailure("获取主持人列表信息失败");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.onRequestListFailed(errorMsg);
                }
            }

            @Override
            public Class getClassType() {
                return LiveInteractionListEntity.class;
            }
        });
    }
}
