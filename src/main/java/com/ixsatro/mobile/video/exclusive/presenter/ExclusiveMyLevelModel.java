/*
 * Wraps the user-level request for a focus and narrows its replies before they reach the caller.
 * Only a non-null, OK reply with non-null resData is forwarded as a success. Anything else,
 * including the case where the caller passed no callback, is rerouted through the wrapper's own
 * onFailure. That path carries a message built from the reply and a fallback text, and it is
 * dropped when the caller's callback is null.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class ExclusiveMyLevelModel {
    public void requestMyLevel(String focusId, HttpUtils.RequestCallBack<ExclusiveMyLevelEntity> requestCallBack){
        JSONObject parma = new JSONObject();
        // userId comes from SSPreference here, while the presenters read it from SSApp.
        parma.put("userId", SSPreference.getInstance().getUserId());
        parma.put("focusId",focusId);
        HttpUtils.httpPost("https://api.videoapp.example/focus/getUserLevel", parma, new HttpUtils.RequestCallBack<ExclusiveMyLevelEntity>(){

            @Override
            public void onSuccess(ExclusiveMyLevelEntity myLevelEntity) {
                // All four conditions must hold; a null requestCallBack sends even a good reply
                // down the failure path, which then does nothing.
                if (requestCallBack != null && myLevelEntity != null && myLevelEntity.isOK() && myLevelEntity.getResData() != null){
                    requestCallBack.onSuccess(myLevelEntity);
                }else{
                    // Calls the wrapper's own onFailure, passing the possibly null entity and the
                    // fixed fallback text to getErrorMsg to build the message.
                    onFailure(SSBaseEntity.getErrorMsg(myLevelEntity, "获取球队信息失败"));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Without a caller callback the failure is dropped silently.
                if (requestCallBack != null){
                    requestCallBack.onFailure(msg);
                }
            }

            @Override
            public Class getClassType() {
                return ExclusiveMyLevelEntity.class;
            }
        });
    }
}
