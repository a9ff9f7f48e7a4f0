package com.iqiyi.pui;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * The account pages that the extra-UI part provides (profile editing, device management, phone
 * change) as the login pages reach them.
 */
public interface IPassportExtraUI {
    void setGotoMultiEditInfoLite(boolean isGoto);

    void showSelfIntroDialog(LiteAccountActivity mActivity);

    void showSelfIntroDialogForPaopao(LiteAccountActivity mActivity);

    boolean showSelfIntro();

    boolean showSelfIntroLite();

    void deleteDevice(PBActivity activity, String authCookie, String wifimac, String bssid, String type);

    void unBindMainDevice(String areaCode, String phoneNumber, String token, ICallback<JSONObject> callback);

    void setOrChangeMdevice(String areaCode, String phoneNumber, String authCookie, ICallback<JSONObject> callback);

    /**
     * The area code comes before the phone number here, as in unBindMainDevice and
     * setOrChangeMdevice. Both are Strings, so a swapped call still compiles.
     */
    void jumpToMainDevicePage(PUIPageActivity mActivity, String areaCode, String phoneNumber);

    /**
     * The phone number comes before the area code here, unlike jumpToMainDevicePage.
     */
    void changePhone(boolean isNew, String phoneNumber, String areaCode, String smsCode, SlideRequestCallback callback);

    void jumpToMultiEditInfo(PUIPageActivity activity);

    void setOrChangeMainDevice(String authCookie, RequestCallback callback);

    /**
     * The phone number comes before the area code, the reverse of jumpToMainDevicePage. A swap is
     * not caught by the compiler.
     */
    void jumpToMainDevicePageFromBizUtil(AccountBaseActivity activity, String phoneNumber, String areaCode);

    boolean isOpenEditPwdAndMDevice();

    boolean isOpenEditPhoneAndMDevice();

    boolean onPBActivityResult( PBActivity activity, int requestCode, String token);

    void onThirdBind(int mType, String phoneNumber, String verifyCode, String smsValidateCode, ICallback<Void> callback);

    void showLiteAvatarPage(LiteAccountActivity mActivity);

    void showTransInfoDialog(LiteAccountActivity mActivity);

    void showUpGradeNickPage(LiteAccountActivity mActivity);
}
