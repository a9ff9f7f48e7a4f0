/*
 * Handles the third-party SSO login and the multi-account choice that can follow it. doXiaomiLogin
 * starts the SSO with this Handler as the receiver. The outcome comes back to handleMessage as
 * MSG_SUCCESS, MSG_FAIL or MSG_CANCEL. On success the token goes to processAuthResult, which
 * fetches an openId over HTTP and then calls ThirdpartyApi.getXiaoMiUserInfo. Each login callback
 * from that call is routed to a page, dialog or toast on the activity. The activity is reached
 * only through a SoftReference. As the multi-account view, isSatisfyMultiAccount creates the
 * presenter, popSelectBox shows the account dialog or ends the login, and onSwitchLogin passes the
 * switch on to the MultiAccountHandler.
 */
package com.iqiyi.pui.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.thirdparty.iface.GetXiaoMIOpenIDParser;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import java.lang.ref.SoftReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * Implements IMultiAccountContract.IView so MultiAccountPresenter, built with this object, can
 * call back into it.
 */
public class XiaomiHandler extends Handler implements IMultiAccountContract.IView {

    /**
     * Passed as the rpage to the new-device and login-protect pages.
     */
    private static final String RPAGE_PINGBACK = "accguard_unprodevlogin";

    /**
     * Holds the activity softly, so it may be gone when a message or callback arrives. Most entry
     * points check get() for null.
     */
    private SoftReference<PBActivity> activityRef;
    private MultiAccountDialog mMultiAccountDialog;
    /**
     * Created in isSatisfyMultiAccount and handed to the dialog and handler in popSelectBox.
     */
    private IMultiAccountContract.IPresenter mPresenter;

    /**
     * Assigned only in popSelectBox's recommended branch. onSwitchLogin calls it without a check.
     */
    private MultiAccountHandler mMultiAccountHandler;

    /**
     * 小米ouathId
     */
    private final Long clientId = 0L;

    /**
     * Sent together with clientId when the SSO starts.
     */
    private final String redirectUri = "https://passport.example/apis/thirdparty/callback.action";


    /**
     * These are the what values the SSO result is posted with. Any other value reaches the default
     * branch.
     */
    public static final int MSG_SUCCESS = 123;
    public static final int MSG_FAIL = 321;
    public static final int MSG_CANCEL = 3211;


