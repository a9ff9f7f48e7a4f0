/*
 * Requests the recommended host list for a match with the match id and the stored user id. It
 * passes the whole retData to the view together with the caller's force value, unchanged. A
 * response that is not OK or has no retData is routed through onFailure with a fixed message, so
 * the view has one failure callback for bad payloads and request errors.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.MatchLiveAnchorListEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class MatchLiveAnchorListPresenter extends BasePresenter<MatchLiveAnchorListView> {


    public MatchLiveAnchorListPresenter(MatchLiveAnchorListView mvpView) {
        super(mvpView);
    }

    /**
     * force is not sent with the request; it only travels through the callback to
     * onRequestListSucceed.
     */
    public void requestAnchorList(String matchid, int force) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchid", matchid);
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        HttpUtils.httpGet("https://show.media.example/biz/ugclive/reclist", jsonObject, new HttpUtils.RequestCallBack<MatchLiveAnchorListEntity>() {
            @Override
            public void onSuccess(MatchLiveAnchorListEntity matchLiveAnchorListEntity) {
                if (matchLiveAnchorListEntity.isOK() && matchLiveAnchorListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.onRequestListSucceed(matchLiveAnchorListEntity.getRetData(), force);
                    }
                } else {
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
                return MatchLiveAnchorListEntity.class;
            }
        });
    }
}
