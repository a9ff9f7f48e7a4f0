package com.iqiyi.passportsdk.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduBindCallback;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

/**
 * What the host app provides to the passport SDK: its pages and actions, its login options
 * (ISdkLogin) and its listener of the SDK's pages (IListener).
 */
public interface IClient {

    boolean handleLaunchWxMiniAppResp(Bundle bundle);

    void handleWeixinShareReq(Activity activity, String str);

    void handleWeixinShareResp(int i);

    IListener listener();

    void startOnlineServiceActivity(Activity activity);

    void pingback(String str);

    ISdkLogin sdkLogin();

    /**
     * Opens a landscape web page (url in the bundle); false when the host has none, and the
     * caller opens the normal one.
     */
    default boolean jumpToH5Land(Activity activity, Bundle bundle) {
        return false;
    }

    void showBillboard(Activity activity);

    void showTipsDialog(Activity activity, String str, int i);

    void clientAction(Bundle bundle);

    boolean isTaiwanMode();

    boolean isGlobalMode();

    boolean isMainlandIP();

    /**
     * The host's answers about login options and third-party SDKs.
     */
    interface ISdkLogin {

        PsdkUIBean getPsdkUIBean();

        PsdkContantsBean getPsdkContantsBean();

        boolean isWxLoginEnable();

        boolean isFingerLoginEnable();

        boolean isFacebookSdkLoginEnable(Context context);

        boolean isHuaweiSdkLoginEnable(Context context);

        boolean isXiaomiSdkLoginEnable();

        boolean isQQSdkEnable(Context context);

        boolean isWeiboSdkEnable(Context context);

        String getWeixinAppid();

        void prefetchMobilePhone(Context context, int phoneNumFetchType, Callback callback);

        void onFacebookLoginResult(int requestCode, int resultCode, Intent data);

        void doWeiboSDKLogin(Context context, ThirdLoginContract.View mLoginView, ThirdLoginContract.Presenter mLoginPresenter);

        void doQQSDKLogin(Context context, ThirdLoginContract.View mLoginView, ThirdLoginContract.Presenter mLoginPresenter);

        void doQQSDKLogin(Context context, ICallback<Bundle> callback);

        void xiaomiSSO(long millis, String state, Activity activity, Handler callback);

        void facebook_init(ThirdLoginContract.View view, ThirdLoginContract.Presenter presenter);

        void doFacebookLogin(Fragment f);

        void sendBaiduAtoken(String atoken);

        void baiduCustomLogin(String uid, String atoken, Bundle bundle, BaiduBindCallback callback);

        void baiduSSO(String deviceId, String clientId, String authcode, Bundle extraMap, WeakReference<Context> reference, BaiduBindCallback callback);

        void onBaiduSSOSuccess(BaiduBindCallback callback);

        void baiduSyncInfo(int ssoSyncConfig, PassportExBean info, ICallback<PassportExBean> callback);

        void logout_baidu();

        void logout_facebook();

        void logout_xiaomi();

        void logout_huawei();

        void sendDataToFido(String s, boolean b, int i, Callback<String> callback);

        boolean isPassportPluginEnable();

        boolean isOpenSdk();

        /** Whether the account pages show the host's business row; hosts hide it by answering false. */
        default boolean showBusinessIcon() {
            return true;
        }

        boolean isIqiyiLoginEnable();

        boolean isQQLoginEnable();

        boolean isWeiboLoginEnable();

        boolean isQrLoginEnable();

        boolean hideQQImportInfo();

        boolean hideQQImportAccount();

        boolean hideWxImportInfo();

        boolean hideWxImportAccount();

        boolean isImproveInfoAferRegister();

        boolean isMobileLoginEnable();

        void doOtherStuf(int type, Callback callback);

        void mobileAuthorize(Context context, int phoneNumFetchType, String phNfetchUrl, int loginType, ThirdLoginContract.Presenter presenter, Callback callback);

        void startPassportPluginActivity(String action, boolean bindStatus, int type, Callback<String> callback);

        boolean isShareLoginPluginInstalled(Context context);

        boolean isBaiduSdkLogin();

        void initBaiduSapi();

        boolean isBaiduSdkLoginEnable();
        // ---- optional host features: a host that doesn't offer one keeps the default ----

