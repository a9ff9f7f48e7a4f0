package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Stand-in for Tinker's TinkerInstaller, part of the Tinker hot-fix SDK that no registry serves:
 * install hands back the Tinker instance; there is no patch to load.
 */
public class TinkerInstaller {

    public static Tinker install(DefaultApplicationLike applicationLike, DefaultLoadReporter loadReporter,
                                 DefaultPatchReporter patchReporter, DefaultPatchListener listener,
                                 Class<? extends AbstractResultService> resultServiceClass, UpgradePatch upgradePatchProcessor) {
        return Tinker.with(applicationLike.getApplication());
    }
}
