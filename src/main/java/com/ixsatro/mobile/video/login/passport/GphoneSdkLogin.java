/*
 * Tells the passport SDK which third-party and phone sign-in routes this app offers, and supplies
 * their app ids and keys. Most answers are fixed booleans. Only QQ SDK availability depends on the
 * device, through a package-manager lookup. The hooks that would run a third-party login, SSO,
 * info sync or logout have empty bodies, so any callback passed to them is not called by this
 * class.
 */
package com.ixsatro.mobile.video.login.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduBindCallback;
import com.ixsatro.mobile.video.utils.ThirdPartKeyManager;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

public class GphoneSdkLogin implements IClient.ISdkLogin {
    /**
     * Copied into the bean by getPsdkContantsBean. WEIBO_APPID is read there even though
     * isWeiboSdkEnable returns false.
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String WEIBO_APPID = "YOUR_WEIBO_APP_KEY";

    /**
     * Returns a fresh default bean on each call; nothing in it is set here.
     */
    @Override
    public PsdkUIBean getPsdkUIBean() {
        return new PsdkUIBean();
    }

    /**
     * Builds a new bean on every call, so one caller's changes to its copy never reach later
     * calls. It fills the QQ and Weibo fields from the constants above. The Cmcc, Cucc and Ctcc
     * ids, keys and the Cucc public key come from literals.
     */
    @Override
    public PsdkContantsBean getPsdkContantsBean() {
        PsdkContantsBean bean = new PsdkContantsBean();
        bean.psdkQQAppId = QQ_APPID;
// QQ 开放平台申请的 appid
        bean.psdkWeiboAppKey = WEIBO_APPID;
// 微博开放平台的 key
        bean.psdkCmccAppID = "YOUR_CMCC_APP_ID";
        bean.psdkCmccAppKey = "YOUR_CMCC_APP_KEY";
        bean.psdkCuccOnlineAppId = "YOUR_CUCC_APP_ID";
       /**
       * 联通
        * */
        bean.psdkCuccOnlineAppKey = "YOUR_CUCC_APP_KEY";
       //加密公钥
        bean.psdkCuccOnlinePublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCD3cF43uDPHK/RTd2HRyJhRVfSiJ6pqyklsLo5w56r9Pr+h5tycBDABayD4jcVFCCQGsqOb4jrx0X2RszAlocd05kUzwmEL+/Az9MrgbBEkGkFoPQh0NBGi8w4CkAk+Tp26A18S7nD4De017dCEJyzmGs/N63oGjmmab+EHFCqdwIDAQAB";
      bean.psdkCtccAppID = "YOUR_CTCC_APP_ID";
        bean.psdkCtccAppKey = "YOUR_CTCC_APP_KEY";
        return bean;
    }

    @Override
    public boolean isWxLoginEnable() {
        return true;
    }

    @Override
    public boolean isFingerLoginEnable() {
        return false;
    }

    @Override
    public boolean isFacebookSdkLoginEnable(Context context) {
        return false;
    }

    @Override
    public boolean isHuaweiSdkLoginEnable(Context context) {
        return false;
    }

    @Override
    public boolean isXiaomiSdkLoginEnable() {
        return false;
    }

    /**
     * True only when isQQAppInstalled finds the package; no other condition is checked.
     */
    @Override
    public boolean isQQSdkEnable(Context context) {
        return isQQAppInstalled(context);
    }

    /**
     * Returns false whatever the device, while isWeiboLoginEnable returns true; the SDK reads
     * these as two separate switches.
     */
    @Override
    public boolean isWeiboSdkEnable(Context context) {
        return false;
    }

    /**
     * The id is read from the ThirdPartKeyManager singleton at call time rather than stored in
     * this class.
     */
    @Override
    public String getWeixinAppid() {
        return ThirdPartKeyManager.getInstance().getWxAppId();
    }

    /**
     * The body is empty, so no number is fetched and the callback is not invoked. This matches
     * isMobileLoginEnable returning false.
     */
    @Override
    public void prefetchMobilePhone(Context context, int phoneNumFetchType, Callback callback) {
    }

