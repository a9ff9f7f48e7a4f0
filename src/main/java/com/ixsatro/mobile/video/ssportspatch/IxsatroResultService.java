package com.ixsatro.mobile.video.ssportspatch;

import com.ixsatro.mobile.common.logger.Logcat;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Told by the hot-fix loader whether a patch was applied; the result is logged, and the patch
 * takes effect on the next start.
 */
public class IxsatroResultService extends DefaultTinkerResultService {

    private static final String TAG = "IxsatroResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        // The base handling runs before the null check, so it runs even when there is no result.
        super.onPatchResult(result);
        if (result == null) {
            return;
        }
        // The outcome is only logged. Nothing here restarts the app or retries the patch.
        Logcat.d(TAG, "patch " + (result.isSuccess ? "applied" : "failed") + ": " + result.rawPatchFilePath);
    }
}
