package com.ixsatro.mobile.video.PinchFace.present;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;
import com.ixsatro.mobile.video.PinchFace.view.iView.IPinchFaceBasicView;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * Loads the pinch-face data (suits and parts) for the basic page from the json url that the
 * pinch-face config names.
 */
public class PinchFaceBasicPresenter extends BasePresenter<IPinchFaceBasicView> {

    public PinchFaceBasicPresenter(IPinchFaceBasicView mvpView) {
        super(mvpView);
    }

    public void getPinchFaceBasicData() {
        JSONObject params = new JSONObject();
        params.put("uid", SSPreference.getInstance().getUserId());
        params.put("os", 1);
        HttpUtils.httpGet(SSApplication.pinchFaceUrl, params, new HttpUtils.RequestCallBack<PinchFaceBasicEntity>() {
            @Override
            public Class getClassType() {
                return PinchFaceBasicEntity.class;
            }

            @Override
            public void onSuccess(PinchFaceBasicEntity entity) {
                // The view may be gone when the answer arrives; nothing is shown then.
                if (mvpView == null) {
                    return;
                }
                // A missing or refused answer counts as a data error. Only a failed request shows
                // the network error.
                if (entity != null && entity.isOK()) {
                    mvpView.getPinchFaceBasicDataSuccess(entity);
                } else {
                    mvpView.getPinchFaceBasicDataError();
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.showNetError();
                }
            }
        });
    }
}
