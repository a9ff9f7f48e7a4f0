package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;

import org.json.JSONObject;

/**
 * Changes that depend on the main device: only the main device (when the account has one) may
 * change the phone or the password.
 */
public class MdeviceManager {

    /** Phone changes go through the main device: the account has one and it isn't this one. */
    public static boolean isOpenEditPhoneAndMDevice() {
        // True only when the phone-edit switch is on and the cached main device is another one;
        // with no cached info it is false.
        return PassportUtil.isOpenEditPhone() && hasOtherMainDevice();
    }

    public static boolean isOpenEditPwdAndMDevice() {
        // Same rule as for the phone, but gated by the main-device switch instead.
        return PassportUtil.isOpenMasterDevice() && hasOtherMainDevice();
    }

    /** Binds a new phone ({@code isNew}) or replaces the phone, checked with the SMS code. */
    public static void replacePhone(boolean isNew, String phone, String areaCode, String smsCode,
                                    SlideRequestCallback callback) {
        // isNew travels as "1" or "0"; the empty string and the two flags are passed unchanged.
        RegisterManager.getInstance().bindPhoneNew(false, areaCode, phone, smsCode, "", isNew ? "1" : "0", true,
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // With no callback the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        // "P00223" asks for a slide check instead of failing; every other code
                        // goes to onFailed.
                        if ("P00223".equals(code)) {
                            callback.onSlideVerification();
                        } else {
                            callback.onFailed(code, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }

    /** Makes this device the main one (its cached info is updated on success). */
    public static void setOrChangeMainDevice(String authcookie, RequestCallback callback) {
        // The phone and area code sent are the logged-in user's, read at the moment of the call.
        MdeviceApiNew.setMdevice(0, PassportUtil.getUserPhoneAreaCode(), "", PassportUtil.getUserPhone(),
                new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        String code = PsdkJsonUtils.readString(result, "code");
                        if ("A00000".equals(code)) {
                            // The cache is marked first, so the listener and the callback already
                            // see this device as main and hasOtherMainDevice turns false.
                            MdeviceInfoNew info = MdeviceCache.get().getMdeviceInfoNew();
                            if (info != null) {
                                info.setDeviceState(true);
                            }
                            IMainDeviceListener l = MdeviceCache.get().getMainDeviceListener();
                            if (l != null) {
                                // The listener gets the fingerprint from PL.getter(), or "" when
                                // no getter is set.
                                l.onSuccess(PL.getter() == null ? "" : PL.getter().getDfp());
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                        }
                    }

                    @Override
                    public void onFailed(Object error) {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }

    /**
     * Reads only the cache: account_state 2 means another device is main; null info or no master
     * counts as none.
     */
    static boolean hasOtherMainDevice() {
        MdeviceInfoNew info = MdeviceCache.get().getMdeviceInfoNew();
        return info != null && info.getDeviceType() == 2;
    }
}
