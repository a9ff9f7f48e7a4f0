package com.iqiyi.passportsdk.thirdparty.finger;

import com.iqiyi.passportsdk.PL;

import org.velreren.video.module.icommunication.Callback;

/**
 * Fingerprint steps done by the host's FIDO module: signing a login challenge and registering
 * the fingerprint. The host answers the signed response, "" on failure or "cancel".
 */
public class FingerPassportUtils {
    /**
     * Operation codes passed to the host's FIDO module: 1 signs a login, 2 registers.
     */
    static final int OP_LOGIN = 1;
    static final int OP_REGISTER = 2;

    public static void loginByFinger(String uafRequest, boolean fidoEnable, Callback<String> callback) {
        send(uafRequest, fidoEnable, OP_LOGIN, callback);
    }

    public static void registerToFido(String uafRequest, boolean fidoEnable, Callback<String> callback) {
        send(uafRequest, fidoEnable, OP_REGISTER, callback);
    }

    private static void send(String uafRequest, boolean fidoEnable, int op, Callback<String> callback) {
        // With no host client or an empty request, the answer is "" at once through onSuccess, the
        // same as a failure.
        if (PL.client() == null || uafRequest == null || uafRequest.isEmpty()) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        PL.client().sdkLogin().sendDataToFido(uafRequest, fidoEnable, op, callback);
    }
}
