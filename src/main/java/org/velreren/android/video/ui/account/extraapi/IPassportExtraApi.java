/*
 * Declares the passport and open-platform calls used by the account screens as annotated interface
 * methods. On each method, @Url gives the endpoint, @Method picks the request method by code, and
 * each @Param binds one argument to the request field named in the annotation, not to the Java
 * parameter name. Each call returns an HttpRequest typed by how its response is parsed: a raw
 * String, a JSONObject or a scanned-terminal model. Most calls carry the session's authcookie.
 */
package org.velreren.android.video.ui.account.extraapi;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.passportsdk.login.ScannerParser;

import org.json.JSONObject;

public interface IPassportExtraApi {

    @BaseParam(1)
    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/update_info.action")
    HttpRequest<String> updateAvatarIcon(@Param("authcookie") String authcookie,
                                         @Param("avatar") String avatar,
                                         @Param("audit_ext") String toObject);

    /**
     * Sends the same URL and the same fields as updateInfo below. The two differ only in the
     * response type: this one gives a parsed JSONObject, updateInfo gives the raw String.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/update_info.action")
    HttpRequest<JSONObject> updateInfoPaopao(@Param("authcookie") String authcookie,
                                           @Param("nickname") String nickname,
                                           @Param("gender") String gender,
                                           @Param("birthday") String birthday,
                                           @Param("province") String province,
                                           @Param("city") String city,
                                           @Param("self_intro") String selfIntro);

    @BaseParam(1)
    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/update_info.action")
    HttpRequest<String> updateInfo(@Param("authcookie") String authcookie,
                                   @Param("nickname") String nickname,
                                   @Param("gender") String gender,
                                   @Param("birthday") String birthday,
                                   @Param("province") String province,
                                   @Param("city") String city,
                                   @Param("self_intro") String selfIntro);

    /**
     * type is the only int field in this group. pendant is sent next to the new icon and the
     * original icon.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/modify_icon.action")
    HttpRequest<JSONObject> modify_icon(@Param("authcookie") String authcookie,
                                        @Param("icon") String icon,
                                        @Param("original_icon") String original_icon,
                                        @Param("type")int type,
                                        @Param("pendant")String pendant);

    /**
     * Sends the candidate nickname together with the session cookie to the nickname-recommendation
     * endpoint.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.videoapp.example/apis/ext/get_nick_rec.action")
    HttpRequest<JSONObject> nickRec(@Param("authcookie") String authcookie, @Param("nickname") String nickname);

    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/setting_conf.action")
    HttpRequest<JSONObject> getCityList(@Param("authcookie") String authcookie);

    /**
     * All contacts travel as one string field, so the caller must encode the whole list before the
     * call.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/user/import_contacts.action")
    HttpRequest<JSONObject> importContacts(@Param("authcookie") String authcookie, @Param("contacts") String contacts);

    @Method(1)
    @Url("https://passport.videoapp.example/apis/thirdparty/bind_info.action")
    HttpRequest<JSONObject> getSnsBindInfo(@Param("authcookie") String authcookie);

    /**
     * Sends eight fields, all of them strings, including is_direct and serviceId. authCode, token
     * and serviceId sit next to the new number and its area code.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/phone/replace_phone.action")
    HttpRequest<JSONObject> replacePhone(@Param("authcookie") String authcookie,
                                         @Param("authCode") String authCode,
                                         @Param("area_code") String area_code,
                                         @Param("cellphoneNumber") String cellphoneNumber,
                                         @Param("serviceId") String serviceId,
                                         @Param("token") String token,
                                         @Param("is_direct") String is_direct,
                                         @Param("envinfo") String envinfo);

    /**
     * The only call whose response is parsed into ScannerParser.ScannedTerminal instead of JSON;
     * the scanned QR token goes first.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/qrcode/token_login.action")
    HttpRequest<ScannerParser.ScannedTerminal> qrTokenLogin(@Param("token") String token,
                                                            @Param("authcookie") String authcookie,
                                                            @Param("version") String version,
                                                            @Param("envinfo") String envinfo);

    /**
     * The account to unbind is named by the type field.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/thirdparty/unbind_third.action")
    HttpRequest<JSONObject> snsUnBind(@Param("authcookie") String authcookie, @Param("type")String type);

    @Method(1)
    @Url("https://passport.videoapp.example/apis/thirdparty/third_ext_info.action")
    HttpRequest<JSONObject> thirdExtInfo(@Param("authcookie") String authcookie,
                                                       @Param("source") String source,
                                                       @Param("isapp") String isapp,
                                                       @Param("ouid") String ouid,
                                                       @Param("atoken") String atoken,
                                                       @Param("code") String code,
                                                       @Param("union_app") String union_app);

    /**
     * The Java parameter type is sent as the source field, unlike snsUnBind, which sends a type
     * field.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/thirdparty/doBind.action")
    HttpRequest<JSONObject> snsBind(@Param("authcookie") String authcookie,
                                          @Param("source") String type,
                                          @Param("ouid") String ouid,
                                          @Param("atoken") String atoken,
                                          @Param("expire") String expire,
                                          @Param("code") String code,
                                          @Param("union_app") String union_app);

    /**
     * Needs the session cookie, while the pendant list below takes no arguments at all.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/ext/icon/pendant_conf.action")
    HttpRequest<JSONObject> queryPendantParams(@Param("authcookie") String authcookie);

    /**
     * The only declaration here with no parameters.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/ext/icon/pendant_list.action")
    HttpRequest<JSONObject> queryPendantList();

    @Method(0)
    @Url("https://openapi.videoapp.example/api/oauth2/token")
    HttpRequest<JSONObject> refreshTokenForLotteryH5Page(
            @Param("client_id") String client_id,
            @Param("client_secret") String client_secret,
            @Param("grant_type") String grant_type,
            @Param("refresh_token") String refresh_token);

    /**
     * Same host, method code and client credentials as the token call above, but it sends uid and
     * authtoken instead of a grant.
     */
    @Method(0)
    @Url("https://openapi.videoapp.example/api/qipa/authorize")
    HttpRequest<JSONObject> authForLotteryH5Page(@Param("client_id") String client_id,
                                                 @Param("client_secret") String client_secret,
                                                 @Param("uid") String uid,
                                                 @Param("authtoken") String authtoken);

