/*
 * Implements the third-party login view for the pad UI, turning presenter results into loading
 * bars, toasts, pingbacks and verification pages on the hosting PBActivity. A failure is first
 * recorded in PBLoginRecord and then tried, in order, by the sport-merge H5 check, the
 * second-verify handler, and finally a toast with an optional finish. A success stores the login
 * type, sends pingbacks, caches profile data for some types and hands over to the activity's
 * after-login logic. When a ThirdLoginCallback is set, the new-device, protect, phone-verify and
 * switch-off cases report onFail to it instead of opening their own page.
 */
package org.velreren.pad.third;

import android.app.Activity;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.PadLoginUtils;
import org.velreren.pad.dialog.PadSecondVerifyDialog;
import org.velreren.pad.dialog.PadSecurityVerifyDialog;
import org.velreren.pad.verify.PadLoginSecondVerify;

public class PadThirdLoginContractView implements ThirdLoginContract.View {
    private static final String TAG = "PadThirdLoginContractView-->";

    /**
     * 登录成功时回调 onSuccess，需要额外校验（新设备、登录保护等）时回调 onFail
     */
    private PadSecondVerifyDialog.ThirdLoginCallback thirdLoginCallback;

    /**
     * Hosting activity; every dialog, toast, loading bar and page jump in this class goes through
     * it.
     */
    private final PBActivity activity;

