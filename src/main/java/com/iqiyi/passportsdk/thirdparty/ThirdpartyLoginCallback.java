package com.iqiyi.passportsdk.thirdparty;

/**
 * Outcomes of a third-party login: success, or the extra step the server asks for.
 */
public interface ThirdpartyLoginCallback {

    /**
     * This is not an outcome; each of the methods below reports one.
     */
    void beforeLogin();

    void onSuccess();

    void onFailed(String code, String msg);

    void onLoginSecondVerify(String token, String tips);

    void onMustVerifyPhone();

    void onNewDevice();

    void onNewDeviceH5();

    void onProtect(String msg);

    void onRemoteSwitchOff(String code, String msg);

    void onShowRegisterDialog(String title, String msg);
}
