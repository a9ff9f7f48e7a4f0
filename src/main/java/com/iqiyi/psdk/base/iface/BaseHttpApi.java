/*
 * Declares the account service's HTTP endpoints as annotated interface methods, with nothing
 * executed here. Each method names one endpoint. Each parameter is bound by its Param annotation
 * to a request field of that name. Method, plus BaseParam on some methods, carries request options
 * that are read wherever the calls are built. Every method returns an HttpRequest typed by its
 * expected response. Most return a raw JSONObject for the caller to parse. info returns a parsed
 * UserInfo.LoginResponse, and getAreaCode returns a map of region lists.
 */
package com.iqiyi.psdk.base.iface;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface BaseHttpApi {

    /**
     * One of two endpoints marked BaseParam(1); the other is updateInfoUserReach. The wire field
     * comes from the Param string, not the Java parameter name, so renaming a parameter is
     * harmless but editing a Param value changes the request.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action")
    HttpRequest<JSONObject> smsLoginOrRegister(@Param("area_code") String areaCode,
                                                @Param("cellphoneNumber") String cellPhoneNumber,
                                                @Param("authCode") String authCode,
                                                @Param("requestType") int requestType,
                                                @Param("serviceId") int serviceId,
                                                @Param("envinfo") String envInfo,
                                                @Param("uid_enc") String uid_enc,
                                                @Param("hiddenPhone") String hiddenPhone);


    /**
     * Sends no phone number, unlike getSmsCodeWithVcode. The area code comes from a parameter
     * named defaultCountryCode, and the Java parameter smsToken is bound to the field token.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/phone/send_by_auth.action")
    HttpRequest<JSONObject> getSmsCodeNoPhone(@Param("requestType")int requestType,
                                               @Param("area_code")String defaultCountryCode,
                                               @Param("serviceId")String serviceId,
                                               @Param("authcookie")String authCookie,
                                               @Param("env_token")String envToken,
                                               @Param("token")String smsToken,
                                               @Param("verify")String verify);

    /**
     * Sends both token and sms_token, and here smsToken is bound to sms_token. Parameter names do
     * not map to the same fields across methods, so check the Param string before passing a value.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action")
    HttpRequest<JSONObject> getSmsCodeWithVcode(@Param("requestType") int requestType,
                                                 @Param("cellphoneNumber") String cellphoneNumber,
                                                 @Param("area_code") String areaCode,
                                                 @Param("serviceId") String serviceId,
                                                 @Param("authcookie") String authCookie,
                                                 @Param("env_token") String envToken,
                                                 @Param("token") String token,
                                                 @Param("sms_token") String smsToken);

    /**
     * Sends only the authcookie and the snatchToken; nothing identifies a phone number directly.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/phone/snatch_phone.action")
    HttpRequest<JSONObject> snatchBindPhone(@Param("authcookie") String authcookie,
                                             @Param("snatchToken") String snatchToken);

    /**
     * Sends the merge token with the phone number, area code and authCode in one request;
     * loginType, serviceId and requestType are ints.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/sports_token_login.action")
    HttpRequest<JSONObject> sportMergeLogin(@Param("merge_confirm_token") String mergeToken,
                                             @Param("loginType") int loginType,
                                             @Param("serviceId") int serviceId,
                                             @Param("requestType") int requestType,
                                             @Param("authCode") String authcode,
                                             @Param("cellphoneNumber") String phonenum,
                                             @Param("area_code") String areaCode);

    /**
     * One of three endpoints declared with Method(0); the others are verifySmsCode and
     * getMobileLoginAppKey. Its response type is a map from String keys to lists of Region, the
     * only non-JSON, non-LoginResponse result here.
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/phone/get_support_areacode.action")
    HttpRequest<Map<String,List<Region>>> getAreaCode(@Param("smart")int smart,
                                                       @Param("local")int local,
                                                       @Param("use_case")int useCase);

    /**
     * Sends the current authcookie alongside a second cookie, bound from tempAuthcookie to the
     * field tauthcookie.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/upgrade_authcookie.action")
    HttpRequest<JSONObject> upgradeAuthcookie(@Param("authcookie") String authcookie,
                                               @Param("tauthcookie") String tempAuthcookie);

    /**
     * requestType and serviceId are Strings here, while smsLoginOrRegister declares them as int,
     * so callers convert to the type each signature asks for.
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/phone/new_verify_cellphone_authcode.action")
    HttpRequest<JSONObject> verifySmsCode(@Param("area_code") String areaCode,
                                           @Param("authCode") String authCode,
                                           @Param("cellphoneNumber") String cellPhoneNumber,
                                           @Param("requestType") String requestType,
                                           @Param("authcookie") String authcookie,
                                           @Param("serviceId") String serviceId,
                                           @Param("token") String smsToken);

    /**
     * Hits the same profile endpoint as info below but returns the raw JSONObject. Only the
     * authcookie and the fields string are sent.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/profile/info.action")
    HttpRequest<JSONObject> authTask(@Param("authcookie") String authcookie,
                                      @Param("fields") String fields);
    /**
     * Same endpoint as authTask, but the response is typed as UserInfo.LoginResponse. The request
     * adds business, verifyPhone, appVersion, v and vinfo_version.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/profile/info.action")
    HttpRequest<UserInfo.LoginResponse> info(@Param("authcookie") String authcookie,
                                              @Param("business") int business,
                                              @Param("verifyPhone") int verifyPhone,
                                              @Param("fields") String fields,
                                              @Param("appVersion") String appVersion,
                                              @Param("v") String v,
                                              @Param("vinfo_version") String vinfoVersion);
    /**
     * with_login_cookie is the only boolean parameter in the interface; the target is named by
     * to_agenttype and to_qyid.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/sso/gen_auth.action")
    HttpRequest<JSONObject> requestAuthcookie2ForOther(@Param("authcookie") String authcookie,
                                                        @Param("envinfo") String envinfo,
                                                        @Param("to_agenttype") String toAgentType,
                                                        @Param("to_qyid") String toQyid,
                                                        @Param("with_login_cookie") boolean withLoginCookie);
    /**
     * level is declared as a String, so a numeric level must be formatted by the caller.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/uid.action")
    HttpRequest<JSONObject> checkAuthStatus(@Param("authcookie") String authcookie,
                                             @Param("level") String level);

    /**
     * opt_type is a String and logout_type an int; both are sent as given, with the authcookie.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/logout.action")
    HttpRequest<JSONObject> logout(@Param("authcookie") String authcookie,
                                    @Param("opt_type") String opt_type,
                                    @Param("logout_type") int logout_type);

    /**
     * The second endpoint marked BaseParam(1); it sends user_reachable as an int alongside the
     * authcookie.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/update_info.action")
    HttpRequest<JSONObject> updateInfoUserReach(@Param("authcookie") String authcookie,
                                                 @Param("user_reachable") int userReachable);

    /**
     * Sends the phone number and area code together with textKey, serviceId, qyid and hiddenPhone,
     * and no authcookie.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/phone/account_status.action")
    HttpRequest<JSONObject> checkAccSecConStatus(@Param("area_code") String areaCode,
                                                  @Param("cellphoneNumber") String cellphoneNumber,
                                                  @Param("textKey") String textKey,
                                                  @Param("serviceId") String serviceId,
                                                  @Param("qyid") String qyid,
                                                  @Param("hiddenPhone") String hiddenPhone);

    /**
     * sports_account_merge and isRsa are ints, while is_reg_confirm is a String; all are sent with
     * the account and area code.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/check_account.action")
    HttpRequest<JSONObject> checkAccount(@Param("area_code") String area_code,
                                          @Param("account") String account,
                                          @Param("is_reg_confirm") String is_reg_confirm,
                                          @Param("sports_account_merge") int sportsAccountMerge,
                                          @Param("isRsa") int isRsa);

    /**
     * The token is the only field sent; no authcookie goes with it.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/qrcode/token_info.action")
    HttpRequest<JSONObject> chargeScanTokenType(@Param("token") String token);

    /**
     * Sends the authcookie with three device-side fields: envinfo, o_qyid (bound from oQyid) and
     * iqid.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/renew_authcookie.action")
    HttpRequest<JSONObject> renewAuthcookie(@Param("authcookie") String authcookie,
                                             @Param("envinfo") String envinfo,
                                             @Param("o_qyid") String oQyid,
                                             @Param("iqid") String iqid);

    /**
     * Like queryVerificationState below, the authcookie is its only field.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/sso/x_auth.action")
    HttpRequest<JSONObject> exchangeSportXauthCookie(@Param("authcookie") String authcookie);


    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/verify_status.action")
    HttpRequest<JSONObject> queryVerificationState(@Param("authcookie") String authcookie);

    /**
     * target is a String and status an int, sent with the authcookie.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/sso/update_otp_app.action")
    HttpRequest<JSONObject> updateAppAuthStatus(@Param("authcookie") String authcookie,
                                                 @Param("target") String target,
                                                 @Param("status") int status);

    /**
     * The only endpoint on a different host from the rest. ts and paid are Strings, so numeric
     * values must be formatted before the call.
     */
    @Method(1)
    @Url("https://cmonitor.iqiyi.com/apis/user/devices.action")
    HttpRequest<JSONObject> getConcurrentDevices(@Param("authcookie") String authcookie,
                                                  @Param("qyid") String qyid,
                                                  @Param("from") String from,
                                                  @Param("ts") String ts,
                                                  @Param("paid") String paid,
                                                  @Param("tv_id") String tv_id);

    /**
     * Declared with Method(0) and sends no authcookie; sdk_agenttype is its single field.
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/toggle/list/PassSDK")
    HttpRequest<JSONObject> getMobileLoginAppKey(@Param("sdk_agenttype") String sdkAgentType);
}
