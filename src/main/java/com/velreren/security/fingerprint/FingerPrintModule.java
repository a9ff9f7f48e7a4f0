package com.velreren.security.fingerprint;

import android.content.Context;

import com.velreren.security.fingerprint.action.Callback;

import app.fingerprint.sdk.core.AppContextHolder;

import org.velreren.video.module.api.IFingerPrintApi;

/**
 * The "fingerprint" module: the device fingerprint (kept, or asked for).
 */
public class FingerPrintModule implements IFingerPrintApi {
    public static final String MODULE_NAME = "fingerprint";
    private final Context context;

    public FingerPrintModule(Context context) {
        // Keeps the application context when there is one, so a passed activity is not held.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Set only if empty, so the first module's context stays.
        if (AppContextHolder.context == null) {
            AppContextHolder.context = this.context;
        }
    }

    @Override
    public String getCachedDfpOrDoRequest(final org.velreren.video.module.icommunication.Callback<String> callback) {
        // A null callback is passed on as null. onFailed is forwarded as the module API's onFail.
        return FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, callback == null ? null
                : new Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailed(String message) {
                        callback.onFail(message);
                    }
                });
    }

    @Override
    public String getCachedDfp() {
        // Only reads the kept fingerprint and starts no request.
        return FingerPrintManager.getInstance().getCachedFingerPrint(context);
    }
}
