package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.BasepassportModule;
import com.iqiyi.passportsdk.PassportModuleV2;

import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Registers the passport module (both forms) at start-up.
 */
public final class ModuleRegisterpassport {
    private ModuleRegisterpassport() {
    }

    public static void registerModules(Context context, String packageName) {
        // One instance serves both managers, so v2 getModule and getPassportModule reach the same
        // object and its state.
        PassportModuleV2 module = new PassportModuleV2();
        org.velreren.video.module.v2.ModuleManager.registerModule(BasepassportModule.MODULE_NAME, module);
        ModuleManager.getInstance().registerModule(ModuleManager.MODULE_PASSPORT, module);
    }
}
