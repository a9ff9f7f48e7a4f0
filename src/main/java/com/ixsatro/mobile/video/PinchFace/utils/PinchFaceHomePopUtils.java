/*
 * Fetches the user's appearance info from a single endpoint, sending the stored user id and os=1
 * as query data. getPinchFaceInfo passes the response to the caller's callback.
 * updatePinchFaceInfo keeps the response on the application singleton instead. shared() builds a
 * fresh instance on every call, and the class holds no state, so callers can use it without setup.
 */
package com.ixsatro.mobile.video.PinchFace.utils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.PinchFace.entity.ConfigBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;

public class PinchFaceHomePopUtils {

    public static PinchFaceHomePopUtils shared(){
        return new PinchFaceHomePopUtils();
    }

    //首页数据消息获取
    public void getPinchFaceInfo(HttpUtils.RequestCallBack<PinchFaceInfoEntity> requestCallBack) {
        // With no callback there is nowhere to deliver the result, so the request is skipped
        // entirely.
        if (requestCallBack == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        jsonObject.put("os", 1);
        String url = "https://api.video-app.example/biz/appearence/info";
        HttpUtils.httpGet(url, jsonObject, requestCallBack);
    }

    public void updatePinchFaceInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        jsonObject.put("os", 1);
        String url = "https://api.video-app.example/biz/appearence/info";
        HttpUtils.httpGet(url, jsonObject, new HttpUtils.RequestCallBack<PinchFaceInfoEntity>() {
            @Override
            public void onSuccess(PinchFaceInfoEntity pinchFaceInfoEntity) {
                // The shared fields are written only when the entity reports OK and both retData
                // and config are present. A partial response, or onFailure, leaves the previously
                // stored entity, json and version untouched.
                if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.isOK() && pinchFaceInfoEntity.getRetData() != null) {
                    ConfigBean configBean = pinchFaceInfoEntity.getRetData().getConfig();
                    if (configBean != null) {
                        // All three fields are set together from the same response, so they always
                        // describe one config.
                        SSApplication.getInstance().pinchFaceInfoEntity = pinchFaceInfoEntity;
                        SSApplication.getInstance().pinchFaceUrl = configBean.getJson();
                        SSApplication.getInstance().localVer = configBean.getVer();
                    }
                }
            }

            @Override
            public Class getClassType() {
                return PinchFaceInfoEntity.class;
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
