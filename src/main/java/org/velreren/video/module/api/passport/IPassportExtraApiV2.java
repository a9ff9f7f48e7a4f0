package org.velreren.video.module.api.passport;

import android.content.Context;
import android.os.Bundle;
import com.iqiyi.passportsdk.model.PassportExBean;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * The passport extra module's API (profile editing, authorization, device protection), reached through ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).
 */
public interface IPassportExtraApiV2 {
    /**
     * Answers at once. The void calls answer only through their Callback, whose error may be a
     * message, a bean or null.
     */
    boolean ifgoAuthrization(String json);
    void importContacts(String json, Callback callback);
    void doOPTLoginDirect(String opt, Callback callback);
    void loginAndBind(String opt, Callback callback);
    void baiduBind(Bundle bundle, Callback<PassportExBean> callback);
    void customLogin(Bundle bundle, Callback callback);
    void ott_token_bind(String token, Callback callback);
    void onAuthorizationResult(int result, Callback callback);
    void sendBaiduAtoken();
    void getDeviceProtectStatus(Callback callback);
    void doOptLogin(String json, Callback callback);
    void isMdevice(Callback callback);
    void checkIfNeedGuidForPaopaoAndCallback(PassportExBean passportExBean, Callback<Void> v);
    void openMainDevice(Callback<String> callback);
    void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback);
    void modifyUserIcon(String filePath, Callback<String> callback);
    void modifyUsername(String userName, Callback<String> callback);
    void importInfoFromQQ(Callback<String> callback);
    void importInfoFromWx(Callback<String> callback);
    void getInfoFromQQ(Callback<String> callback);
    void getInfoFromWx(Callback<String> callback);
    /**
     * Takes the same six profile fields, in the same order, as updateUserData. Keep that order
     * when calling either one.
     */
    void updatePersonalInfo(String nickName, String birthday, String province, String city, String gender, String introduction, Callback<String> callback);
    /**
     * These checks return at once from the state the module holds, with no callback.
     */
    boolean isIconDefault();
    boolean isNameDefault();
    boolean isBirthDefault();
    boolean isProvinceOrCityDefault();
    boolean isGenderDefault();
    boolean isIntroDefault();
    void getCityList(Callback<JSONObject> callback);
    void obtainWxAuthInfo(Callback<String> callback);
    void obtainQqAuthInfo(Callback<String> callback);
    void bindThirdPartyInfo(Context context, int type, Callback<String> callback);
    void updateUserData(String nickname, String birthday, String province, String city, String gender, String introduction, Callback<String> iCallback);
}
