/*
 * Runs the phone bind or change request and the main-device set or change request for the account
 * UI, then routes each server answer to a follow-up screen. Requests go through RegisterManager or
 * PassportExtraUI. On success, the local user data is updated, a toast is shown and a page is
 * opened. On failure, the error code chooses between second verification, a page for the account
 * already tied to the phone, or an error dialog. Second verification first calls the verify-center
 * init when LoginFlow holds a secondary check token, stores the returned token in RegisterManager,
 * and then hands control to an ISecondInspectCallback or opens the inspection page. State is
 * shared through the LoginFlow, PBLoginFlow and RegisterManager singletons, so bind info must be
 * read before resetBindInfo clears it.
 */
package com.iqiyi.pui.inspection;

import android.content.DialogInterface;
import android.os.Bundle;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.register.AbsVerifyCodeUI;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * Holds only static helpers. Every network reply comes back through an anonymous callback that
 * captures the passed activity and later dismisses its loading bar, shows toasts or dialogs, or
 * finishes it.
 */
public class InspectBizUtils {

    public static final String TAG = "InspectBizUtils---> ";

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private InspectBizUtils() {
    }

    /**
     * Passes a null callback, so a required second verification opens the inspection page rather
     * than notifying a caller.
     */
    public static void tryToBindOrChangePhoneNum(AccountBaseActivity activity, String bindPhone,
                                                 String changePhone, String foreignCode, int actionId, boolean isShowLoading, String rpage) {
        tryToBindOrChangePhoneNum(activity, bindPhone, changePhone, foreignCode, actionId, isShowLoading, rpage, null);
    }

