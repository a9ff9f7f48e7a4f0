/*
 * Binds and unbinds two third-party accounts, and runs the SMS verification that follows when the
 * server returns false for such a request. The four bind and unbind methods call PassportExtraApi
 * with a handler from createCallback. A false result there falls back to sendSms for the user's
 * own stored phone. Both sendSms and sendSmsSlide route the SMS outcome through
 * CommonGetSmsCodeCallback. That callback opens the SMS verify page, starts a slide check, or
 * offers the up-SMS dialog from showUpSmsChoiceDialog. Every callback here dismisses the
 * activity's loading bar before showing anything.
 */
package com.iqiyi.pexui.info.helper;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pexui.mdevice.PhoneUnderLoginUI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ThirdBindHelper {

    public static void sendSms(int loginType, final int pageAction, PUIPageActivity mActivity) {
        // Reads the phone number and area code stored for the current user. The callback's
        // pingback page name is fixed to "setting_account".
        final String phoneNumber = PassportUtil.getUserPhone();
        final String areaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCode(loginType, phoneNumber, areaCode,
                new CommonGetSmsCodeCallback(mActivity, phoneNumber, areaCode, loginType, pageAction, "setting_account"));
    }

    /**
     * Added to the page action to form the slide-check request code. For example, action 20 gives
     * 3456 + 20 = 3476.
     */
    public static final int REQUEST_CODE_PRE = 3456;

    /**
     * Sends mRisk with the slide-token variant of the SMS request, for a number passed in rather
     * than read from the stored user. rseat becomes the pingback page name used on the up-SMS
     * branch.
     */
    public static void sendSmsSlide(final PBActivity mActivity, final String mPhones, String mRisk, final int mRequestType, final int mAction, final String rseat) {
        final String areaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(mRequestType, mPhones, areaCode, mRisk, new CommonGetSmsCodeCallback(mActivity, mPhones, areaCode, mRequestType, mAction, rseat));
    }

    /**
     * Keeps what is needed to continue after the SMS request. phoneNumber and areaCode go to the
     * verify page or the up-SMS dialog. requestType goes to the slide check, action goes to all
     * three paths, and rpage is used only for the pingback.
     */
    private static class CommonGetSmsCodeCallback implements GetSmsCodeCallback {
        PBActivity activity;
        String phoneNumber;
        String areaCode;
        int requestType;
        int action;
        String rpage;

        private CommonGetSmsCodeCallback(PBActivity mActivity, String phoneNumber, String areaCode, int loginType, int pageAction, String rpage) {
            this.activity = mActivity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.requestType = loginType;
            this.action = pageAction;
            this.rpage = rpage;
        }


        @Override
        public void onSuccess() {
            // Each callback returns silently when no activity was given.
            if (activity == null)
                return;

            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", action);
            // Opens the verify page with 36 and passes the number, area code and action under the
            // keys set above.
            activity.jumpToSmsVerifyPage(activity, 36, true, bundle);
        }

        @Override
        public void onFailed(String code, String e) {
            if (activity == null)
                return;

            activity.dismissLoadingBar();
            CheckEnvResult secondaryCheckEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Code "P00223" leads to a slide check unless the secondary check result has level 3.
            // For example, action 18 uses request code 3474. Every other failure, and level 3,
            // only shows e as a toast.
            if ("P00223".equals(code) && secondaryCheckEnvResult.getLevel() != 3) {
                PassportHelper.toSlideInspection(activity, null, (REQUEST_CODE_PRE + action), secondaryCheckEnvResult.getToken(), requestType, phoneNumber);
            } else {
                PToast.toast(activity, e);
            }
        }

        @Override
        public void onNetworkError(Object error) {
            if (activity == null)
                return;

            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onVerifyUpSMS(String code, String errorInfo) {
            if (activity == null)
                return;

            activity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", rpage);
            // When the activity allows up-SMS for this action, the three-button dialog replaces
            // the toast. Otherwise an empty errorInfo falls back to the over-limit text.
            if (activity.canVerifyUpSMS(action)) {
                showUpSmsChoiceDialog(activity, false, phoneNumber, areaCode, action, errorInfo);
                return;
            }
            String tip = PBUtils.isEmpty(errorInfo) ? activity.getString(R.string.psdk_sms_over_limit_tips) : errorInfo;
            PToast.toast(activity, tip);
        }
    }

    /**
     * 绑定/解绑微信/qq账号
     */

    public static void bindWx(final String meta, final PUIPageActivity mActivity, final PhoneUnderLoginUI phoneUnderLoginUI) {
        PassportExtraApi.snsBind(29, "", "", "", meta,
                createCallback(mActivity, phoneUnderLoginUI, 29, 50, 18));
    }

    public static void bindQQ(final JSONObject meta, final PUIPageActivity mActivity, final PhoneUnderLoginUI phoneUnderLoginUI) {
        PassportExtraApi.snsBind(4, PsdkJsonUtils.readString(meta, "uid"), PsdkJsonUtils.readString(meta, "access_token"), PsdkJsonUtils.readString(meta, "expires_in"), "",
                createCallback(mActivity, phoneUnderLoginUI, 4, 50, 19));
    }

    public static void unBindWx(final PUIPageActivity mActivity, PhoneUnderLoginUI phoneUnderLoginUI) {
        PassportExtraApi.snsUnBind(29, createCallback(mActivity, phoneUnderLoginUI, 29, 51, 20));
    }

    public static void unBindQQ(final PUIPageActivity mActivity, PhoneUnderLoginUI phoneUnderLoginUI) {
        PassportExtraApi.snsUnBind(4, createCallback(mActivity, phoneUnderLoginUI, 4, 51, 21));
    }

    /**
     * Builds the shared result handler. type is passed to BindInfo. BindInfo gets true only when
     * requestType is 50, as both bind methods pass. action chooses the texts: 18 and 19 get the
     * bind strings, any other value gets the unbind strings. action is also the page action for
     * the SMS fallback.
     */
    private static ICallback<Boolean> createCallback(final PUIPageActivity mActivity, final PhoneUnderLoginUI phoneUnderLoginUI, final int type, final int requestType, final int action) {
        return new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (mActivity == null)
                    return;

                mActivity.dismissLoadingBar();
                if (isSuccess) {
                    if (action != 18 && action != 19)
                        PToast.toast(mActivity, R.string.psdk_phone_my_account_unbind_success);
                    else
                        PToast.toast(mActivity, R.string.psdk_phone_my_account_bind_success);

                    // The stored state and the bind-list refresh change only on a true result. The
                    // refresh happens only while the fragment is still added.
                    BindInfo.modifyState(type, requestType == 50);
                    if (phoneUnderLoginUI != null && phoneUnderLoginUI.isAdded())
                        phoneUnderLoginUI.onGetBindInfos();
                } else {
                    // A false result starts SMS verification, with requestType used as the login
                    // type. For example, unBindQQ leads to type 51 with action 21.
                    sendSms(requestType, action, mActivity);
                }
            }

            @Override
            public void onFailed(Object msg) {
                if (mActivity == null)
                    return;

                mActivity.dismissLoadingBar();
                // A String failure becomes the body of a titled dialog. Any other object is shown
                // as a network failure.
                if (msg instanceof String) {
                    String title =
                            action != 18 && action != 19
                                    ? mActivity.getString(R.string.psdk_phone_my_account_unbind_fail)
                                    : mActivity.getString(R.string.psdk_phone_my_account_bind_fail);
                    ConfirmDialog.showWithTitle(mActivity, title, (String) msg, null);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        };
    }

    //短信上行(中转短信弹窗/换手机号验证弹窗)
    private static void showUpSmsChoiceDialog(final PBActivity mActivity, final boolean isInspect, final String phoneNum,
                                              final String areaCode, final int pageAction, String warningCode) {
        // Returns without showing anything when PBUtils reports the activity unavailable.
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }

        final String tips = PBUtils.isEmpty(warningCode) ? mActivity.getString(R.string.psdk_sms_over_limit_tips) : warningCode;
        // With isInspect the third button reads quit instead of cancel; the only caller here
        // passes false. No listener is given for that button.
        String thirdButtonText = isInspect ? mActivity.getString(R.string.psdk_quit) : mActivity.getString(R.string.psdk_btn_cancel);

        PBPingback.show("sxdx_dxsx");
        PBConfirmDialog.showWith3ButtonDialog(mActivity, "",
                mActivity.getString(R.string.psdk_title_tip),
                tips,
                mActivity.getString(R.string.psdk_sms_btn_use_up),
                mActivity.getString(R.string.psdk_sms_btn_other_phone_up),
                thirdButtonText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//透明Activity
                        // First button: clears the third-party login flag and opens the
                        // transparent up-SMS page. The activity is registered with PBLoginFlow
                        // after the jump.
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        mActivity.jumpToUpSmsPageTransparent(isInspect, phoneNum, areaCode, pageAction);
                        PBLoginFlow.get().setUpSmsLoginActivity(mActivity);
                        PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//其他手机号上行
                        // Second button: also sets the new SMS-login dialog flag before opening
                        // the real up-SMS page. Both buttons send the same click pingback.
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        PBLoginFlow.get().setSmsLoginNewDialog(true);
                        mActivity.jumpToUpSmsPageReal(isInspect, phoneNum, areaCode, pageAction);
                        PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, null);
    }
}
