package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.Basepassport_extraModule;
import com.iqiyi.passportsdk.PassportExtraModuleV2;

/**
 * Registers the passport extra module at start-up.
 */
public final class ModuleRegisterpassport_extra {
    private ModuleRegisterpassport_extra() {
    }

    public static void registerModules(Context context, String packageName) {
        org.velreren.video.module.v2.ModuleManager.registerModule(Basepassport_extraModule.MODULE_NAME, new PassportExtraModuleV2());
    }
}