        /** The host's A/B value for the key, or "" when it has no such test. */
        default String getBiAbByKey(String key) {
            // Callers get "" rather than null when there is no test, so comparing the answer needs
            // no null check.
            return "";
        }

        default boolean weiboUserAgree() {
            return false;
        }

        /**
         * null means the host has no bean for this theme, so a caller must handle null. Passing
         * null to PsdkUIController.setUIBean gives the light theme.
         */
        default PsdkUIBean getDarkUIBean() {
            return null;
        }

        default PsdkUIBean getLightUIBean() {
            return null;
        }

        default PsdkUIBean getTransUIBean() {
            return null;
        }

        default boolean isElderModel() {
            return false;
        }

        default boolean isFoldDevice() {
            return false;
        }

        /**
         * 0 means the host gives no width, so a caller must not lay out to it or divide by it.
         */
        default int getFoldWindowWidth(Activity activity) {
            return 0;
        }

        default boolean isSplashShow() {
            return false;
        }

        default boolean matchBigSize() {
            return false;
        }

        default boolean openQrLoginIcon() {
            return false;
        }

        default boolean openWeChatFirstLogin() {
            return false;
        }

        /**
         * Login ways and features a host does not offer stay off by default.
         */
        default boolean openDouYinLogin() {
            return false;
        }

        /** The host's key of the Douyin open platform, or "". */
        default String getDouYinClientKey() {
            // "" rather than null when the host has no key.
            return "";
        }

        /** Whether the app was installed through the Douyin channel. */
        default boolean isFromDouYinChannel() {
            return false;
        }

        default boolean smsLoginNewType() {
            return false;
        }

        /** 1 the ways in a row, 2 the ways folded behind "more". */
        default int thirdLoginType() {
            return 1;
        }

        /** Local path of a picture the host downloaded from its cloud config, or "". */
        default String getCloudPath(String name) {
            return "";
        }

        /**
         * Both checks answer false by default, and the two do... methods below do nothing. A host
         * that takes over after login or cancel overrides a check and its do... method together.
         */
        default boolean isUnderTakeAfterLogin(String s2, String s3) {
            return false;
        }

        default boolean isUnderTakeAfterCancel(String s2, String s3) {
            return false;
        }

        default void doUnderTakeAfterLogin(Activity activity, String s2, String s3) {
        }

        default void doUnderTakeAfterCancel(Activity activity, String s2, String s3) {
        }

        /**
         * These defaults do nothing, so the call is dropped when a host lacks the feature.
         */
        default void jumpToCheckTableByReg(Activity activity, String agentType, String reg) {
        }

        default void jumpToFeedback(Activity activity, Bundle bundle) {
        }

        default void notifyFromPassport(Bundle bundle) {
        }

        default void shareMessage(Bundle bundle) {
        }

        default void updatePriorityLogoutDialogStatus(int status) {
        }

        /** A request through the host's baseline network; a host without one fails it. */
        default void callBaseLineRequest(String url, Callback<String> callback) {
            // Passes null extras on, so a host need only override the three-argument form.
            callBaseLineRequest(url, null, callback);
        }

        default void callBaseLineRequest(String url, Bundle extras, Callback<String> callback) {
            // A null callback is skipped. Otherwise the caller gets onFail("unsupported") on its
            // own thread before this method returns.
            if (callback != null) {
                callback.onFail("unsupported");
            }
        }
    }

    /**
     * The host's listener of the SDK's pages.
     */
    interface IListener {

        void onRequestPermissionsResult_camera(Context context, boolean hasPermissionCamera, boolean requestPermissionRationale);

        void onRequestPermissionsResult_storage(Context context, boolean hasPermissionStorage, boolean requestPermissionRationale);

        void onActivityCreate(Activity activity);

        void onAccountActvityCreate(Activity activity);

        void onNeverAskAgainChecked_camera(Context context, boolean isNeverAskAgainChecked, boolean checkPermissionNeverAskAgain);

        void onNeverAskAgainChecked_storage(Context context, boolean isNeverAskAgainChecked, boolean checkPermissionNeverAskAgain);

        @Deprecated
        void onActivityPause(Context context);

        @Deprecated
        void onActivityResume(Context context);

        void onActivityDestroy(Activity activity);

        void onLoginUiCreated(Intent intent, String fromPage);

        void onPwdLoginSuccess();
    }
}
