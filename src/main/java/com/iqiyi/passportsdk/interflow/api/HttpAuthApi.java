package com.iqiyi.passportsdk.interflow.api;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import org.json.JSONObject;

/**
 * Login keys ("opt keys") that let another app or device log in as the user once, and the check
 * of an app's signature.
 */
public interface HttpAuthApi {
    /**
     * Every endpoint here shares this base.
     */
    String HOST = "https://passport.videoapp.example/apis/interflow";

    /** A one-time login key of the logged-in user (type 0: for an app, 1: for a device). */
    @Method(1)
    @Url(HOST + "/generate_opt.action")
    HttpRequest<JSONObject> generate_opt(@Param("authcookie") String authcookie,
                                         @Param("type") int type);

    /**
     * Exchanges the one-time key for the user's authcookie. loginWay tells the server how the
     * login came about; the short overloads send "".
     */
    @BaseParam(1)
    @Method(1)
    @Url(HOST + "/opt_login.action")
    HttpRequest<JSONObject> optLogin(@Param("opt_key") String optKey,
                                     @Param("login_way") String loginWay);

    /**
     * The server answers "A00000" when the signature belongs to the package.
     */
    @Method(1)
    @Url(HOST + "/verify_app_sign.action")
    HttpRequest<JSONObject> verifyAppSign(@Param("pkg") String pkgName,
                                          @Param("sign") String sign);
}
