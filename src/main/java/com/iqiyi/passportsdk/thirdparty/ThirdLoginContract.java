package com.iqiyi.passportsdk.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Third-party logins (WeChat, QQ, Weibo, carriers' one-tap login...): the page that shows their
 * progress and the presenter that runs them.
 */
public interface ThirdLoginContract {

    /**
     * Implemented by the login page; the presenter reports each third-party login's progress and
     * outcome here.
     */
    interface View {
        void showLoading();

        void dismissLoading();

        void onThirdLoginFailed(int loginType, String code, String msg);

        void onThirdLoginSuccess(int loginType);

        void onLoginNewDevice();

        void onLoginNewDeviceH5();

        void onLoginProtect(String info);

        void onLoginMustVerifyPhone();

        void onShowDialogWhenRemoteSwiterOff(String title, String content);

        void onShowReigsterProtocol(String title, String content);
    }

    /**
     * Runs the logins. Each do... method starts that platform's own login.
     */
    interface Presenter {
        void initHuaweiLogin(Activity activity);

        void initFacebookSdk();

        void doFacebookLogin(Fragment fragment);

        /**
         * Must be given the activity result of the Facebook login, or that login never finishes
         * here.
         */
        void onFacebookLoginResult(int requestCode, int resultCode, Intent data);

        /**
         * A login with credentials already obtained from the platform; loginType selects which
         * one.
         */
        void thirdpartyLogin(int loginType, String accessToken, String accessSecret, String openId, String userInfo);

        void doWeixinLogin(Activity activity);

        void doSinaWeiboSdkLogin(Context context);

        void doQQSdkLogin(Context context);

        void doHuaweiLogin();

        void doMobileSdkLogin(String authcode);

        void mobileAuthorize(Context context);

        void doDouYinLogin(Context context);
    }
}
