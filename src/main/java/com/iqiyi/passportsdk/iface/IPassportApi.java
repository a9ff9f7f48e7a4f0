package com.iqiyi.passportsdk.iface;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import org.json.JSONObject;

/**
 * Requests of the account pages to the sign-in server (binding phones, passwords, fingerprint
 * login, QR login, verification centre, youth mode). Each answers {code, msg, data}; "A00000"
 * is success.
 */
public interface IPassportApi {
    String HOST = "https://passport.videoapp.example/apis";

    // ---- phone binding and phone logins ----

    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/phone/bind_login.action")
    HttpRequest<JSONObject> bindLogin(@Param("area_code") String areaCode,
                                      @Param("cellphoneNumber") String phone,
                                      @Param("authCode") String authCode,
                                      @Param("token") String token,
                                      @Param("newDevice") String newDevice,
                                      @Param("up") String up);

    @Method(1)
    @Url(HOST + "/phone/bind_phone.action")
    HttpRequest<JSONObject> bindPhone(@Param("authcookie") String authcookie,
                                      @Param("area_code") String areaCode,
                                      @Param("cellphoneNumber") String phone,
                                      @Param("authCode") String authCode,
                                      @Param("token") String token,
                                      @Param("up") String up,
                                      @Param("cardPros") String cardPros);

    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/phone/switch_login.action")
    HttpRequest<JSONObject> switchLogin(@Param("area_code") String areaCode,
                                        @Param("cellphoneNumber") String phone,
                                        @Param("authCode") String authCode,
                                        @Param("token") String token,
                                        @Param("up") String up);

    /**
     * Registration plus login, so it carries the same envinfo as the other logins.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/thirdparty/register.action")
    HttpRequest<JSONObject> thirdpartyReg(@Param("area_code") String areaCode,
                                          @Param("cellphoneNumber") String phone,
                                          @Param("authCode") String authCode,
                                          @Param("token") String token,
                                          @Param("up") String up);

    /**
     * Same fields as bindPhone apart from cardPros, but for an account that is already signed in.
     */
    @Method(1)
    @Url(HOST + "/phone/verify_account.action")
    HttpRequest<JSONObject> verifyAccount(@Param("authcookie") String authcookie,
                                          @Param("area_code") String areaCode,
                                          @Param("cellphoneNumber") String phone,
                                          @Param("authCode") String authCode,
                                          @Param("token") String token,
                                          @Param("up") String up);

    /**
     * deviceToken goes out as "token", the same key the other phone calls use for their token.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/phone/verify_device_login.action")
    HttpRequest<JSONObject> verifyDeviceAndLogin(@Param("area_code") String areaCode,
                                                 @Param("cellphoneNumber") String phone,
                                                 @Param("authCode") String authCode,
                                                 @Param("token") String deviceToken);

    /**
     * inspect_token and token are separate keys, so both are sent.
     */
    @Method(1)
    @Url(HOST + "/phone/verify_user_phone.action")
    HttpRequest<JSONObject> verifyUserPhone(@Param("inspect_token") String inspectToken,
                                            @Param("token") String token,
                                            @Param("area_code") String areaCode,
                                            @Param("cellphoneNumber") String phone);

    /**
     * requestType is an int, sent as a form field like the other values.
     */
    @Method(1)
    @Url(HOST + "/phone/env_refresh_token.action")
    HttpRequest<JSONObject> envCheckRefreshToken(@Param("access_token") String accessToken,
                                                 @Param("requestType") int requestType);

    /**
     * There is no authCode field; the captcha result travels in token.
     */
    @Method(1)
    @Url(HOST + "/phone/replace_by_captcha.action")
    HttpRequest<JSONObject> replacePhoneByCaptcha(@Param("authcookie") String authcookie,
                                                  @Param("area_code") String areaCode,
                                                  @Param("cellphoneNumber") String phone,
                                                  @Param("token") String token);

    /**
     * bind_phone and change_phone are separate fields and are sent together.
     */
    @Method(1)
    @Url(HOST + "/phone/set_or_change.action")
    HttpRequest<JSONObject> setOrChangePhone(@Param("authcookie") String authcookie,
                                             @Param("inspect_token") String inspectToken,
                                             @Param("bind_phone") String bindPhone,
                                             @Param("change_phone") String changePhone,
                                             @Param("area_code") String areaCode,
                                             @Param("session_id") String sessionId,
                                             @Param("requestType") int requestType);

