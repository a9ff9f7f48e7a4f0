package com.ixsatro.mobile.video.PinchFace.present;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCheckEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCreatEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceOwnedEntity;
import com.ixsatro.mobile.video.PinchFace.view.iView.IPinchFaceMainView;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The pinch-face main page's requests: the face data, the items the user owns, the coin total,
 * and saving a face in three steps (check the parts, upload the picture, set the avatar).
 */
public class PinchFaceMainPresenter extends BasePresenter<IPinchFaceMainView> {

    public PinchFaceMainPresenter(IPinchFaceMainView mvpView) {
        super(mvpView);
    }

    /**
     * A new object on each call, so one request's extra fields never reach another's.
     */
    private static JSONObject userParams() {
        JSONObject params = new JSONObject();
        params.put("uid", SSPreference.getInstance().getUserId());
        params.put("os", 1);
        return params;
    }

    public void getPinchFaceMainData() {
        HttpUtils.httpGet(SSApplication.pinchFaceUrl, userParams(), new HttpUtils.RequestCallBack<PinchFaceBasicEntity>() {
            @Override
            public Class getClassType() {
                return PinchFaceBasicEntity.class;
            }

            @Override
            public void onSuccess(PinchFaceBasicEntity entity) {
                if (mvpView == null) {
                    return;
                }
                if (entity != null && entity.isOK()) {
                    mvpView.getPinchFaceMainDataSuccess(entity);
                } else {
                    mvpView.getPinchFaceMainDataError();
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

    public void getPinchFaceMainOwnedData() {
        HttpUtils.httpGet(AppUrl.PINCH_FACE_OWNED, userParams(), new HttpUtils.RequestCallBack<PinchFaceOwnedEntity>() {
            @Override
            public Class getClassType() {
                return PinchFaceOwnedEntity.class;
            }

            @Override
            public void onSuccess(PinchFaceOwnedEntity entity) {
                if (mvpView == null) {
                    return;
                }
                // An OK answer without retData also counts as an error.
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    mvpView.getPinchFaceMainOwnedDataSuccess(entity.getRetData());
                } else {
                    mvpView.getPinchFaceMainOwnedDataError();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request reports the owned-data error here, not the network error that
                // the face data shows.
                if (mvpView != null) {
                    mvpView.getPinchFaceMainOwnedDataError();
                }
            }
        });
    }

    /**
     * The user's coin total (type "2"), as the live room asks for it.
     */
    public void getAidouTotal() {
        // The query is built into the url, so no params are passed. The user id goes in as it
        // stands.
        String url = "https://task.streamhub.example/task_api/score/getTotal?userId={userId}&type={type}"
                .replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }

            @Override
            public void onSuccess(PayGoldTotalEntity entity) {
                if (mvpView == null) {
                    return;
                }
                // There is no isOK check here: any parsed answer goes to the view as the total.
                if (entity != null) {
                    mvpView.getAiDouTotal(entity);
                } else {
                    mvpView.getAiDouTotalError();
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.getAiDouTotalError();
                }
            }
        });
    }

    /**
     * Step 1 of saving: the server checks the chosen parts ("partid-colorid-itemid" joined by
     * commas) and answers with the key for the picture upload; a refusal hands on its message.
     */
    public void pinchFaceCheck(String parts, String suitId) {
        JSONObject params = userParams();
        params.put("parts", parts);
        params.put("suitid", suitId);
        HttpUtils.httpPost(AppUrl.PINCH_FACE_CHECK, params, new HttpUtils.RequestCallBack<PinchFaceCheckEntity>() {
            @Override
            public Class getClassType() {
                return PinchFaceCheckEntity.class;
            }

            @Override
            public void onSuccess(PinchFaceCheckEntity entity) {
                if (mvpView == null) {
                    return;
                }
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    // The view passes this key on to pinchFaceCreate, which needs it for step 2.
                    mvpView.pinchFaceCheckSuccess(entity.getRetData().getUploadKey());
                } else {
                    // An unparsed answer gives an empty message. A failed request below gives the
                    // transport's error text instead.
                    mvpView.pinchFaceCheckError(entity == null ? "" : entity.getResMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.pinchFaceCheckError(error);
                }
            }
        });
    }

    /**
     * Step 2: uploads the face picture with the key from the check.
     */
    public void pinchFaceCreate(File faceFile, String uploadKey) {
        Map<String, String> values = new HashMap<>();
        values.put("uid", SSPreference.getInstance().getUserId());
        // uploadKey must be the one step 1 returned for these parts.
        values.put("uploadKey", uploadKey);
        // faceFile must already hold the finished picture when this is called.
        HttpUtils.httpPostFile(AppUrl.PINCH_FACE_CREATE, values, faceFile, new HttpUtils.RequestCallBack<PinchFaceCreatEntity>() {
            @Override
            public Class getClassType() {
                return PinchFaceCreatEntity.class;
            }

            @Override
            public void onSuccess(PinchFaceCreatEntity entity) {
                if (mvpView == null) {
                    return;
                }
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    mvpView.pinchFaceCreatSuccess(entity.getRetData());
                } else {
                    mvpView.pinchFaceCreatError();
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.pinchFaceCreatError();
                }
            }
        });
    }

    /**
     * Step 3: makes the saved face (provider "virtual") the user's avatar; a gender of -1 keeps
     * the current one.
     */
    public void pinchFaceSet(int gender, String provider) {
        JSONObject params = userParams();
        // gender is sent exactly as given, -1 included; nothing here checks it.
        params.put("gender", gender);
        params.put("provider", provider);
        HttpUtils.httpPost(AppUrl.PINCH_FACE_SET, params, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }

            @Override
            public void onSuccess(SSBaseEntity entity) {
                if (mvpView == null) {
                    return;
                }
                if (entity != null && entity.isOK()) {
                    mvpView.pinchFaceSetSuccess();
                } else {
                    mvpView.pinchFaceSetError();
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.pinchFaceSetError();
                }
            }
        });
    }
}
