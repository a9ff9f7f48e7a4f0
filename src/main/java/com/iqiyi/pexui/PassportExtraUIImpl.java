/*
 * Implements the extra passport UI contract, mostly by handing each call to helper classes, SDK
 * managers or network APIs with a little glue code. Several device methods read the same flag,
 * RegisterManager's set-mdevice type: when it is "1" they pick the edit-variant request type or
 * dialog strings. Device flows continue only after a network callback or a dialog dismissal, never
 * right away. Binding a third party takes two steps: onPBActivityResult turns a request code into
 * a pair of numeric codes and sends a slide SMS, and onThirdBind later turns the second code back
 * into a page type, error type and token key.
 */
package com.iqiyi.pexui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.IMainDeviceListener;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.MdeviceManager;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.info.dialog.LiteSingeAvatarUI;
import com.iqiyi.pexui.info.helper.LiteSelfInfoShowHelper;
import com.iqiyi.pexui.info.helper.ThirdBindHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.IPassportExtraUI;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class PassportExtraUIImpl implements IPassportExtraUI {
    @Override
    public void setGotoMultiEditInfoLite(boolean isGoto) {
        EditInfoUtils.setGotoMultiEditInfoLite(isGoto);
    }

    @Override
    public void showSelfIntroDialog(LiteAccountActivity mActivity) {
        LiteSelfInfoShowHelper.showSelfIntroDialog(mActivity);
    }

    @Override
    public void showSelfIntroDialogForPaopao(LiteAccountActivity mActivity) {
        LiteSelfInfoShowHelper.showSelfIntroDialogForPaopao(mActivity);
    }

    /**
     * True only when all three conditions hold: the stored edit-after-register preference, the
     * multi-edit-info flag, and at least one of the two config switches for improving info after
     * registering.
     */
    @Override
    public boolean showSelfIntro() {
        return PassportSpUtils.isEditUserInfoAfterRegister()
            && EditInfoUtils.isGotoMultiEditInfo()
            && (
                PL.uiconfig().isToModifyPersonalInfoAfterRegister()
                || PL.client().sdkLogin().isImproveInfoAferRegister()
            );
    }

    /**
     * Same conditions as showSelfIntro plus the lite flag, so this can be true only when
     * showSelfIntro is also true.
     */
    @Override
    public boolean showSelfIntroLite() {
        return PassportSpUtils.isEditUserInfoAfterRegister()
            && EditInfoUtils.isGotoMultiEditInfo()
            && EditInfoUtils.isGotoMultiEditInfoLite()
            && (
                PL.uiconfig().isToModifyPersonalInfoAfterRegister()
                || PL.client().sdkLogin().isImproveInfoAferRegister()
            );
    }

    @Override
    public void deleteDevice(final PBActivity activity, String authCookie, String wifimac, String bssid, String type) {
        // The loading bar is shown before the request, and both callbacks below dismiss it, so no
        // outcome leaves it on screen.
        activity.showLoginLoadingBar(null);
        MdeviceApiNew.deleteDevice(authCookie, wifimac, type, bssid, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                activity.dismissLoadingBar();
                String code = PsdkJsonUtils.readString(json, "code");
                String message = PsdkJsonUtils.readString(json, "msg");
                // When the response code equals "A00000" the user goes to the primary device page;
                // any other code shows the server's msg as a toast instead.
                if ("A00000".equals(code)) {
                    activity.jumpToPrimaryDevicePage(true, true, null);
                } else {
                    PToast.toast(PB.app(), message);
                    // Only a PhoneUpSmsDirectActivity is closed on a non-matching code; other
                    // activities stay open after the toast.
                    if (activity instanceof PhoneUpSmsDirectActivity) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                activity.dismissLoadingBar();
                if (activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
                // Network failures show a fixed string resource rather than a server message. The
                // toast uses PB.app() rather than the activity, so it does not depend on the
                // activity that was just finished.
                PToast.toast(PB.app(), R.string.psdk_net_err);
            }
        });
    }

    @Override
    public void unBindMainDevice(String areaCode, String phoneNumber, String token, ICallback<JSONObject> callback) {
        // Passes the fixed request type 52. MdeviceApiNew takes phoneNumber before areaCode, the
        // reverse of this method's own parameter order.
        MdeviceApiNew.unbindMdevice(52, phoneNumber, areaCode, token, callback);
    }

    @Override
    public void setOrChangeMdevice(String areaCode, String phoneNumber, String authCookie,
                                   ICallback<org.json.JSONObject> callback) {
        int type;
        // Only the exact string "1" selects 25; any other value, including null, selects 24.
        if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
            type = 25;
        } else {
            type = 24;
        }
        MdeviceApiNew.setMdevice(type, phoneNumber, areaCode, authCookie, callback);
    }

    @Override
    public void jumpToMainDevicePage(final PUIPageActivity mActivity, final String areaCode, final String phoneNumber) {
        String title;
        String message;
        // The same flag as in setOrChangeMdevice picks the edit or the first-time set title and
        // message strings.
        if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
            title = mActivity.getString(R.string.psdk_account_primarydevice_setsuccuss_edit);
            message = mActivity.getString(R.string.psdk_account_primarydevice_setsuccusstext_edit);
        } else {
            title = mActivity.getString(R.string.psdk_account_primarydevice_setsuccuss);
            message = mActivity.getString(R.string.psdk_account_primarydevice_setsuccusstext);
        }
        // Navigation runs in the dismiss listener, so any way of closing the dialog opens the
        // primary device page, with areaCode and phoneNumber in the bundle.
        ConfirmDialog.showWithTitle(mActivity, title, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle args = new Bundle();
                args.putString("areaCode", areaCode);
                args.putString("phoneNumber", phoneNumber);
                mActivity.replaceUIPage(UiId.PRIMARYDEVICE.ordinal(), true, args);
            }
        });
    }

    @Override
    public void changePhone(final boolean isNew, final String phoneNumber,
                            final String areaCode, final String smsCode, final SlideRequestCallback callback) {
        MdeviceManager.replacePhone(isNew, phoneNumber, areaCode, smsCode, callback);
    }

    @Override
    public void jumpToMultiEditInfo(PUIPageActivity activity) {
        // The keyboard is hidden before the new activity starts, and the current one is finished
        // so Back does not return to it.
        PassportHelper.hideSoftkeyboard(activity);
        Intent intent = new Intent(activity, MultiEditInfoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void setOrChangeMainDevice(String authCookie, RequestCallback callback) {
        MdeviceManager.setOrChangeMainDevice(authCookie, callback);
    }

    @Override
    public void jumpToMainDevicePageFromBizUtil(final AccountBaseActivity activity, String phoneNumber, String areaCode) {
        // The argument types and order match only the private static overload below, so the call
        // resolves there rather than to the public PUIPageActivity version.
        jumpToMainDevicePage(activity, phoneNumber, areaCode);
    }

    private static void jumpToMainDevicePage(final AccountBaseActivity activity, final String phoneNumber, final String areaCode) {
        String title;
        String message;
        if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
            title = activity.getString(R.string.psdk_account_primarydevice_setsuccuss_edit);
            message = activity.getString(R.string.psdk_account_primarydevice_setsuccusstext_edit);
        } else {
            title = activity.getString(R.string.psdk_account_primarydevice_setsuccuss);
            message = activity.getString(R.string.psdk_account_primarydevice_setsuccusstext);
        }
        ConfirmDialog.showWithTitle(activity, title, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // If a main-device listener is registered in MdeviceCache, it receives "0" and the
                // activity finishes with no page jump; only when none is registered does the user
                // go to the device page.
                IMainDeviceListener mListener = MdeviceCache.get().getMainDeviceListener();
                if (mListener != null) {
                    mListener.onSuccess("0");
                    activity.finish();
                } else {
                    jumpToMainDevicePageReal(activity, phoneNumber, areaCode);
                }
            }
        });
    }

    private static void jumpToMainDevicePageReal(final AccountBaseActivity activity, final String phoneNumber, final String areaCode) {
        Bundle args = new Bundle();
        args.putString("areaCode", areaCode);
        args.putString("phoneNumber", phoneNumber);
        // Opens page id 6009 with the same areaCode and phoneNumber bundle keys that the public
        // jumpToMainDevicePage uses.
        activity.jumpToPageId(6009, true, true, args);
    }

    @Override
    public boolean isOpenEditPwdAndMDevice() {
        return MdeviceManager.isOpenEditPwdAndMDevice();
    }

    @Override
    public boolean isOpenEditPhoneAndMDevice() {
        return MdeviceManager.isOpenEditPhoneAndMDevice();
    }

    @Override
    public boolean onPBActivityResult( PBActivity activity, int requestCode, String token) {
        // Each handled code maps to a fixed pair: 3474 gives (50, 18), 3475 gives (50, 19), 3476
        // gives (51, 20) and 3477 gives (51, 21), all with the user's phone and "setting_account".
        // Any other code returns false so the caller can handle it.
        switch (requestCode) {
            case 3474: {
                ThirdBindHelper.sendSmsSlide(activity, PassportUtil.getUserPhone(), token, 50, 18, "setting_account");
                return true;
            }
            case 3475: {
                ThirdBindHelper.sendSmsSlide(activity, PassportUtil.getUserPhone(), token, 50, 19, "setting_account");
                return true;
            }
            case 3476: {
                ThirdBindHelper.sendSmsSlide(activity, PassportUtil.getUserPhone(), token, 51, 20, "setting_account");
                return true;
            }
            case 3477: {
                ThirdBindHelper.sendSmsSlide(activity, PassportUtil.getUserPhone(), token, 51, 21, "setting_account");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onThirdBind(int mType, String phoneNumber, String verifyCode, String smsValidateCode, ICallback<Void> callback) {
        // The type sets all three values. 18 gives page 29, error 50 and sBindToken; 19 gives 4,
        // 50 and sBindToken; 20 gives 29, 51 and sUnBindToken; 21 gives 4, 51 and sUnBindToken.
        // Any other value falls through to 4, 51 and sUnBindToken.
        int uiPageType = mType == 18 || mType == 20 ? 29 : 4;
        int errorType = mType == 18 || mType == 19 ? 50 : 51;
        String validateCodeKey = mType == 18 || mType == 19 ? BindInfo.sBindToken : BindInfo.sUnBindToken;
        PassportExtraApi.verifyAndBind(uiPageType, errorType, validateCodeKey, phoneNumber, verifyCode, smsValidateCode, callback);
    }

    @Override
    public void showLiteAvatarPage(LiteAccountActivity mActivity) {
        // Opens the avatar UI with an empty URL and the flag set to true.
        LiteSingeAvatarUI.showWithUrl(mActivity, "", true);
    }

    @Override
    public void showTransInfoDialog(LiteAccountActivity mActivity) {
        LiteSelfInfoShowHelper.showTransparentGuidSelfInfo(mActivity);
    }

    @Override
    public void showUpGradeNickPage(LiteAccountActivity mActivity) {
        LiteSelfInfoShowHelper.openLiteUpgradeNickPage(mActivity);
    }
}