    /**
     * help_token is a second token sent alongside token.
     */
    @Method(1)
    @Url(HOST + "/reglogin/register_confirm.action")
    HttpRequest<JSONObject> registerConfirm(@Param("token") String token,
                                            @Param("help_token") String helpToken);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/reglogin/charge_bind_limit.action")
    HttpRequest<JSONObject> chargePhoneBindLimit(@Param("authcookie") String authcookie);

    /**
     * envinfo is passed explicitly. Since the proxy never overwrites an envinfo already present,
     * this argument is the one sent.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/reglogin/mobile_token_login.action")
    HttpRequest<JSONObject> getAuthcookieByMobileTokenNew(@Param("token") String token,
                                                          @Param("carrier") String carrier,
                                                          @Param("QC005") String qc005,
                                                          @Param("envinfo") String envinfo,
                                                          @Param("appId") String appId,
                                                          @Param("serviceId") int serviceId,
                                                          @Param("channelType") String channelType,
                                                          @Param("pToken") String pToken);

    /**
     * serviceId is a String here but an int in getAuthcookieByMobileTokenNew; both go out under
     * the key "serviceId".
     */
    @Method(1)
    @Url(HOST + "/thirdparty/wx_sdk_info.action")
    HttpRequest<JSONObject> getWxInfoBySdkCode(@Param("authcookie") String authcookie,
                                               @Param("serviceId") String serviceId,
                                               @Param("union_app") String unionApp,
                                               @Param("code") String code);

    /**
     * The account goes out under the key "email" whatever its form, and the password as "passwd".
     * The value is sent as given to this method.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/reglogin/login.action")
    HttpRequest<JSONObject> pwdLogin(@Param("area_code") String areaCode,
                                     @Param("email") String account,
                                     @Param("passwd") String password,
                                     @Param("slide_token") String slideToken);

    /**
     * Confirms a scanned QR token for the signed-in account.
     */
    @Method(1)
    @Url(HOST + "/qrcode/confirm_login.action")
    HttpRequest<JSONObject> confirmQrLogin(@Param("authcookie") String authcookie,
                                           @Param("token") String token);

    /**
     * Same fields as confirmQrLogin.
     */
    @Method(1)
    @Url(HOST + "/qrcode/ott_token_bind.action")
    HttpRequest<JSONObject> ottTokenBind(@Param("authcookie") String authcookie,
                                         @Param("token") String token);

    /**
     * type selects the third party; access_token and openid come from that party.
     */
    @Method(1)
    @Url(HOST + "/thirdparty/user_info.action")
    HttpRequest<JSONObject> thirdUserInfo(@Param("type") int type,
                                          @Param("access_token") String accessToken,
                                          @Param("openid") String openId);

    /**
     * Same fields as thirdUserInfo plus the authcookie of the account to bind to.
     */
    @Method(1)
    @Url(HOST + "/thirdparty/bind.action")
    HttpRequest<JSONObject> bindThird(@Param("authcookie") String authcookie,
                                      @Param("type") int type,
                                      @Param("access_token") String accessToken,
                                      @Param("openid") String openId);

    // ---- passwords ----

    @Method(1)
    @Url(HOST + "/password/set.action")
    HttpRequest<JSONObject> setPassword(@Param("authcookie") String authcookie,
                                        @Param("password") String password,
                                        @Param("token") String token);

    /**
     * The captcha result is sent as captcha_token, not token.
     */
    @Method(1)
    @Url(HOST + "/password/modify_by_captcha.action")
    HttpRequest<JSONObject> modifyPwdByCaptcha(@Param("authcookie") String authcookie,
                                               @Param("password") String password,
                                               @Param("captcha_token") String captchaToken);

    /**
     * securePhone goes out as "cellphoneNumber". requestType is sent with it.
     */
    @Method(1)
    @Url(HOST + "/password/change.action")
    HttpRequest<JSONObject> chpasswd(@Param("cellphoneNumber") String securePhone,
                                     @Param("password") String password,
                                     @Param("token") String token,
                                     @Param("requestType") int requestType,
                                     @Param("authcookie") String authcookie);

    /**
     * account and cellphoneNumber are separate keys, and both are sent.
     */
    @Method(1)
    @Url(HOST + "/password/find.action")
    HttpRequest<JSONObject> findPasswd(@Param("cellphoneNumber") String securePhone,
                                       @Param("account") String account,
                                       @Param("token") String token,
                                       @Param("password") String password,
                                       @Param("requestType") int requestType);

