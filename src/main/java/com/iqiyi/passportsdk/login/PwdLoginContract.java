package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

/**
 * Password login: the page that shows its steps and the presenter that sends it.
 */
public interface PwdLoginContract {

    interface View {
        void showLoading();

        void dismissLoading();

        void onLoginNetworkError();

        void onLoginSuccess();

        void onLoginFailed(String code, String msg);

        void onLoginNewDevice();

        void onLoginNewDeviceH5();

        void onLoginProtect(String token);

        void onLoginMustVerifyPhone();

        /**
         * For P00180 the presenter passes the server's message here.
         */
        void onDisableAlterWhenLogin(String token);

        /**
         * P00223: a slide check is asked for; result carries its level, token and auth type.
         */
        void onP00223(CheckEnvResult result);

        void onLoginSecondVerify(String token, String areaCode);
    }

    interface Presenter {
        void login(String areaCode, String account, String password);

        /**
         * login calls this with an empty slide token.
         */
        void loginWithSlideToken(String areaCode, String account, String password, String slideToken);
    }
}
