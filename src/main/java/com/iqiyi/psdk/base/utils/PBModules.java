package com.iqiyi.psdk.base.utils;

import com.iqiyi.psdk.base.PB;
import com.velreren.security.fingerprint.FingerPrintManager;

import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

/**
 * What the account SDK takes from other modules: the device fingerprint and the device
 * environment report sent with login requests.
 */
public class PBModules {

    public static String getDfp() {
        IFingerPrintApi api = fingerPrintApi();
        // A missing module and no cached value both give an empty string.
        String dfp = api == null ? null : api.getCachedDfp();
        return dfp == null ? "" : dfp;
    }

    /** Asks for the fingerprint early, so it is cached when the first login request goes out. */
    public static void getFingerPrint() {
        IFingerPrintApi api = fingerPrintApi();
        if (api != null) {
            // No callback is passed, so the answer is not waited for here.
            api.getCachedDfpOrDoRequest(null);
        }
    }

    public static String getEnvinfo() {
        try {
            String env = FingerPrintManager.getInstance().getCachedEnvInfo(PB.app());
            // Falls back to building the report when none is cached.
            if (PBUtils.isEmpty(env)) {
                env = FingerPrintManager.getInstance().getEnvInfo(PB.app(), false);
            }
            return env == null ? "" : env;
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
            return "";
        }
    }

    private static IFingerPrintApi fingerPrintApi() {
        return ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
    }
}