    // ---- fingerprint login ----

    @Method(1)
    @Url(HOST + "/finger/check_set.action")
    HttpRequest<JSONObject> checkIfSetFinger(@Param("authcookie") String authcookie);

    /**
     * type and version are ints, sent as form values.
     */
    @Method(1)
    @Url(HOST + "/finger/pre_set.action")
    HttpRequest<JSONObject> preSetFinger(@Param("authcookie") String authcookie,
                                         @Param("type") int type,
                                         @Param("version") int version);

    /**
     * signResponse goes out as "extra", as it does in confirmFingerLogin.
     */
    @Method(1)
    @Url(HOST + "/finger/set.action")
    HttpRequest<JSONObject> setLoginFinger(@Param("authcookie") String authcookie,
                                           @Param("type") int type,
                                           @Param("from") int from,
                                           @Param("extra") String signResponse);

    /**
     * Sends both cookie_uid and authcookie.
     */
    @Method(1)
    @Url(HOST + "/finger/request_login.action")
    HttpRequest<JSONObject> requestFingerLogin(@Param("cookie_uid") String cookieUid,
                                               @Param("authcookie") String authcookie,
                                               @Param("type") int type);

    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/finger/confirm_login.action")
    HttpRequest<JSONObject> confirmFingerLogin(@Param("cookie_uid") String cookieUid,
                                               @Param("uid") String uid,
                                               @Param("type") int type,
                                               @Param("token") String token,
                                               @Param("extra") String signResponse);

    /**
     * type selects which fingerprint login to drop.
     */
    @Method(1)
    @Url(HOST + "/finger/logout.action")
    HttpRequest<JSONObject> logoutFinger(@Param("authcookie") String authcookie,
                                         @Param("type") int type);

    /**
     * on is sent as a String, not a boolean.
     */
    @Method(1)
    @Url(HOST + "/finger/turn.action")
    HttpRequest<JSONObject> turnFingerLogin(@Param("authcookie") String authcookie,
                                            @Param("token") String token,
                                            @Param("on") String on);

    /**
     * Needs only cookie_uid. The answer is for keystoreLogin.
     */
    @Method(1)
    @Url(HOST + "/finger/keystore_pre_login.action")
    HttpRequest<JSONObject> preKeystoreLogin(@Param("cookie_uid") String cookieUid);

    /**
     * Completes the keystore login, with envinfo added like other logins.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/finger/keystore_login.action")
    HttpRequest<JSONObject> keystoreLogin(@Param("uid") String uid,
                                          @Param("token") String token,
                                          @Param("cookie_uid") String cookieUid);

    /**
     * Needs only the authcookie. The answer is for regKeystore.
     */
    @Method(1)
    @Url(HOST + "/finger/keystore_pre_reg.action")
    HttpRequest<JSONObject> preRegKeystore(@Param("authcookie") String authcookie);

    /**
     * ticket and sign go with the authcookie of the account being registered.
     */
    @Method(1)
    @Url(HOST + "/finger/keystore_reg.action")
    HttpRequest<JSONObject> regKeystore(@Param("ticket") String ticket,
                                        @Param("sign") String sign,
                                        @Param("authcookie") String authcookie);

    // ---- QR login, auth tokens, verification centre ----

    @Method(1)
    @Url(HOST + "/qrcode/gen_login_token.action")
    HttpRequest<JSONObject> genQrloginToken(@Param("action") String action,
                                            @Param("cellphoneNumber") String phone,
                                            @Param("uid_enc") String uidEnc,
                                            @Param("authcookie") String authcookie);

    /**
     * Polls one QR token.
     */
    @Method(1)
    @Url(HOST + "/qrcode/is_token_login.action")
    HttpRequest<JSONObject> isQrTokenLogin(@Param("token") String token);

    /**
     * Same single token field as isQrTokenLogin.
     */
    @Method(1)
    @Url(HOST + "/qrcode/scan_status.action")
    HttpRequest<JSONObject> chargeScanStatus(@Param("token") String token);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/qrcode/cancel_auth.action")
    HttpRequest<JSONObject> cancelAuthFromScan(@Param("authcookie") String authcookie);

    /**
     * Logs in with a token from genSwitchToken and carries envinfo like the other logins.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/reglogin/switch_token_login.action")
    HttpRequest<JSONObject> loginBySwitchToken(@Param("switch_token") String switchToken);

    /** A token that logs this account in again later without a password (account switching). */
    @Method(1)
    @Url(HOST + "/reglogin/gen_switch_token.action")
    HttpRequest<JSONObject> genSwitchToken(@Param("authcookie") String authcookie);