    public PadThirdLoginContractView(PBActivity activity) {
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
     * Finishes the activity only when LoginFlow marks the login as started from an outer entry, so
     * in-app flows keep the page open.
     */
    private void checkFinish() {
        if (LoginFlow.get().isFromOuterLogin()) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onThirdLoginFailed(int type, String errorCode, String msg) {

        dismissLoading();
        PBLog.d(TAG, "onThirdLoginFailed : " + type + " , " + errorCode);

        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        // Type 4 with this exact error text is recorded as a cancel under the fixed code QQ0003
        // with a cancel pingback; any other combination is recorded as a failure.
        if (type == 4 && "登录取消".equals(errorCode)) {
            loginRecord.setResultMsg("QQ0003", "qq_auth_cancel", "loginType_" + type);
            PBLoginStatistics.sendLoginCancelPingbackNew("onThirdLoginFailed");
        } else {
            // An empty code becomes Z10000, so the record and the later code checks always receive
            // a non-empty code.
            if (PBUtils.isEmpty(errorCode)) {
                errorCode = "Z10000";
            }
            loginRecord.setResultMsg(errorCode, msg, "loginType_" + type);
            PBLoginStatistics.sendLoginFailedPingbackNew("onThirdLoginFailed");
        }
        // The sport-merge check gets smsType 4 for login types 0, 1 and 3, and 0 for every other
        // type.
        int smsType = 0;
        if (type == 0 || type == 1 || type == 3) {
            smsType = 4;
        }
        // If the merge helper takes over, no toast is shown and the activity is not finished.
        if (PsdkSportMergeHelper.checkJumpToH5SportMergePage(activity, activity.getCurentLiteDialog(), errorCode, smsType)) {
            return;
        }

        // Both P00950 and P00951 stop here, whatever boolean the handler returns.
        if (PadLoginSecondVerify.isSecondVerifyCode(errorCode)) {
            PadLoginSecondVerify.handleSecondLoginCode(activity, errorCode, msg);

            return;
        }

        // The fallback message inserts the display name resolved from the login type.
        if (PsdkUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.psdk_sns_login_fail, activity.getString(PassportHelper.getNameByLoginType(type)));
        }

        PToast.toast(activity, msg);
        checkFinish();
    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        PBLog.d(TAG, "onThirdLoginSuccess : " + loginType);
        PBLoginMgr.getInstance().setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        // A matching re-login tag sends its pingback and is reset to an empty string, so a later
        // success does not send it again.
        String tag = PBSpUtil.getCurReLoginType();
        if ("TAG_RE_QQ_LOGIN".equals(tag)) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_QQ");
            PBSpUtil.setCurReLoginType("");
        } else if ("TAG_WEIXIN_LOGIN_FIRST".equals(tag)) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_wx");
            PBSpUtil.setCurReLoginType("");
        } else if ("TAG_RE_WEIXIN_LOGIN".equals(tag)) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_wx");
            PBSpUtil.setCurReLoginType("");
        }
        // This runs regardless of the tag, so one login can send two pingbacks; for example, type
        // 29 with TAG_RE_WEIXIN_LOGIN sends mba3rdlgnok_wx twice.
        if (loginType == 29) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_wx");
        } else if (loginType == 4) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_QQ");
        } else if (loginType == 2) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_wb");
        } else if (loginType == 56) {
            PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_douyin");
        }
        // For types 29, 4 and 56 with a non-empty uid, the uid goes into the shared passport
        // preferences, and name, icon and VIP flag go as JSON into a preferences file named from
        // that uid.
        if (loginType == 29 || loginType == 4 || loginType == 56) {
            String userId = PBUtil.getUserId();
            String reName = PBUtil.getUserName();
            String iconUrl = PBUtil.getUserIcon();
            boolean isVip = PBUtil.isVipValid();
            if (!PBUtils.isEmpty(userId)) {
                PBSP.saveKeyValue("AUTO_SAVE_RE_LOGIN_LAST_UID", userId, "com.iqiyi.passportsdk.SharedPreferences");
                JSONObject vipJson = new JSONObject();
                PsdkJsonUtils.putJson(vipJson, "reName", reName);
                PsdkJsonUtils.putJson(vipJson, "iconUrl", iconUrl);
                PsdkJsonUtils.putJson(vipJson, "isVip", isVip);
                String spName = PBSpUtil.getSpNameUserId(userId);
                PBSP.saveKeyValue("AUTO_SAVA_LAST_SAVE_VIP_INFO", vipJson.toString(), spName);
            }
        }
        PToast.toast(activity, activity.getString(R.string.psdk_login_success));
        // The callback hears of success before the activity runs its after-login logic.
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onSuccess();
        }
        doLogicAfterLogin();
    }

    private void doLogicAfterLogin() {
        this.activity.doLogicAfterLoginSuccess();
    }

    /**
     * With a callback set, the caller gets onFail(null) and no new-device page is opened here.
     */
    @Override
    public void onLoginNewDevice() {
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
            return;
        }
        PassportHelper.showPadLoginNewDevicePage(activity, "onLoginNewDevice");
    }

    /**
     * Several handlers below return early when this is false, so nothing is shown on a finishing
     * or destroyed activity.
     */
    private boolean checkActivity() {
        return PBUtils.isActivityAvailable(activity);
    }

    @Override
    public void onLoginNewDeviceH5() {
        if (!checkActivity()) {
            return;
        }
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
            return;
        }
        PassportHelper.showPadLoginNewDevicePage(activity, "onLoginNewDevice");
    }

    @Override
    public void onLoginProtect(String urlMgrToken) {
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
            return;
        }
        PassportHelper.showLoginPadProtectPage(activity, "", "onLoginProtect");
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (!checkActivity()) {
            return;
        }
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
            return;
        }
        PadSecurityVerifyDialog.show(activity, null);
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String topMsg, String bottomMsg) {
        if (!checkActivity()) {
            return;
        }
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
            return;
        }
        PassportHelper.hideSoftkeyboard(activity);
        ConfirmDialog.showWhenRemoteSwiterOff(activity, bottomMsg, null);
    }

    /**
     * Shows only a fixed failure toast, and does not notify the callback.
     */
    @Override
    public void onShowReigsterProtocol(String url, String token) {
        if (!checkActivity()) {
            return;
        }
        PToast.toast(activity, "登录失败");
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null restores the
     * default pages.
     */
    public PadThirdLoginContractView setThirdLoginCallback(PadSecondVerifyDialog.ThirdLoginCallback thirdLoginCallback) {
        this.thirdLoginCallback = thirdLoginCallback;
        return this;
    }
}
