/*
 * Turns the outcomes of a third-party login on a pad screen into feedback for the user. It shows
 * toasts, sends pingbacks, caches the profile and opens follow-up pages. Failures pass through a
 * fixed chain: record statistics, try the sport-merge page, hand second-verify codes to
 * PadLoginSecondVerify, and otherwise show a toast. An optional ThirdLoginCallback changes the
 * verification handlers: when it is set, it gets onFail(null) instead of a page or dialog being
 * opened. On success it gets onSuccess before the activity's post-login logic runs.
 */
package pad.third;

import android.app.Activity;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import org.velreren.pad.dialog.PadSecondVerifyDialog;
import org.velreren.pad.dialog.PadSecurityVerifyDialog;
import pad.verify.PadLoginSecondVerify;

public class PadThirdLoginContractView implements ThirdLoginContract.View {

    private static final String TAG = "PadThirdLoginContractView-->";
    private final PBActivity activity;
    /**
     * Optional listener set through setThirdLoginCallback. While it is null, every verification
     * event opens its own pad page or dialog.
     */
    private PadSecondVerifyDialog.ThirdLoginCallback thirdLoginCallback;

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
     * Closes the host activity only when the login flow came from an outer entry. In-app failures
     * leave the user where they are.
     */
    private void checkFinish() {
        if (LoginFlow.get().isFromOuterLogin() && activity != null) {
            activity.finish();
        }
    }


    /**
     * Each handler in the chain can end it early, so at most one of the merge page, the
     * second-verify handling or the toast happens per failure. An empty code becomes Z10000 first,
     * so loginType 1 with code "" reaches the merge check as Z10000 with jumpType 4.
     */
    @Override
    public void onThirdLoginFailed(int loginType, String code, String msg) {
        dismissLoading();
        PBLog.d(TAG, "onThirdLoginFailed : " + loginType + " , " + code);
        PBLoginRecord pbLoginRecord = PBLoginRecord.getInstance();
        // QQ登录取消
        int jumpType = 0;
        // Login type 4 with the cancel text is recorded as a cancellation, not a failure, and the
        // code is kept unchanged for the later checks.
        if (4 == loginType && "登录取消".equals(code)) {
            pbLoginRecord.setResultMsg("QQ0003", "qq_auth_cancel", "loginType_" + loginType);
            PBLoginStatistics.sendLoginCancelPingbackNew("onThirdLoginFailed");
        } else {
            if (PBUtils.isEmpty(code)) {
                code = "Z10000";
            }
            pbLoginRecord.setResultMsg(code, msg, "loginType_" + loginType);
            PBLoginStatistics.sendLoginFailedPingbackNew("onThirdLoginFailed");
        }
        // Types 1, 0 and 3 pass jumpType 4 to the merge check; every other type passes 0.
        if (1 == loginType
                || 0 == loginType
                || 3 == loginType) {
            jumpType = 4;
        }
        // 检查是否需要跳转合帐页面
        if(PsdkSportMergeHelper.checkJumpToH5SportMergePage(activity, activity.getCurentLiteDialog(), code, jumpType)){
            return;
        }
        // 判断是否为二次验证错误码
        if (PadLoginSecondVerify.isSecondVerifyCode(code)) {
            PadLoginSecondVerify.handleSecondLoginCode(activity, code, msg);
            return;
        }
        // 展示登录失败
        String showMsg = PsdkUtils.isEmpty(msg) ?
                activity.getString(R.string.psdk_sns_login_fail,
                        activity.getString(PassportHelper.getNameByLoginType(loginType))) : msg;
        // When msg is empty, the toast uses a formatted failure string that names the login type
        // through PassportHelper.
        PToast.toast(activity, showMsg);
        checkFinish();
    }