    /**
     * Sends only the switch token, with no authcookie.
     */
    @Method(1)
    @Url(HOST + "/reglogin/delete_switch_token.action")
    HttpRequest<JSONObject> deleteSwitchToken(@Param("switch_token") String switchToken);

    /**
     * uid_enc and authcookie are sent together.
     */
    @Method(1)
    @Url(HOST + "/verify/auth_types.action")
    HttpRequest<JSONObject> requestAuthTypes(@Param("uid_enc") String uidEnc,
                                             @Param("authcookie") String authcookie,
                                             @Param("requestType") int requestType);

    /**
     * auth_type is an int. code, trace_id, extra and token are all sent, even when empty.
     */
    @Method(1)
    @Url(HOST + "/verify/authorize_user_info.action")
    HttpRequest<JSONObject> authorizeUserInfo(@Param("uid_enc") String uidEnc,
                                              @Param("authcookie") String authcookie,
                                              @Param("requestType") int requestType,
                                              @Param("auth_type") int authType,
                                              @Param("code") String code,
                                              @Param("trace_id") String traceId,
                                              @Param("extra") String extra,
                                              @Param("token") String token);

    /**
     * A login. fd is sent under the key as written.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/verify/auth_token_login.action")
    HttpRequest<JSONObject> authTokenLogin(@Param("fd") String fd,
                                           @Param("trace_id") String traceId,
                                           @Param("auth_type") int authType,
                                           @Param("uid_enc") String uidEnc);

    /**
     * securePhone goes out as "cellphoneNumber" and phone as "phone", so both keys are sent.
     */
    @Method(1)
    @Url(HOST + "/verify/check_env.action")
    HttpRequest<JSONObject> checkEnvironment(@Param("cellphoneNumber") String securePhone,
                                             @Param("phone") String phone,
                                             @Param("area_code") String areaCode,
                                             @Param("requestType") int requestType);

    /**
     * Sends only the token and requestType.
     */
    @Method(1)
    @Url(HOST + "/verify/check_phone_env.action")
    HttpRequest<JSONObject> checkSecurityPhoneEnvironment(@Param("token") String token,
                                                          @Param("requestType") int requestType);

    /**
     * Starts a verification-centre flow from a phone number and area code.
     */
    @Method(1)
    @Url(HOST + "/verify/center_init.action")
    HttpRequest<JSONObject> verifyCenterInit(@Param("cellphoneNumber") String phone,
                                             @Param("area_code") String areaCode);

    /**
     * code is the user's input, and token ties it to the flow.
     */
    @Method(1)
    @Url(HOST + "/verify/center_verify.action")
    HttpRequest<JSONObject> verifyCenterVerify(@Param("code") String code,
                                               @Param("token") String token);

    /**
     * token and help_token are both sent, as in verifyCenterSendEmailCode.
     */
    @Method(1)
    @Url(HOST + "/verify/center_send_sms.action")
    HttpRequest<JSONObject> verifyCenterSendSms(@Param("cellphoneNumber") String phone,
                                                @Param("token") String token,
                                                @Param("help_token") String helpToken,
                                                @Param("area_code") String areaCode);

    /**
     * No address is sent; only the two tokens.
     */
    @Method(1)
    @Url(HOST + "/verify/center_send_email.action")
    HttpRequest<JSONObject> verifyCenterSendEmailCode(@Param("token") String token,
                                                      @Param("help_token") String helpToken);

    /**
     * requestType is an int here; checkUpSmsStatus sends it as a String.
     */
    @Method(1)
    @Url(HOST + "/verify/up_sms_info.action")
    HttpRequest<JSONObject> getUpSmsInfo(@Param("requestType") int requestType,
                                         @Param("cellphoneNumber") String phone,
                                         @Param("area_code") String areaCode,
                                         @Param("uid_enc") String uidEnc);

    /**
     * requestType and serviceId are Strings here, unlike in getUpSmsInfo and
     * getAuthcookieByMobileTokenNew.
     */
    @Method(1)
    @Url(HOST + "/verify/up_sms_status.action")
    HttpRequest<JSONObject> checkUpSmsStatus(@Param("requestType") String requestType,
                                             @Param("cellphoneNumber") String phone,
                                             @Param("area_code") String areaCode,
                                             @Param("serviceId") String serviceId,
                                             @Param("token") String token);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/verify/strange_login.action")
    HttpRequest<JSONObject> verifyStrangeLogin(@Param("authcookie") String authcookie);

