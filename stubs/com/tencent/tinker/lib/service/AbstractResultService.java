package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Tinker's AbstractResultService, part of the Tinker hot-fix SDK that no registry
 * serves: the service told the result of applying a patch (PatchResult under "patch_result").
 */
public abstract class AbstractResultService extends IntentService {

    public static final String RESULT_EXTRA = "patch_result";

    public AbstractResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getSerializableExtra(RESULT_EXTRA) instanceof PatchResult) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
    }

    public abstract void onPatchResult(PatchResult result);
}
