/*
 * Handles the account-merge step of login. When a login request returns the merge code, it opens a
 * web confirmation page for a result; when that page returns, it stores the auth data and requests
 * the auth cookie. Both steps read and write the SportMergeBean held by PBLoginFlow, so
 * checkJumpToH5SportMergePage has to run before parseTokenAndMergeLogin, which takes that page's
 * activity result. buildMobileH5Url turns the bean into the page address by plain string
 * concatenation.
 */
package com.iqiyi.pui.login.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

public class PsdkSportMergeHelper {
    public static final String TAG = "PsdkSportMergeHelper: ";

    /**
     * The query fragments below are appended in this order by the private buildMobileH5Url; their
     * values are not URL-encoded.
     */
    public static final String MOBILE_LOGIN_MERGE_H5 = "https://www.iqiyi.com/common/mergeConfirm.html?";
    public static final String PARAMS_FROM = "from=";
    public static final String PARAMS_MERGE_TOKEN = "&mergeToken=";
    public static final String PARAMS_TYPE = "&type=";
    public static final String PARAMS_PHONE = "&phone=";
    public static final String PARAMS_AREA = "&area=";
    public static final String PARAMS_LOGINTYPE = "&loginType=";

    /**
     * 返回码需要账号合并时，跳转H5合并确认页
     *
     * @param pageActivity {@link PBActivity}
     * @param pageFragment {@link Fragment}
     * @param code         {@link String}
     * @return true:已跳转合并页
     */
    public static boolean checkJumpToH5SportMergePage(PBActivity pageActivity, Fragment pageFragment, String code, int loginType) {
        // Any other code returns false, so the caller handles the response itself. loginType is
        // stored in the bean before the URL is built, and 7000 and 45 go to
        // openWebviewPageForResult unchanged.
        if ("P02040".equals(code)) {
            SportMergeBean mergeBean = PBLoginFlow.get().getSportMergeBean();
            mergeBean.loginType = loginType;
            PWebViewActivity.openWebviewPageForResult(pageActivity, pageFragment, buildMobileH5Url(mergeBean, loginType), 7000, 45);
            return true;
        }
        return false;
    }

    public static void parseTokenAndMergeLogin(final PBActivity activity, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves the bean untouched and shows nothing.
        if (resultCode != Activity.RESULT_OK) {
            PBLog.d(TAG, "result code is not ok ,so return");
            return;
        }
        String authCode = PBUtils.getStringExtra(data, "authCode");
        // serviceId defaults to 1 when the extra is missing.
        int serviceId = PBUtils.getIntExtra(data, "serviceId", 1);
        String phoneNum = PBUtils.getStringExtra(data, "phoneNumber");
        String areaCode = PBUtils.getStringExtra(data, "areaCode");
        PBLog.d(TAG, "parseTokenAndMergeLogin phoneNum is : " + phoneNum + " areaCode is : " + areaCode);
        SportMergeBean mergeBean = PBLoginFlow.get().getSportMergeBean();
        if (mergeBean != null) {
            mergeBean.authCode = authCode;
            mergeBean.serviceId = serviceId;
            // Phone values already in the bean win over those returned by the page; only the empty
            // ones are filled.
            if (PBUtils.isEmpty(mergeBean.userEnterPhoneNum)) {
                mergeBean.userEnterPhoneNum = phoneNum;
            }
            if (PBUtils.isEmpty(mergeBean.areaCode)) {
                mergeBean.userEnterAreaCode = areaCode;
            }
        }
        // Each of the three request callbacks dismisses the loading bar; only success finishes the
        // activity.
        activity.showLoginLoadingBar(null);
        BaseHttpRequest.sportMergeGetAuthCookie(new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                activity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                PBConfirmDialog.show(activity, msg, null);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);
            }
        });
    }

    public static String buildMobileH5Url(SportMergeBean mergeBean, int loginType) {
        String appType = PbSportMergeHelper.isSportApp() ? "sportApp" : "app";
        // Prefers the server-provided phone number, otherwise it formats the user-entered one with
        // an empty area code. When no phone is found at all, the area is blanked too, so the
        // address ends with "&phone=&area=".
        String phoneNumber = mergeBean.cellPhoneNum;
        if (PBUtils.isEmpty(phoneNumber)) {
            phoneNumber = mergeBean.userEnterPhoneNum;
            phoneNumber = PBUIHelper.getFormatNumber("", phoneNumber);
        }
        String areaCode = mergeBean.areaCode;
        if (PBUtils.isEmpty(areaCode)) {
            areaCode = mergeBean.userEnterAreaCode;
        }
        if (PBUtils.isEmpty(phoneNumber)) {
            areaCode = "";
        }
        return buildMobileH5Url(appType, mergeBean.mergeConfirmToken, mergeBean.mergeConfirmType, loginType, phoneNumber, areaCode);
    }

    /**
     * 拼接账号合并确认H5页地址
     *
     * @param appType   {@link String}
     * @param token     {@link String}
     * @param mergeType 合并类型
     * @return H5页地址
     */
    private static String buildMobileH5Url(String appType, String token, int mergeType, int loginType, String phoneNumber, String areaCode) {
        // Example: appType "app", token "t", type 1, loginType 2, phone "p", area "x" give the
        // base address followed by from=app&mergeToken=t&type=1&loginType=2&phone=p&area=x. A null
        // value becomes the text "null".
        return MOBILE_LOGIN_MERGE_H5 + PARAMS_FROM + appType + PARAMS_MERGE_TOKEN
                + token + PARAMS_TYPE + mergeType + PARAMS_LOGINTYPE + loginType + PARAMS_PHONE + phoneNumber + PARAMS_AREA + areaCode;
    }
}