    /**
     * The address goes out under "email", the same key pwdLogin uses for its account.
     */
    @Method(1)
    @Url(HOST + "/user/send_verify_email.action")
    HttpRequest<JSONObject> sendVerifyEmail(@Param("authcookie") String authcookie,
                                            @Param("email") String email);

    /**
     * Each of these user calls takes only an authcookie.
     */
    @Method(1)
    @Url(HOST + "/user/bind_info.action")
    HttpRequest<JSONObject> getBindInfo(@Param("authcookie") String authcookie);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/user/account_num.action")
    HttpRequest<JSONObject> requestAccountNum(@Param("authcookie") String authcookie);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/user/multi_account.action")
    HttpRequest<JSONObject> getMultiAccount(@Param("authcookie") String authcookie);

    /**
     * token picks the account to switch to.
     */
    @Method(1)
    @Url(HOST + "/user/multi_account_switch.action")
    HttpRequest<JSONObject> switchMultiAccount(@Param("authcookie") String authcookie,
                                               @Param("token") String token);

    /**
     * Only the authcookie is sent.
     */
    @Method(1)
    @Url(HOST + "/user/multi_account_notip.action")
    HttpRequest<JSONObject> disableMultiAccountTip(@Param("authcookie") String authcookie);

    /**
     * smsCode goes out as "authCode". This is a login, so it carries envinfo.
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/user/multi_account_verify.action")
    HttpRequest<JSONObject> multiAccountVerify(@Param("token") String token,
                                               @Param("authCode") String smsCode,
                                               @Param("area_code") String areaCode,
                                               @Param("cellphoneNumber") String phone);

    // ---- youth mode ----

    @Method(1)
    @Url(HOST + "/youth/query_pwd.action")
    HttpRequest<JSONObject> queryIfSetYouthPwd(@Param("authcookie") String authcookie);

    /**
     * pwd is sent as given to this method.
     */
    @Method(1)
    @Url(HOST + "/youth/set_pwd.action")
    HttpRequest<JSONObject> setYouthPwd(@Param("authcookie") String authcookie,
                                        @Param("pwd") String pwd);

    /**
     * Same fields as setYouthPwd.
     */
    @Method(1)
    @Url(HOST + "/youth/verify_pwd.action")
    HttpRequest<JSONObject> verifyYouthPwd(@Param("authcookie") String authcookie,
                                           @Param("pwd") String pwd);

    /**
     * The old and new values are separate keys.
     */
    @Method(1)
    @Url(HOST + "/youth/modify_pwd.action")
    HttpRequest<JSONObject> modifyYouthPwd(@Param("authcookie") String authcookie,
                                           @Param("old_pwd") String oldPwd,
                                           @Param("new_pwd") String newPwd);

    /**
     * timestamp is a long.
     */
    @Method(1)
    @Url(HOST + "/youth/appeal_status.action")
    HttpRequest<JSONObject> queryAppealStatus(@Param("authcookie") String authcookie,
                                              @Param("timestamp") long timestamp);

    /**
     * request_id, key_one and key_two are sent with a long timestamp.
     */
    @Method(1)
    @Url(HOST + "/youth/verify_real_name.action")
    HttpRequest<JSONObject> verifyRealName(@Param("authcookie") String authcookie,
                                           @Param("request_id") String requestId,
                                           @Param("key_one") String keyOne,
                                           @Param("key_two") String keyTwo,
                                           @Param("timestamp") long timestamp);

    /**
     * The xml_request and xml_signature strings are sent as form values.
     */
    @Method(1)
    @Url(HOST + "/youth/check_real_name.action")
    HttpRequest<JSONObject> checkRealName(@Param("authcookie") String authcookie,
                                          @Param("request_id") String requestId,
                                          @Param("xml_request") String xmlRequest,
                                          @Param("xml_signature") String xmlSignature,
                                          @Param("new_secret") String newSecret,
                                          @Param("timestamp") long timestamp);

    /**
     * identity_num is sent as a String, so leading zeros survive.
     */
    @Method(1)
    @Url(HOST + "/youth/verify_identity_tail.action")
    HttpRequest<JSONObject> verifyIdentityTailNum(@Param("authcookie") String authcookie,
                                                  @Param("request_id") String requestId,
                                                  @Param("identity_num") String identityNum,
                                                  @Param("timestamp") long timestamp);
}
