/*
 * Turns third-party login outcomes into UI actions, statistics and navigation for the
 * LiteAccountActivity passed to the constructor. On success it records the login type, sends a
 * pingback chosen from the type and a stored re-login tag, caches user display info for some
 * types, then hands off to the activity's post-login logic. On failure it records a result code
 * and may divert to a sport-merge page or a second verification. Otherwise it shows a dialog or
 * toast, then opens the SMS page or finishes an outer-login flow. The other callbacks open
 * verification, protection or account pages, or show confirm dialogs.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

public class LiteThirdLoginContractView implements ThirdLoginContract.View {
    private static final String TAG = "LiteThirdLoginContractView-->";

    /**
     * Target of every loading bar, dialog, toast, navigation and finish call here; it is assigned
     * only in the constructor.
     */
    private LiteAccountActivity activity;

    public LiteThirdLoginContractView(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        activity.showLoginLoadingBar(null);
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoadingBar();
    }

    /**
     * Closes the activity only when the login flow started from an outer login; otherwise the
     * activity stays open after a failure or dialog.
     */
    private void checkFinish() {
        if (LoginFlow.get().isFromOuterLogin() && null != activity) {
            activity.finish();
        }
    }

    @Override
    public void onThirdLoginFailed(int loginType, String code, String msg) {
        // Hides the loading bar first, so it does not stay up under the dialog, toast or page that
        // follows.
        dismissLoading();
        int currentLoginAccount = 0;
        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        // Two specific cancel cases are recorded and pinged as cancellations; every other case
        // counts as a failure.
        if (loginType == 4 && "登录取消".equals(code)) {
            loginRecord.setResultMsg("QQ0003", "qq_auth_cancel", "loginType_" + loginType);
            PBLoginStatistics.sendLoginCancelPingbackNew("onThirdLoginFailed");
        } else if (loginType == 56 && "-2".equals(code)) {
            loginRecord.setResultMsg(code, msg, "loginType_" + loginType);
            PBLoginStatistics.sendLoginCancelPingbackNew("onThirdLoginFailed");
        } else {
            // An empty code becomes "Z10000", and the sport-merge, verification and error-log
            // steps below receive that replaced code too.
            if (PBUtils.isEmpty(code)) {
                code = "Z10000";
            }
            loginRecord.setResultMsg(code, msg, "loginType_" + loginType);
            PBLoginStatistics.sendLoginFailedPingbackNew("onThirdLoginFailed");
        }

        //from h5sportmerge
        if (loginType == 15) {
            currentLoginAccount = 13;
        } else if (loginType == 1 || loginType == 0 || loginType == 3) {
            currentLoginAccount = 4;
        } else {
            currentLoginAccount = 0;
        }
        LiteAccountActivity activity = this.activity;
        // When the helper takes over, the method stops here, with no toast, page change or finish.
        if (PsdkSportMergeHelper.checkJumpToH5SportMergePage(activity, activity.getCurentLiteDialog(), code, currentLoginAccount)) {
            return;
        }

        // 触发二次校验
        if(PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(code)){
            PBLoginRecord.getInstance().addOneOperatorTimes();
            PsdkLoginSecondVerify psdkLoginSecondVerify = new PsdkLoginSecondVerify(this.activity);
            psdkLoginSecondVerify.handleSecondLoginCode(code,msg);
            return;
        }
        boolean needFallbackMsg = false;
        // An empty message is replaced by a localized template holding the login type's name; only
        // this fallback case can lead to the error dialog.
        if (PsdkUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.psdk_sns_login_fail, activity.getString(PassportHelper.getNameByLoginType(loginType)));
            needFallbackMsg = true;
        }
        boolean showErrorDialog = false;
        // 用户取消时不弹错误对话框
        if (hiddenCancelFeedBack() && ("登录取消".equals(code) || "prefetch_error".equals(code))) {
            showErrorDialog = false;
        } else {
            showErrorDialog = needFallbackMsg;
        }
        int feedback = PassportHelper.getFeedTypeByLoginType(loginType);
        if (PBUtils.isEmpty(code)) {
            PBTraceManager.get().LoginErrorLog(feedback, "NET001", "网络异常", "");
        } else {
            PBTraceManager.get().LoginErrorLog(feedback, code, msg, "");
        }
        // Outer-login flows never get the dialog and always get a toast.
        if (showErrorDialog && !LoginFlow.get().isFromOuterLogin()) {
            PBConfirmDialog.showLoginErrorDialog(activity, msg, "", feedback, ErrorGuideDialog.getErrorCode(code));
        } else {
            PToast.toast(activity, msg);
        }

        // loginType 15 falls back to the SMS login page and keeps the activity open; other types
        // finish only in an outer-login flow.
        if (loginType == 15) {
            LiteSmsLoginUI.show(activity);
            PBLog.d(TAG, "mobile login failed,so jump to sms page");
        } else {
            checkFinish();
        }
    }

    private boolean hiddenCancelFeedBack() {
        // A missing value reads as "0", so the cancel feedback dialog stays hidden unless the
        // preference holds some other value.
        String versionDeviceType = PBSP.getValue("open_cancel_feedback_dialog", "0", "com.iqiyi.passportsdk.SharedPreferences");
        if ("0".equals(versionDeviceType)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        // The login type is stored before the pingbacks and the post-login logic that runs after
        // them.
        PBLoginMgr.getInstance().setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        // isReLogin stays true only for four of the re-login tags, not TAG_RE_QQ_LOGIN. It then
        // suppresses the generic success pingback for types 29 and 56. Example: type 29 with tag
        // TAG_RE_WEIXIN_LOGIN sends "pssdkhf-tp2-wxscs" only, while with no tag it sends
        // "pssdkhf-wxscs".
        boolean isReLogin = true;
        if (loginType == 15) {
            // 本机号码一键登录成功
            PBPingback.sendPingBackWithVipDay("pssdkhf-ocscs");
            isReLogin = false;
        } else {
            // The stored tag is read only for types other than 15.
            String curReLoginType = PBSpUtil.getCurReLoginType();
            if ("TAG_RE_QQ_LOGIN".equals(curReLoginType)) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-tp2scs");
                // Each matched tag is cleared after use, so a later login does not send the same
                // re-login pingback again.
                PBSpUtil.setCurReLoginType("");
                isReLogin = false;
            } else if ("TAG_WEIXIN_LOGIN_FIRST".equals(curReLoginType)) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-tp1-wxscs");
                PBSpUtil.setCurReLoginType("");
            } else if ("TAG_RE_WEIXIN_LOGIN".equals(curReLoginType)) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-tp2-wxscs");
                PBSpUtil.setCurReLoginType("");
            } else if ("TAG_RE_DOU_YIN_LOGIN".equals(curReLoginType)) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-dyscs2");
                PBSpUtil.setCurReLoginType("");
            } else if ("TAG_RE_DOU_YIN_LOGIN_FIRST".equals(curReLoginType)) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-dyscs1");
                PBSpUtil.setCurReLoginType("");
            } else {
                isReLogin = false;
            }
        }

        // 统计微信登录成功
        if (loginType == 29) {
            if (!isReLogin) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-wxscs");
            }
            // 统计qq登录成功
        } else if (loginType == 4) {
            // Type 4 sends its pingback whatever isReLogin is.
            PBPingback.sendPingBackWithVipDay("pssdkhf-qqscs");
            // 统计微博登录成功
        } else if (loginType == 2) {
            PBPingback.sendPingBackWithVipDay("pssdkhf-sinascs");
        } else if (loginType == 56) {
            if (!isReLogin) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-dyscs");
            }
        }

        // For types 29, 4 and 56 the user id goes into the shared preferences file. Name, icon URL
        // and VIP flag are saved as JSON in a per-user file named from that id. Both writes are
        // skipped when the id is empty.
        if (loginType == 29 || loginType == 4 || loginType == 56) {
            final String userId = PBUtil.getUserId();
            String name = PBUtil.getUserName();
            String iconUrl = PBUtil.getUserIcon();
            boolean isVip = PBUtil.isVipValid();
            if (!PBUtils.isEmpty(userId)) {
                PBSP.saveKeyValue("AUTO_SAVE_RE_LOGIN_LAST_UID", userId, "com.iqiyi.passportsdk.SharedPreferences");

                JSONObject jsonObject = new JSONObject();
                PsdkJsonUtils.putJson(jsonObject, "reName", name);
                PsdkJsonUtils.putJson(jsonObject, "iconUrl", iconUrl);
                PsdkJsonUtils.putJson(jsonObject, "isVip", isVip);
                // The key is spelled as written, so anything reading it back must use the same
                // spelling.
                PBSP.saveKeyValue("AUTO_SAVA_LAST_SAVE_VIP_INFO", jsonObject.toString(), PBSpUtil.getSpNameUserId(userId));

            }
        }

        PToast.toast(activity, activity.getString(R.string.psdk_login_success));
        // The success toast is shown before the activity runs its post-login logic.
        doLogicAfterLogin();
    }

    private void doLogicAfterLogin() {
        activity.doLogicAfterLoginSuccess();
    }

    @Override
    public void onLoginNewDevice() {
        // Counts one more operator step before the new-device verification page opens.
        PBLoginRecord.getInstance().addOneOperatorTimes();
        PassportHelper.showLoginNewDevicePage(activity, "onLoginNewDevice", false);
    }

    private boolean checkActivity() {
        return PBUtils.isActivityAvailable(activity);
    }

    @Override
    public void onLoginNewDeviceH5() {
        // Does nothing when the activity is no longer available, since it is finished at the end.
        if (!checkActivity()) {
            return;
        }
        PBLoginRecord.getInstance().addOneOperatorTimes();
        PassportHelper.hideSoftkeyboard(activity);
        // Opens the account activity with page 29 and closes the lite activity.
        PassportHelper.toAccountActivity(activity, 29);
        activity.finish();
    }

    @Override
    public void onLoginProtect(String info) {
        PBLoginRecord.getInstance().addOneOperatorTimes();
        PassportHelper.showLoginProtectPage(activity, "", "onLoginProtect");
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (!checkActivity()) {
            return;
        }
        PBLoginRecord.getInstance().addOneOperatorTimes();
        PassportHelper.hideSoftkeyboard(activity);
        // These flags are set before page 16 opens: a third-party, non-password login whose cancel
        // callback is turned off.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        PassportHelper.toAccountActivity(activity, 16);
        PBLoginFlow.get().setCallCancel(false);
        activity.finish();
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String title, String content) {
        if (!checkActivity()) {
            return;
        }
        PassportHelper.hideSoftkeyboard(activity);
        // The activity finishes, for an outer login, only once the dialog is dismissed.
        ConfirmDialog.showWhenRemoteSwiterOff(activity, content, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkFinish();
            }
        });
    }

    @Override
    public void onShowReigsterProtocol(String title, String content) {
        if (!checkActivity()) {
            return;
        }
        PassportHelper.hideSoftkeyboard(activity);
        // The first listener handles the decline path and the second confirms registration.
        ConfirmDialog.showRegisterProtocolDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining counts as a login cancel, may finish the activity and, when
                        // the intended login way is mobile, prefetches the phone number again.
                        PBLoginStatistics.sendLoginCancelPingbackNew("onShowReigsterProtocol");
                        checkFinish();
                        if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                            // Clears the cached mobile data before the prefetch; the prefetch
                            // result is only logged.
                            MobileLoginHelper.clearMobileCacheMsg();
                            MobileLoginHelper.prefetchMobilePhone(activity, new Callback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    PassportLog.d(TAG, "result is : " + result);
                                }
                            }, LoginFlow.get().getS2(), false);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisterLoginHelper.getInstance().confirmRegister(activity);
                    }
                }
        );
    }

    /**
     * Exposes the activity typed as a plain Activity.
     */
    public Activity getActivity() {
        return activity;
    }
}