    /**
     * Takes the same four fields as qrTokenLogin, but its response is parsed as a JSONObject.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/partner/ott_token_bind.action")
    HttpRequest<JSONObject> ott_token_bind(@Param("token") String token,
                                           @Param("authcookie") String authcookie,
                                           @Param("version") String version,
                                           @Param("envinfo") String envinfo);

    /**
     * Targets the iface2 host and takes no authcookie; it sends only app and platform identifiers
     * plus vip_type.
     */
    @Method(0)
    @Url("https://iface2.videoapp.example/fusion/3.0/scan_qr")
    HttpRequest<JSONObject> queryScanReg(@Param("app_v") String app_v,@Param("app_k") String app_k,@Param("qr_platform_id") String qr_platform_id,@Param("platform_id") String platform_id, @Param("vip_type") String vip_type);

    /**
     * Sends eight fields, with type and requestType next to the phone number, its area code, the
     * auth code, serviceId and token.
     */
    @Method(1)
    @Url("https://passport.videoapp.example/apis/phone/third_do.action")
    HttpRequest<JSONObject> verifyAndBind(@Param("authcookie") String authcookie,
                                          @Param("type") String type,
                                          @Param("cellphoneNumber") String cellphoneNumber,
                                          @Param("requestType") String requestType,
                                          @Param("serviceId") String serviceId,
                                          @Param("area_code") String area_code,
                                          @Param("authCode") String authCode,
                                          @Param("token") String token
    );





}
