package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.Basepassport_extraModule;
import com.iqiyi.passportsdk.PassportExtraModuleV2;
import com.iqiyi.pexui.PassportExActivityImpl;
import com.iqiyi.pui.PassportExActivityAbs;

/**
 * Registers the passport extra module at start-up, and its pages of the account activity.
 */
public final class ModuleRegisterpassport_extra {
    private ModuleRegisterpassport_extra() {
    }

    public static void registerModules(Context context, String packageName) {
        org.velreren.video.module.v2.ModuleManager.registerModule(Basepassport_extraModule.MODULE_NAME, new PassportExtraModuleV2());
        // Set at start-up, so the account activity builds its pages from this module's
        // implementation.
        PassportExActivityAbs.sImplCreator = PassportExActivityImpl::new;
    }
}
