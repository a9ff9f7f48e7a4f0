package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.PassportModuleV2;

import org.velreren.video.module.v2.ModuleManager;

/**
 * Registers the account module ("passport") with the module manager.
 */
public final class ModuleRegisterpassport {

    private ModuleRegisterpassport() {
    }

    public static void registerModules(Context context, String packageName) {
        ModuleManager.registerModule("passport", new PassportModuleV2());
    }
}