    /**
     * Sends the bind or change request with the stored first inspect token and session id. The
     * actionId is mapped to the server request type and is also reused to pick pingbacks, the
     * success toast and the follow-up page.
     */
    public static void tryToBindOrChangePhoneNum(AccountBaseActivity activity, String bindPhone,
                                                 final String changePhone, final String foreignCode, final int actionId, boolean isShowLoading, final String rpage, final ISecondInspectCallback secondInspectCallback) {
        if (isShowLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        // A missing first inspect token is sent as an empty string instead of null.
        String inspectToken1 = RegisterManager.getInstance().getInspectToken1();
        String token = PsdkUtils.isEmpty(inspectToken1) ? "" : inspectToken1;
        String sessionId = RegisterManager.getInstance().getSessionId();
        final AccountBaseActivity finalActivity = activity;
        int requestType = RequestTypeMapper.getRequestType(actionId);
        RegisterManager.getInstance().setOrChangePhoneNum(token, bindPhone, changePhone, foreignCode, sessionId, requestType, new RequestCallback() {
            @Override
            public void onSuccess() {
                // Only actionId 2 counts as a bind for the success toast. The pingback below
                // treats 2 and 9 alike as binds, and only 9 reports the login page.
                handleBindOrChangeSuccess(finalActivity, foreignCode, changePhone, actionId == 2);
                String pageName = actionId == 9 ? "login" : "safety";
                if (actionId == 2 || actionId == 9) {
                    PBPingback.pingBackWidthS3("22", "bindscs", "", "", pageName, "", "", "");
                } else {
                    PBPingback.pingBackWidthS3("22", "changebindscs", "", "", pageName, "", "", "");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // The loading bar and keyboard are cleared before branching, so every failure
                // branch below starts from the same screen state.
                finalActivity.dismissLoadingBar();
                PBPingback.appendClickPingback(rpage, false, code);
                PassportHelper.hideSoftkeyboard(finalActivity);
                // For P00223, if LoginFlow already holds a secondary check token, the verify
                // center is initialised first. Otherwise the flow goes straight to the inspection
                // step with the account email.
                if ("P00223".equals(code)) {
                    if (LoginFlow.get().getSecondaryCheckEnvResult() != null
                            && !PsdkUtils.isEmpty(LoginFlow.get().getSecondaryCheckEnvResult().getToken())) {
                        initPageAndSecondVerify(finalActivity, changePhone, foreignCode, actionId, secondInspectCallback);
                    } else {
                        jumpToInspectForSencodInspect(finalActivity, changePhone, foreignCode,
                                PassportUtil.getUserEmail(), actionId, secondInspectCallback);
                    }
                } else if ("P00404".equals(code) || "P00424".equals(code)) {
                    // When the stored bind info is complete, the page for the account owning the
                    // phone is shown. The changed number is preferred, and the bound number is
                    // used when it is empty.
                    if (matchBindInfo(finalActivity, actionId, code)) {
                        String phoneNumber = changePhone;
                        if (PBUtils.isEmpty(changePhone)) {
                            phoneNumber = bindPhone;
                        }
                        // This reads the bind info from LoginFlow synchronously into a bundle,
                        // which is why it runs before resetBindInfo below.
                        jumpToUserPhoneInfoPage(finalActivity, phoneNumber, foreignCode, actionId);
                    } else {
                        PBPingback.pingBackWidthS3("22", "no_bindchange", "", "", "safety", "", "", "");
                        // Dismissing the dialog finishes a PhoneUpSmsDirectActivity and clears the
                        // SMS code typed on the current verify page.
                        ConfirmDialog.show(finalActivity, msg, code, rpage, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PBPingback.pingBackWidthS3("20", "no_bindchange", "Passport", "close", "safety", "", "", "");
                                if (finalActivity instanceof PhoneUpSmsDirectActivity) {
                                    finalActivity.finish();
                                }
                                clearSmsToken(finalActivity);
                            }
                        });
                    }
                    // Clearing the bind info after either branch means a later matchBindInfo call
                    // sees null rather than this request's snatch token or uid.
                    resetBindInfo();
                } else {
                    // For any other error code, the dialog shows the server message, and on
                    // dismiss only a PhoneUpSmsDirectActivity is finished.
                    ConfirmDialog.show(finalActivity, msg, code, rpage, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (finalActivity instanceof PhoneUpSmsDirectActivity) {
                                finalActivity.finish();
                            }
                        }
                    });
                    resetBindInfo();
                }
            }

            @Override
            public void onNetworkError() {
                finalActivity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(finalActivity);
                PBPingback.click("psprt_timeout", rpage);
                PToast.toast(finalActivity, finalActivity.getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }

    /**
     * Acts only inside a PhoneAccountActivity, clearing the SMS input of the current page when it
     * is one of the two verify-code page types. Other pages are left untouched.
     */
    private static void clearSmsToken(final AccountBaseActivity finalActivity) {
        if (finalActivity instanceof PhoneAccountActivity) {
            PUIPage currentUIPage = ((PhoneAccountActivity) finalActivity).getCurrentUIPage();
            if (currentUIPage instanceof AbsVerifyCodeUI) {
                ((AbsVerifyCodeUI) currentUIPage).clearSmsTokenInput();
            }
            if (currentUIPage instanceof PhoneVerifySmsCodeUI) {
                ((PhoneVerifySmsCodeUI) currentUIPage).clearSmsTokenInput();
            }
        }
    }

    /**
     * Packs the LoginFlow bind info plus the phone, area code and actionId into a bundle for the
     * change-bind page. If the bind info is null, the page gets an empty bundle. The cast needs a
     * PhoneAccountActivity, which matchBindInfo checks before the call in this class.
     */
    public static void jumpToUserPhoneInfoPage(AccountBaseActivity activity, String phone, String foreignCode, int actionId) {
        Bundle bundle = new Bundle();
        BindPhoneInfo bindPhoneInfo = LoginFlow.get().getBindPhoneInfo();
        if (bindPhoneInfo != null) {
            bundle.putString("snatch_token", bindPhoneInfo.getSnatchToken());
            bundle.putString("uid", bindPhoneInfo.getUid());
            bundle.putString("icon", bindPhoneInfo.getIcon());
            bundle.putString("nickname", bindPhoneInfo.getNickname());
            bundle.putBoolean("is_vip", bindPhoneInfo.isVip());
            bundle.putString("phone_number", phone);
            bundle.putString("area_code", foreignCode);
            bundle.putString("type_code", bindPhoneInfo.code);
            bundle.putInt("bind_or_change", actionId);
        }

        ((PhoneAccountActivity) activity).openUIPage(UiId.CHANGE_BIND_PHONE_PAGE.ordinal(), bundle);
    }

    /**
     * Decides whether a P00404 or P00424 failure opens the bound-account page. Only actionIds 7
     * and 2 qualify, and both codes need a PhoneAccountActivity. P00404 needs a snatch token and
     * uid, while P00424 needs only a uid plus the switch from showBindErrorPage. For example,
     * actionId 8 with P00404 returns false at once, so the caller shows the error dialog.
     */
    public static boolean matchBindInfo(AccountBaseActivity activity, final int actionId, String errorCode) {
        if (actionId != 7 && actionId != 2) {
            return false;
        }
        BindPhoneInfo bindPhoneInfo = LoginFlow.get().getBindPhoneInfo();
        if ("P00404".equals(errorCode)) {
            if (bindPhoneInfo != null && !PBUtils.isEmpty(bindPhoneInfo.snatchToken)
                    && !PBUtils.isEmpty(bindPhoneInfo.uid) && activity instanceof PhoneAccountActivity) {
                return true;
            }
        } else if ("P00424".equals(errorCode) && showBindErrorPage()) {
            if (bindPhoneInfo != null && !PBUtils.isEmpty(bindPhoneInfo.uid) && activity instanceof PhoneAccountActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads an A/B value from the SDK login client. Only "3" and "4" enable the page, and any
     * other value, including null, disables it.
     */
    private static boolean showBindErrorPage() {
        String biAbByKey = PL.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_sfbd");
        return "3".equals(biAbByKey) || "4".equals(biAbByKey);
    }

    /**
     * Drops the shared bind info, so the next matchBindInfo call returns false until new info is
     * stored.
     */
    public static void resetBindInfo() {
        LoginFlow.get().setBindPhoneInfo(null);
    }

    /**
     * When both the new number and area code are known, the cached user is patched locally.
     * Otherwise the user is reloaded through the auth cookie. The toast and navigation follow
     * every outcome of that reload (success, failure or network error), so the flow does not stop
     * on the loading bar.
     */
    public static void handleBindOrChangeSuccess(final AccountBaseActivity activity, String foreignCode, String changePhone, boolean isBind) {
        PassportHelper.hideSoftkeyboard(activity);
        if (!PsdkUtils.isEmpty(changePhone) && !PsdkUtils.isEmpty(foreignCode)) {
            updateUserPhoneNum(foreignCode, changePhone);
            showToastAndJumpToPage(activity, isBind);
        } else {
            PL.loginByAuth(PassportUtil.getAuthcookie(), new RequestCallback() {
                @Override
                public void onSuccess() {
                    showToastAndJumpToPage(activity, isBind);
                }

                @Override
                public void onFailed(String code, String msg) {
                    showToastAndJumpToPage(activity, isBind);
                }

                @Override
                public void onNetworkError() {
                    showToastAndJumpToPage(activity, isBind);
                }
            });

        }
    }

    /**
     * Ends a successful bind or change. A pending finish flag in LoginFlow is consumed and the
     * activity closed. Otherwise the page id defaults to 6007 and becomes 6009 only for a bind
     * started from a device-management click. For example, isBind false with that flag set gives
     * 6007 and clears the flag, while isBind true keeps it.
     */
    private static void showToastAndJumpToPage(AccountBaseActivity activity, boolean isBind) {
        activity.dismissLoadingBar();
        PToast.toast(activity, isBind ? R.string.psdk_phone_my_account_bind_success : R.string.psdk_account_changephone_setsuccuss);
        if (LoginFlow.get().isFinishBindPage()) {
            LoginFlow.get().setFinishBindPage(false);
            activity.finish();
        } else {
            int docommitPageId = 6007;
            if (PBLoginFlow.get().isFromDeviceManageClick() && isBind) {
                docommitPageId = 6009;
            } else {
                PBLoginFlow.get().setFromDeviceManageClick(false);
            }
            activity.jumpToPageId(docommitPageId, true, true, null);
        }
    }

    /**
     * Initialises the verify center for the new phone before second verification. A non-A00000
     * code or a failed call still continues to the inspection step, so only the stored tokens
     * differ between outcomes.
     */
    private static void initPageAndSecondVerify(final AccountBaseActivity finalActivity, final String changePhone, final String foreignCode, final int actionId, final ISecondInspectCallback secondInspectCallback) {
        PassportApi.verifyCenterInit(changePhone, foreignCode, new ICallback<VerifyCenterInitResult>() {
            @Override
            public void onSuccess(VerifyCenterInitResult result) {
                if ("A00000".equals(result.getCode())) {
                    finalActivity.dismissLoadingBar();
                    RegisterManager.getInstance().setVerifyInitResult(result);
                    CheckEnvResult secondaryCheckEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    // A level 2 check with auth type 3 stores the main token as the second inspect
                    // token. Every other case stores the separate second token.
                    if (secondaryCheckEnvResult != null && secondaryCheckEnvResult.getLevel() == 2
                            && secondaryCheckEnvResult.getAuthType() == 3) {
                        RegisterManager.getInstance().setInspectToken2(result.getToken());
                    } else {
                        //secondary inspect token
                        RegisterManager.getInstance().setInspectToken2(result.getSecondToken());
                    }
                    // Clears any help token left from an earlier inspection before the new one
                    // starts.
                    RegisterManager.getInstance().setInspectHelpToken(null);
                    jumpToInspectForSencodInspect(finalActivity, changePhone, foreignCode,
                            PassportUtil.getUserEmail(), actionId, secondInspectCallback);
                } else {
                    jumpToInspectForSencodInspect(finalActivity, changePhone, foreignCode,
                            PassportUtil.getUserEmail(), actionId, secondInspectCallback);
                }
            }

            @Override
            public void onFailed(Object obj) {
                jumpToInspectForSencodInspect(finalActivity, changePhone, foreignCode,
                        PassportUtil.getUserEmail(), actionId, secondInspectCallback);
            }
        });
    }

    /**
     * Edits a clone of the current user and then installs it, so the new area code and formatted
     * number take effect in one setCurrentUser call.
     */
    private static void updateUserPhoneNum(String foreignCode, String changePhone) {
        UserInfo userInfo = PL.cloneUserInfo();
        userInfo.getLoginResponse().area_code = foreignCode;
        userInfo.getLoginResponse().phone = PBUtils.getFormatNumberNew(changePhone);
        PL.setCurrentUser(userInfo);
    }

    /**
     * Opens page 6008 with the phone, area code, email and actionId. UI_ACTION is mapped from
     * actionId: for example, 7 gives 200 and 11 gives 204, and any id outside 2, 7, 8 and 11 sends
     * 0.
     */
    private static void jumpToInspectPageForSecondInspect(AccountBaseActivity activity, String int_phoneNumber, String int_areaCode, String int_email, int actionId) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", int_phoneNumber);
        bundle.putString("areaCode", int_areaCode);
        bundle.putString("email", int_email);
        bundle.putInt("page_action_vcode", actionId);

        int uiAction = 0;
        switch (actionId) {
            case 2:
                uiAction = 203;
                break;
            case 7:
                uiAction = 200;
                break;
            case 8:
                uiAction = 201;
                break;
            case 11:
                uiAction = 204;
                break;
        }
        bundle.putInt("UI_ACTION", uiAction);
        activity.jumpToPageId(6008, true, true, bundle);
    }

    /**
     * Passes a null callback, so a required second verification opens the inspection page
     * directly.
     */
    public static void setOrChangeMainDevice(final AccountBaseActivity activity, final String deviceIndex,
                                             final int actionId, final String phoneNumer, final String areaCode,
                                             final String email, final boolean isShowLoadingBar, final String rpage) {
        setOrChangeMainDevice(activity, deviceIndex, actionId, phoneNumer, areaCode,
                email, isShowLoadingBar, rpage, null);
    }

    /**
     * Sets or changes the main device chosen by index. On success, the toast depends on the type
     * RegisterManager holds after the call, with "1" choosing the change message. The main-device
     * page is then opened with the given phone and area code.
     */
    public static void setOrChangeMainDevice(final AccountBaseActivity activity, final String deviceIndex,
                                             final int actionId, final String phoneNumer, final String areaCode,
                                             final String email, final boolean isShowLoadingBar, final String rpage,
                                             final ISecondInspectCallback secondInspectCallback) {
        if (isShowLoadingBar) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        PassportExtraUI.get().setOrChangeMainDevice(deviceIndex, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                String restype = RegisterManager.getInstance().getSetMdeviceType();
                if ("1".equals(restype)) {
                    PToast.toast(activity, activity.getString(R.string.psdk_inspect_change_main_device_success));
                } else {
                    PToast.toast(activity, activity.getString(R.string.psdk_inspect_set_main_device_success));
                }
                PassportExtraUI.get().jumpToMainDevicePageFromBizUtil(activity, phoneNumer, areaCode);
            }

            @Override
            public void onFailed(final String errCode, final String msg) {
                // The failure pingback is sent before branching, so every error code is recorded.
                PBPingback.appendClickPingback(rpage, false, errCode);
                // P00223 follows the same second-verification path as the phone flow, but the
                // loading bar stays up until the verify-center reply arrives, and the caller's
                // email is used instead of the account email.
                if ("P00223".equals(errCode)) {
                    if (LoginFlow.get().getSecondaryCheckEnvResult() != null
                            && !PsdkUtils.isEmpty(LoginFlow.get().getSecondaryCheckEnvResult().getToken())) {

                        PassportApi.verifyCenterInit(phoneNumer, areaCode, new ICallback<VerifyCenterInitResult>() {
                            @Override
                            public void onSuccess(VerifyCenterInitResult result) {
                                if ("A00000".equals(result.getCode())) {
                                    activity.dismissLoadingBar();
                                    RegisterManager.getInstance().setVerifyInitResult(result);
                                    CheckEnvResult secondaryCheckEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                                    if (secondaryCheckEnvResult != null && secondaryCheckEnvResult.getLevel() == 2
                                            && secondaryCheckEnvResult.getAuthType() == 3) {
                                        RegisterManager.getInstance().setInspectToken2(result.getToken());
                                    } else {
                                        //secondary inspect token
                                        RegisterManager.getInstance().setInspectToken2(result.getSecondToken());
                                    }
                                    RegisterManager.getInstance().setInspectHelpToken(null);
                                    jumpToInspectForSencodInspect(activity, phoneNumer, areaCode,
                                            email, actionId, secondInspectCallback);
                                } else {
                                    activity.dismissLoadingBar();
                                    jumpToInspectForSencodInspect(activity, phoneNumer, areaCode,
                                            email, actionId, secondInspectCallback);
                                }
                            }

                            // Unlike the phone flow, a failed init does not continue to
                            // inspection. Instead, the original error message and code are shown
                            // in a dialog.
                            @Override
                            public void onFailed(Object obj) {
                                activity.dismissLoadingBar();
                                ConfirmDialog.show(activity, msg, errCode, rpage, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (activity instanceof PhoneUpSmsDirectActivity) {
                                            activity.finish();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Without a secondary check token there is nothing to initialise, so the
                        // flow goes straight to the inspection step.
                        activity.dismissLoadingBar();
                        jumpToInspectForSencodInspect(activity, phoneNumer, areaCode,
                                email, actionId, secondInspectCallback);
                    }

                } else {
                    // Any other error code shows the server message, and on dismiss only a
                    // PhoneUpSmsDirectActivity is finished.
                    activity.dismissLoadingBar();
                    ConfirmDialog.show(activity, msg, errCode, rpage, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (activity instanceof PhoneUpSmsDirectActivity) {
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PBPingback.click("psprt_timeout", rpage);
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Single exit for every second-verification path in this class. A caller-supplied callback
     * takes over when present; otherwise the inspection page is opened directly.
     */
    private static void jumpToInspectForSencodInspect(AccountBaseActivity finalActivity, final String changePhone,
                                                      final String foreignCode, String email, int actionId, final ISecondInspectCallback secondInspectCallback) {
        if (secondInspectCallback != null) {
            secondInspectCallback.onNeedSecondVerify();
        } else {
            jumpToInspectPageForSecondInspect(finalActivity, changePhone, foreignCode,
                    email, actionId);
        }
    }
}
