package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests about the account's devices. Raw answers go to JSON callbacks as they are; the main
 * device info and the device lists are read into their models.
 */
public class MdeviceApiNew {
    /**
     * Server code for success on every request here.
     */
    static final String CODE_OK = "A00000";

    static IMdeviceApiNew api() {
        // When PL has no instance of the interface yet, it is registered and looked up again.
        IMdeviceApiNew api = PL.getHttpApi(IMdeviceApiNew.class);
        if (api == null) {
            PL.addHttpApi(IMdeviceApiNew.class);
            api = PL.getHttpApi(IMdeviceApiNew.class);
        }
        return api;
    }

    public static void getMdeviceInfo(ICallback<MdeviceInfoNew> callback) {
        HttpRequest<JSONObject> request = api().getMdeviceInfo(PBUtil.getAuthcookie());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The model goes to the caller whatever the code; only a success replaces the
                // cached main-device info, so a failed answer keeps the last good one.
                MdeviceInfoNew info = parseMdeviceInfo(result);
                if (CODE_OK.equals(info.code)) {
                    MdeviceCache.get().setMdeviceInfoNew(info);
                }
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    public static void setMdevice(int requestType, String areaCode, String code, String phone,
                                  ICallback<JSONObject> callback) {
        // The caller gives code before phone, the interface phone before code; only the phone is
        // encrypted.
        raw(api().setMdevice(PBUtil.getAuthcookie(), requestType, areaCode, encrypt(phone), code), callback);
    }

    public static void unbindMdevice(int requestType, String areaCode, String code, String phone,
                                     ICallback<JSONObject> callback) {
        raw(api().unbindMdevice(PBUtil.getAuthcookie(), requestType, areaCode, encrypt(phone), code), callback);
    }

    /**
     * Online, detail and trusted lists share one answer shape, read by parseDevices.
     */
    public static void getOnlineDevice(ICallback<OnlineDeviceInfoNew> callback) {
        devices(api().getOnlineDevice(PBUtil.getAuthcookie()), callback);
    }

    public static void getOnlineDeviceDetail(String deviceId, ICallback<OnlineDeviceInfoNew> callback) {
        devices(api().getOnlineDeviceDetail(PBUtil.getAuthcookie(), deviceId), callback);
    }

    public static void getTrustDevice(ICallback<OnlineDeviceInfoNew> callback) {
        devices(api().getTrustDevice(PBUtil.getAuthcookie()), callback);
    }

    public static void getOnlineTrust(ICallback<JSONObject> callback) {
        raw(api().getOnlineTrust(PBUtil.getAuthcookie()), callback);
    }

    public static void initTrustDevice(String deviceId, ICallback<JSONObject> callback) {
        raw(api().initTrustDevice(PBUtil.getAuthcookie(), deviceId), callback);
    }

    public static void addTrustDevice(String deviceId, String agentType, ICallback<JSONObject> callback) {
        raw(api().addTrustDevice(PBUtil.getAuthcookie(), deviceId, agentType), callback);
    }

    public static void deleteDevice(String deviceId, String code, String phone, String areaCode,
                                    ICallback<JSONObject> callback) {
        raw(api().deleteDevice(PBUtil.getAuthcookie(), deviceId, code, encrypt(phone), areaCode), callback);
    }

    public static void kickDevice(String deviceId, int agentType, String code, String phone, String areaCode,
                                  ICallback<JSONObject> callback) {
        raw(api().kickDevice(PBUtil.getAuthcookie(), deviceId, agentType, code, encrypt(phone), areaCode),
                callback);
    }

    public static void getSmsCode(int requestType, String phone, String areaCode, String token,
                                  ICallback<JSONObject> callback) {
        raw(api().getSmsCode(PBUtil.getAuthcookie(), requestType, encrypt(phone), areaCode, token), callback);
    }

    /** "1" when device protection is on, "0" when off. */
    public static void getDeviceProtectStatus(ICallback<String> callback) {
        // A failure code reaches onFailed as the server's msg, a network error as the raw error
        // object, so onFailed's argument type varies.
        raw(api().getDeviceProtectStatus(PBUtil.getAuthcookie()), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                if (CODE_OK.equals(PsdkJsonUtils.readString(result, "code"))) {
                    // The protection flag is read from data and passed on as its decimal text.
                    callback.onSuccess(String.valueOf(PsdkJsonUtils.readInt(PsdkJsonUtils.readObj(result, "data"),
                            "device_protect_status")));
                } else {
                    callback.onFailed(PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    public static void closeDeviceProtect(ICallback<JSONObject> callback) {
        // "0" switches protection off; the answer goes back unparsed.
        raw(api().switchDeviceProtect(PBUtil.getAuthcookie(), "0"), callback);
    }

    /** Turns protection on; when more devices are online than may be trusted, the list comes back. */
    public static void openDeviceProtect(OpenDeviceCallback callback) {
        raw(api().switchDeviceProtect(PBUtil.getAuthcookie(), "1"), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                JSONObject data = PsdkJsonUtils.readObj(result, "data");
                // Checked in this order: success; then a failure whose data still lists devices,
                // meaning too many are online; then any other failure with its msg.
                if (CODE_OK.equals(code)) {
                    callback.onOpenProtectSuccess();
                } else if (data != null && data.has("device_list")) {
                    // parseDevices takes the whole answer, not data, because it also reads code
                    // and msg.
                    callback.onOverLimit(parseDevices(result));
                } else {
                    callback.onOpenProtectFailed(PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onNetError();
                }
            }
        });
    }

    // ---- answers ----

    static MdeviceInfoNew parseMdeviceInfo(JSONObject result) {
        MdeviceInfoNew info = new MdeviceInfoNew();
        info.code = PsdkJsonUtils.readString(result, "code", "");
        info.msg = PsdkJsonUtils.readString(result, "msg", "");
        JSONObject data = PsdkJsonUtils.readObj(result, "data");
        // Without data only code and msg are set; master, online and trust are not, so readers
        // must check each.
        if (data == null) {
            return info;
        }
        JSONObject master = data.optJSONObject("master");
        if (master != null) {
            info.master = new MdeviceInfoNew.Master();
            info.master.account_state = master.optInt("account_state");
            info.master.device_name = master.optString("device_name");
            info.master.account = master.optString("account");
            info.master.device_type = master.optInt("device_type");
            info.master.user_type = master.optInt("user_type");
        }
        JSONObject online = data.optJSONObject("online");
        if (online != null) {
            info.online = new MdeviceInfoNew.Online();
            info.online.is_over_limit = online.optInt("is_over_limit");
        }
        JSONObject trust = data.optJSONObject("trust");
        if (trust != null) {
            info.trust = new MdeviceInfoNew.Trust();
            info.trust.device_protect_status = trust.optInt("device_protect_status");
        }
        return info;
    }

    public static OnlineDeviceInfoNew parseDevices(JSONObject result) {
        OnlineDeviceInfoNew info = new OnlineDeviceInfoNew();
        info.code = PsdkJsonUtils.readString(result, "code", "");
        info.msg = PsdkJsonUtils.readString(result, "msg", "");
        JSONObject data = PsdkJsonUtils.readObj(result, "data");
        if (data == null) {
            return info;
        }
        // max_num reads 0 when absent.
        info.maxNum = data.optInt("max_num");
        JSONArray list = data.optJSONArray("device_list");
        if (list == null) {
            return info;
        }
        // Entries that are not objects are skipped, so the list can be shorter than the array;
        // missing fields read as "" or 0.
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                continue;
            }
            OnlineDeviceInfoNew.Device d = new OnlineDeviceInfoNew.Device();
            d.deviceId = o.optString("deviceId");
            d.deviceName = o.optString("deviceName");
            d.deviceType = o.optString("deviceType");
            d.platform = o.optString("platform");
            d.agentType = o.optInt("agentType");
            d.picUrl = o.optString("picUrl");
            d.darkPicUrl = o.optString("darkPicUrl");
            d.isCurrent = o.optInt("isCurrent");
            d.isMaster = o.optInt("isMaster");
            d.isOnline = o.optInt("isOnline");
            d.isPlaying = o.optInt("isPlaying");
            d.isSafe = o.optInt("isSafe");
            d.showTrust = o.optInt("showTrust");
            d.lastVisitLocation = o.optString("lastVisitLocation");
            d.lastVisitTime = o.optString("lastVisitTime");
            d.lastVisitTimeMillis = o.optLong("lastVisitTimeMillis");
            d.lastLoginLocation = o.optString("lastLoginLocation");
            d.lastLoginTime = o.optString("lastLoginTime");
            d.lastLoginTimeMillis = o.optLong("lastLoginTimeMillis");
            info.device_list.add(d);
        }
        return info;
    }

    private static void devices(HttpRequest<JSONObject> request, ICallback<OnlineDeviceInfoNew> callback) {
        raw(request, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    // Every answer, failure codes included, is parsed and passed to onSuccess;
                    // callers must check info.code.
                    callback.onSuccess(parseDevices(result));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    private static void raw(HttpRequest<JSONObject> request, ICallback<JSONObject> callback) {
        // Attaches the callback before the proxy sends the request; nothing is parsed here.
        request.callback(callback);
        PB.getHttpProxy().request(request);
    }

    private static String encrypt(String phone) {
        // A null or empty phone is sent as "" instead of an encrypted empty value.
        return phone == null || phone.isEmpty() ? "" : HttpParamsEncrypt.encrypt(phone);
    }
}
