package com.tencent.tinker.lib.service;

/**
 * Stand-in for Tinker's DefaultTinkerResultService, part of the Tinker hot-fix SDK that no
 * registry serves: the default handling of a patch result, which has nothing to clean up when no
 * patch is ever applied.
 */
public class DefaultTinkerResultService extends AbstractResultService {

    @Override
    public void onPatchResult(PatchResult result) {
    }
}
