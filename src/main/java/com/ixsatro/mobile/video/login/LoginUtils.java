/*
 * Static helpers that open the passport login page, turn a passport login into an app session
 * through a merge request, and tear the session down again. After a login, loginSuccess shows a
 * blocking loading dialog and calls the four-argument userInfoAsync, which posts the passport
 * cookie. On a usable user entity that call saves the user, stores the passport id and cookie,
 * announces success, runs the LoginListener and the weakly held extra callback, and refreshes
 * other cached data. Any failure on that path closes the dialog, logs out and posts failure
 * events. The static flags and the weak callback are state shared by all calls.
 */
package com.ixsatro.mobile.video.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvetec.http.HaHttpParams;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.PinchFace.entity.ConfigBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.utils.PinchFaceHomePopUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.passport.PassportUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.ui.rights.PERightConfig;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public class LoginUtils {


    public static final String IQI_YHXY = "https://www.iqiyi.com/common/loginProtocol.html"; //用户协议H5地址--爱奇艺
    public static final String IQI_YSZC = "https://www.iqiyi.com/common/privateh5.html";//隐私政策地址--爱奇艺

    public static final String IQI_YD_XY = "http://wap.cmpassport.com/resources/html/contract.html"; //移动协议H5地址--爱奇艺
    public static final String IQI_DX_XY = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"; //电信协议H5地址--爱奇艺
    public static final String IQI_LT_XY = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"; //联通协议H5地址--爱奇艺

    public static final String TY_YHXI = "https://ixsatro.iqiyi.com/public/static/html/service.html"; //用户服务协议H5地址--体育
    public static final String TY_YSZC = "https://ixsatro.iqiyi.com/public/static/html/privacy.html";//隐私政策地址--体育

    private static final String TAG = "LoginUtils";

    /**
     * Extra callback for one login attempt, held weakly so this class does not keep its owner
     * alive; executeCallBack fires it on merge success, and logout or a failed merge drops it.
     */
    private static WeakReference<Callback<String>> peExtraLoginCallback;

    /**
     * Set while the passport login page is open and reset in either outcome callback; isHomeLogin
     * is true only when the overload with the full-login picture config opened the page.
     */
    public static boolean isLoginShow = false ;
    public static boolean isHomeLogin = false ;

    /**
     * Portrait form of login: false is passed through as key_landscape.
     */
    public static void login(Context context) {
        login(context, false);
    }

    /***
     * 登录
     */
    public static void login(Context context, boolean needScreenEnable) {
        // An existing passport session is ended first, which also drops any extra callback and
        // posts a logged-out event before the page opens.
        if (PassportUtils.isLogin()) {
            logout();
        }
        isLoginShow = true;
        isHomeLogin = false ;
        DebugLog.setIsDebug(false);
        // The bundle passes actionid 1 and key_landscape to the passport module; needScreenEnable
        // decides the landscape flag.
        IPassportApiV2 module = ModuleManager.getModule("passport", IPassportApiV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("actionid",1);
        bundle.putBoolean("key_landscape",needScreenEnable);
        module.openLiteLoginPageWithSuccessCallback(context, bundle, new org.velreren.video.module.icommunication.Callback<Object>() {
            @Override
            public void onSuccess(Object o) { //业务自行处理登录成功
                Logcat.d(TAG,"登录成功返回结果="+o);
                Log.i("GPR", "调用了");
                // Success here only resets the flag; loginSuccess has to be called separately to
                // merge the login with the app server.
                isLoginShow = false;
            }

            @Override
            public void onFail(Object o) {
                super.onFail(o);
                Logcat.d(TAG,"登录失败返回结果="+o);
                // Cancel or failure posts failure events but keeps the extra callback, because
                // false is passed, so a later attempt can still fire it.
                postLoginFailedEvent(false);
                isLoginShow = false;
            }
        });

    }

    /***
     * 登录
     */
    public static void login(Context context, boolean needScreenEnable,String newPicUrl,FullLoginPicSetConfig fullLoginPicSetConfig) {
        if (PB.isLogin()) {
            logout();
        }
        isLoginShow = true;
        // Marks this page as the home login so code reading isHomeLogin can tell it apart from the
        // plain overload.
        isHomeLogin = true;
        IPassportApiV2 module = ModuleManager.getModule("passport", IPassportApiV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("actionid",1);
        bundle.putBoolean("key_landscape",needScreenEnable);
        // fullLoginPicSetConfig and its fullLoginSetPic must be non-null; the AndroidPaperwork
        // text is passed as the page title.
        bundle.putString("title", fullLoginPicSetConfig.fullLoginSetPic.AndroidPaperwork);
        module.openLiteLoginPageWithSuccessCallback(context, bundle, new org.velreren.video.module.icommunication.Callback<Object>() {
            @Override
            public void onSuccess(Object o) { //业务自行处理登录成功
                Log.i("GPR", "调用了");
                Logcat.d(TAG,"登录成功返回结果="+o);
                isLoginShow = false;
            }

            @Override
            public void onFail(Object o) {
                super.onFail(o);
                Logcat.d(TAG,"登录失败返回结果="+o);
                postLoginFailedEvent(false);
                isLoginShow = false;
            }
        });

    }

    /**
     * Replaces any previous extra callback; passing null leaves none that can fire.
     */
    public static void setPeExtraLoginCallback(Callback<String> callback) {
        releaseCallBack();
        if (callback != null) {
            peExtraLoginCallback = new WeakReference<>(callback);
        }
    }


    /***
     * 注销登录
     */
    public static void logout() {
        // Ends the passport session, drops the extra callback and posts LOGIN_OUT; the locally
        // stored user data is cleared separately by logoutUserInfo or logoutBase.
        PB.logout(1);
        releaseCallBack();
        EventBus.getDefault().post(new PEMessageEvent("event_login_right_changed", 0, PERightConfig.PELoginRights.LOGIN_OUT));
    }

    /***
     * 是否登录
     */
    public static boolean isLogin() {
        // Login state comes from the stored auth cookie that updateIQYLoginInfo saves, not from
        // the passport SDK session.
        return  !TextUtils.isEmpty(SSPreference.getInstance().getAuthCookie());
    }

    /***
     * 登录成功，走融合接口
     */
    public static void loginSuccess(Context context, LoginListener mListener) {
        // Declared outside the try so the catch can close the dialog if a later step throws after
        // it was shown.
        Dialog loadingDialog = null;
        try {

            // The loading dialog cannot be cancelled and is closed by the merge success or
            // error paths, or by the catch below.
            loadingDialog = showDialog(context);

            UserInfo.LoginResponse loginResponse = PassportUtils.getUserInfo().getLoginResponse();
            String uid = loginResponse.getUserId();
            // Only sportAuthCookie is sent to the merge request; uid and newUid are just logged.
            String xauthcookie = loginResponse.sportAuthCookie;
            String newUid = loginResponse.sportUid;
            Logcat.d(TAG,"登录成功（未调融合接口） 存储id="+uid+"，新英id="+newUid);
            userInfoAsync(context, loadingDialog, xauthcookie,mListener);

        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Logging out here also drops the extra callback.
            logout();
            ToastUtil.showShortToast("登录失败");
        }
    }

    public static Dialog showDialog(Context context) {
        Dialog loadingDialog = DialogUtil.createLoadingPage(context, "");
        // Built non-cancellable so the user cannot dismiss it while the merge is pending; show is
        // skipped if it is already showing.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /***
     * 打开个人信息界面
     */
    public static void openUserAction(Context context, int actionId) {
        PassportHelper.toAccountActivity(context, actionId);
    }

    /***
     * 注销清空用户相关信息
     * @param context
     */
    public static void logoutUserInfo(Context context) {
        // Clears stored user data, empties the network token, resets VIP_STATUS to -1 and clears
        // the report uid; unlike logoutBase it does not call refAuthToken, TYRFactory.clear or the
        // pinch-face refetch.
        SSPreference.getInstance().deleteUserInfo();
        RSNetUtils.shared().authToken = "";
        RSDeviceUtil.shared().VIP_STATUS="-1";
        IxsaTroReportUtils.clearUid();
    }

    /***
     * 信息融合
     */
    public static void userInfoAsync(Context context,
                                     Dialog loadingDialog,
                                     String xauthcookie, LoginListener mListener) {
        try {
            SSHttpParams params = SSHttpParams.newParams();
            params.put("xauthcookie", xauthcookie);
            SSDas.getInstance().newSSHttpPost(SSDasReq.USER_CONVERGENCE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    // The flag is set before the entity is checked, so it is also true after a
                    // failed merge.
                    SSApplication.activityEntryForLogin = true;
                    try {
                        // Dismiss is guarded so an exception from the dialog cannot stop the
                        // handling below.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UserEntity userEntity = (UserEntity) response.getEntity();
                    // A merge succeeds only when the response is OK and carries retData with a
                    // non-empty userId; for example, an OK response with an empty userId goes to
                    // userInfoAsyncError.
                    if (userEntity.isOK() && userEntity.getRetData() != null && !TextUtils.isEmpty(userEntity.getRetData().getUserId())) {//融合成功
                        Logcat.d(TAG,"融合成功");
                        // The user is saved and the passport id and cookie are stored before any
                        // event is posted, so receivers that read isLogin or preferences already
                        // see the new session.
                        UserInfoUtils.saveUserInfo(userEntity, true);
                        updateIQYLoginInfo();
                        // Success is announced three ways: a local broadcast with action
                        // login_success, a MessageEvent login_success and a PEMessageEvent
                        // LOGIN_SUCCESS.
                        Intent intent = new Intent();
                        intent.setAction("login_success");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        EventBus.getDefault().post(new MessageEvent("login_success", 0));
                        EventBus.getDefault().post(new PEMessageEvent("event_login_right_changed", 0, PERightConfig.PELoginRights.LOGIN_SUCCESS));
                        EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
                        IxsaTroReportUtils.setUid();
                        SSPreference.getInstance().saveUserConvergenceSuccess();
                        EventBus.getDefault().post(new MessageEvent("user_convergence", 0));
                        if(null != mListener) {
                            mListener.loginSuccess();
                        }
                        RSDeviceUtil.shared().VIP_STATUS = IxsaTroReportParamUtils.getVIPStatus();
                        //首次融合的用户发送新人福利事件
                        if (!TextUtils.isEmpty(userEntity.getRetData().firstMergeGBId)) {
                            EventBus.getDefault().post(new MessageEvent("longin_new_user_award", 0));
                        }
                        SSPreference.getInstance().putLong(SSPreference.PrefID.START_LOGIN_SHOWTIME_NEW, System.currentTimeMillis());
                        // With the session in place, the pinch-face config is refetched and the IM
                        // profile is set.
                        getPinchFacePopData();
                        //IM 登录
                        TencentLiveIMManager.getInstance().setSelfInfo();
                        // getUserInfo reads the user id from preferences, so it has to run after
                        // the save above.
                        getUserInfo();

                        // The extra callback runs last and is then released, so a later login does
                        // not run it again.
                        executeCallBack();
                    } else {
                        userInfoAsyncError(context, loadingDialog);
                    }
                }

                @Override
                public void onFailed(EResp response) {
                    userInfoAsyncError(context, loadingDialog);
                }

            });
        } catch (Exception e) {
            // An exception while building or sending the request takes the same failure path as an
            // error response.
            userInfoAsyncError(context, loadingDialog);
        }
    }

    /**
     * onSuccess receives null; if the weak referent was already collected, nothing runs.
     */
    private static void executeCallBack() {
        if (peExtraLoginCallback != null) {
            if (peExtraLoginCallback.get() != null) {
                peExtraLoginCallback.get().onSuccess(null);
            }
        }
        releaseCallBack();
    }

    private static void releaseCallBack() {
        if (peExtraLoginCallback != null) {
            if (peExtraLoginCallback.get() != null) {
                peExtraLoginCallback.clear();
                peExtraLoginCallback = null;
            }
        }
    }

    /**
     * Copies the passport user id and auth cookie into preferences and skips empty values, so an
     * empty response never overwrites a stored one; a new cookie also becomes the network token
     * and triggers refAuthToken.
     */
    private static void updateIQYLoginInfo() {
        String userId = getIqiUserId();
        if (!TextUtils.isEmpty(userId)) {
            SSPreference.getInstance().saveIqiUid(userId);
        }
        String cookie = getIqiAuthCookie();
        if (!StringUtils.isEmpty(cookie)) {
            SSPreference.getInstance().saveAuthCookie(cookie);
            RSNetUtils.shared().authToken = cookie;
            RSNetUtils.shared().refAuthToken();
        }
        Logcat.d(TAG, "updateIQYLoginInfo new LoginInfo : userId: " + userId);
    }

    /**
     * Shared failure path: closes the dialog, logs out of the passport, posts failure events with
     * the extra callback released, and shows a failure toast.
     */
    public static void userInfoAsyncError(Context context, Dialog loadingDialog) {
        Logcat.d(TAG,"融合失败");
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginUtils.logout();
        postLoginFailedEvent(true);
        ToastUtil.showShortToast("融合失败");
    }

    private static void postLoginFailedEvent(boolean releaseCallback) {
        EventBus.getDefault().post(new MessageEvent("login_failed", 0));
        EventBus.getDefault().post(new PEMessageEvent("event_login_right_changed", 0, PERightConfig.PELoginRights.LOGIN_FAILED));
        if (releaseCallback) {
            LoginUtils.releaseCallBack();
        }
    }

    /**
     * Refresh with no result callback.
     */
    public static void userInfoAsync(Context context) {
        userInfoAsync(context, null);
    }

    /***
     * 信息融合
     */

    public static void userInfoAsync(Context context, HttpUtils.RequestCallBack<UserEntity> requestCallBack) {
        // Re-merges an existing session: the local passport id and cookie are refreshed first,
        // then the stored cookie is posted; unlike the login path it posts no events and does not
        // log out on failure.
        try {
            SSHttpParams params = SSHttpParams.newParams();
            Logcat.d(TAG, "userInfoAsync old LoginInfo : userId: " + SSPreference.getInstance().getIqiUid());
            //更新一下本地相关缓存信息
            updateIQYLoginInfo();
            params.put("xauthcookie", SSPreference.getInstance().getAuthCookie());
            SSDas.getInstance().newSSHttpPost(SSDasReq.USER_CONVERGENCE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    UserEntity userEntity = (UserEntity) response.getEntity();
                    if (userEntity.isOK() && userEntity.getRetData() != null && !TextUtils.isEmpty(userEntity.getRetData().getUserId())) {//融合成功
                        Logcat.d(TAG, "更新用户信息-融合成功 ");
                        UserInfoUtils.saveUserInfo(userEntity, true);
                        if (null != requestCallBack){
                            requestCallBack.onSuccess(userEntity);
                        }
                    } else {
                        // A rejected entity and a request error both report failure with an empty
                        // message.
                        if (null != requestCallBack){
                            requestCallBack.onFailure("");
                        }

                    }
                }

                @Override
                public void onFailed(EResp response) {
                    Logcat.d(TAG, "更新用户信息-失败");
                    if (null != requestCallBack){
                        requestCallBack.onFailure("");
                    }
                }

            });
        } catch (Exception e) {
            // Exceptions are only printed, so requestCallBack gets no call in that case.
            e.printStackTrace();
        }
    }


    /**
     * Both getters read the passport user info and login response directly, so they rely on a
     * passport login being present.
     */
    private static String getIqiUserId() {
        return PassportUtils.getUserInfo().getLoginResponse().getUserId();
    }

    private static String getIqiAuthCookie() {
        return PassportUtils.getUserInfo().getLoginResponse().sportAuthCookie;
    }

    /**
     * Local teardown after logout: clears the stored user, TYRFactory and the report uid, empties
     * the token and calls refAuthToken, refetches the pinch-face config and clears dlnaMatchId.
     */
    public static void logoutBase() {
        SSPreference.getInstance().deleteUserInfo();
        TYRFactory.clear();
        IxsaTroReportUtils.clearUid();
        RSNetUtils.shared().authToken = "";
        RSDeviceUtil.shared().VIP_STATUS="-1";
        RSNetUtils.shared().refAuthToken();
        getPinchFacePopData();
        SSApplication.dlnaMatchId = "";
    }


    // 如果是未登录状态，那么直接打开登录页
    public static boolean checkLogin(Activity act){
        // Returns false and routes to the login page when no auth cookie is stored; callers should
        // stop their action on false.
        if(!LoginUtils.isLogin()) {
            //打开登录页
            RSRouter.shared().jumpToWithUri(act, "xytynew://event?page_key=login");
            return false;
        }
        return true;
    }

    // 如果是未登录状态，那么直接打开登录页
    public static boolean checkLogin(Context ctx){
        // Same check for a plain Context.
        if(!LoginUtils.isLogin()) {
            //打开登录页
            RSRouter.shared().jumpToWithUri(ctx, "xytynew://event?page_key=login");
            return false;
        }
        return true;
    }

    /**
     * 拉取捏脸配置信息并缓存到 SSApplication
     */
    private static void getPinchFacePopData() {
        // The entity is cached on SSApplication only when it is OK and has retData with a config;
        // a failure changes nothing, so earlier values stay.
        PinchFaceHomePopUtils.shared().getPinchFaceInfo(new HttpUtils.RequestCallBack<PinchFaceInfoEntity>() {
            @Override
            public void onSuccess(PinchFaceInfoEntity entity) {
                if (entity != null) {
                    if (entity.isOK()){
                        if (entity.getRetData()!=null) {
                            ConfigBean config = entity.getRetData().getConfig();
                            entity.getRetData().getInfo();
                            if(config != null) {
                                SSApplication.getInstance().pinchFaceInfoEntity = entity;
                                SSApplication.getInstance().pinchFaceUrl = config.getJson();
                                SSApplication.getInstance().localVer =config.getVer();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public Class getClassType() {
                return PinchFaceInfoEntity.class;
            }
        });
    }

    /**
     * 获取个人用户信息
     */
    public static void getUserInfo() {
        try {
            // The user id comes from preferences, so this should follow a saveUserInfo call; the
            // final true argument is passed through to SSDas.get.
            HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    UserEntity on = (UserEntity) response.getEntity();
                    if (on.isOK()&&on.getRetData()!=null){
                        // The profile is saved with false for saveUserToken; request failures are
                        // ignored.
                        UserInfoUtils.saveUserInfo(on, false);
                    }
                }

                @Override
                public void onFailed(EResp response) {

                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
