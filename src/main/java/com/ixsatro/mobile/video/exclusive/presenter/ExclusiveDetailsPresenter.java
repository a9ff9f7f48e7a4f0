/*
 * Presents a focus page's details, sign-in, follow action and the user's level. It builds small
 * JSON requests and routes each reply to one success or error method on the bound view. Each
 * interface method checks connectivity first, then posts focusId and the current userId. A reply
 * whose isOK() is false becomes the matching error callback, as do a transport failure and an
 * exception thrown while the request is set up. The view reference is set once in the constructor
 * and shared by every callback, and the level lookup goes through a separate model object that
 * filters replies before they arrive here.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveReqEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInRewardEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveDetailsView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class ExclusiveDetailsPresenter extends BasePresenter implements IExclusiveDetailsPresenter {

    /**
     * Typed reference to the same view handed to the base constructor; every callback below
     * reports through it.
     */
    private IExclusiveDetailsView mExclusiveDetailsView;

    /**
     * Created once per presenter in the constructor and used only by checkUpgradeView.
     */
    private ExclusiveMyLevelModel mExclusiveMyLevelModel;

    public ExclusiveDetailsPresenter(IExclusiveDetailsView mvpView) {
        super(mvpView);
        mExclusiveDetailsView = mvpView;
        mExclusiveMyLevelModel = new ExclusiveMyLevelModel();
    }

    @Override
    public void getExclusiveDetailsData(String focusId) {
        try {
            // When offline, the view shows its network error state and no request is sent. This is
            // the only method in this class that tells the view about a missing connection.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                mExclusiveDetailsView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();
            params.put("focusId", focusId);
            // userId is read at call time, so each request carries whichever user is current when
            // the method is called.
            params.put("userId", SSApp.getInstance().getUserId());

            HttpUtils.httpPost("https://api.videoapp.example/focus/queryFocusBase", params, new HttpUtils.RequestCallBack<ExclusiveDetailsEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsEntity exclusiveDetailsEntity) {

                    try {
                        // isOK() alone decides between the two view methods. If this block throws,
                        // for example on a null entity, the trace is printed and neither view
                        // method is called.
                        if (exclusiveDetailsEntity.isOK()) {
                            mExclusiveDetailsView.getExclusiveDetailsDataSuccess(exclusiveDetailsEntity);
                        } else {
                            mExclusiveDetailsView.getExclusiveDetailsDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    // A transport failure logs its message and then reports the same error as a
                    // rejected reply, so the view cannot tell the two apart.
                    mExclusiveDetailsView.getExclusiveDetailsDataError();
                }

                @Override
                public Class getClassType() {
                    // Tells HttpUtils which class to parse the response into; it has to match the
                    // callback's type parameter.
                    return ExclusiveDetailsEntity.class;
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, reported through the
            // same error method as a failed reply.
            e.printStackTrace();
            mExclusiveDetailsView.getExclusiveDetailsDataError();
        }
    }

    @Override
    public void toSignIn(String focusId) {
        try {
            // Unlike the details load, a missing connection means a silent return: neither
            // signInSuccess nor signInError is called.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("focusId", focusId);
            params.put("userId", SSApp.getInstance().getUserId());

            HttpUtils.httpPost("https://api.videoapp.example/focus/getSignReward", params, new HttpUtils.RequestCallBack<ExclusiveSignInRewardEntity>() {
                @Override
                public void onSuccess(ExclusiveSignInRewardEntity exclusiveSignInRewardEntity) {
                    try {
                        // Only the OK flag is used; the reward entity itself is not passed on,
                        // since signInSuccess takes no arguments.
                        if (exclusiveSignInRewardEntity.isOK()){
                            mExclusiveDetailsView.signInSuccess();
                        }else {
                            mExclusiveDetailsView.signInError();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    mExclusiveDetailsView.signInError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveSignInRewardEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExclusiveDetailsView.signInError();
        }
    }

    @Override
    public void querySignStatus(String focusId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("focusId", focusId);
            params.put("userId", SSApp.getInstance().getUserId());

            HttpUtils.httpPost("https://api.videoapp.example/focus/querySignStatus", params, new HttpUtils.RequestCallBack<ExclusiveSignInStatusEntity>() {
                @Override
                public void onSuccess(ExclusiveSignInStatusEntity exclusiveSignInStatusEntity) {
                    try {
                        if (exclusiveSignInStatusEntity.isOK()){
                            // Only the resData part of the status reply reaches the view, not the
                            // whole entity.
                            mExclusiveDetailsView.querySignStatusSuccess(exclusiveSignInStatusEntity.getResData());
                        }else {
                            mExclusiveDetailsView.querySignStatusError();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    mExclusiveDetailsView.querySignStatusError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveSignInStatusEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExclusiveDetailsView.querySignStatusError();
        }
    }

    @Override
    public void updateFocus(String focusId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            JSONObject params = new JSONObject();
            // isAdd is fixed at 1, so this method always sends the same form of the follow update
            // regardless of current state.
            params.put("isAdd", 1);
            params.put("focusId", focusId);
            params.put("userId", SSApp.getInstance().getUserId());

            HttpUtils.httpPost("https://api.videoapp.example/focus/updateFocus", params, new HttpUtils.RequestCallBack<ExclusiveReqEntity>() {
                @Override
                public void onSuccess(ExclusiveReqEntity exclusiveReqEntity) {
                    try {
                        if (exclusiveReqEntity.isOK()){
                            // The view receives the reply's resData as is; an OK flag is enough to
                            // count as success, whatever the payload.
                            mExclusiveDetailsView.updateFocusSuccess(exclusiveReqEntity.getResData());
                        }else {
                            mExclusiveDetailsView.updateFocusError();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    mExclusiveDetailsView.updateFocusError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveReqEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExclusiveDetailsView.updateFocusError();
        }
    }

    public void checkUpgradeView(String focusId){
        mExclusiveMyLevelModel.requestMyLevel(focusId, new HttpUtils.RequestCallBack<ExclusiveMyLevelEntity>() {
            @Override
            public void onSuccess(ExclusiveMyLevelEntity myLevelEntity) {
                if (mExclusiveDetailsView != null){
                    // The model forwards only OK replies with non-null resData, so getResData() is
                    // non-null here; the null check guards only the view reference.
                    mExclusiveDetailsView.onRequestUserLevelSucceed(myLevelEntity.getResData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mExclusiveDetailsView != null){
                    // msg is either the transport message or the text the model built from a
                    // rejected reply.
                    mExclusiveDetailsView.onRequestUserLevelFailed(msg);
                }
            }

            @Override
            public Class getClassType() {
                return ExclusiveMyLevelEntity.class;
            }
        });
    }
}
