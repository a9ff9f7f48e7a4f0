package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import org.json.JSONObject;

/**
 * Requests about the account's devices: main device, online and trusted devices, protection.
 */
public interface IMdeviceApiNew {
    /**
     * Every path below is built on this base, so changing it moves every request.
     */
    String HOST = "https://passport.videoapp.example/apis/device";

    @Method(1)
    @Url(HOST + "/mdevice_info.action")
    HttpRequest<JSONObject> getMdeviceInfo(@Param("authcookie") String authcookie);

    /**
     * The phone parameter receives the number already encrypted by MdeviceApiNew; authCode is
     * passed as given.
     */
    @Method(1)
    @Url(HOST + "/set_mdevice.action")
    HttpRequest<JSONObject> setMdevice(@Param("authcookie") String authcookie,
                                       @Param("requestType") int requestType,
                                       @Param("area_code") String areaCode,
                                       @Param("cellphoneNumber") String phone,
                                       @Param("authCode") String code);

    @Method(1)
    @Url(HOST + "/unbind_mdevice.action")
    HttpRequest<JSONObject> unbindMdevice(@Param("authcookie") String authcookie,
                                          @Param("requestType") int requestType,
                                          @Param("area_code") String areaCode,
                                          @Param("cellphoneNumber") String phone,
                                          @Param("authCode") String code);

    @Method(1)
    @Url(HOST + "/online.action")
    HttpRequest<JSONObject> getOnlineDevice(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(HOST + "/online_detail.action")
    HttpRequest<JSONObject> getOnlineDeviceDetail(@Param("authcookie") String authcookie,
                                                  @Param("device_id") String deviceId);

    @Method(1)
    @Url(HOST + "/trust_list.action")
    HttpRequest<JSONObject> getTrustDevice(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(HOST + "/online_trust.action")
    HttpRequest<JSONObject> getOnlineTrust(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(HOST + "/trust_init.action")
    HttpRequest<JSONObject> initTrustDevice(@Param("authcookie") String authcookie,
                                            @Param("device_id") String deviceId);

    /**
     * agenttype is a String here but an int in kickDevice; the server gets the same field name.
     */
    @Method(1)
    @Url(HOST + "/trust_add.action")
    HttpRequest<JSONObject> addTrustDevice(@Param("authcookie") String authcookie,
                                           @Param("device_id") String deviceId,
                                           @Param("agenttype") String agentType);

    @Method(1)
    @Url(HOST + "/delete.action")
    HttpRequest<JSONObject> deleteDevice(@Param("authcookie") String authcookie,
                                         @Param("device_id") String deviceId,
                                         @Param("authCode") String code,
                                         @Param("cellphoneNumber") String phone,
                                         @Param("area_code") String areaCode);

    @Method(1)
    @Url(HOST + "/kick.action")
    HttpRequest<JSONObject> kickDevice(@Param("authcookie") String authcookie,
                                       @Param("device_id") String deviceId,
                                       @Param("agenttype") int agentType,
                                       @Param("authCode") String code,
                                       @Param("cellphoneNumber") String phone,
                                       @Param("area_code") String areaCode);

    @Method(1)
    @Url(HOST + "/protect_status.action")
    HttpRequest<JSONObject> getDeviceProtectStatus(@Param("authcookie") String authcookie);

    /**
     * "1" turns protection on and "0" off, as MdeviceApiNew sends them.
     */
    @Method(1)
    @Url(HOST + "/protect_switch.action")
    HttpRequest<JSONObject> switchDeviceProtect(@Param("authcookie") String authcookie,
                                                @Param("open") String open);

    /**
     * token is passed through as given, alongside the encrypted phone.
     */
    @Method(1)
    @Url(HOST + "/send_sms.action")
    HttpRequest<JSONObject> getSmsCode(@Param("authcookie") String authcookie,
                                       @Param("requestType") int requestType,
                                       @Param("cellphoneNumber") String phone,
                                       @Param("area_code") String areaCode,
                                       @Param("token") String token);
}