    @Override
    public void onFacebookLoginResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void doWeiboSDKLogin(Context context, ThirdLoginContract.View mLoginView, ThirdLoginContract.Presenter mLoginPresenter) {
    }

    @Override
    public void doQQSDKLogin(Context context, ThirdLoginContract.View mLoginView, ThirdLoginContract.Presenter mLoginPresenter) {
    }

    @Override
    public void doQQSDKLogin(Context context, final ICallback<Bundle> callback) {
    }

    @Override
    public void xiaomiSSO(long millis, String state, Activity activity, Handler callback) {
    }

    @Override
    public void facebook_init(ThirdLoginContract.View view, ThirdLoginContract.Presenter presenter) {
    }

    @Override
    public void doFacebookLogin(Fragment f) {
    }

    @Override
    public void sendBaiduAtoken(String atoken) {
    }

    @Override
    public void baiduCustomLogin(String uid, String atoken, Bundle bundle, BaiduBindCallback callback) {
    }

    @Override
    public void baiduSSO(String deviceId, String clientId, String authcode, Bundle extraMap, WeakReference<Context> reference, BaiduBindCallback callback) {
    }

    @Override
    public void onBaiduSSOSuccess(final BaiduBindCallback callback) {
    }

    @Override
    public void baiduSyncInfo(int ssoSyncConfig, PassportExBean info, final ICallback<PassportExBean> callback) {
    }

    @Override
    public void logout_baidu() {
    }

    @Override
    public void logout_facebook() {
    }

    @Override
    public void logout_xiaomi() {
    }

    @Override
    public void logout_huawei() {
    }

    @Override
    public void sendDataToFido(String s, boolean b, int i, Callback<String> callback) {
    }

    @Override
    public boolean isPassportPluginEnable() {
        return false;
    }

    /**
     * Asks the package manager for the named package with signature data. When the package is
     * absent the lookup throws NameNotFoundException, which is turned into false. A found package
     * yields a non-null PackageInfo, so the result is then true.
     */
    public static boolean isQQAppInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Uses the same lookup, and the same false-on-NameNotFoundException rule, as isQQAppInstalled,
     * for a different package.
     */
    public static boolean isSinaAppInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.sina.weibo", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public boolean isOpenSdk() {
        return true;
    }

    /**
     * These are entry switches read by the SDK. isIqiyiLoginEnable is off, while the QQ, Weibo and
     * QR-code entries below are on.
     */
    @Override
    public boolean isIqiyiLoginEnable() {
        return false;
    }

    @Override
    public boolean isQQLoginEnable() {
        return true;
    }

    @Override
    public boolean isWeiboLoginEnable() {
        return true;
    }

    @Override
    public boolean isQrLoginEnable() {
        return true;
    }

    /**
     * None of the QQ or Wx import prompts or import accounts are hidden.
     */
    @Override
    public boolean hideQQImportInfo() {
        return false;
    }

    @Override
    public boolean hideQQImportAccount() {
        return false;
    }

    @Override
    public boolean hideWxImportInfo() {
        return false;
    }

    @Override
    public boolean hideWxImportAccount() {
        return false;
    }

    /**
     * Returns true, so the SDK's improve-info-after-register step stays on.
     */
    @Override
    public boolean isImproveInfoAferRegister() {
        return true;
    }

    @Override
    public boolean isMobileLoginEnable() {
        return false;
    }

    @Override
    public void doOtherStuf(int type, Callback callback) {
    }

    @Override
    public void mobileAuthorize(Context context, int phoneNumFetchType, String phNfetchUrl, int loginType, ThirdLoginContract.Presenter presenter, Callback callback) {
    }

    @Override
    public void startPassportPluginActivity(String action, boolean bindStatus, int type, Callback<String> callback) {
    }

    /**
     * Answers true without checking the device for any plugin.
     */
    @Override
    public boolean isShareLoginPluginInstalled(Context context) {
        return true;
    }

    /**
     * Every Baidu-related switch returns false, and initBaiduSapi does nothing.
     */
    @Override
    public boolean isBaiduSdkLogin() {
        return false;
    }

    @Override
    public void initBaiduSapi() {
    }

    @Override
    public boolean isBaiduSdkLoginEnable() {
        return false;
    }
}
