package org.velreren.video.module;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintManager;

import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

/**
 * Registers the device-fingerprint module ("fingerprint") with the module manager: the module
 * answers from the fingerprint manager's cache and has it fetch the fingerprint when there is none.
 */
public final class ModuleRegisterfingerprint {

    private ModuleRegisterfingerprint() {
    }

    public static void registerModules(Context context, String packageName) {
        ModuleManager.registerModule("fingerprint", new FingerPrintModule(context.getApplicationContext()));
    }

    static final class FingerPrintModule implements IFingerPrintApi {
        private final Context context;

        FingerPrintModule(Context context) {
            this.context = context;
        }

        @Override
        public String getCachedDfpOrDoRequest(final Callback<String> callback) {
            return FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context,
                    callback == null ? null : new com.velreren.security.fingerprint.action.Callback<String>() {
                        @Override
                        public void onSuccess(String dfp) {
                            callback.onSuccess(dfp);
                        }

                        @Override
                        public void onFailed(String error) {
                            callback.onFail(error);
                        }
                    });
        }

        @Override
        public String getCachedDfp() {
            String dfp = FingerPrintManager.getInstance().getCachedFingerPrint(context);
            return dfp == null ? "" : dfp;
        }
    }
}
