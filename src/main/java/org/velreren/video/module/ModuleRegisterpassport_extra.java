package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.PassportExtraModuleV2;

import org.velreren.video.module.v2.ModuleManager;

/**
 * Registers the account module's extra part ("passport_extra") with the module manager.
 */
public final class ModuleRegisterpassport_extra {

    private ModuleRegisterpassport_extra() {
    }

    public static void registerModules(Context context, String packageName) {
        ModuleManager.registerModule("passport_extra", new PassportExtraModuleV2());
    }
}
