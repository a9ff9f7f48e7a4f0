package org.velreren.video.module;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintModule;

/**
 * Registers the fingerprint module at start-up.
 */
public final class ModuleRegisterfingerprint {
    private ModuleRegisterfingerprint() {
    }

    public static void registerModules(Context context, String packageName) {
        // Registered only with the v2 manager. A later registration under the same name replaces
        // it.
        org.velreren.video.module.v2.ModuleManager.registerModule(FingerPrintModule.MODULE_NAME, new FingerPrintModule(context));
    }
}