    public XiaomiHandler(PBActivity pbActivity) {
        activityRef = new SoftReference<>(pbActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FAIL:

                // The error dialog needs a live activity. When the activity is gone or finishing,
                // a toast on the application context is shown instead.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    PBActivity mActivity = activityRef.get();
                    String title = "登录授权失败";
                    // The same 9 is used with the error dialog and the error log elsewhere in this
                    // class.
                    int fromType = 9;
                    String errorCode = "XM0001";

                    PBConfirmDialog.showLoginErrorDialog(mActivity, title, "", fromType, errorCode);

                } else {
                    PToast.toast(PL.app(), "登录授权失败");
                }

                PBLoginRecord.getInstance().setResultMsg("XM0001", "token erroe", "xiaomiSSo");
                PBLoginStatistics.sendLoginFailedPingbackNew("XmMsgFail");
                break;
            case MSG_SUCCESS:
                PBLoginRecord.getInstance().setResultMsg("XM0000", "token success", "xiaomiSSo");
                // msg.obj must be the token String, or the cast throws. A null activity or empty
                // token makes processAuthResult do nothing.
                processAuthResult(activityRef.get(), (String) msg.obj);
                break;

            case MSG_CANCEL:
                PToast.toast(PL.app(), "登录授权取消");
                PBLoginRecord.getInstance().setResultMsg("XM0002", "cancel", "xiaomiSSo");
                PBLoginStatistics.sendLoginCancelPingbackNew("XmMsgCancel");
                break;

            default:

                // Unknown messages record the same result as a cancel but send a failure pingback.
                PBLoginRecord.getInstance().setResultMsg("XM0002", "cancel", "xiaomiSSo");
                PBLoginStatistics.sendLoginFailedPingbackNew("XmMsgDefault");
                break;
        }
    }

    public void doXiaomiLogin() {
        // The start pingback goes out first. Passing this Handler routes the SSO result back to
        // handleMessage.
        PBLoginStatistics.sendLoginStartPingbackNew("XmDoLogin", "pxiaomi");
        PL.client()
                .sdkLogin()
                .xiaomiSSO(clientId, redirectUri, activityRef.get(), this);
    }

    /**
     * 拿到小米的token，根据小米的token获取openId
     */
    private void processAuthResult(final PBActivity mActivity, String data) {

        // When the activity is null or the token is empty, nothing is shown or recorded.
        if (mActivity != null && !TextUtils.isEmpty(data)) {

            final String accessToken = data;

            GetXiaoMIOpenIDParser getOpenidParser = new GetXiaoMIOpenIDParser();

            // The loading bar is shown before the request. The branches below dismiss it, directly
            // or through showLoginError.
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
            HttpRequest<String> request =
                    HttpRequest.create(String.class)
                            .parser(getOpenidParser)
                            .url(getOpenidParser.getUrl(Long.toString(clientId), accessToken))
                            .method(0)
                            .disableAddOtherParams()
                            .callback(new ICallback<String>() {
                                @Override
                                public void onSuccess(String openId) {
                                    // A parsed null openId counts as a failure. It is recorded as
                                    // NET001 and shown with the default message.
                                    if (openId != null) {
                                        PBLoginRecord.getInstance().setResultMsg("A00000",
                                                "openid success", "openidV2");
                                        ThirdpartyApi.getXiaoMiUserInfo(openId, accessToken, new ThirdpartyLoginCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // The login type is saved both to PBLoginMgr and as
                                                // the last login way before the post-login logic
                                                // runs.
                                                PBLoginMgr.getInstance().setLoginType(30);
                                                UserBehavior.setLastLoginWay(String.valueOf(30));
                                                PBPingback.show("mba3rdlgnok_xm");
                                                PBPingback.show("pssdkhf-otxmscs");
                                                mActivity.dismissLoadingBar();
                                                PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(R.string.psdk_sns_title_xiaomi)));
                                                mActivity.doLogicAfterLoginSuccess();

                                            }

                                            @Override
                                            public void onFailed(String code, String message) {
                                                // An empty error code is logged as NET001 with the
                                                // network-error text. The server message, if any, is
                                                // still the one shown.
                                                if (PBUtils.isEmpty(code)) {
                                                    PBTraceManager.get().LoginErrorLog(9, "NET001", "网络异常", "");
                                                } else {
                                                    PBTraceManager.get().LoginErrorLog(9, code, message, "");
                                                }
                                                showLoginError(message, code);
                                            }

                                            @Override
                                            public void onNewDevice() {
                                                mActivity.dismissLoadingBar();
                                                PassportHelper.showLoginNewDevicePage(mActivity, RPAGE_PINGBACK, false);
                                            }

                                            @Override
                                            public void onNewDeviceH5() {
                                                mActivity.dismissLoadingBar();
                                                Bundle toVerifyPhone = new Bundle();
                                                toVerifyPhone.putBoolean("isSetPrimaryDevice", false);
                                                // The verify page is opened with isSetPrimaryDevice
                                                // set to false.
                                                mActivity.jumpToPageId(6101, false, true, toVerifyPhone);
                                            }

                                            @Override
                                            public void onProtect(String message) {
                                                mActivity.dismissLoadingBar();
                                                PassportHelper.showLoginProtectPage(mActivity, message, RPAGE_PINGBACK);
                                            }

                                            @Override
                                            public void onMustVerifyPhone() {
                                                mActivity.dismissLoadingBar();

                                                // The shared LoginFlow is marked as a third-party,
                                                // non-password login before jumping to the verify
                                                // page.
                                                LoginFlow.get().setThirdpartyLogin(true);
                                                LoginFlow.get().setPwdLogin(false);
                                                mActivity.jumpToPageId(6000, false, false, null);
                                            }

                                            @Override
                                            public void onRemoteSwitchOff(String code, String serverMsg) {
                                                mActivity.dismissLoadingBar();
                                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, serverMsg, null);
                                            }

                                            @Override
                                            public void onShowRegisterDialog(String url, String method) {
                                                mActivity.dismissLoadingBar();
                                                ConfirmDialog.showRegisterProtocolDialog(mActivity);
                                            }

                                            @Override
                                            public void beforeLogin() {

                                            }

                                            @Override
                                            public void onLoginSecondVerify(String token, String process_token) {
                                                mActivity.dismissLoadingBar();
                                                new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(token, process_token);
                                            }
                                        });
                                    } else {
                                        PBLoginRecord.getInstance().setResultMsg("XM0002",
                                                "openid fail", "openidV2");
                                        PBTraceManager.get().LoginErrorLog(9, "NET001", "openid is null", "");
                                        showLoginError("", "NET001");
                                        sendErrorPingback();
                                    }
                                }

                                @Override
                                public void onFailed(Object obj) {
                                    PBLoginRecord.getInstance().setResultMsg("XM0002",
                                            "openid fail", "openidV2");
                                    PassportLog.d("XiaoMi", "get xiaomi openID  onNetWorkException");
                                    PBTraceManager.get().LoginErrorLog(9, "NET001", "网络异常", "");
                                    showLoginError("", "NET001");
                                    PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", obj, "openidV2");
                                }

                                // Does nothing once the activity is finishing. An empty message
                                // becomes the default retry text and is shown as an error dialog
                                // with the code mapped by ErrorGuideDialog. A server message is
                                // only toasted. Example: a null openId passes "" and "NET001", so
                                // the dialog path is taken.
                                private void showLoginError(String message, String errortype) {
                                    if (mActivity.isFinishing()) {
                                        return;
                                    }
                                    boolean isDefaultMsg = false;
                                    if (PsdkUtils.isEmpty(message)) {
                                        message = mActivity.getString(R.string.psdk_login_failed_retry);
                                        isDefaultMsg = true;
                                    }
                                    mActivity.dismissLoadingBar();
                                    if (isDefaultMsg) {
                                        PBConfirmDialog.showLoginErrorDialog(mActivity, message, "", 9, ErrorGuideDialog.getErrorCode(errortype));
                                    } else {
                                        PToast.toast(PL.app(), message);
                                    }
                                }
                            });
            // The request runs asynchronously, and its callbacks use the mActivity captured above.
            PL.getHttpProxy().request(request);
        }
    }

    private void sendErrorPingback() {
        PBLoginStatistics.sendLoginFailedPingbackNew("XmError");
    }


    @Override
    public void popSelectBox(MultiAccountResult data) {
        // The dismissed bar is the one shown by isSatisfyMultiAccount.
        PBActivity mActivity = activityRef.get();
        if (mActivity == null) {
            return;
        }
        mActivity.dismissLoadingBar();
        // A null result or one with isRecommend false ends the login without showing a dialog.
        if (data != null && data.isRecommend) {
            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the dialog ends the login the same way as a result that is not
                    // recommended.
                    endLogin();
                }
            });
            mMultiAccountDialog.setData(mPresenter, data);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // The handler is built with the same presenter the dialog received, so onSwitchLogin
            // works only after this branch has run.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mPresenter, "");
        } else {
            endLogin();
        }
    }

    @Override
    public void onSwitchLogin(String cookie, String uid, String token) {
        mMultiAccountHandler.onSwitchLogin(cookie, uid, token);
    }

    /**
     * Shows a wait bar, registers this object as the presenter's view and starts the multi-account
     * query.
     */
    protected void isSatisfyMultiAccount() {
        PBActivity mActivity = activityRef.get();
        if (mActivity == null) {
            return;
        }
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        mPresenter = new MultiAccountPresenter(this);
        mPresenter.isMultiAccount();

    }

    /**
     * When the login action is -2, the UNDERLOGIN page is opened on the activity. Otherwise the
     * activity is finished.
     */
    private void endLogin() {
        PBActivity mActivity = activityRef.get();
        if (mActivity == null) {
            return;
        }
        if (LoginFlow.get().getLoginAction() == -2) {
            ((PUIPageActivity) mActivity).openUIPage(UiId.UNDERLOGIN.ordinal());
        } else {
            mActivity.finish();

        }

    }
}
