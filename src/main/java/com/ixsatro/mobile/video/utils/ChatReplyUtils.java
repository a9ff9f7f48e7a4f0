package com.ixsatro.mobile.video.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * Sends a reply to a chat message of a live room.
 */
public class ChatReplyUtils {

    public interface RequestCallBack {
        void onSuccess(MsgReplyEntity.ResDataDTO resDataDTO);

        void onFailure(String msg);
    }

    public static void msgReply(MsgReplyRequestEntity request, RequestCallBack callBack) {
        // fastjson maps the request bean's fields into the POST body.
        JSONObject params = (JSONObject) JSON.toJSON(request);
        HttpUtils.httpPost(AppUrl.LIVE_MSG_REPLY, params, new HttpUtils.RequestCallBack<MsgReplyEntity>() {
            @Override
            public Class getClassType() {
                return MsgReplyEntity.class;
            }

            @Override
            public void onSuccess(MsgReplyEntity entity) {
                // With no callBack the reply is sent and its outcome ignored.
                if (callBack == null) {
                    return;
                }
                // An OK reply without resData still counts as a failure, so onSuccess never
                // receives null.
                if (entity != null && entity.isOK() && entity.getResData() != null) {
                    callBack.onSuccess(entity.getResData());
                } else {
                    // The message is null when no entity was parsed.
                    callBack.onFailure(entity != null ? entity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callBack != null) {
                    callBack.onFailure(error);
                }
            }
        });
    }
}