    /**
     * Stores the login type first, then consumes any pending re-login marker, then sends type
     * pingbacks, caches the profile, shows the toast, notifies the callback and finally runs the
     * activity's post-login logic.
     */
    @Override
    public void onThirdLoginSuccess(int loginType) {
        PBLog.d(TAG, "onThirdLoginSuccess : " + loginType);
        PBLoginMgr.getInstance().setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));

        // The marker is reset to "" after its pingback so a later success does not report it
        // again. Unrecognised values stay stored. With TAG_RE_QQ_LOGIN and loginType 4,
        // mba3rdlgnok_QQ is sent once here and once below through PBPingback.
        String curReLoginType = PBSpUtil.getCurReLoginType();
        if ("TAG_RE_QQ_LOGIN".equals(curReLoginType)) {
            PassportPingback.sendPingBackWithVipDay("mba3rdlgnok_QQ");
            PBSpUtil.setCurReLoginType("");
        } else if ("TAG_WEIXIN_LOGIN_FIRST".equals(curReLoginType)) {
            PassportPingback.sendPingBackWithVipDay("mba3rdlgnok_wx");
            PBSpUtil.setCurReLoginType("");
        } else if ("TAG_RE_WEIXIN_LOGIN".equals(curReLoginType)) {
            PassportPingback.sendPingBackWithVipDay("mba3rdlgnok_wx");
            PBSpUtil.setCurReLoginType("");
        }

        if (29 == loginType) {
            PBPingback.sendPingBackWithVipDay("mba3rdlgnok_wx");
        } else if (4 == loginType) {
            PBPingback.sendPingBackWithVipDay("mba3rdlgnok_QQ");
        } else if (2 == loginType) {
            PBPingback.sendPingBackWithVipDay("mba3rdlgnok_wb");
        }
        // Only types 29 and 4 cache profile data, and only when a user id is available at this
        // point.
        if (29 == loginType || 4 == loginType) {
            String uid = PBUtil.getUserId();
            String userName = PBUtil.getUserName();
            String userIconUrl = PBUtil.getUserIcon();
            boolean isVip = PBUtil.isVipValid();
            // uid 有效才做
            if (!PBUtils.isEmpty(uid)) {
                // 最后一次登录 uid
                PBSP.saveKeyValue("AUTO_SAVE_RE_LOGIN_LAST_UID", uid, "com.iqiyi.passportsdk.SharedPreferences");
                // QQ/微信 类型的登录 保留用户的一些信息 名称/头像/是否是vip
                JSONObject json = new JSONObject();
                PsdkJsonUtils.putJson(json, "reName", userName); // 昵称
                PsdkJsonUtils.putJson(json, "iconUrl", userIconUrl);
                PsdkJsonUtils.putJson(json, "isVip", isVip);
                // The snapshot is a JSON string with reName, iconUrl and isVip. It is written to a
                // preference file named from the uid, so each account keeps its own copy.
                PBSP.saveKeyValue("AUTO_SAVA_LAST_SAVE_VIP_INFO", json.toString(), PBSpUtil.getSpNameUserId(uid));
            }
        }
        PToast.toast(activity, activity.getString(R.string.psdk_login_success));
        // The optional listener is told about success before doLogicAfterLogin runs.
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onSuccess();
        }
        doLogicAfterLogin();
    }

    private void doLogicAfterLogin(){
        activity.doLogicAfterLoginSuccess();
    }


    /**
     * Unlike the H5 variant, this handler acts without checking that the activity is available.
     */
    @Override
    public void onLoginNewDevice() {
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
        } else {
            PassportHelper.showPadLoginNewDevicePage(activity, "onLoginNewDevice");
        }
    }

    /**
     * Handlers that return early when this is false do nothing at all, and that includes not
     * notifying thirdLoginCallback.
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
        } else {
            PassportHelper.showPadLoginNewDevicePage(activity, "onLoginNewDevice");
        }
    }

    @Override
    public void onLoginProtect(String token) {
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
        } else {
            PassportHelper.showLoginPadProtectPage(activity, "", "onLoginProtect");
        }
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (!checkActivity()) {
            return;
        }
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
        } else {
            PadSecurityVerifyDialog.show(activity, null);
        }
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String title, String message) {
        if (!checkActivity()) {
            return;
        }
        if (thirdLoginCallback != null) {
            thirdLoginCallback.onFail(null);
        } else {
            PassportHelper.hideSoftkeyboard(activity);
            ConfirmDialog.showWhenRemoteSwiterOff(activity, message, null);
        }
    }

    /**
     * Always shows the same fixed failure text, whatever tips and confirmButton hold, and never
     * notifies thirdLoginCallback.
     */
    @Override
    public void onShowReigsterProtocol(String tips, String confirmButton) {
        if (!checkActivity()) {
            return;
        }
        PToast.toast(activity, "登录失败");
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PadThirdLoginContractView setThirdLoginCallback(PadSecondVerifyDialog.ThirdLoginCallback thirdLoginCallback) {
        this.thirdLoginCallback = thirdLoginCallback;
        return this;
    }
}
